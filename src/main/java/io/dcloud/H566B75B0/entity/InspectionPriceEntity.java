/*
 * Wraps a nested data object whose single value is an integer price.
 */
package io.dcloud.H566B75B0.entity;

public class InspectionPriceEntity {

    public DataBean getData() {
        return data;
    }

    private DataBean data;

    public static class DataBean {
        public int getPrice() {
            return price;
        }

        private int price;
    }
}
