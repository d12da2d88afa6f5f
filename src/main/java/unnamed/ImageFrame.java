package unnamed;

import android.util.Size;

/**
 * One image: format 1 is YUV 4:2:0 in three planes (Y, then U, then V), format 2 is RGBA, 4 bytes
 * a pixel.
 */
public class ImageFrame {
    public final int width;
    public final int height;
    public final int format;
    public final byte[] data;

    public ImageFrame(int width, int height, int format, byte[] data) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.data = data;
    }

    public Size getImageInfo() {
        return new Size(width, height);
    }
}
