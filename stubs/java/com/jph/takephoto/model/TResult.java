// Stand-in for the TakePhoto library (not served by any registry): the result of a take.
package com.jph.takephoto.model;

public class TResult {
    private TImage image;

    public static TResult of(TImage image) {
        TResult result = new TResult();
        result.image = image;
        return result;
    }

    public TImage getImage() {
        return image;
    }
}
