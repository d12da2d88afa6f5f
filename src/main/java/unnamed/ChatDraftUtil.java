package unnamed;

import com.mm.michat.chat.bean.CommonMsgBean;

/**
 * Keeps a typed tip's text as the draft tip of its kind, for the chat screen to show.
 */
public class ChatDraftUtil {
    public static void handle(CommonMsgBean bean) {
        new PrefHelper("chat_draft").putString(bean.getType(), bean.getText());
    }
}
