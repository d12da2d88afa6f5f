package unnamed;

import android.view.View;

import com.google.gson.Gson;
import com.mm.michat.chat.bean.TruthMessageSendBean;

/** A truth-or-dare question row. Shown with the row's summary and the question its body carries. */
public class AbstractTruthMessageHolder<M extends ChatMessage2> extends AbstractTextMessageHolder<M> {

    public AbstractTruthMessageHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
    }

    @Override
    protected String textOf(M message) {
        return message.getText() + "\n" + new Gson().fromJson(message.text, TruthMessageSendBean.class).tt;
    }
}
