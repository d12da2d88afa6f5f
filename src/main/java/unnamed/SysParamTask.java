package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.mm.michat.personal.model.SysParamBean;

/**
 * Caches the loaded system parameters, which the splash and the home screen read back.
 */
public class SysParamTask extends Task {
    private final SysParamBean sysParam;

    public SysParamTask(SysParamBean sysParam) {
        this.sysParam = sysParam;
    }

    @Override
    public void run(Context context) {
        new PrefHelper(PreferenceKeys.SP_SETTING).putString(AppConstants.SpKeys.SYS_PARAM_KEY, new Gson().toJson(sysParam));
    }
}
