package unnamed;

import android.view.View;

/** A text row kept apart from the plain ones. Shown with the row's summary. */
public class AbstractTextAltMessageHolder<M extends ChatMessage2> extends AbstractTextMessageHolder<M> {

    public AbstractTextAltMessageHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
    }
}
