/*
 * Hosts a customer-service chat screen built by Unicorn.newServiceFragment. Each time the fragment
 * becomes visible, setUserVisibleHint builds a fresh chat fragment with session options and swaps
 * it into R.id.bg through the activity's fragment manager. Becoming hidden, leaving the session
 * and onStop each call APICloudClient.onActivityDestroy.
 */
package io.dcloud.H566B75B0.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleListener;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;
import com.qiyukf.unicorn.apicloud.APICloudClient;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import io.dcloud.H566B75B0.R;

public class TalkFragment extends Fragment implements View.OnLayoutChangeListener {
    /**
     * Holds the chat fragment from the latest visible hint; each new visible hint replaces it.
     */
    ServiceMessageFragment fragment;
    int counter = 0;
    int keyHeight;
    int Height;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout parameters from the layout file are
        // not applied.
        return inflater.inflate(R.layout.fragment_talk, null, false);
    }

    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Log.d("//", "onLayoutChange: " + oldBottom + "/" + bottom);
    }

    boolean isVisiableForLast = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // getHeight on the default display gives the screen height in pixels; keyHeight is a
            // third of it, for example 1920 gives 640.
            Height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            keyHeight = Height / 3;
            String title = "聊天窗口的标题";
            ConsultSource source = new ConsultSource("", "", "custom information string");
            SessionLifeCycleOptions lifeCycleOptions = new SessionLifeCycleOptions();
            // The session can be closed and its queue left; a listener on leaving the session
            // calls APICloudClient.onActivityDestroy.
            lifeCycleOptions.setCanCloseSession(true)
                    .setCanQuitQueue(true)
                    .setQuitQueuePrompt("")
                    .setSessionLifeCycleListener(new SessionLifeCycleListener() {
                        @Override
                        public void onLeaveSession() {
                            Log.d("///", "setUserVisibleHint:");
                            APICloudClient.onActivityDestroy();
                        }
                    });

            source.sessionLifeCycleOptions = lifeCycleOptions;
            // Empty horizontal container passed to the chat fragment factory as its icon
            // container.
            LinearLayout sdkIconContainer = new LinearLayout(getActivity());
            sdkIconContainer.setOrientation(LinearLayout.HORIZONTAL);
            fragment = Unicorn.newServiceFragment(title, source, sdkIconContainer);
            // The activity's fragment manager is used, so R.id.bg is resolved in the activity's
            // view hierarchy and the chat fragment belongs to the activity, not to this fragment.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.bg, fragment);
            try {
                // commitAllowingStateLoss lets the swap happen even after the activity has saved
                // its state, at the cost of the change possibly not being restored; any exception
                // from the commit is discarded.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {

            }

        } else {
            Log.d("///", "setUserVisibleHint:1111");

            Log.d("///", "setUserVisibleHint:");
            // The same call runs on every hint that hides this fragment, including hints that
            // arrive before it was ever shown.
            APICloudClient.onActivityDestroy();
        }

    }


    public static int keyboardHeight = 0;

    @Override
    public void onStop() {
        // Called before super.onStop so it runs each time the fragment stops, whether or not it is
        // visible.
        APICloudClient.onActivityDestroy();

        super.onStop();
    }
}
