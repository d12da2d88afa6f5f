/*
 * Describes one kind of bitmap to pre-fill: width, height, config and a relative weight. Callers
 * configure it through the public Builder. The Builder checks the size and the weight as they are
 * given and defaults the weight to 1. build and the getters are package-private, and the values
 * are final once built. With no equals or hashCode of its own, two types with equal values are
 * separate map keys.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Size, config and weight of the bitmaps that {@link BitmapPreFiller} puts in the pool.
 */
public final class PreFillType {
    private final int width;
    private final int height;
    private final Bitmap.Config config;
    /**
     * Relative share among types, always at least 1 because the Builder rejects anything lower.
     */
    private final int weight;

    PreFillType(int width, int height, Bitmap.Config config, int weight) {
        this.width = width;
        this.height = height;
        this.config = config;
        this.weight = weight;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    Bitmap.Config getConfig() {
        return config;
    }

    int getWeight() {
        return weight;
    }

    public static class Builder {
        private final int width;
        private final int height;
        /**
         * Stays null unless setConfig is called.
         */
        private Bitmap.Config config;
        private int weight = 1;

        public Builder(int size) {
            // A square, for example 64 gives 64 by 64.
            this(size, size);
        }

        public Builder(int width, int height) {
            // Zero or negative sides are rejected here rather than when the bitmap is made.
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Width and height must be > 0");
            }
            this.width = width;
            this.height = height;
        }

        public Builder setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        Bitmap.Config getConfig() {
            return config;
        }

        public Builder setWeight(int weight) {
            if (weight <= 0) {
                throw new IllegalArgumentException("Weight must be > 0");
            }
            this.weight = weight;
            return this;
        }

        /**
         * Copies the Builder's current values into a new type.
         */
        PreFillType build() {
            return new PreFillType(width, height, config, weight);
        }
    }
}
