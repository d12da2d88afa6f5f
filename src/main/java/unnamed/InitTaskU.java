package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The screens report their pages to Umeng themselves (onPageStart/onPageEnd).
 */
public class InitTaskU extends Task {
    @Override
    public void run(Context context) {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }
}
