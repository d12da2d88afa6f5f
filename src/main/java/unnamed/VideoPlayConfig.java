package unnamed;

/**
 * How the next video is laid out and shown: the expected size (tagWH 1 uses it), the scene it
 * plays in and its scale type.
 */
public class VideoPlayConfig {
    public static int tagWH;
    public static float expectH;
    public static float expectW;
    public static int playScene;
    public static int showType;

    public static void setTagWH(int tag) {
        tagWH = tag;
    }

    public static void setExpectH(float h) {
        expectH = h;
    }

    public static void setExpectW(float w) {
        expectW = w;
    }

    public static void setPlayScene(int scene) {
        playScene = scene;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
