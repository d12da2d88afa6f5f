/*
 * Builds a bottom dialog in code: a bar with "取消", a title and "确定", above a LinkageWheelLayout.
 * The caller fills the wheels through setDataProvider and may style the title and wheels through
 * the getters. Cancel only dismisses. Confirm first passes the three items selected in the wheel
 * layout to the OnPickerResult, then dismisses. show pins the window to the bottom edge at full
 * width.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom picker of linked wheels: "确定" hands the selected items to the picked listener.
 */
public class OptionPickerDialog extends Dialog {
    /**
     * Created once in the constructor; every getter and setDataProvider work on this same
     * instance.
     */
    private final LinkageWheelLayout wheelLayout;
    private final TextView titleView;
    /**
     * May stay null, in which case confirming only closes the dialog.
     */
    private OnPickerResult pickedListener;

    public OptionPickerDialog(Activity activity) {
        super(activity);
        // Android requires window features to be requested before setContentView, which comes
        // later in this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消");
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        TextView ok = button("确定");
        bar.addView(cancel);
        // Width 0 with weight 1 lets the title take all the space left between the two buttons,
        // keeping them at the edges.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        wheelLayout = new LinkageWheelLayout(activity);
        root.addView(wheelLayout);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onOk runs before dismiss, so the listener reads the wheels while the dialog is
                // still showing.
                onOk();
                dismiss();
            }
        });
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        // DimenUtil converts 15 dp to pixels for this screen, so the touch area keeps its size
        // across densities.
        int padding = DimenUtil.dp2px(getContext(), 15);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /**
     * Protected, so a subclass can change what confirming does; the third item is whatever
     * getThirdSelected returns, null for a hidden wheel per OnPickerResult.
     */
    protected void onOk() {
        if (pickedListener != null) {
            pickedListener.onPicked(wheelLayout.getFirstSelected(), wheelLayout.getSecondSelected(), wheelLayout.getThirdSelected());
        }
    }

    public void setDataProvider(PickerDataProvider provider) {
        // The wheels take their items and linkage from the provider, as PickerDataProvider
        // describes.
        wheelLayout.setData(provider);
    }

    public void setOnPickedListener(OnPickerResult listener) {
        pickedListener = listener;
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public WheelView getFirstWheel() {
        return wheelLayout.getFirstWheel();
    }

    public WheelView getSecondWheel() {
        return wheelLayout.getSecondWheel();
    }

    @Override
    public void show() {
        // Gravity and full width are set on the window after super.show(), on every show.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
