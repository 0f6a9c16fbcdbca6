package io.dcloud.H566B75B0.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

/**
 * Short messages of a screen, and the waiting message shown while a request runs.
 */
public class SnackView {

    private Activity activity;
    private ProgressDialog progress;
    private DisMissLister lister;

    public SnackView(Activity activity) {
        this.activity = activity;
    }

    /**
     * anchor: the view the messages belong to; a Toast needs no place on the screen.
     */
    public void init(Activity activity, View anchor) {
        this.activity = activity;
    }

    public void shortShow(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows msg until dismiss is called; the user cannot close it.
     */
    public void doAnimmor(String msg) {
        if (progress == null) {
            progress = new ProgressDialog(activity);
            progress.setCancelable(false);
        }
        progress.setMessage(msg);
        progress.show();
    }

    /**
     * Ends the wait and shows msg. Type 1 (success) then runs the DisMissLister; type 2 leaves the
     * screen as it is.
     */
    public void dismiss(int type, String msg) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        shortShow(msg);
        if (type == 1 && lister != null) {
            lister.OnDisMissLister();
        }
    }

    public void setOnDisMissLister(DisMissLister lister) {
        this.lister = lister;
    }

    public interface DisMissLister {
        void OnDisMissLister();
    }
}
