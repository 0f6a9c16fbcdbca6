// Stand-in for the TakePhoto library (not served by any registry): crop settings (the stand-in does not crop).
package com.jph.takephoto.model;

public class CropOptions {
    private int aspectX, aspectY;

    public static class Builder {
        private CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
