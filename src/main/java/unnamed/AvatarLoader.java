package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;

/** Loads avatars: the user's own by url and sex, a peer's from the conversation record. */
public class AvatarLoader {

    public static void loadAvatarByUrl(String url, ImageView view, String sex) {
        int placeholder = "2".equals(sex) ? R.drawable.head_default_lady : R.drawable.head_default_man;
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadUserAvatar(String userId, ImageView view) {
        Glide.with(view.getContext()).load(ConversationDb.getFaceUrl(userId)).placeholder(R.drawable.head_default).error(R.drawable.head_default).into(view);
    }
}
