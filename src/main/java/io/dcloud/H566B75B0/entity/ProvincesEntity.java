/*
 * Wraps a list of province records, each an id, a province id and a name, with value equality so
 * records can be compared or deduplicated in sets and maps.
 */
package io.dcloud.H566B75B0.entity;

import android.util.Log;

import java.util.List;
import java.util.Objects;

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

        // Another bean is equal when its id, province id and name are equal; any other object is not
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof DataBean))
                return false;
            DataBean other = (DataBean) obj;
            // Objects.equals treats two null names as equal and avoids a null pointer when
            // province is missing.
            if (id == other.id && provinceid == other.provinceid && Objects.equals(province, other.province)) {
                // Writes a debug log line on each match.
                Log.d("lll", "equals: true");
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal beans always share a
            // hash code, as hash sets and maps need.
            return Objects.hash(id, provinceid, province);
        }
    }
}
