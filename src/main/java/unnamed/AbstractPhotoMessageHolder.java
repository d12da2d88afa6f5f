/*
 * Draws a photo row: the text holder sets up the bubble parts, then Glide loads the picture into
 * the photo view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;

/** A photo row: the picture in place of the text. */
public class AbstractPhotoMessageHolder<M extends ChatMessage2> extends AbstractTextMessageHolder<M> {
    public ImageView photo;

    public AbstractPhotoMessageHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
        photo = itemView.findViewById(R.id.michat_iv_msgitem_photo);
    }

    @Override
    public void bind(M message) {
        // The parent bind runs first, so the time, avatar and listeners are set before the image
        // load starts.
        super.bind(message);
        String url = message.thumbUrl != null ? message.thumbUrl : message.getImageContent();
        Glide.with(itemView.getContext()).load(url).placeholder(R.drawable.default_img).into(photo);
    }
}
