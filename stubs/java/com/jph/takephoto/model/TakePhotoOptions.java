// Stand-in for the TakePhoto library (not served by any registry): photo options (the stand-in applies none).
package com.jph.takephoto.model;

public class TakePhotoOptions {
    private boolean correctImage;

    public static class Builder {
        private TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
