// Stand-in for the TakePhoto library (not served by any registry): the activity TakePhoto works for.
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {
    private Activity activity;

    public static TContextWrap of(Activity activity) {
        TContextWrap wrap = new TContextWrap();
        wrap.activity = activity;
        return wrap;
    }

    public Activity getActivity() {
        return activity;
    }
}
