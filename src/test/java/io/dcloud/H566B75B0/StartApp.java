/*
 * Runs the launcher under Robolectric and, if it starts another activity straight away, builds
 * that activity with the same intent. It then prints the final screen's class name and the text of
 * each text view reached through visible parents, depth first. It asserts nothing, so it only
 * reports what a user would see first.
 */
package io.dcloud.H566B75B0;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: runs the launcher under Robolectric against the server stand-in that is
 * already running, and prints what the screen it ends on shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // setup() drives the activity through create, start and resume, so a redirect made during
        // any of them is recorded on the shadow.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the first started activity is followed; anything the second screen starts in turn
        // is not opened.
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // The class is resolved from the intent's component name, and the intent is handed to
            // the new activity so its extras are available there.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning on GONE or INVISIBLE drops the whole subtree, so a visible child of a hidden
        // group is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty inputs show their placeholder; with
            // no hint set either, the line reads [null].
            System.out.println("  [" + (text.getText().length() > 0 ? text.getText() : text.getHint()) + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
