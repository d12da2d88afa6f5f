package unnamed;

import android.view.View;

/** The custom rows (calls, system notes, gifts, cards, games, locations, photo requests): ChatMessageHolder draws them. */
public class AbstractCustomMessageHolder<M extends ChatMessage2> extends ChatMessageHolder<M> {

    public AbstractCustomMessageHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
    }
}
