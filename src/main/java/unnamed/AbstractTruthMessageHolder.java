package unnamed;

import android.view.View;

/** A truth-or-dare question row. Shown with the row's summary. */
public class AbstractTruthMessageHolder<M extends ChatMessage2> extends AbstractTextMessageHolder<M> {

    public AbstractTruthMessageHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
    }
}
