/*
 * Backs a chat screen's RecyclerView with a list of wrapped messages for one peer (otherUserId),
 * picking a row type from each message's type string and media flag, and building each row's
 * holder by reflection from the layout and holder class stored in a ViewTypeConfig. Chat events
 * (receive, send, status, read, progress, extra, delete) arrive through the ChatListener methods.
 * Each is moved onto the UI thread with bolts Task, filtered by peer id, and applied to the list
 * by message id or sequence with a matching notify call. Received messages go in at index 0 and
 * the view is scrolled to position 0. The adapter also tracks a selection mode with a selected
 * count. It composes local system tips (an auto-match greeting and two gift reminders) from
 * preference templates, shows them through onReceive and saves them through ChatDbHelper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.personal.model.PersonalInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import bolts.Task;

public class MessageListAdapter<MESSAGE extends ChatMessage2> extends RecyclerView.Adapter<MessageHolderBase>
        implements MessageStateHub.MessageRangeListener, ChatListener {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder. Most
     * consecutive pairs join a send row (created with isSend true) and a receive row. Type 12 is
     * the fallback for unknown types and failed lookups.
     */
    private final int viewType0 = 0;
    private final int viewType1 = 1;
    private final int viewType2 = 2;
    private final int viewType3 = 3;
    private final int viewType4 = 4;
    private final int viewType5 = 5;
    private final int viewType6 = 6;
    private final int viewType7 = 7;
    private final int viewType8 = 8;
    private final int viewType9 = 9;
    private final int viewType10 = 10;
    private final int viewType11 = 11;
    private final int viewType12 = 12;
    private final int viewType13 = 13;
    private final int viewType14 = 14;
    private final int viewType15 = 15;
    private final int viewType16 = 16;
    private final int viewType17 = 17;
    private final int viewType18 = 18;
    private final int viewType19 = 19;
    private final int viewType20 = 20;
    private final int viewType21 = 21;
    private final int viewType22 = 22;
    private final int viewType23 = 23;
    private final int viewType24 = 24;
    private final int viewType25 = 25;
    private final int viewType26 = 26;

    /**
     * Peer id. Every ChatListener callback compares its peer id, or the message's user id, with
     * this value and ignores events for any other chat.
     */
    private String otherUserId;
    /**
     * Backing list of wrappers. A row's adapter position equals its index here, so each notify
     * call passes the index that was just changed.
     */
    private List<SelectableMessage> items;
    /**
     * Style handed to each newly created holder that implements HolderAttachListener. It comes
     * from setContext, so holders created before that call receive null.
     */
    private BubbleStyle chatConfig;
    /**
     * Table of layouts and holder classes that onCreateViewHolder reads for every new row.
     */
    private ViewTypeConfig viewTypeConfig;
    /**
     * Set by setContext. onBindViewHolder reads the display density from its resources, so binding
     * needs it to be set first.
     */
    private Context context;

    /**
     * Used only by scrollToTop. Until setLayoutManager is called, every scroll request is ignored.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Peer profile. When it is null, isSystemAccount is false and both sendAutoMatchMessage and
     * sendLongGiftTip return early.
     */
    private OtherUserInfoReqParam otherUserInfo;
    /**
     * Copied onto every bound BaseMessageHolder as its messageSender.
     */
    private ImageLoadCallback messageSender;

    /**
     * This listener and the ones below are copied onto each BaseMessageHolder in onBindViewHolder.
     * Replacing one reaches a row only when that row is next bound.
     */
    private MessageItemClickListener<MESSAGE> itemClickListener;

    private MessageLongClickListener<MESSAGE> longClickListener;
    private MessageContentClickListener<MESSAGE> contentClickListener;
    private MessageHeadClickListener<MESSAGE> headClickListener;
    private SelectionChangeListener selectionListener;
    private MessageSelectListener<MESSAGE> selectListener;

    private ScrollRangeListener scrollListener;

    /**
     * selectionMode sends item clicks to toggling instead of selectListener. selectedCount is
     * reported to selectionListener after every change.
     */
    private boolean selectionMode;
    private int selectedCount;

    /**
     * Message list that sendLongGiftTip counts turns in. onReceive appends new messages to it, and
     * sendLongGiftTip reloads it from ChatDbHelper when it is empty. Once clearGiftMessages sets
     * it to null, onReceive stops appending to it and stops triggering the tip.
     */
    private List<ChatMessage2> giftMessages = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Convenience constructor with no peer profile and the default ViewTypeConfig. Without a
     * profile, the two profile-based tip methods return without doing anything.
     */
    public MessageListAdapter(String otherUserId, ImageLoadCallback messageSender) {
        this(otherUserId, null, new ViewTypeConfig(), messageSender);
    }

    /**
     * otherUserInfo may be null. viewTypeConfig is read for every created row, so it has to be
     * non-null. The item list starts empty.
     */
    public MessageListAdapter(String otherUserId, OtherUserInfoReqParam otherUserInfo, ViewTypeConfig viewTypeConfig,
                              ImageLoadCallback messageSender) {
        this.otherUserInfo = otherUserInfo;
        this.otherUserId = otherUserId;
        this.viewTypeConfig = viewTypeConfig;
        this.messageSender = messageSender;
        items = new ArrayList<>();
    }

    /**
     * Inflates the layout without attaching it, then looks up the holder's (View, boolean)
     * constructor by reflection, so every holder class named in ViewTypeConfig must declare that
     * signature. isSend is passed as the boolean, and setAccessible also admits non-public
     * constructors. Any exception, including a null holder class, is printed and null is returned.
     */
    private <HOLDER extends MessageHolderBase> MessageHolderBase createHolder(
            ViewGroup parent, @LayoutRes int layout, Class<HOLDER> holderClass, boolean isSend) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            Constructor<HOLDER> constructor = holderClass.getDeclaredConstructor(View.class, boolean.class);
            constructor.setAccessible(true);
            MessageHolderBase holder = constructor.newInstance(view, isSend);
            // The attach hook runs once per created holder, not once per bind. A chatConfig set
            // later reaches only holders created after that.
            if (holder instanceof HolderAttachListener) {
                ((HolderAttachListener) holder).onAttach(chatConfig);
            }
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a row click handler. While a selection listener is set and selection mode is on, a
     * click toggles the wrapper's flag, adjusts the count and redraws that row. Otherwise the
     * click forwards the message to selectListener.
     */
    private View.OnClickListener createItemClickListener(final MessageListAdapter<MESSAGE>.SelectableMessage<MESSAGE> item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null && selectionMode) {
                    // The flag is flipped first and the branch reads the new value. Turning a row
                    // on raises the count; turning it off lowers the count and can end selection
                    // mode.
                    item.selected = !item.selected;
                    if (item.selected) {
                        increaseSelectedCount();
                    } else {
                        updateSelectionMode();
                    }

                    MESSAGE message = (MESSAGE) MessageListAdapter.SelectableMessage.getData(item);
                    // The row is found again by message id rather than by a captured position,
                    // because inserts at index 0 shift positions after the listener was built.
                    notifyItemChanged(indexOfMessageId(message.getMsgId()));
                } else {
                    notifySelect((MESSAGE) MessageListAdapter.SelectableMessage.getData(item));
                }
            }
        };
    }

    private void increaseSelectedCount() {
        selectedCount++;
        notifySelectionChanged();
    }

    /**
     * True only when a child is laid out, the last visible position is the final adapter position
     * and the list is idle. Example: with 30 items and position 29 visible it returns true while
     * idle, but false during a fling. The layout manager must be a LinearLayoutManager for the
     * cast to succeed.
     */
    public static boolean isScrolledToBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int end = layoutManager.findLastVisibleItemPosition();
        int total = layoutManager.getChildCount();
        int lastPosition = layoutManager.getItemCount();

        if (total > 0 && end == (lastPosition - 1)
                && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            return true;
        }
        return false;
    }

    /**
     * The peer counts as a system account when its user id equals one fixed id, or its
     * issystemuser field is "1". Without a profile the answer is false.
     */
    private boolean isSystemAccount() {
        if (otherUserInfo == null)
            return false;
        if (TextUtils.equals("3515265", otherUserInfo.userid) || TextUtils.equals("1", otherUserInfo.issystemuser))
            return true;
        return false;
    }

    /**
     * Sends the message to selectListener when one is set. Item clicks outside selection mode come
     * through here.
     */
    private void notifySelect(MESSAGE message) {
        if (selectListener != null) {
            selectListener.onSelect(message);
        }
    }

    private void notifyHeadClick(MESSAGE message) {
        if (headClickListener != null) {
            headClickListener.onHeadClick(message);
        }
    }

    /**
     * Reports the current count, so after clearSelection the listener receives 0.
     */
    private void notifySelectionChanged() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedCount);
        }
    }

    /**
     * Called when a row is deselected. Selection mode stays on while any row is still selected.
     * Example: a count going from 1 to 0 switches it off.
     */
    private void updateSelectionMode() {
        selectedCount--;
        selectionMode = selectedCount > 0;
        notifySelectionChanged();
    }

    /**
     * Removes the first row with this id and notifies its position. An unknown id does nothing,
     * and any exception is printed.
     */
    public void removeById(String messageId) {
        try {
            int index = indexOfMessageId(messageId);
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The index is looked up again for each id, so earlier removals shifting later rows cannot
     * misplace a later removal. Ids that are not found are skipped.
     */
    public void removeByIds(String[] messageIds) {
        for (String messageId : messageIds) {
            int index = indexOfMessageId(messageId);
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    /**
     * Removes every selected row whose data is a NewChatMessage, then resets all selection state
     * and reports a count of 0.
     */
    public void removeSelected() {
        removeMessages(getSelectedMessages());
        clearSelection();
    }

    /**
     * Only rows whose flag actually changes are notified. Mode and count are then reset whatever
     * they were.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            SelectableMessage item = items.get(i);
            if (item.selected) {
                item.selected = false;
                notifyItemChanged(i);
            }
        }
        selectionMode = false;
        selectedCount = 0;
        notifySelectionChanged();
    }

    /**
     * The listener is dropped first, so the count-0 report from clearSelection goes to no one.
     */
    public void clearSelectionListener() {
        selectionListener = null;
        clearSelection();
    }

    /**
     * Null is rejected here; clearSelectionListener is the way to remove the listener.
     */
    public void setSelectionListener(SelectionChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("SelectionListener must not be null.");
        }
        this.selectionListener = listener;
    }

    /**
     * Returns the data at index 0, or null when the list is empty.
     */
    public MESSAGE getFirstMessage() {
        if (items.size() == 0) {
            return null;
        }
        return (MESSAGE) SelectableMessage.getData(items.get(0));
    }

    /**
     * An out-of-range index throws inside the try, is printed, and null is returned.
     */
    public MESSAGE getMessage(int index) {
        try {
            if (items.size() == 0) {
                return null;
            }
            return (MESSAGE) SelectableMessage.getData(items.get(index));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unwraps every entry that holds a ChatMessage2 into a new list, in adapter order. Adding to
     * or removing from that list leaves the adapter unchanged, but the message objects are the
     * same ones the rows show.
     */
    public List<MESSAGE> getAllMessages() {
        List<MESSAGE> messages = new ArrayList<>();
        for (SelectableMessage item : items) {
            if (SelectableMessage.getData(item) instanceof ChatMessage2) {
                messages.add((MESSAGE) SelectableMessage.getData(item));
            }
        }
        return messages;
    }

    /**
     * Linear scan for the first row whose message id equals messageId, compared with
     * TextUtils.equals; returns -1 when none matches. synchronized locks the adapter instance, the
     * same lock used by indexOfMessageSeq, findLastSentIndex and addMessageFirst.
     */
    public synchronized int indexOfMessageId(String messageId) {
        for (int i = 0; i < items.size(); i++) {
            SelectableMessage item = items.get(i);
            if (SelectableMessage.getData(item) instanceof ChatMessage2) {
                MESSAGE message = (MESSAGE) SelectableMessage.getData(item);
                if (TextUtils.equals(message.getMsgId(), messageId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The same scan, keyed on getMsgSeq. It backs replaceMessageBySeq and, through it, onSend.
     */
    public synchronized int indexOfMessageSeq(long seq) {
        for (int i = 0; i < items.size(); i++) {
            SelectableMessage item = items.get(i);
            if (SelectableMessage.getData(item) instanceof ChatMessage2) {
                MESSAGE message = (MESSAGE) SelectableMessage.getData(item);
                if (message.getMsgSeq() == seq) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 从最新往上找
     */
    public synchronized int findLastSentIndex(int index) {
        // Walks from index down to 0 and looks only at direction-0 messages. The first voice-type
        // one met decides the result: its index, unless its extraState is 1, in which case -1.
        // Example: index 5 is text and index 4 is voice with extraState 0, so the result is 4. An
        // empty list, or an index at or past the size (which throws inside the try), also gives
        // -1.
        try {
            int itemSize = items == null ? 0 : items.size();
            if (itemSize <= 0) {
                return -1;
            }

            while (index >= 0) {
                SelectableMessage item = items.get(index);
                if (item != null) {
                    MESSAGE data = (MESSAGE) SelectableMessage.getData(item);
                    if (data != null && data.direction == 0) {
                        if (TextUtils.equals(MessageType.VOICE_ALT, data.getType())
                                || TextUtils.equals(MessageType.VOICE, data.getType())) {// 声音消息
                            if (data.extraState != 1) {
                                return index;
                            } else {
                                return -1;
                            }

                        }
                    }
                }
                index--;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Collects selected rows whose data is a NewChatMessage, in adapter order. Other row data is
     * never included.
     */
    public ArrayList<MESSAGE> getSelectedMessages() {
        ArrayList<MESSAGE> selected = new ArrayList<>();
        for (SelectableMessage item : items) {
            if (SelectableMessage.getData(item) instanceof NewChatMessage && item.selected) {
                selected.add((MESSAGE) SelectableMessage.getData(item));
            }
        }
        return selected;
    }

    /**
     * Forwards a visible range reported by MessageStateHub to the scroll listener, if one is set.
     */
    @Override
    public void onRangeChanged(int start, int length) {
        if (scrollListener != null) {
            scrollListener.onRangeChanged(start, length);
        }
    }

    /**
     * Runs on the main thread through Task.UI_THREAD_EXECUTOR, so list edits and notify calls
     * never happen on the caller's thread.
     */
    @Override
    public void onReceive(final ChatMessage2 message) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                AppLog.debug("NEWIMMESSAGETEST", "msguserid= " + message.getUserId() + "--聊天对方Userid= " + otherUserId);

                // A message already listed by id is replaced in place with a fresh wrapper, which
                // clears its selected flag. A new message is inserted at index 0 with scrolling,
                // recorded in giftMessages, and may trigger the long gift tip.
                if (TextUtils.equals(message.getUserId(), otherUserId)) {
                    int index = indexOfMessageId(message.getMsgId());
                    if (index >= 0) {
                        SelectableMessage item = new SelectableMessage(message);
                        items.set(index, item);
                        notifyItemChanged(index);
                    } else {
                        addMessageFirst((MESSAGE) message, true);

                        if (giftMessages != null) {
                            giftMessages.add(message);
                            sendLongGiftTip();
                        }
                    }
                    // a message shown in the open chat is read
                    ChatMessageManager.getInstance().markRead(otherUserId);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Maps each view type to a layout and holder class from viewTypeConfig; the boolean is the
     * send flag given to the holder constructor. A type without a case here returns null.
     */
    @Override
    public MessageHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case viewType2:
                return createHolder(parent, ViewTypeConfig.getSendPhotoLayout(viewTypeConfig),
                        ViewTypeConfig.getSendPhotoHolder(viewTypeConfig), true);
            case viewType3:
                return createHolder(parent, ViewTypeConfig.getReceivePhotoLayout(viewTypeConfig),
                        ViewTypeConfig.getReceivePhotoHolder(viewTypeConfig), false);
            case viewType6:
                return createHolder(parent, ViewTypeConfig.getSendVoiceLayout(viewTypeConfig),
                        ViewTypeConfig.getSendVoiceHolder(viewTypeConfig), true);
            case viewType7:
                return createHolder(parent, ViewTypeConfig.getReceiveVoiceLayout(viewTypeConfig),
                        ViewTypeConfig.getReceiveVoiceHolder(viewTypeConfig), false);
            case viewType8:
                return createHolder(parent, ViewTypeConfig.getSendVideoLayout(viewTypeConfig),
                        ViewTypeConfig.getSendVideoHolder(viewTypeConfig), true);
            case viewType9:
                return createHolder(parent, ViewTypeConfig.getReceiveVideoLayout(viewTypeConfig),
                        ViewTypeConfig.getReceiveVideoHolder(viewTypeConfig), false);
            // Types 10 and 11 reuse the video layouts and holders of types 8 and 9.
            case viewType10:
                return createHolder(parent, ViewTypeConfig.getSendVideoLayout(viewTypeConfig),
                        ViewTypeConfig.getSendVideoHolder(viewTypeConfig), true);
            case viewType11:
                return createHolder(parent, ViewTypeConfig.getReceiveVideoLayout(viewTypeConfig),
                        ViewTypeConfig.getReceiveVideoHolder(viewTypeConfig), false);


            // The custom pair uses CustomMessageHolder on both sides by default. Only the send
            // flag differs.
            case viewType13:// 自定义消息
                return createHolder(parent, ViewTypeConfig.getSendCustomLayout(viewTypeConfig),
                        ViewTypeConfig.getSendCustomHolder(viewTypeConfig), true);
            case viewType14:// 自定义消息
                return createHolder(parent, ViewTypeConfig.getReceiveCustomLayout(viewTypeConfig),
                        ViewTypeConfig.getReceiveCustomHolder(viewTypeConfig), false);
            // Gift rows always use the receive-side ext layout, whatever their direction.
            case viewType15:
                return createHolder(parent, ViewTypeConfig.getReceiveCustomExtLayout(viewTypeConfig),
                        ViewTypeConfig.getReceiveCustomExtHolder(viewTypeConfig), false);
            case viewType16:
                return createHolder(parent, ViewTypeConfig.getSendVoiceCustomLayout(viewTypeConfig),
                        ViewTypeConfig.getSendVoiceCustomHolder(viewTypeConfig), true);
            case viewType17:
                return createHolder(parent, ViewTypeConfig.getReceiveVoiceCustomLayout(viewTypeConfig),
                        ViewTypeConfig.getReceiveVoiceCustomHolder(viewTypeConfig), false);
            case viewType18:
                return createHolder(parent, ViewTypeConfig.getSendVideoCustomLayout(viewTypeConfig),
                        ViewTypeConfig.getSendVideoCustomHolder(viewTypeConfig), true);
            case viewType19:
                return createHolder(parent, ViewTypeConfig.getReceiveVideoCustomLayout(viewTypeConfig),
                        ViewTypeConfig.getReceiveVideoCustomHolder(viewTypeConfig), false);

            case viewType20:
                return createHolder(parent, ViewTypeConfig.getSendTruthLayout(viewTypeConfig),
                        ViewTypeConfig.getSendTruthHolder(viewTypeConfig), true);
            case viewType21:
                return createHolder(parent, ViewTypeConfig.getReceiveTruthLayout(viewTypeConfig),
                        ViewTypeConfig.getReceiveTruthHolder(viewTypeConfig), false);

            case viewType22:
                return createHolder(parent, ViewTypeConfig.getSendTextAltLayout(viewTypeConfig),
                        ViewTypeConfig.getSendTextAltHolder(viewTypeConfig), true);
            case viewType23:
                return createHolder(parent, ViewTypeConfig.getReceiveTextAltLayout(viewTypeConfig),
                        ViewTypeConfig.getReceiveTextAltHolder(viewTypeConfig), false);

            case viewType24:
                return createHolder(parent, ViewTypeConfig.getSendShareHonorLayout(viewTypeConfig),
                        ViewTypeConfig.getSendShareHonorHolder(viewTypeConfig), true);
            case viewType25:
                return createHolder(parent, ViewTypeConfig.getReceiveShareHonorLayout(viewTypeConfig),
                        ViewTypeConfig.getReceiveShareHonorHolder(viewTypeConfig), false);
            // Game invite rows are always created as receive rows.
            case viewType26:
                return createHolder(parent, ViewTypeConfig.getGameInviteLayout(viewTypeConfig),
                        ViewTypeConfig.getGameInviteHolder(viewTypeConfig), false);

            // Type 12 and type 0 share the receive text layout and holder.
            case viewType12:// unknown kinds: their summary as a received text row
            case viewType0:
                return createHolder(parent, ViewTypeConfig.getReceiveTextLayout(viewTypeConfig),
                        ViewTypeConfig.getReceiveTextHolder(viewTypeConfig), false);
            case viewType1:
                return createHolder(parent, ViewTypeConfig.getSendTextLayout(viewTypeConfig),
                        ViewTypeConfig.getSendTextHolder(viewTypeConfig), true);

        }
        return null;
    }

    /**
     * Binding reads the wrapper at holder.getAdapterPosition(), not at the position argument. For
     * ChatMessage2 data, the holder is cast to BaseMessageHolder and receives position, context,
     * density, app info, selection flag, sender and listeners before bind.
     */
    @Override
    public void onBindViewHolder(final MessageHolderBase holder, int position) {
        final SelectableMessage item = items.get(holder.getAdapterPosition());

        if (SelectableMessage.getData(item) instanceof ChatMessage2) {
            BaseMessageHolder holderBase = (BaseMessageHolder) holder;
            holderBase.position = holder.getAdapterPosition();
            holderBase.context = context;
            // Density comes from the context set by setContext. Binding before that call fails
            // here.
            holderBase.density = context.getResources().getDisplayMetrics().density;
            holderBase.appInfo = AppInfoUtils.get();
            holderBase.selected = item.selected;
            holderBase.messageSender = messageSender;
            holderBase.headClickListener = headClickListener;
            holderBase.selectListener = selectListener;
            holderBase.itemClickListener = itemClickListener;
            holderBase.longClickListener = longClickListener;
            holderBase.contentClickListener = contentClickListener;
        }

        // bind receives the raw data object, so holders see the message rather than the wrapper.
        holder.bind(SelectableMessage.getData(item));
    }


    /**
     * Reports the position of the row leaving the window so the shared media player manager can
     * react to it.
     */
    @Override
    public void onViewDetachedFromWindow(MessageHolderBase holder) {
        super.onViewDetachedFromWindow(holder);
        MediaPlayerManager.getInstance().onViewDetached(holder.getAdapterPosition());
    }

    /**
     * Echo of an outgoing message. For this peer, the message is marked as text with SENDING
     * status and swapped into the row with the same sequence. Without such a row, nothing changes
     * on screen.
     */
    @Override
    public void onSend(final ChatMessage2 message) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (TextUtils.equals(message.getUserId(), otherUserId)) {
                    message.setType(MessageType.TEXT);
                    message.setStatus(MessageStatus.SENDING);
                    replaceMessageBySeq(message.getMsgSeq(), (MESSAGE) message);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Status callback. For this peer, the row found by id receives FAILED status, the server
     * sequence, the random sequence and the error details, then is redrawn. When that row is index
     * 0, the list is scrolled back to position 0.
     */
    @Override
    public void onMessageStatusChanged(final String peerId, final String msgID, final long seq, final long random, final int err, final String errMsg) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (TextUtils.equals(peerId, otherUserId)) {
                    int index = indexOfMessageId(msgID);
                    if (index >= 0) {
                        SelectableMessage item = items.get(index);
                        if (SelectableMessage.getData(item) instanceof ChatMessage2) {
                            MESSAGE message = (MESSAGE) SelectableMessage.getData(item);

                            if (TextUtils.equals(message.getMsgId(), msgID)) {
                                message.setStatus(MessageStatus.FAILED);
                                message.setSeq(seq);
                                message.setRandSeq(random);
                                message.setErrorCode(err);
                                message.setErrorMsg(errMsg);
                                notifyItemChanged(index);
                                if (index == 0) {
                                    scrollToTop(true);
                                }
                            }
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Read receipt for one message. The row found by id gets READ status and the sequence pair
     * from the callback, then is redrawn.
     */
    @Override
    public void onMessageRead(final String peerId, final String msgID, final long seq, final long random) {
        Task.call(new Callable<Object>() {
            public Object call() throws Exception {
                if (TextUtils.equals(peerId, otherUserId)) {
                    int index = indexOfMessageId(msgID);
                    if (index >= 0) {
                        SelectableMessage item = items.get(index);
                        if (SelectableMessage.getData(item) instanceof ChatMessage2) {
                            MESSAGE message = (MESSAGE) SelectableMessage.getData(item);

                            if (TextUtils.equals(message.getMsgId(), msgID)) {
                                message.setStatus(MessageStatus.READ);
                                message.setSeq(seq);
                                message.setRandSeq(random);
                                notifyItemChanged(index);
                            }
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Bulk read receipt. With seq above 0, every row with read status 0 and getTime() at or below
     * seq gets status 1. With seq 0 or less, every unread row does. Example: seq 1000 with rows
     * timed 900 and 1100 changes only the 900 row. Each changed row is notified on its own.
     */
    @Override
    public void onMessagesRead(final String peerId, final long seq) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (TextUtils.equals(peerId, otherUserId)) {
                    if (seq > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            ChatMessage2 message = (MESSAGE) SelectableMessage.getData(items.get(i));
                            if (message.getReadStatus() == 0) {
                                if (message.getTime() <= seq) {
                                    message.setReadStatus(1);
                                    notifyItemChanged(i);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < items.size(); i++) {
                            ChatMessage2 message = (MESSAGE) SelectableMessage.getData(items.get(i));
                            if (message.getReadStatus() == 0) {
                                message.setReadStatus(1);
                                notifyItemChanged(i);
                            }
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Applies a progress value to the row with this id, and only when type equals
     * ChatDbHelper.PROGRESS_TYPE. The row is then redrawn.
     */
    @Override
    public void onMessageProgress(final String peerId, final String msgId, final String type, final double progress) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (!TextUtils.equals(peerId, otherUserId))
                    return null;

                if (!TextUtils.equals(peerId, otherUserId))
                    return null;

                int index = indexOfMessageId(msgId);
                if (index >= 0) {
                    SelectableMessage item = items.get(index);
                    if (SelectableMessage.getData(item) instanceof ChatMessage2) {
                        MESSAGE message = (MESSAGE) SelectableMessage.getData(item);

                        if (TextUtils.equals(message.getMsgId(), msgId)
                                && TextUtils.equals(type, ChatDbHelper.PROGRESS_TYPE)) {
                            message.setProgress(progress);
                            notifyItemChanged(index);
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Stores the new extra on the matching message only when type is ChatDbHelper.EXTRA_TYPE. No
     * notify follows, so the row shows the value at its next bind.
     */
    @Override
    public void onMessageExtraUpdated(final String peerId, final String msgId, final String type, final String extra) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (!TextUtils.equals(peerId, otherUserId))
                    return null;

                if (!TextUtils.equals(peerId, otherUserId))
                    return null;

                int index = indexOfMessageId(msgId);
                if (index >= 0) {
                    SelectableMessage item = items.get(index);
                    if (SelectableMessage.getData(item) instanceof ChatMessage2) {
                        MESSAGE message = (MESSAGE) SelectableMessage.getData(item);

                        if (TextUtils.equals(message.getMsgId(), msgId)
                                && TextUtils.equals(type, ChatDbHelper.EXTRA_TYPE)) {
                            message.setExtra(extra);
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Removing by id notifies that one position. The full data-set notify that follows then
     * rebinds every visible row.
     */
    @Override
    public void onMessageDeleted(final ChatMessage2 message) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (!TextUtils.equals(message.getUserId(), otherUserId))
                    return null;

                removeById(message.getMsgId());
                notifyDataSetChanged();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A media flag above 0 selects the send-side type of each pair, the one created with isSend
     * true. Gift messages always use type 15 and game invites type 26, and both voice and both
     * video type strings share a pair. A null type, an unknown type or any error yields type 12.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            SelectableMessage item = items.get(position);
            if (SelectableMessage.getData(item) instanceof ChatMessage2) {
                ChatMessage2 message = (ChatMessage2) SelectableMessage.getData(item);
                String type = message.getType();

                if (type != null) {
                    // Example: a PHOTO message with media flag 1 returns 2 and is built as a send
                    // row; with flag 0 it returns 3.
                    boolean media = message.getMediaFlag() > 0;
                    if (type.equals(MessageType.TEXT)) {
                        return media ? viewType1 : viewType0;
                    } else if (type.equals(MessageType.PHOTO)) {
                        return media ? viewType2 : viewType3;
                    } else if (type.equals(MessageType.CUSTOM)) {
                        return media ? viewType13 : viewType14;
                    } else if (type.equals(MessageType.GIFT)) {
                        return viewType15;
                    } else if (type.equals(MessageType.VOICE)) {
                        return media ? viewType16 : viewType17;
                    } else if (type.equals(MessageType.VOICE_ALT)) {
                        return media ? viewType16 : viewType17;
                    } else if (type.equals(MessageType.VIDEO)) {
                        return media ? viewType18 : viewType19;
                    } else if (type.equals(MessageType.VIDEO_ALT)) {
                        return media ? viewType18 : viewType19;
                    } else if (type.equals(MessageType.TRUTH)) {
                        return media ? viewType20 : viewType21;
                    } else if (type.equals(MessageType.GAME_INVITE)) {
                        return viewType26;
                    } else if (type.equals(MessageType.SHARE_HONOR)) {
                        return media ? viewType24 : viewType25;
                    } else
                        return viewType12;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewType12;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Scrolls to position 0 with no offset, but only when the flag is true and a layout manager
     * was given. Otherwise it does nothing.
     */
    public void scrollToTop(boolean scrollToBottomOnReceive) {
        if (layoutManager != null) {
            if (scrollToBottomOnReceive) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setItemClickListener(MessageItemClickListener<MESSAGE> listener) {
        this.itemClickListener = listener;
    }

    public void setLongClickListener(MessageLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setContentClickListener(MessageContentClickListener<MESSAGE> listener) {
        this.contentClickListener = listener;
    }

    public void setHeadClickListener(MessageHeadClickListener<MESSAGE> listener) {
        this.headClickListener = listener;
    }

    public void setSelectListener(MessageSelectListener<MESSAGE> listener) {
        this.selectListener = listener;
    }

    public void setScrollListener(ScrollRangeListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Must come before the first holder creation and the first bind. chatConfig reaches holders
     * through onAttach, and context supplies the density at bind.
     */
    public void setContext(Context context, BubbleStyle chatConfig) {
        this.context = context;
        this.chatConfig = chatConfig;
    }


    /**
     * True when the content is wider or taller than the view. Example: a vertical range of 1800 px
     * in a list 1600 px tall gives true.
     */
    public boolean canScroll(RecyclerView messageList) {
        return (messageList.computeHorizontalScrollRange() > messageList.getWidth()) || (messageList.computeVerticalScrollRange() > messageList.getHeight());
    }

    /**
     * At the bottom when offset plus extent reaches the whole range. Example: range 2000, extent
     * 800 and offset 1200 give 2000 ≥ 2000, so true. A null list gives false.
     */
    public boolean isAtBottom(RecyclerView messageList) {
        if (messageList == null) {
            return false;
        }
        return messageList.computeVerticalScrollExtent() + messageList.computeVerticalScrollOffset()
                >= messageList.computeVerticalScrollRange();
    }

    /**
     * Finds the first row whose message has media flag 1 and an id equal to the bean's msg_id,
     * then replaces that row's wrapper with the given message. The argument's own id is not
     * checked. Rows with any other flag are skipped, and failures are printed.
     */
    public void replaceVideoMessage(MESSAGE message, MessageVideoBean videoBean) {
        try {
            int index = -1;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                SelectableMessage item = items.get(i);
                if (SelectableMessage.getData(item) instanceof ChatMessage2) {
                    MESSAGE message1 = (MESSAGE) SelectableMessage.getData(item);
                    int mediaFlag = message1.getMediaFlag();
                    if (mediaFlag == 1 && message1.getMsgId().equals(videoBean.getMsg_id())) {
                        index = i;
                        break;
                    }
                }
            }

            if (index >= 0) {
                SelectableMessage item = new SelectableMessage(message);
                items.set(index, item);
                notifyItemChanged(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same replacement for voice rows, keyed on the voice bean's msg_id.
     */
    public void replaceVoiceMessage(MESSAGE message, MessageVoiceBean voiceBean) {
        try {
            int index = -1;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                SelectableMessage item = items.get(i);
                if (SelectableMessage.getData(item) instanceof ChatMessage2) {
                    MESSAGE message1 = (MESSAGE) SelectableMessage.getData(item);
                    int mediaFlag = message1.getMediaFlag();
                    if (mediaFlag == 1 && message1.getMsgId().equals(voiceBean.getMsg_id())) {
                        index = i;
                        break;
                    }
                }
            }

            if (index >= 0) {
                SelectableMessage item = new SelectableMessage(message);
                items.set(index, item);
                notifyItemChanged(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces by the message's own id. A message not in the list is ignored.
     */
    public void updateMessage(MESSAGE message) {
        replaceMessageById(message.getMsgId(), message);
    }

    /**
     * Leaving the RecyclerView releases the shared media player.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        MediaPlayerManager.getInstance().release();
    }

    /**
     * The new wrapper means the replaced row is no longer selected.
     */
    public void replaceMessageById(String msgId, MESSAGE message) {
        int index = indexOfMessageId(msgId);
        if (index >= 0) {
            SelectableMessage item = new SelectableMessage(message);
            items.set(index, item);
            notifyItemChanged(index);
        }
    }

    /**
     * Writes the description onto the first message whose room id matches and redraws that row. An
     * empty description is only logged. Example: rows with room ids 7, 12 and 12 and a room_id of
     * 12 change only the first 12 row.
     */
    public void updateCallTime(int room_id, String desc) {
        try {
            if (TextUtils.isEmpty(desc)) {
                AppLog.e("call log updateMessageCallTime desrc is null, AVRoomID：" + room_id);
                return;
            }

            int size = items.size();
            for (int i = 0; i < size; i++) {
                SelectableMessage item = items.get(i);
                if (SelectableMessage.getData(item) instanceof ChatMessage2) {
                    MESSAGE message = (MESSAGE) SelectableMessage.getData(item);
                    if (message.getRoomId() != room_id) {
                        continue;
                    }

                    message.setCallTime(desc);
                    notifyItemChanged(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.info("updateMessageCallTime, e:" + e.getMessage());
        }
    }

    /**
     * Sequence-keyed counterpart of replaceMessageById, used by onSend.
     */
    public void replaceMessageBySeq(long seq, MESSAGE message) {
        int index = indexOfMessageSeq(seq);
        if (index >= 0) {
            SelectableMessage item = new SelectableMessage(message);
            items.set(index, item);
            notifyItemChanged(index);
        }
    }

    // 更新消息的已听/未听状态
    public void updateVoiceListened(MESSAGE messageResp) {
        // Copies the listened flag from the response onto the row with the same id and stops at
        // the first match. Errors are printed and logged.
        try {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                SelectableMessage item = items.get(i);
                if (SelectableMessage.getData(item) instanceof ChatMessage2) {
                    MESSAGE message = (MESSAGE) SelectableMessage.getData(item);
                    if (TextUtils.equals(message.getMsgId(), messageResp.getMsgId())) {
                        message.setListened(messageResp.isListened());
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.info("updateVoiceMessageListened, e:" + e.getMessage());
        }
    }

    /**
     * Appends in the given order and notifies a single inserted range. Example: 10 rows plus 3
     * messages gives notifyItemRangeInserted(10, 3). An empty list notifies a range of 0.
     */
    public void appendMessages(List<MESSAGE> messages) {
        int start = items.size();
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE message = messages.get(i);
            SelectableMessage item = new SelectableMessage(message);
            items.add(item);
        }
        notifyItemRangeInserted(start, items.size() - start);
    }

    /**
     * Inserts at index 0, notifies one inserted item, then scrolls to position 0 if asked. Uses
     * the same adapter lock as the index lookups.
     */
    public synchronized void addMessageFirst(MESSAGE message, boolean scrollToBottomOnReceive) {
        SelectableMessage item = new SelectableMessage(message);
        items.add(0, item);
        notifyItemRangeInserted(0, 1);

        scrollToTop(scrollToBottomOnReceive);
    }

    /**
     * Empties and drops the gift list. After this, onReceive no longer records messages for
     * sendLongGiftTip and no longer triggers it.
     */
    public void clearGiftMessages() {
        if (giftMessages != null) {
            giftMessages.clear();
            giftMessages = null;
        }
    }

    /**
     * Empties the list without any notify call.
     */
    public void clearMessages() {
        items.clear();
    }

    public void removeMessage(MESSAGE message) {
        removeById(message.getMsgId());
    }

    /**
     * The same per-message fresh lookup as removeByIds. Messages that are not listed are skipped.
     */
    public void removeMessages(List<MESSAGE> messages) {
        for (MESSAGE message : messages) {
            int index = indexOfMessageId(message.getMsgId());
            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    // 快捷消息自动回复
    public void sendAutoMatchMessage(List<ChatMessage2> messages) {
        // Composes at most one local greeting from preference templates for a peer who is not a
        // system account, shows it with onReceive and saves it. It gives up when the template list
        // is missing, when messages is empty, when messages already holds a direction-1 message or
        // an earlier auto-match tip, or when the user's own profile cannot be read.
        if (otherUserInfo == null || isSystemAccount()) {
            AppLog.info("对方是小秘书,不提示系统匹配消息");
            return;
        }

        // replaceStr2 is filled only when the constellation pairing supplies a second placeholder.
        PrefHelper sp = new PrefHelper(PrefHelper.DEFAULT_NAME);
        String replaceStr2 = "";
        // "chatmate_config" holds a JSON array of template strings. Their %…% tokens are the
        // placeholders replaced below.
        String infosJson = sp.getString("chatmate_config", "");
        if (TextUtils.isEmpty(infosJson)) {
            AppLog.info("取系统匹配信息为空");
            return;
        }

        // 消息记录中有我发的消息，不需要再提示自动回复内容
        if (messages == null || messages.size() == 0)
            return;

        // A direction-1 message ends the method. So does a "[系统消息]" text whose desrc contains
        // "auto_matched", the suffix this method appends. A history that already holds such a tip
        // therefore gets no second one.
        boolean hasMyMessage = false;
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            ChatMessage2 message = messages.get(i);
            if (message == null)
                continue;

            if (message.direction == 1) {// 自己发的消息
                hasMyMessage = true;
                break;
            }

            String content = message.getText();
            if (TextUtils.equals("[系统消息]", content) && !TextUtils.isEmpty(message.getDesrc())
                    && message.getDesrc().contains("auto_matched")) {
                hasMyMessage = true;// 代表是自动回复的消息
                break;
            }
        }

        if (hasMyMessage) {// 消息列表中有我发的消息
            AppLog.info("当前消息用户已经有回复消息了,或者已经添加过提示消息了");
            return;
        }

        // Templates are parsed with Gson as a List<String>. Malformed JSON throws from here to the
        // caller, since nothing here catches it.
        Gson gson = new Gson();
        List<String> infos = gson.fromJson(infosJson, new TypeToken<List<String>>() {
        }.getType());
        if (infos == null) {
            AppLog.info("取系统匹配列表为空");
            return;
        }

        PersonalInfo myInfo = null;
        try {
            // The own profile is a stored response string under the user-info key. ResponseParser
            // parses it, and its data part is mapped to PersonalInfo. A parse failure is logged
            // and ends at the null check below.
            String info = new PrefHelper(PreferenceKeys.USER_PREFS).getString(AppConstants.USEINFO.KEY, "");
            if (!StringUtils.isEmpty(info)) {
                JsonPayload payload = ResponseParser.parse(info);
                myInfo = gson.fromJson(payload.getData().toString(), PersonalInfo.class);
            }
        } catch (Exception e) {
            AppLog.info("取自己的资料信息报错: " + e.getMessage());
        }

        if (myInfo == null) {
            AppLog.info("取自己的资料信息为空");
            return;
        }

        // keyword is the placeholder to look for and replaceStr its substitute. keyword2 and
        // replaceStr2 are a second placeholder pair used only by the constellation pairing. The
        // cascade below fills keyword at most once, in this order: same current city, close age,
        // shared home city, shared home province, same work, constellation.
        String city = "";

        String keyword = "";
        String replaceStr = "";
        String keyword2 = null;

        // The application-wide province and city are read from preferences when they are blank.
        if (TextUtils.isEmpty(MiChatApplication.province)) {
            MiChatApplication.province = new PrefHelper(PrefHelper.DEFAULT_NAME).getString("Province", "");
        }
        if (TextUtils.isEmpty(MiChatApplication.city)) {
            MiChatApplication.city = new PrefHelper(PrefHelper.DEFAULT_NAME).getString("City", "");
        }

        boolean samecity = false;
        // Compares the peer's real_area with the user's current city. A match picks %locatecity%
        // with that city name.
        if (!TextUtils.isEmpty(MiChatApplication.city) && TextUtils.equals(otherUserInfo.real_area, MiChatApplication.city)) {
            samecity = true;
            city = MiChatApplication.city;
            keyword = "%locatecity%";
            replaceStr = city;
        }

        String otherCity = null;
        String myCity = null;
        String otherProvince = null;
        String myProvince = null;

        boolean sameAge = false;
        // Runs only when the cities differ. Both ages must parse above 0 and differ by at most 5.
        // Example: 24 and 29 differ by 5 and give %age% with an empty substitute; 24 and 30 do not
        // match.
        if (!samecity) {
            int otherAge = StringUtils.toInt(otherUserInfo.age);
            int myAge = StringUtils.toInt(myInfo.age);
            if (otherAge > 0 && myAge > 0 && Math.abs(otherAge - myAge) <= 5) {// 年龄相差5岁
                sameAge = true;
                keyword = "%age%";
                replaceStr = "";
            }
        }

        if (!samecity && !sameAge) {
            // The peer's area is split at the province character and at the city character,
            // falling back to the 州 character for the city. Example: "AB省CD市" gives province "AB"
            // and city "CD"; "CD市" gives city "CD" and no province.
            if (!TextUtils.isEmpty(otherUserInfo.area)) {
                int provinceIndex = otherUserInfo.area.indexOf("省");
                int cityIndex = otherUserInfo.area.indexOf("市");
                if (cityIndex == -1) {
                    cityIndex = otherUserInfo.area.indexOf("州");
                }

                if (provinceIndex > -1) {
                    otherProvince = otherUserInfo.area.substring(0, provinceIndex).trim();
                    if (cityIndex > -1) {
                        otherCity = otherUserInfo.area.substring(provinceIndex + 1, cityIndex).trim();
                    }
                } else {
                    if (cityIndex > -1) {
                        otherCity = otherUserInfo.area.substring(0, cityIndex);
                    }
                }
            }

            // The user's own area uses the same split but without the 州 fallback.
            if (!TextUtils.isEmpty(myInfo.area)) {
                int provinceIndex = myInfo.area.indexOf("省");
                int cityIndex = myInfo.area.indexOf("市");

                if (provinceIndex > -1) {
                    myProvince = myInfo.area.substring(0, provinceIndex).trim();
                    if (cityIndex > -1) {
                        myCity = myInfo.area.substring(provinceIndex + 1, cityIndex).trim();
                    }
                } else {
                    if (cityIndex > -1) {
                        myCity = myInfo.area.substring(0, cityIndex);
                    }
                }
            }

            // Home city matches when both cities are non-empty and equal, or when the user's city
            // contains the peer's city. Example: own "CDE" and peer "CD" give %homecity% with
            // "CD". Otherwise the provinces get the same test for %homeprovince%.
            if ((!TextUtils.isEmpty(myCity)) && TextUtils.equals(myCity, otherCity)
                    || (
                    !TextUtils.isEmpty(myCity) && !TextUtils.isEmpty(otherCity) && myCity.indexOf(otherCity) > -1
            )) {
                keyword = "%homecity%";
                replaceStr = otherCity;
            } else {
                if (((!TextUtils.isEmpty(myProvince)) && (TextUtils
                        .equals(myProvince, otherProvince) || (!TextUtils.isEmpty(myProvince) && !TextUtils
                        .isEmpty(otherProvince) && myProvince.indexOf(otherProvince) > -1)))) {
                    keyword = "%homeprovince%";
                    replaceStr = otherProvince;
                }
            }
        }

        // Work is tried only when no location or age placeholder was chosen. The user's own work
        // text becomes the substitute.
        if (TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(myInfo.work) && TextUtils.equals(myInfo.work, otherUserInfo.work)) {
                keyword = "%work%";
                replaceStr = myInfo.work;
            }
        }

        if (TextUtils.isEmpty(keyword)) {
            // Both birthdays are formatted by DateHelper with the month-day pattern before the
            // pairing comparison.
            String otherBirth = null;
            if (!TextUtils.isEmpty(otherUserInfo.birthday)) {
                otherBirth = DateHelper.formatDate(otherUserInfo.birthday, "M月d日");
            }

            String birth = null;
            if (!TextUtils.isEmpty(myInfo.birthday)) {
                birth = DateHelper.formatDate(myInfo.birthday, "M月d日");
            }
            AppLog.info("自己的星座： " + birth + "，，对方的星座： " + otherBirth);

            // A user sex of "2" selects the first twelve-row pairing table, and any other value
            // the second. keyword2 starts as %constellation2% and is cleared when no pair matches.
            boolean isYSex = TextUtils.equals(UserSession.getInstance().getUserSex(), "2");
            keyword2 = "%constellation2%";
            if (isYSex) {
                if (
                        (TextUtils.equals(birth, "白羊座") && TextUtils.equals(otherBirth, "射手座"))
                                || (TextUtils.equals(birth, "金牛座") && TextUtils.equals(otherBirth, "处女座"))
                                || (TextUtils.equals(birth, "双子座") && TextUtils.equals(otherBirth, "水瓶座"))
                                || (TextUtils.equals(birth, "巨蟹座") && TextUtils.equals(otherBirth, "双鱼座"))
                                || (TextUtils.equals(birth, "狮子座") && TextUtils.equals(otherBirth, "白羊座"))
                                || (TextUtils.equals(birth, "处女座") && TextUtils.equals(otherBirth, "摩羯座"))
                                || (TextUtils.equals(birth, "天秤座") && TextUtils.equals(otherBirth, "双子座"))
                                || (TextUtils.equals(birth, "天蝎座") && TextUtils.equals(otherBirth, "巨蟹座"))
                                || (TextUtils.equals(birth, "射手座") && TextUtils.equals(otherBirth, "狮子座"))
                                || (TextUtils.equals(birth, "摩羯座") && TextUtils.equals(otherBirth, "金牛座"))
                                || (TextUtils.equals(birth, "水瓶座") && TextUtils.equals(otherBirth, "天秤座"))
                                || (TextUtils.equals(birth, "双鱼座") && TextUtils.equals(otherBirth, "天蝎座"))
                        ) {
                    // A listed pair fills both placeholders: the user's value for %constellation1%
                    // and the peer's value for %constellation2%.
                    keyword = "%constellation1%";
                    replaceStr = birth;
                    replaceStr2 = otherBirth;
                } else {
                    replaceStr2 = "";
                    keyword2 = null;
                }
            } else {
                if (
                        (TextUtils.equals(birth, "射手座") && TextUtils.equals(otherBirth, "白羊座"))
                                || (TextUtils.equals(birth, "处女座") && TextUtils.equals(otherBirth, "金牛座"))
                                || (TextUtils.equals(birth, "水瓶座") && TextUtils.equals(otherBirth, "双子座"))
                                || (TextUtils.equals(birth, "双鱼座") && TextUtils.equals(otherBirth, "巨蟹座"))
                                || (TextUtils.equals(birth, "白羊座") && TextUtils.equals(otherBirth, "狮子座"))
                                || (TextUtils.equals(birth, "摩羯座") && TextUtils.equals(otherBirth, "处女座"))
                                || (TextUtils.equals(birth, "双子座") && TextUtils.equals(otherBirth, "天秤座"))
                                || (TextUtils.equals(birth, "巨蟹座") && TextUtils.equals(otherBirth, "天蝎座"))
                                || (TextUtils.equals(birth, "狮子座") && TextUtils.equals(otherBirth, "射手座"))
                                || (TextUtils.equals(birth, "金牛座") && TextUtils.equals(otherBirth, "摩羯座"))
                                || (TextUtils.equals(birth, "天秤座") && TextUtils.equals(otherBirth, "水瓶座"))
                                || (TextUtils.equals(birth, "天蝎座") && TextUtils.equals(otherBirth, "双鱼座"))
                        ) {
                    keyword = "%constellation1%";
                    replaceStr = birth;
                    replaceStr2 = otherBirth;
                } else {
                    replaceStr2 = "";
                    keyword2 = null;
                }
            }

            // Fallback when no pair matched: equal, non-empty values choose %constellation% with
            // that value.
            if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(otherBirth) && TextUtils.equals(otherBirth, birth)) {
                keyword = "%constellation%";
                replaceStr = birth;
            }
        }

        int total = infos.size();

        // 匹配到关键字后 keyword 保存最终内容
        ArrayList<String> newInfos = new ArrayList<>();
        // With a keyword, the first template containing it becomes the final text, stored back
        // into keyword, and newInfos becomes null to mark the match. Without a keyword, only
        // templates free of '%' are gathered for a random pick. Empty templates are skipped either
        // way.
        for (int i = 0; i < total; i++) {
            String item = infos.get(i);
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (!TextUtils.isEmpty(keyword)) {
                if (item.contains(keyword)) {
                    if (!TextUtils.isEmpty(keyword2)) {
                        // Both placeholders are replaced when keyword2 is set. Example:
                        // "%constellation1% / %constellation2%" with values X and Y becomes "X /
                        // Y".
                        keyword = item.replace(keyword, replaceStr).replace(keyword2, replaceStr2);
                    } else {
                        keyword = item.replace(keyword, replaceStr);
                    }
                    newInfos.clear();
                    newInfos = null;
                    break;
                }
            } else {// 无关键字
                if (!item.contains("%")) {
                    newInfos.add(item);
                }
            }
        }

        // A keyword that no template contains leaves newInfos non-null; nothing is shown then.
        if (newInfos != null && !TextUtils.isEmpty(keyword)) {
            keyword = "";
        }

        // Random pick among the gathered templates. Example: with 4 of them, nextInt(4) yields an
        // index from 0 to 3.
        if (newInfos != null && newInfos.size() > 0) {
            int newTotal = newInfos.size();
            Random random = new Random();
            int index = random.nextInt(newTotal);
            keyword = newInfos.get(index);
            AppLog.info("随机取的索引： " + index + "  随机的内容：" + keyword);
        }
        AppLog.info("最终显示的内容：" + keyword);

        // Pronouns are swapped by the user's own sex: with "2" every 她 becomes 他, otherwise every
        // 他 becomes 她. The "auto_matched" suffix is what the earlier scan looks for. The message
        // is shown through onReceive and saved through ChatDbHelper.
        if (!TextUtils.isEmpty(keyword)) {
            String sex = UserSession.getInstance().getUserSex();
            if (TextUtils.equals(sex, "2"))
                keyword = keyword.replaceAll("她", "他");
            else
                keyword = keyword.replaceAll("他", "她");
            ChatMessage2 message = NewChatMessage.createSystemMessage(otherUserInfo.userid, keyword + "auto_matched");
            if (message != null) {
                onReceive(message);
                ChatDbHelper.saveMessage(message);
            }
        }
    }

    /**
     * Sends one gift reminder when messages is non-empty and a template is stored under
     * "chat_send_gift". It goes through every stored conversation except the one nicknamed 客服小秘书
     * and loads the message that conversation refers to by getMsgRand. Direction 1 counts toward
     * count_me, any other direction toward count_other.
     */
    public void sendGiftTipIfNeeded(List<ChatMessage2> messages) {
        if (messages != null && messages.size() > 0) {
            String item = new PrefHelper(PrefHelper.DEFAULT_NAME).getString("chat_send_gift");
            if (!TextUtils.isEmpty(item)) {
                List<ConversationBean> mConversations = ConversationDb.queryAllRecord();
                int count_other = 0;// 对方
                int count_me = 0;// 我自己
                if (mConversations != null) {
                    int size = mConversations.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            ConversationBean conItem = mConversations.get(i);
                            if (conItem != null) {
                                if (TextUtils.equals("客服小秘书", conItem.getNickname())) {
                                    continue;
                                }
                                ChatMessage2 messageItem = ChatDbHelper.getMessage(ChatDbHelper.CHAT_TABLE_PREFIX + conItem.getUserId(), conItem.getMsgRand());
                                if (messageItem != null) {
                                    if (messageItem.direction == 1) {
                                        count_me++;
                                    } else {
                                        count_other++;
                                    }
                                }
                            }
                        }
                    }
                }

                // Proceeds when count_me is at least 3, or when count_other is above 0 and
                // count_me is at least 5. Otherwise it returns. Example: count_me 2 with
                // count_other 4 gives no tip; count_me 3 gives one.
                if ((count_other > 0) && (count_me >= 5) ||
                        (count_me >= 3)) {
                } else {
                    return;
                }

                // 保存提示次数
                int chat_sendgift_noticeTimes = new PrefHelper(PrefHelper.DEFAULT_NAME).getInt("chat_sendgift_noticeTimes", 0);
                // Stores an incremented notice counter and the current formatted time before the
                // tip is built.
                chat_sendgift_noticeTimes++;
                new PrefHelper(PrefHelper.DEFAULT_NAME).putInt("chat_sendgift_noticeTimes", chat_sendgift_noticeTimes);

                // 保存提示时间
                new PrefHelper(PrefHelper.DEFAULT_NAME).putString("chat_sendgift_noticeTime",
                        DateHelper.formatTime(DateHelper.currentTime()));

                // The stored template is followed by the marker "auto_send_gift". The message is
                // shown through onReceive and saved.
                StringBuffer stringBuffer = new StringBuffer();
                if (TextUtils.isEmpty(item)) {
                    stringBuffer.append("对方没有回复，送个礼物回复率更高哦  <a href=\"in://chat_showgift\">送礼物>></a>");
                    stringBuffer.append("auto_send_gift");
                } else {
                    stringBuffer.append(item);
                    stringBuffer.append("auto_send_gift");
                }

                ChatMessage2 message = NewChatMessage.createSystemMessage(otherUserId, stringBuffer.toString());
                if (message != null) {
                    onReceive(message);
                    ChatDbHelper.saveMessage(message);
                }
            }
        }
    }

    /**
     * Long-chat gift reminder. Every check below must pass: user sex is not "2", a peer profile
     * exists, the peer is not a system account, a template is stored under "chat_send_gift_long",
     * the peer's friendly value is below 3000, giftMessages holds at least 40 messages, and no
     * direction-1 "[礼物消息]" message turns up in the scan.
     */
    public void sendLongGiftTip() {
        String sex = UserSession.getInstance().getUserSex();
        if (TextUtils.equals(sex, "2") || otherUserInfo == null) {
            AppLog.info("自己是女性 或者 对方是小秘书,不提示20回合一次送礼");
            return;
        }

        if (isSystemAccount()) {
            AppLog.info("自己是女性 或者 对方是小秘书,不提示20回合一次送礼");
            return;
        }

        String item = new PrefHelper(PrefHelper.DEFAULT_NAME).getString("chat_send_gift_long");
        if (TextUtils.isEmpty(item)) {
            return;
        }

        // 达到好感度则不提示
        double otherFriendly = StringUtils.toDouble(otherUserInfo.friendly);
        if (otherFriendly >= 3000) {
            return;
        }

        if (giftMessages == null || giftMessages.size() == 0) {
            // Empty or cleared caches are reloaded from the database for this peer. A null result
            // ends the method.
            giftMessages = ChatDbHelper.queryMessages(otherUserInfo.userid);
        }

        if (giftMessages == null) {
            return;
        }

        // 消息条数不足的不用提醒
        if (giftMessages.size() < 40)
            return;

        boolean hasMessage = false;
        int meCount = 0;// 我自己
        int oherCount = 0;// 对方
        int notifyCount = 0;

        int size = giftMessages.size();

        // Scans from the last index down to 0. The scan stops at a direction-1 "[礼物消息]" message.
        // Otherwise it counts direction-1 messages as meCount and other non-system messages as
        // oherCount. Earlier long tips are counted by their "auto_send_gift_long" marker. The
        // shorter "auto_send_gift" marker does not contain the long one, so short tips are not
        // counted.
        for (int i = size - 1; i >= 0; i--) {
            ChatMessage2 messageItem = giftMessages.get(i);
            if (messageItem == null)
                continue;

            if (messageItem.direction == 1) {
                if (TextUtils.equals("[礼物消息]", messageItem.getText())) {
                    hasMessage = true;
                    break;
                }
                meCount++;
            } else {
                if (!TextUtils.equals("[系统消息]", messageItem.getText())) {
                    oherCount++;
                }
            }

            if (TextUtils.equals("[系统消息]", messageItem.getText())
                    && !TextUtils.isEmpty(messageItem.getDesrc())
                    && messageItem.getDesrc().indexOf("auto_send_gift_long") > -1) {
                notifyCount += 1;
            }
        }

        if (hasMessage) {// 当前用户已经有送礼消息了
            AppLog.info("当前用户已经有送礼消息了");
            return;
        }

        // One tip is allowed per 20 messages from each side, limited by the side with fewer.
        // Example: meCount 45 and oherCount 61 give min(2, 3) = 2, so with 1 earlier tip counted
        // one more is sent.
        int allowNotifyCount = Math.min(meCount / 20, oherCount / 20);
        AppLog.info("当前用户已经发送 " + notifyCount + " 次提示了，可发送 " + allowNotifyCount + " 次提示");

        // 通过计算提示次数，是否还可以再次提示
        if (notifyCount < allowNotifyCount) {
            StringBuffer stringBuffer = new StringBuffer();
            if (TextUtils.isEmpty(item)) {
                stringBuffer.append("聊了那么久，赠送个礼物表达一下你的爱意吧～ <a href=\"in://chat_showgift\">送礼物>></a>");
                stringBuffer.append("auto_send_gift_long");
            } else {
                stringBuffer.append(item);
                stringBuffer.append("auto_send_gift_long");
            }

            ChatMessage2 message = NewChatMessage.createSystemMessage(otherUserInfo.userid, stringBuffer.toString());
            if (message != null) {
                // The tip is also added to giftMessages, so the next scan counts it as an earlier
                // tip.
                giftMessages.add(message);
                onReceive(message);
                ChatDbHelper.saveMessage(message);
            }
        }
    }

    /**
     * Holds the holder class and layout resource for each row kind. The adapter reads them through
     * static getters that take the config instance. The send and receive video and voice holders
     * start null, so createHolder returns null for those slots unless a setter supplies a class.
     */
    public static class ViewTypeConfig {
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> receiveTextHolder = TextMessageHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> receivePhotoHolder = PhotoMessageHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> receiveVideoHolder;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> receiveVoiceHolder;

        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> sendTextHolder = TextMessageHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> sendPhotoHolder = PhotoMessageHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> sendVideoHolder;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> sendVoiceHolder;

        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> sendCustomHolder = CustomMessageHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> receiveCustomHolder = CustomMessageHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> receiveCustomExtHolder = GiftMessageHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> sendVoiceCustomHolder = CustomVoiceHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> receiveVoiceCustomHolder = CustomVoiceHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> sendVideoCustomHolder = CustomVideoHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> receiveVideoCustomHolder = CustomVideoHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> sendTruthHolder = TruthMessageHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> receiveTruthHolder = TruthMessageHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> sendTextAltHolder = TextAltMessageHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> receiveTextAltHolder = TextAltMessageHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> sendShareHonorHolder = ShareHonorHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> receiveShareHonorHolder = ShareHonorHolder.class;
        private Class<? extends BaseMessageHolder<? extends ChatMessage2>> gameInviteHolder = GameInviteHolder.class;

        private int receiveTextLayout = R.layout.item_receive_txt;
        private int receivePhotoLayout = R.layout.item_receive_photo;
        private int receiveVideoLayout = R.layout.item_receive_video;
        private int receiveVoiceLayout = R.layout.item_receive_voice;

        private int sendTextLayout = R.layout.item_send_text;
        private int sendPhotoLayout = R.layout.item_send_photo;
        private int sendVideoLayout = R.layout.item_send_video;
        private int sendVoiceLayout = R.layout.item_send_voice;

        private int sendCustomLayout = R.layout.item_send_custom;
        private int receiveCustomLayout = R.layout.item_receive_custom;
        private int receiveCustomExtLayout = R.layout.item_receive_custom_ext;
        private int sendVoiceCustomLayout = R.layout.item_send_voice_custom;
        private int receiveVoiceCustomLayout = R.layout.item_receive_voice_custom;
        private int sendVideoCustomLayout = R.layout.item_send_video_custom;
        private int receiveVideoCustomLayout = R.layout.item_receive_video_custom;
        private int sendTruthLayout = R.layout.item_send_truthmessage;
        private int receiveTruthLayout = R.layout.item_receive_truthmessage;
        /**
         * The alternate text slots start with the plain text layouts.
         */
        private int sendTextAltLayout = R.layout.item_send_text;
        private int receiveTextAltLayout = R.layout.item_receive_txt;
        private int sendShareHonorLayout = R.layout.item_send_sharehonor;
        private int receiveShareHonorLayout = R.layout.item_receive_sharehonor;
        private int gameInviteLayout = R.layout.item_h5_game_invite;

        public static int getSendTextAltLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendTextAltLayout;
        }

        public static Class getSendTextAltHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendTextAltHolder;
        }

        public static int getReceiveTruthLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveTruthLayout;
        }

        public static Class getReceiveTruthHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveTruthHolder;
        }

        public static int getReceiveTextAltLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveTextAltLayout;
        }

        public static Class getReceiveTextAltHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveTextAltHolder;
        }

        public static int getSendShareHonorLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendShareHonorLayout;
        }

        public static Class getSendShareHonorHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendShareHonorHolder;
        }

        public static int getSendVoiceLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendVoiceLayout;
        }

        public static int getReceiveShareHonorLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveShareHonorLayout;
        }

        public static Class getReceiveShareHonorHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveShareHonorHolder;
        }

        public static int getGameInviteLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.gameInviteLayout;
        }

        public static Class getGameInviteHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.gameInviteHolder;
        }

        public static Class getSendVoiceHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendVoiceHolder;
        }


        public static int getReceiveVoiceLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveVoiceLayout;
        }

        public static Class getReceiveVoiceHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveVoiceHolder;
        }

        public static int getSendPhotoLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendPhotoLayout;
        }

        public static Class getSendPhotoHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendPhotoHolder;
        }

        public static int getSendTextLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendTextLayout;
        }

        public static Class getSendTextHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendTextHolder;
        }

        public static int getReceivePhotoLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receivePhotoLayout;
        }

        public static Class getReceivePhotoHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receivePhotoHolder;
        }

        public static int getSendVideoLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendVideoLayout;
        }

        public static Class getSendVideoHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendVideoHolder;
        }

        public static int getReceiveVideoLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveVideoLayout;
        }

        public static Class getReceiveVideoHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveVideoHolder;
        }

        public static int getSendCustomLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendCustomLayout;
        }

        public static Class getSendCustomHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendCustomHolder;
        }

        public static int getReceiveCustomLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveCustomLayout;
        }

        public static Class getReceiveCustomHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveCustomHolder;
        }

        public static int getReceiveTextLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveTextLayout;
        }

        public static int getReceiveCustomExtLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveCustomExtLayout;
        }

        public static Class getReceiveCustomExtHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveCustomExtHolder;
        }

        public static int getSendVoiceCustomLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendVoiceCustomLayout;
        }

        public static Class getSendVoiceCustomHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendVoiceCustomHolder;
        }

        public static int getReceiveVoiceCustomLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveVoiceCustomLayout;
        }

        public static Class getReceiveVoiceCustomHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveVoiceCustomHolder;
        }

        public static int getSendVideoCustomLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendVideoCustomLayout;
        }

        public static Class getSendVideoCustomHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendVideoCustomHolder;
        }

        public static int getReceiveVideoCustomLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveVideoCustomLayout;
        }

        public static Class getReceiveVideoCustomHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveVideoCustomHolder;
        }

        public static Class getReceiveTextHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.receiveTextHolder;
        }

        public static int getSendTruthLayout(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendTruthLayout;
        }

        public static Class getSendTruthHolder(ViewTypeConfig viewTypeConfig) {
            return viewTypeConfig.sendTruthHolder;
        }

        /**
         * Setters that take a holder also replace that slot's layout, so the two change together.
         * Layout-only setters keep the current holder class.
         */
        public void setReceivePhotoLayout(@LayoutRes int layout) {
            receivePhotoLayout = layout;
        }

        public void setReceivePhotoHolder(Class<? extends BaseMessageHolder<? extends ChatMessage2>> holder,
                                          @LayoutRes int layout) {
            receivePhotoHolder = holder;
            receivePhotoLayout = layout;
        }

        public void setReceiveVideoLayout(@LayoutRes int layout) {
            receiveVideoLayout = layout;
        }

        public void setReceiveVideoHolder(Class<? extends BaseMessageHolder<? extends ChatMessage2>> holder,
                                          @LayoutRes int layout) {
            receiveVideoHolder = holder;
            receiveVideoLayout = layout;
        }

        public void setReceiveVoiceLayout(@LayoutRes int layout) {
            receiveVoiceLayout = layout;
        }

        public void setReceiveTextLayout(@LayoutRes int layout) {
            receiveTextLayout = layout;
        }

        public void setReceiveTextHolder(Class<? extends BaseMessageHolder<? extends ChatMessage2>> holder,
                                         @LayoutRes int layout) {
            receiveTextHolder = holder;
            receiveTextLayout = layout;
        }

        public void setReceiveVoiceHolder(Class<? extends BaseMessageHolder<? extends ChatMessage2>> holder,
                                          @LayoutRes int layout) {
            receiveVoiceHolder = holder;
            receiveVoiceLayout = layout;
        }

        public void setSendPhotoLayout(@LayoutRes int layout) {
            sendPhotoLayout = layout;
        }

        public void setSendPhotoHolder(Class<? extends BaseMessageHolder<? extends ChatMessage2>> holder,
                                       @LayoutRes int layout) {
            sendPhotoHolder = holder;
            sendPhotoLayout = layout;
        }

        public void setSendVideoLayout(@LayoutRes int layout) {
            sendVideoLayout = layout;
        }

        public void setSendVideoHolder(Class<? extends BaseMessageHolder<? extends ChatMessage2>> holder,
                                       @LayoutRes int layout) {
            sendVideoHolder = holder;
            sendVideoLayout = layout;
        }

        public void setSendVoiceLayout(@LayoutRes int layout) {
            sendVoiceLayout = layout;
        }

        public void setSendTextLayout(@LayoutRes int layout) {
            sendTextLayout = layout;
        }

        public void setSendTextHolder(Class<? extends BaseMessageHolder<? extends ChatMessage2>> holder,
                                      @LayoutRes int layout) {
            sendTextHolder = holder;
            sendTextLayout = layout;
        }

        public void setSendVoiceHolder(Class<? extends BaseMessageHolder<? extends ChatMessage2>> holder,
                                       @LayoutRes int layout) {
            sendVoiceHolder = holder;
            sendVoiceLayout = layout;
        }
    }

    /**
     * Wraps one list entry with its selection flag. Every replacement path creates a new wrapper,
     * so a replaced row is no longer selected. The static getData is how the rest of the adapter
     * reads the wrapped value.
     */
    public class SelectableMessage<DATA> {
        private DATA data;
        public boolean selected;

        public SelectableMessage(DATA data) {
            this.data = data;
        }

        public static Object getData(MessageListAdapter.SelectableMessage item) {
            return item.data;
        }
    }

    /**
     * Implemented by holders that need the bubble style. createHolder calls it once, right after
     * construction.
     */
    public interface HolderAttachListener {

        void onAttach(BubbleStyle chatConfig);
    }

    /**
     * Receives the selected count after each change, including 0 after clearSelection.
     */
    public interface SelectionChangeListener {
        void onSelectionChanged(int count);
    }

    /**
     * Receives the ranges that onRangeChanged forwards.
     */
    public interface ScrollRangeListener {
        void onRangeChanged(int start, int length);
    }

    public interface MessageFetchListener {
        void onFetch(ChatMessage2 message);
    }

    /**
     * Copied onto each bound BaseMessageHolder by onBindViewHolder.
     */
    public interface MessageItemClickListener<MESSAGE extends ChatMessage2> {
        void onItemClick(MESSAGE message);
    }

    public interface MessageLongClickListener<MESSAGE extends ChatMessage2> {
        void onLongClick(MESSAGE message);
    }

    public interface MessageContentClickListener<MESSAGE extends ChatMessage2> {
        void onContentClick(MESSAGE message);
    }

    public interface MessageHeadClickListener<MESSAGE extends ChatMessage2> {
        void onHeadClick(MESSAGE message);
    }

    public interface MessageActionListener<MESSAGE extends ChatMessage2> {
        void onAction(MESSAGE message, Object body);
    }

    public interface MessageReadListener<MESSAGE extends ChatMessage2> {
        void onRead(MESSAGE message);
    }

    public interface MessageTimeoutListener<MESSAGE extends ChatMessage2> {
        void onTimeout(MESSAGE message);
    }

    public interface MessageRetryListener<MESSAGE extends ChatMessage2> {
        void onRetry(MESSAGE message);
    }

    public interface MessageSendFailListener<MESSAGE extends ChatMessage2> {
        void onSendFail(MESSAGE message);
    }

    /**
     * Called by the row click handler outside selection mode. Holders also receive it at bind.
     */
    public interface MessageSelectListener<MESSAGE extends ChatMessage2> {
        void onSelect(MESSAGE message);
    }

    // 游戏邀请
    public static class GameInviteHolder extends AbstractGameInviteHolder<ChatMessage2> {

        /**
         * The (View, boolean) signature is what createHolder looks up by reflection. With any
         * other signature, creating game invite rows fails and yields null.
         */
        public GameInviteHolder(View itemView, boolean isMine) {
            super(itemView, isMine);
        }
    }

    /**
     * Default holder for both alternate text slots (types 22 and 23). All of its behaviour comes
     * from its abstract parent.
     */
    public static class TextAltMessageHolder extends AbstractTextAltMessageHolder<ChatMessage2> {

        public TextAltMessageHolder(View itemView, boolean isMine) {
            super(itemView, isMine);
        }
    }

    /**
     * Default holder for share-honor rows on both sides (types 24 and 25).
     */
    public static class ShareHonorHolder extends AbstractShareHonorHolder<ChatMessage2> {

        public ShareHonorHolder(View itemView, boolean isMine) {
            super(itemView, isMine);
        }
    }

    // truth
    public static class TruthMessageHolder extends AbstractTruthMessageHolder<ChatMessage2> {

        /**
         * Used for truth rows of both directions. isMine carries the send flag that
         * onCreateViewHolder passes.
         */
        public TruthMessageHolder(View itemView, boolean isMine) {
            super(itemView, isMine);
        }
    }

    /**
     * Default holder for the custom video pair (types 18 and 19).
     */
    public static class CustomVideoHolder extends AbstractCustomVideoHolder<ChatMessage2> {

        public CustomVideoHolder(View itemView, boolean isMine) {
            super(itemView, isMine);
        }
    }

    // 声音消息
    public static class CustomVoiceHolder extends AbstractCustomVoiceHolder<ChatMessage2> {

        /**
         * Serves both custom voice slots (types 16 and 17). The constructor must stay (View,
         * boolean) for reflective creation.
         */
        public CustomVoiceHolder(View itemView, boolean isMine) {
            super(itemView, isMine);
        }
    }

    /**
     * Default holder for the gift slot (type 15), which is always created as a receive row.
     */
    public static class GiftMessageHolder extends AbstractGiftMessageHolder<ChatMessage2> {

        public GiftMessageHolder(View itemView, boolean isMine) {
            super(itemView, isMine);
        }
    }

    // 自定义消息
    public static class CustomMessageHolder extends AbstractCustomMessageHolder<ChatMessage2> {

        /**
         * Serves both custom slots (types 13 and 14).
         */
        public CustomMessageHolder(View itemView, boolean isMine) {
            super(itemView, isMine);
        }
    }

    ////// 照片消息
    public static class PhotoMessageHolder extends AbstractPhotoMessageHolder<ChatMessage2> {

        /**
         * Default holder for both photo slots (types 2 and 3).
         */
        public PhotoMessageHolder(View itemView, boolean isMine) {
            super(itemView, isMine);
        }
    }


    // 文本消息
    public static class TextMessageHolder extends AbstractTextMessageHolder<ChatMessage2> {

        /**
         * Default holder for both text slots, and therefore for type 12 fallback rows too.
         */
        public TextMessageHolder(View itemView, boolean isMine) {
            super(itemView, isMine);
        }
    }
}
