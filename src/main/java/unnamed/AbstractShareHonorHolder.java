package unnamed;

import android.view.View;

/** A shared-honour row. Shown with the row's summary. */
public class AbstractShareHonorHolder<M extends ChatMessage2> extends AbstractTextMessageHolder<M> {

    public AbstractShareHonorHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
    }
}
