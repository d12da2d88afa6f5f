/*
 * Two int codes that tell an emoji item (0) from an image item (1).
 */
package unnamed;

public class TrendsVideoEmoticonManager {
    public static final int TYPE_EMOJI = 0;
    public static final int TYPE_IMAGE = 1;
}
