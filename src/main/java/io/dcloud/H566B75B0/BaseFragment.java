package io.dcloud.H566B75B0;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: the view from initView is bound, then initLister() runs.
 */
public abstract class BaseFragment extends Fragment {

    protected View view;
    /**
     * Follows setUserVisibleHint: true while this page of the pager is shown.
     */
    protected boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initView(inflater, container);
        ButterKnife.bind(this, view);
        initLister();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    public abstract void initLister();
}
