package unnamed;

import com.mm.michat.login.entity.UserSession;

/**
 * Links to the backend's web pages carry the user.
 */
public class UrlUtil {
    public static String buildUrl(String url) {
        if (StringUtils.isEmpty(url) || url.startsWith("in://") || url.contains("userid=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "userid=" + UserSession.getInstance().getUserid();
    }
}
