package unnamed;

import android.graphics.Bitmap;

/**
 * Gift animations to play.
 */
public class GiftEvent {
    /** A gift shown as an image: the screen it is for, the count, the picture and 1 (sent) or 2 (received). */
    public static class ImageGift {
        public String className;
        public String count;
        public Bitmap bitmap;
        public int direction;

        public ImageGift(String className, String count, Bitmap bitmap, int direction) {
            this.className = className;
            this.count = count;
            this.bitmap = bitmap;
            this.direction = direction;
        }
    }

    /** A gift shown as an svga animation. */
    public static class SvgGift {
        public String name;
        public String svgUrl;
        public String userId;

        public SvgGift(String name, String svgUrl, String userId) {
            this.name = name;
            this.svgUrl = svgUrl;
            this.userId = userId;
        }
    }
}
