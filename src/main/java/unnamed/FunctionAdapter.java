/*
 * Backs a grid of chat function cells: each FunctionItem is inflated into an icon-and-label view,
 * and tapping a cell dispatches on the item's name string. Items with a local icon resource go to
 * handleLocalFunction, while items whose icon resource is 0 go to handleFunction, which adds type-
 * and URL-based routing for names it does not match. Matched names start a media picker or the
 * location screen on the hosting Activity, send a message with a random value to otherId through
 * ChatSender, or post an EventBus event for other listeners. The context must be an Activity for
 * the picker and location branches, because they cast it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.ui.activity.MyLocationActivity;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天界面功能菜单：View界面的任意功能个数的表格
 *
 */
public class FunctionAdapter extends BaseAdapter {
    /**
     * Kept so actions can cast it to Activity and start screens or pickers from it.
     */
    private Context context;

    private LayoutInflater inflater;
    /**
     * Never null, because the constructor keeps an empty list when null is passed, so getCount
     * then returns 0.
     */
    private ArrayList<FunctionItem> items;

    /**
     * Shared source for the random game values put into outgoing messages.
     */
    private Random random;
    /**
     * Peer id, used as the ChatSender target and appended to routed URLs as the otherid query
     * parameter.
     */
    private String otherId;//对面的信息

    public FunctionAdapter(Context context, ArrayList<FunctionItem> items, String otherId) {
        this.items = new ArrayList<>();
        random = new Random();
        this.context = context;
        this.otherId = otherId;
        inflater = LayoutInflater.from(context);
        if (items != null) {
            // The caller's list is kept by reference, so later changes to it show after the
            // adapter is told its data changed.
            this.items = items;
        }
    }

    /**
     * Compares the item's name against fixed names with equals, and the first match wins. Names
     * that match nothing do nothing. The item and its name must be non-null.
     */
    public void handleLocalFunction(FunctionItem item) {
        if (item.getName().equals("\u7167\u7247")) {
            // Request codes 113 and 112 identify the picker results when they return to the
            // Activity's onActivityResult.
            MediaPicker.getInstance().pickPhoto((Activity) context, 113);
        }else if (item.getName().equals("\u89c6\u9891")) {
            //录制视频

            MediaPicker.getInstance().recordVideo((Activity) context, 112);

        }else if (item.getName().equals("\u731c\u62f3")) {
            // nextInt(3) yields 0 to 2, so the value sent is "1" to "3". For example, a draw of 2
            // sends "3".
            ChatMessage message = ChatMessageFactory.newStringPairMessage("caiquan", "" + (1 + random.nextInt(3)));
            new ChatSender(otherId,1).sendMessage(message, null);
        } else if (item.getName().equals("\u771f\u5fc3\u8bdd")) {
            EventBus.getDefault().post(new TruthAnswerEvent(null));
        } else if (item.getName().equals("\u5145\u503c")) {
            ChatRouter.startRecharge(context);
        } else if (item.getName().equals("\u5e78\u8fd0\u8f6c\u76d8")) {
            EventBus.getDefault().post(new ShowUserDialogEvent());
        } else if (item.getName().equals("\u9ab0\u5b50")) {
            // Same scheme with nextInt(6), giving a value from "1" to "6".
            ChatMessage message = ChatMessageFactory.newStringPairMessage("touzi", "" + (1 + random.nextInt(6)));
            new ChatSender(otherId,1).sendMessage(message, null);
        } else if (item.getName().equals("\u7d22\u8981\u7167\u7247")) {
            EventBus.getDefault().post(new PhotoRequestEvent());
        } else if (item.getName().equals("\u4f4d\u7f6e")) {
            Activity activity = (Activity) context;
            if (activity == null) return;
            // The result comes back to the Activity under request code 1111, and the a5 animation
            // plays for the entering screen.
            activity.startActivityForResult(new Intent(activity, MyLocationActivity.class), 1111);
            activity.overridePendingTransition(R.anim.a5, 0);
        } else if (item.getName().equals("\u793c\u7269")) {
            EventBus.getDefault().post(new LiveChatGiftEvent());
        }
    }

    /**
     * Used for items with no local icon. A null item only shows a toast. The named actions mirror
     * handleLocalFunction, except that the name that posts ShowUserDialogEvent is checked only
     * when the type is 0.
     */
    public void handleFunction(FunctionItem item) {
        if (item == null) {
            ToastUtil.show("\u83dc\u5355\u9519\u8bef");
            return;
        }

        if (item.getName().equals("\u7167\u7247")) {
            MediaPicker.getInstance().pickPhoto((Activity) context, 113);
        } else if (item.getName().equals("\u89c6\u9891")) {
            //录制视频

            MediaPicker.getInstance().recordVideo((Activity) context, 112);
        } else if (item.getName().equals("\u731c\u62f3")) {
            ChatMessage message = ChatMessageFactory.newStringPairMessage("caiquan", "" + (1 + random.nextInt(3)));
            new ChatSender(otherId,1).sendMessage(message, null);
        } else if (item.getName().equals("\u771f\u5fc3\u8bdd")) {
            EventBus.getDefault().post(new TruthAnswerEvent(null));
        } else if (item.getName().equals("\u5145\u503c")) {
            ChatRouter.startRecharge(context);
        } else if (item.getName().equals("\u9ab0\u5b50")) {
            ChatMessage message = ChatMessageFactory.newStringPairMessage("touzi", "" + (1 + random.nextInt(6)));
            new ChatSender(otherId,1).sendMessage(message, null);
        } else if (item.getName().equals("\u7d22\u8981\u7167\u7247")) {
            EventBus.getDefault().post(new PhotoRequestEvent());
        } else if (item.getName().equals("\u4f4d\u7f6e")) {
            Activity activity = (Activity) context;
            if (activity == null) return;
            activity.startActivityForResult(new Intent(activity, MyLocationActivity.class), 1111);
            activity.overridePendingTransition(R.anim.a5, 0);
        } else if (item.getName().equals("\u793c\u7269")) {
            EventBus.getDefault().post(new LiveChatGiftEvent());
        } else {
            // A type 0 item acts only for that one name. Any other type opens the item's URL
            // instead.
            if (item.getType() == 0) {
                if (item.getName().equals("\u5e78\u8fd0\u8f6c\u76d8")){
                    EventBus.getDefault().post(new ShowUserDialogEvent());
                }
            } else {//条转到对应活动页面
                // With no peer id, the URL opens unchanged.
                if (StringUtils.isEmpty(otherId)) {
                    UrlRouter.open(item.getUrl(), context);
                } else {
                    // Picks the separator so the parameter joins any existing query. For example,
                    // with otherId "42", "a?x=1" becomes "a?x=1&otherid=42" and "a" becomes
                    // "a?otherid=42".
                    if (item.getUrl().contains("?")){
                        UrlRouter.open(item.getUrl() + "&otherid" + "=" + otherId, context);
                    }else {
                        UrlRouter.open(item.getUrl() + "?otherid" + "=" + otherId, context);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New cells are inflated and their child views cached once. Recycled cells give back their
        // ViewHolder through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_function, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FunctionItem item = items.get(position);
        if (item != null) {
            // An icon resource of 0 means the icon loads from iconUrl with default_img as
            // placeholder and is cropped. Otherwise the resource is shown fit-centered. The scale
            // type is set on every bind because recycled cells move between both kinds.
            if (item.getIconRes() == 0) {

                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoadHelper.loadImage(holder.icon.getContext(), item.getIconUrl(), R.drawable.default_img, holder.icon);
            } else {
                holder.icon.setImageResource(item.getIconRes());
                holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            holder.name.setText(item.getName());

            // The listener is replaced on each bind, so a recycled cell acts for the item it
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 无本地图标的功能项由服务端配置
                    if (item.getIconRes() == 0) {
                        handleFunction(item);
                    } else {
                        handleLocalFunction(item);
                    }

                }
            });
        }
        return convertView;
    }

    /**
     * Holds the two child views so findViewById runs only once per inflated cell.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
