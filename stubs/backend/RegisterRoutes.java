// Stand-in for the app backend's new-user endpoints: random nicknames, saving the profile, image upload and the uploaded images (with small and middle sizes).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import unnamed.AppConstants;
import unnamed.CryptoUtils;
import unnamed.PackageAppConfig;

public class RegisterRoutes {
    public static final int PAGE_SIZE = 10;
    /** The longest side of the small ("_s") and middle ("_m") sizes of an uploaded image. */
    public static final int SMALL_SIZE = 200;
    public static final int MIDDLE_SIZE = 400;

    /** Saved profiles by userid (of the latest server). */
    public static final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    /** Uploaded files by name. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static void register(BackendServer server) {
        profiles.clear();
        files.clear();
        server.routes.put("/user/nicknames", params -> {
            if (session(server, params) == null) return expired();
            JsonObject parts = server.data.getAsJsonObject("nicknames").getAsJsonObject(params.get("sex"));
            if (parts == null) return BackendServer.fail(-3, "请选择性别");
            JsonArray first = parts.getAsJsonArray("first");
            JsonArray second = parts.getAsJsonArray("second");
            int page = Integer.parseInt(params.getOrDefault("page", "0"));
            JsonArray names = new JsonArray();
            for (int i = page * PAGE_SIZE; i < (page + 1) * PAGE_SIZE; i++) {
                int n = i % (first.size() * second.size());
                names.add(first.get(n % first.size()).getAsString() + second.get(n / first.size()).getAsString());
            }
            return BackendServer.ok(names);
        });
        server.routes.put("/user/saveinfo", params -> {
            BackendServer.User user = session(server, params);
            if (user == null) return expired();
            String json = CryptoUtils.decrypt(params.getOrDefault("data", ""), AppConstants.getDefaultValue(), PackageAppConfig.hexDigits);
            JsonObject info;
            try {
                info = JsonParser.parseString(json).getAsJsonObject();
            } catch (RuntimeException e) {
                return BackendServer.fail(-2, "资料格式错误");
            }
            String sex = info.has("sex") ? info.get("sex").getAsString() : "";
            if (!sex.equals("1") && !sex.equals("2")) return BackendServer.fail(-3, "请选择性别");
            user.sex = sex;
            profiles.put(user.userid, info);
            return BackendServer.ok(null);
        });
        server.routes.put("/upload/image", params -> {
            if (session(server, params) == null) return expired();
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(params.getOrDefault("data", ""));
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            String ext = imageType(bytes);
            if (ext == null || decode(bytes) == null) return BackendServer.fail(-102, "请上传jpg或png格式的图片");
            String name = "img" + (files.size() + 1);
            String base = "http://127.0.0.1:" + AppConstants.hostPort + "/upload/";
            files.put(name + "." + ext, bytes);
            boolean thumbnails = "Y".equals(params.get("thumbnails"));
            JsonObject answer = new JsonObject();
            answer.addProperty("url", base + name + "." + ext);
            answer.addProperty("smallurl", base + name + (thumbnails ? "_s." : ".") + ext);
            answer.addProperty("midleurl", base + name + (thumbnails ? "_m." : ".") + ext);
            return BackendServer.ok(answer);
        });
    }

    /** The user whose userid and usersig the request carries, or null. */
    static BackendServer.User session(BackendServer server, Map<String, String> params) {
        for (BackendServer.User user : server.users.values()) {
            if (user.userid.equals(params.get("userid")) && user.usersig.equals(params.get("usersig"))) {
                return user;
            }
        }
        return null;
    }

    static JsonObject expired() {
        return BackendServer.fail(-9, "登录已失效，请重新登录");
    }

    /** The uploaded image served under name: as uploaded, or its "_s"/"_m" size; null for none. */
    static byte[] image(String name) {
        Matcher parts = Pattern.compile("(img\\d+)(_[sm])?\\.(png|jpg)").matcher(name);
        byte[] bytes = parts.matches() ? files.get(parts.group(1) + "." + parts.group(3)) : null;
        if (bytes == null || parts.group(2) == null) return bytes;
        BufferedImage image = decode(bytes);
        double scale = Math.min(1, ("_s".equals(parts.group(2)) ? SMALL_SIZE : MIDDLE_SIZE) / (double) Math.max(image.getWidth(), image.getHeight()));
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage sized = new BufferedImage(width, height, "png".equals(parts.group(3)) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        sized.createGraphics().drawImage(image, 0, 0, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(sized, parts.group(3), out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    private static BufferedImage decode(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) return "jpg";
        return null;
    }
}
