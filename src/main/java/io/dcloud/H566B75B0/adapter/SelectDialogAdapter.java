package io.dcloud.H566B75B0.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import io.dcloud.H566B75B0.R;

/**
 * 单位选择: the Spinner's entries, one text each.
 */
public class SelectDialogAdapter extends ArrayAdapter<String> {
    public SelectDialogAdapter(Context context, String[] items) {
        super(context, R.layout.item_select, items);
    }
}
