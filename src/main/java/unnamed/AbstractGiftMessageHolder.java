package unnamed;

import android.view.View;

/** A received gift row. Shown with the row's summary. */
public class AbstractGiftMessageHolder<M extends ChatMessage2> extends AbstractTextMessageHolder<M> {

    public AbstractGiftMessageHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
    }
}
