/*
 * Puts bullet-chat lines into one attached layout and removes each after its total time. The
 * attach and setEnabled calls gate adding. reset clears the lines and can drop the layout. The
 * shared instance and its main-looper handler mean removals always run on the main thread.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.zego.bean.BullectChatBean;

/**
 * Shows bullet lines in the attached layout, each for its show time.
 */
public class BulletChatManager {
    private static final BulletChatManager instance = new BulletChatManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup container;
    /**
     * Starts false, so nothing shows until setEnabled(true) is called.
     */
    private boolean enabled;

    public static BulletChatManager getInstance() {
        return instance;
    }

    public void attach(ViewGroup container) {
        this.container = container;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addBullet(BullectChatBean.TextBean bean) {
        // A line is dropped rather than queued when the manager is off or has no layout.
        if (!enabled || container == null) {
            return;
        }
        final TextView line = new TextView(container.getContext());
        line.setText(bean.getTitle());
        line.setTextColor(Color.WHITE);
        line.setSingleLine(true);
        container.addView(line);
        // The three times are summed and read as seconds: show 5, in 1 and out 1 give 7000 ms.
        long showMs = (StringUtils.toInt(bean.show_time) + StringUtils.toInt(bean.in_time) + StringUtils.toInt(bean.out_time)) * 1000L;
        // Captured so the removal hits the layout the line was added to, even if attach or reset
        // changes the container first.
        final ViewGroup parent = container;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(line);
            }
        }, showMs);
    }

    /** Removes the lines; with detach, forgets the layout too. */
    public void reset(boolean detach) {
        // Disables adding as well, so lines stay off after a reset until setEnabled(true) is
        // called again.
        enabled = false;
        if (container != null) {
            container.removeAllViews();
            if (detach) {
                container = null;
            }
        }
    }
}
