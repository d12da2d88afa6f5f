package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mm.michat.personal.model.SysParamBean;

/**
 * Caches the loaded system parameters, which the splash and the home screen read back; each
 * config value also goes to the "common" prefs as "config.NAME".
 */
public class SysParamTask extends Task {
    private final SysParamBean sysParam;

    public SysParamTask(SysParamBean sysParam) {
        this.sysParam = sysParam;
    }

    @Override
    public void run(Context context) {
        new PrefHelper(PreferenceKeys.SP_SETTING).putString(AppConstants.SpKeys.SYS_PARAM_KEY, new Gson().toJson(sysParam));
        if (sysParam.config != null) {
            JsonObject config = new Gson().toJsonTree(sysParam.config).getAsJsonObject();
            for (String name : config.keySet()) {
                JsonElement value = config.get(name);
                new PrefHelper(PrefHelper.defaultName).putString("config." + name, value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
    }
}
