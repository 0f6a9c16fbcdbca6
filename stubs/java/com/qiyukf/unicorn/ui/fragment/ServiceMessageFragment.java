// Stand-in for the Qiyu customer-service SDK (not served by any registry): the chat screen, reduced to its title
// and the state of its session. The newest fragment holds the current session; it ends through
// APICloudClient.onActivityDestroy() or the leave button (shown when the session may be closed),
// which tells the session listener.
package com.qiyukf.unicorn.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;

public class ServiceMessageFragment extends Fragment {
    private static ServiceMessageFragment current;

    private String title;
    private SessionLifeCycleOptions options;
    private boolean ended;
    private TextView state;

    public static ServiceMessageFragment newInstance(String title, ConsultSource source) {
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        fragment.title = title;
        fragment.options = source == null ? null : source.sessionLifeCycleOptions;
        current = fragment;
        return fragment;
    }

    public static void endCurrentSession() {
        if (current != null) {
            current.ended = true;
            current.showState();
            current = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        state = new TextView(getActivity());
        layout.addView(state);
        if (options != null && options.canCloseSession) {
            Button leave = new Button(getActivity());
            leave.setText("结束会话");
            leave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveSession();
                }
            });
            layout.addView(leave);
        }
        showState();
        return layout;
    }

    private void leaveSession() {
        if (ended) {
            return;
        }
        if (current == this) {
            endCurrentSession();
        }
        ended = true;
        showState();
        if (options.sessionLifeCycleListener != null) {
            options.sessionLifeCycleListener.onLeaveSession();
        }
    }

    private void showState() {
        if (state != null) {
            state.setText(title + (ended ? " 会话已结束" : " 会话进行中"));
        }
    }
}
