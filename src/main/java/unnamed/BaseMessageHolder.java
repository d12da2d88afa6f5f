/*
 * Holds everything a chat row needs while it is bound: its position, context, screen density, app
 * info, selection and direction, and the list's click, retry, timeout and read listeners. Each
 * field starts at its default (null, 0 or false) until the list assigns it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;

/** A chat row holder: the list hands it the context, its position and the row listeners on each bind. */
public abstract class BaseMessageHolder<M extends ChatMessage2> extends MessageHolderBase<M> {
    public int position;
    public Context context;
    public float density;
    public PackageInfo appInfo;
    public boolean selected;
    /**
     * Set only by the two-argument constructor; a holder made with the one-argument one stays
     * false unless the field is assigned later.
     */
    public boolean isSend;
    public ImageLoadCallback messageSender;
    public MessageListAdapter.MessageHeadClickListener<M> headClickListener;
    public MessageListAdapter.MessageSelectListener<M> selectListener;
    public MessageListAdapter.MessageItemClickListener<M> itemClickListener;
    public MessageListAdapter.MessageLongClickListener<M> longClickListener;
    public MessageListAdapter.MessageContentClickListener<M> contentClickListener;
    public MessageListAdapter.MessageRetryListener<M> retryListener;
    public MessageListAdapter.MessageTimeoutListener<M> timeoutListener;
    public MessageListAdapter.MessageReadListener<M> readListener;

    public BaseMessageHolder(View itemView) {
        super(itemView);
    }

    public BaseMessageHolder(View itemView, boolean isSend) {
        super(itemView);
        this.isSend = isSend;
    }
}
