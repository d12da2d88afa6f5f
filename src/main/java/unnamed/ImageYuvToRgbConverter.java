package unnamed;

/**
 * Converts a YUV frame into the next RGBA frame of an image queue.
 */
public final class ImageYuvToRgbConverter {
    private ImageYuvToRgbConverter() {
    }

    /** Returns the filled RGBA frame, or null when the queue has none. */
    public static ImageFrame convertYUVToRGB(ImageFrame yuv, ImageProxy rgbImages) {
        ImageFrame rgb = rgbImages.acquireLatestImage();
        if (rgb == null) {
            return null;
        }
        int w = yuv.width;
        int h = yuv.height;
        int uBase = w * h;
        int vBase = uBase + (w / 2) * (h / 2);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = (y / 2) * (w / 2) + x / 2;
                float lum = yuv.data[y * w + x] & 0xFF;
                float u = (yuv.data[uBase + c] & 0xFF) - 128;
                float v = (yuv.data[vBase + c] & 0xFF) - 128;
                int o = (y * w + x) * 4;
                rgb.data[o] = clamp(lum + 1.402f * v);
                rgb.data[o + 1] = clamp(lum - 0.344f * u - 0.714f * v);
                rgb.data[o + 2] = clamp(lum + 1.772f * u);
                rgb.data[o + 3] = (byte) 0xFF;
            }
        }
        return rgb;
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }
}
