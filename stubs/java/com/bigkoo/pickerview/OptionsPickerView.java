// Stand-in for the pickerview library (not served by any registry): an AlertDialog with one to
// three NumberPickers (the second and third follow the first); its confirm button reports the
// chosen indices. Colour and size setters are accepted and not applied.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private Context context;
        private OnOptionsSelectListener listener;
        private String title;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private Builder builder;
    private List<?> options1 = Collections.emptyList();
    private List<?> options2;
    private List<?> options3;

    OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<?> options2, List<?> options3) {
        this.options1 = options1 == null ? Collections.emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        Context context = builder.context;
        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker p1 = addPicker(row);
        final NumberPicker p2 = options2 == null ? null : addPicker(row);
        final NumberPicker p3 = options3 == null ? null : addPicker(row);
        fill(p1, options1);
        final NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == p1 && p2 != null) {
                    fill(p2, at(options2, p1.getValue()));
                }
                if (p3 != null) {
                    fill(p3, at(at(options3, p1.getValue()), p2 == null ? 0 : p2.getValue()));
                }
            }
        };
        p1.setOnValueChangedListener(follow);
        if (p2 != null) {
            p2.setOnValueChangedListener(follow);
        }
        follow.onValueChange(p1, 0, 0);

        // This shows a centred platform AlertDialog of NumberPickers, while the library by default
        // slides its own wheel views up from the bottom of the screen.
        new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!options1.isEmpty() && builder.listener != null) {
                            builder.listener.onOptionsSelect(p1.getValue(), p2 == null ? 0 : p2.getValue(),
                                    p3 == null ? 0 : p3.getValue(), row);
                        }
                    }
                })
                .show();
    }

    private static NumberPicker addPicker(LinearLayout row) {
        NumberPicker picker = new NumberPicker(row.getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static List<?> at(List<?> lists, int index) {
        if (lists == null || index >= lists.size() || !(lists.get(index) instanceof List)) {
            return Collections.emptyList();
        }
        return (List<?>) lists.get(index);
    }

    private static void fill(NumberPicker picker, List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        if (texts.isEmpty()) {
            texts.add("");
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.size() - 1);
        picker.setDisplayedValues(texts.toArray(new String[0]));
        picker.setValue(0);
    }
}
