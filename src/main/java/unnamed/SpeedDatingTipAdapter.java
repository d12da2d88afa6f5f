/*
 * Shows speed dating tip items in a list, each with a countdown. attachToRecyclerView creates the
 * countdown helper, and holders register with it when they are created or bound. On each tick, a
 * holder inside the ticked position range rewrites its countdown text from its tip. When a tip's
 * remaining value is zero or less, the timeout listener is called and the text is cleared. convert
 * fills the rest of each row from the tip.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.chat.bean.SpeedDatingTipBean;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SpeedDatingTipAdapter extends ItemAdapter<SpeedDatingTipBean, SpeedDatingTipAdapter.SpeedDatingTipViewHolder> {

    /**
     * Created only in attachToRecyclerView. Creating or binding a holder uses it without a null
     * check, so that call must come before the list builds holders.
     */
    private CountdownHelper countdownHelper;
    private CountdownListener timeoutListener;

    public SpeedDatingTipAdapter(int layoutResId, @Nullable List<SpeedDatingTipBean> data) {
        super(layoutResId, data);
    }

    /**
     * Static entry point that holders call on each tick. It only forwards to setCountdownText.
     */
    public static void updateCountdown(SpeedDatingTipAdapter o, TextView textView, SpeedDatingTipBean tipBean) {
        o.setCountdownText(textView, tipBean);
    }

    private void setCountdownText(TextView textView, SpeedDatingTipBean tipBean) {
        if (tipBean == null) {
            return;
        }
        // The listener fires on every call while the value is zero or less, not just once. A value
        // of 5 shows "(5s)".
        if (tipBean.getElapsedRealtime() <= 0) {
            if (timeoutListener != null) {
                timeoutListener.onTimeout();
            }
            textView.setText("");
        } else {
            String s = "(" + tipBean.getElapsedRealtime() + "s)";
            textView.setText(s);
        }
    }

    @Override
    public void convert(SpeedDatingTipViewHolder helper, SpeedDatingTipBean item) {
        helper.addOnClickListener(R.id.iv_close);
        ImageView header = (ImageView) helper.getView(R.id.head_icon);
        ImageView imgReceive = (ImageView) helper.getView(R.id.img_receive);
        TextView tv_nick_name = (TextView) helper.getView(R.id.tv_nickname);
        TextView msgTv = (TextView) helper.getView(R.id.tv_recvmsg);
        tv_nick_name.setText(item.getNick_name());
        String msgStr = item.getMsg_content();
        // Content that holds a link tag is rendered as HTML. Other text goes through the emoticon
        // helper.
        if (msgStr.contains("<a href=")) {
            msgTv.setText(Html.fromHtml(msgStr));
        } else {
            EmoticonKeyboardUtil.setEmoticonText(msgTv, msgStr);
        }

        String headUrl = item.getHeadUrl();
        if (!StringUtils.isEmpty(headUrl)) {
            // The tag records which user's avatar is in the view, so rebinding for the same user
            // skips the load. The tag is cleared when there is no avatar, so the next user with
            // one is loaded.
            Object headTag = header.getTag();
            if (!(item.getUser_id().equals(headTag))) {
                Glide.with(mContext)
                        .load(headUrl)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.head_default)
                        .error(R.drawable.head_default)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(header);
                header.setTag(item.getUser_id());
            }
        } else {
            header.setImageResource(R.drawable.head_default);
            header.setTag(null);
        }
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        // Shows the current time at binding, not a time taken from the tip.
        long timeStr = System.currentTimeMillis();
        tv_time.setText(AppConstants3.formatTime(timeStr, "h:mm a"));

        String imgStr = item.getImg_url();
        if (!TextUtils.isEmpty(imgStr)) {
            Glide.with(imgReceive.getContext())
                    .load(imgStr)
                    .placeholder(R.drawable.head_default)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imgReceive);
            imgReceive.setVisibility(View.VISIBLE);
        } else {
            imgReceive.setVisibility(View.GONE);
        }
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_speed_chat);
    }

    /**
     * Adds up how much of a line is covered by windows of spanCount that start at each value in
     * spans, taken in ascending order. A window that reaches the next start adds only the gap to
     * it, equal starts add nothing, and any other window adds spanCount. For spans 0, 2, 10 and
     * spanCount 4, the sum is 2 + 4 + 4 = 10.
     */
    public int calculateTotalSpan(int[] spans, int spanCount) {
        int sum = 0;
        for (int i = 0; i < spans.length; i++) {
            if (i != spans.length - 1 && spans[i] + spanCount - 1 >= spans[i + 1]) {
                if (spans[i] == spans[i + 1]) {
                    continue;
                }
                sum += spans[i + 1] - spans[i];
                continue;
            }
            sum += spanCount;
        }
        return sum;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        countdownHelper = new CountdownHelper(1000, false);
        countdownHelper.attach(recyclerView);
    }

    @Override
    public void onBindViewHolder(SpeedDatingTipViewHolder holder, @SuppressLint("RecyclerView") int position) {
        super.onBindViewHolder(holder, position);
        holder.position = position;
        holder.speedDatingTip = getData().get(position);
        setCountdownText(holder.timeView, holder.speedDatingTip);
        // A holder is already registered from its creation, so this check stops it from being
        // registered twice on later binds.
        if (!countdownHelper.isRegistered(holder)) {
            countdownHelper.register(holder);
        }
    }

    @Override
    public SpeedDatingTipViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        SpeedDatingTipViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        // The helper is started on every holder creation, after that holder is registered.
        countdownHelper.register(holder);
        countdownHelper.start();
        return holder;
    }

    public void stopCountdown() {
        if (countdownHelper != null) {
            countdownHelper.stop();
        }
    }

    public void setTimeoutListener(CountdownListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    public class SpeedDatingTipViewHolder extends MultiItemViewHolder implements Observer {

        public TextView timeView;
        public SpeedDatingTipBean speedDatingTip;
        public int position;

        public SpeedDatingTipViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.tv_speed_time);
        }

        /**
         * position is set on each bind, so a recycled holder compares its current position with
         * the tick's range.
         */
        @Override
        public void update(Observable observable, Object data) {
            if (data instanceof CountdownHelper.Tick) {
                CountdownHelper.Tick tick = (CountdownHelper.Tick) data;
                // Only refresh holders inside the ticked position range
                if (position < tick.startPosition || position > tick.endPosition) {
                    return;
                }
                updateCountdown(SpeedDatingTipAdapter.this, timeView, speedDatingTip);
            }
        }

    }

    public interface CountdownListener {
        void onTimeout();
    }
}
