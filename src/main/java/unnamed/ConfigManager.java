package unnamed;

import com.mm.michat.personal.model.SysParamBean;

/**
 * The system parameters as last saved by SysParamTask.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    /** The saved parameters, or null before the first load. */
    public SysParamBean getSysParam() {
        String json = new PrefHelper(PreferenceKeys.SP_SETTING).getString(AppConstants.SpKeys.SYS_PARAM_KEY, "");
        return StringUtils.isEmpty(json) ? null : SysParamBean.paseSysPamData(json);
    }

    /** Free video-chat minutes, "" when unknown. */
    public String getFreeVideoChat() {
        SysParamBean sysParam = getSysParam();
        return sysParam == null || sysParam.config == null || sysParam.config.free_video_chat == null ? "" : sysParam.config.free_video_chat;
    }
}
