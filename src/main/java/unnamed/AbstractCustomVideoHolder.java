package unnamed;

import android.view.View;

/** A video row: its summary, or the call time once the call has one. */
public class AbstractCustomVideoHolder<M extends ChatMessage2> extends AbstractTextMessageHolder<M> {

    public AbstractCustomVideoHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
    }

    @Override
    protected String textOf(M message) {
        return message.callTime != null ? message.callTime : message.getText();
    }
}
