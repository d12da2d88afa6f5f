package unnamed;

import android.view.View;

/** A game invitation row. Shown with the row's summary. */
public class AbstractGameInviteHolder<M extends ChatMessage2> extends AbstractTextMessageHolder<M> {

    public AbstractGameInviteHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
    }
}
