package io.dcloud.H566B75B0.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView inside a ScrollView: it measures all its rows, so the outer view scrolls them.
 */
public class InScrollReclyView extends RecyclerView {

    public InScrollReclyView(Context context) {
        super(context);
    }

    public InScrollReclyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InScrollReclyView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
