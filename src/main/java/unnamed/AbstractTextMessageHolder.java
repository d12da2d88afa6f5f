/*
 * Binds the bubble views shared by chat rows: the text chosen by textOf, the formatted time, an
 * avatar and the click handlers. Subclasses either change only textOf or add views after calling
 * bind. The listeners are inherited fields that are read when a click happens, not when bind runs,
 * so they can be set after binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.login.entity.UserSession;

/**
 * A bubble row: the text, the time, the avatar (own or the peer's) and, on a failed own row, the
 * resend button that reports the row to the content listener; a long press reports the row to the
 * long-click listener.
 */
public class AbstractTextMessageHolder<M extends ChatMessage2> extends BaseMessageHolder<M> {
    public TextView messageText;
    public TextView dateText;
    public ImageView avatar;
    public View resendButton;

    public AbstractTextMessageHolder(View itemView, boolean isSend) {
        super(itemView, isSend);
        messageText = itemView.findViewById(R.id.michat_tv_msgitem_message);
        dateText = itemView.findViewById(R.id.michat_tv_msgitem_date);
        avatar = itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        resendButton = itemView.findViewById(R.id.michat_ib_msgitem_resend);
    }

    /** The text the bubble shows. */
    protected String textOf(M message) {
        return message.getText();
    }

    @Override
    public void bind(final M message) {
        // textOf is the hook: the video, voice and truth rows override it to replace or extend the
        // summary.
        messageText.setText(textOf(message));
        dateText.setText(TimeFormatUtil.formatTime(message.getTimestamp()));
        if (isSend) {
            AvatarLoader.loadAvatarByUrl(UserSession.getInstance().getSelfHeadpho(), avatar, UserSession.getInstance().getUserSex());
            // Set in both directions, so the state left by any earlier bind of this view is
            // replaced; the button shows only while the own message is FAILED.
            resendButton.setVisibility(message.getStatus() == MessageStatus.FAILED ? View.VISIBLE : View.GONE);
            resendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentClickListener != null) {
                        contentClickListener.onContentClick(message);
                    }
                }
            });
        } else {
            // A received row loads the peer's avatar by user id rather than by a url.
            AvatarLoader.loadUserAvatar(message.getUserId(), avatar);
        }
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(message);
                }
                // Returning true consumes the press even when no listener is set, so it does not
                // go on to become a click.
                return true;
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(message);
                }
            }
        });
    }
}
