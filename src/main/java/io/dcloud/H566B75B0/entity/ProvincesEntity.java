package io.dcloud.H566B75B0.entity;

import android.util.Log;

import java.util.List;

public class ProvincesEntity {
    public List<DataBean> getData() {
        return data;
    }

    private List<DataBean> data;

    public static class DataBean {
        public int getId() {
            return id;
        }

        public int getProvinceid() {
            return provinceid;
        }



        private int id;
        private int provinceid;

        public String getProvince() {
            return province;
        }

        private String province;

        // Treats the province as equal to a name string sharing at least two characters at the same positions
        @Override
        public boolean equals(Object obj) {
            // obj must be a non-null String. Any other type throws ClassCastException, and null
            // throws NullPointerException. A null province also throws.
            String name = (String) obj;
            // Only positions below the shorter length are compared; for example, "abcd" against
            // "abxy" gives 2 matches, so the result is true.
            int count = name.length() > province.length() ? province.length() : name.length();
            int matches = 0;
            for (int i = 0; i < count; i++) {
                if (province.charAt(i) == name.charAt(i))
                    matches++;
            }
            if (matches >= 2) {
                Log.d("lll", "equals: true");
                return true;
            }
            // A String argument is never this same object, so this returns false.
            return super.equals(obj);
        }
    }
}
