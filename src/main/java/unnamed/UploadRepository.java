package unnamed;

import android.util.Base64;

import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.UpLoadBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the user's files to the backend.
 */
public class UploadRepository {
    /** A file that can't be read fails with this code before anything is sent. */
    public static final int FILE_UNREADABLE = -100;

    /**
     * Uploads an image; thumbnails "Y" asks for the small and medium sizes too. The answer holds
     * the image's addresses.
     */
    public void uploadImage(String type, File file, String thumbnails, ResultCallback<UpLoadBean> callback) {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(file)) {
            bytes = new byte[(int) file.length()];
            int read = 0;
            for (int n; read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0; ) {
                read += n;
            }
        } catch (IOException | NullPointerException e) {
            callback.onFail(FILE_UNREADABLE, "文件读取失败");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("usersig", UserSession.getInstance().getUsersig());
        params.put("type", type);
        params.put("thumbnails", thumbnails);
        params.put("name", file.getName());
        params.put("data", Base64.encodeToString(bytes, Base64.NO_WRAP));
        NetworkClient.getInstance().post("/upload/image", params, UpLoadBean.class, callback);
    }
}
