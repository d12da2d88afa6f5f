package unnamed;

/**
 * The code WeChat hands back after the user allowed a login or share.
 */
public class WxCodeEvent {
    private final String code;

    public WxCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
