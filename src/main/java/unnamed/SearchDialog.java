/*
 * Builds a title-less dialog from its layout and turns row clicks into numbered callbacks. The
 * age, area and height rows report 1, 2 and 3 through the item listener, close dismisses and then
 * reports 4, and confirm only calls the confirm listener. setItemValue writes a picked value back
 * into the matching row.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * The home search prompt: age (tag 1), area (2) and height (3) rows that open their pickers, a
 * close button (4), and "confirm", which the owner checks and dismisses.
 */
public class SearchDialog extends Dialog {
    private DialogClickListener itemClickListener;
    private OnConfirmListener confirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public SearchDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_search);
        item(R.id.rl_age, 1);
        item(R.id.rl_area, 2);
        item(R.id.rl_height, 3);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already gone when the listener hears tag 4; the second argument is
                // always null.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onclick(4, null);
                }
            }
        });
        findViewById(R.id.rb_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    /**
     * tag is final so that each anonymous listener captures its own row number.
     */
    private void item(int id, final int tag) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onclick(tag, null);
                }
            }
        });
    }

    public void setOnItemClickListener(DialogClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    /** Shows the value chosen for "age", "area" or "height". */
    public void setItemValue(String key, String value) {
        // Any key other than age or area, including null, falls through to the height row.
        int id = "age".equals(key) ? R.id.tv_age_value : "area".equals(key) ? R.id.tv_area_value : R.id.tv_height_value;
        ((TextView) findViewById(id)).setText(value);
    }
}
