package unnamed;

import android.view.View;

/** A voice row: its summary and length in seconds. */
public class AbstractCustomVoiceHolder<M extends ChatMessage2> extends AbstractTextMessageHolder<M> {

    public AbstractCustomVoiceHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
    }

    @Override
    protected String textOf(M message) {
        return message.getText() + " " + message.duration + "\"";
    }
}
