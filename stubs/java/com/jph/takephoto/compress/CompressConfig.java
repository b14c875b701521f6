// Stand-in for TakePhoto's CompressConfig: largest file (bytes) and longest side (pixels) of a compressed picture.
package com.jph.takephoto.compress;

public class CompressConfig {

    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        /**
         * This switch and the two below are ignored: both pixel and quality compression always
         * apply.
         */
        public Builder enableReserveRaw(boolean reserveRaw) {
            return this;
        }

        public Builder enableQualityCompress(boolean qualityCompress) {
            return this;
        }

        public Builder enablePixelCompress(boolean pixelCompress) {
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
