package unnamed;

/**
 * Settings of the live video features.
 */
public class LiveSettings {
    public static boolean enableBeauty = true;
}
