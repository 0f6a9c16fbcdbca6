// Stand-in for the TakePhoto library (not served by any registry): the image taken: its original and compressed paths.
package com.jph.takephoto.model;

public class TImage {
    private String originalPath;
    private String compressPath;

    public static TImage of(String originalPath, String compressPath) {
        TImage image = new TImage();
        image.originalPath = originalPath;
        image.compressPath = compressPath;
        return image;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
