/*
 * Wraps a focusable PopupWindow around a white RecyclerView of gift counts, 90dp wide and as tall
 * as its rows, dropped under an anchor view. Each row tap passes the adapter, row view and row
 * position to the listener set through setOnItemClickListener; without one, taps do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;

import java.util.List;

/** The list of gift counts shown above the count button; a tap reports the count to the listener. */
public class GiftCountPopup {
    public interface OnItemClickListener {
        void onItemClick(ItemAdapter adapter, View view, int position);
    }

    private final PopupWindow window;
    private final ItemAdapter<SysParamBean.ChooseGiftCountBean, MultiItemViewHolder> adapter;
    /**
     * Not final and read at tap time, so it can be set after the popup is built.
     */
    private OnItemClickListener listener;

    public GiftCountPopup(Context context, List<SysParamBean.ChooseGiftCountBean> counts) {
        adapter = new ItemAdapter<SysParamBean.ChooseGiftCountBean, MultiItemViewHolder>(R.layout.item_gift_count, counts) {
            @Override
            public void convert(final MultiItemViewHolder helper, SysParamBean.ChooseGiftCountBean item) {
                ((TextView) helper.getView(R.id.tv_gift_count_item)).setText(item.gift_count);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // getAdapterPosition is read at tap time, so it stays right after rows
                            // move; it is RecyclerView.NO_POSITION (-1) while a row is being
                            // removed.
                            listener.onItemClick(adapter, v, helper.getAdapterPosition());
                        }
                    }
                });
            }
        };
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.setBackgroundColor(0xFFFFFFFF);
        // dp2px turns 90dp into pixels, for example 270 at density 3; the final true makes the
        // popup focusable.
        window = new PopupWindow(list, DimenUtil.dp2px(context, 90), ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    public void showPopupWindow(View anchor) {
        window.showAsDropDown(anchor);
    }
}
