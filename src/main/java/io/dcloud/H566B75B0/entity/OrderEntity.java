/*
 * Wraps a list of order entries, each holding an integer order id plus a title, image, type name,
 * one sub title with three sub values, a status code and name, a price and a report completed
 * value, all kept as strings.
 */
package io.dcloud.H566B75B0.entity;

import java.util.List;

public class OrderEntity {
    public List<InfoBean> getInfo() {
        return info;
    }

    private List<InfoBean> info;

    public static class InfoBean {

        public int getOrder_id() {
            return order_id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getOrder_type_name() {
            return order_type_name;
        }

        public String getSub_title_1() {
            return sub_title_1;
        }

        public String getSub_value_1() {
            return sub_value_1;
        }

        public String getSub_value_2() {
            return sub_value_2;
        }

        public String getSub_value_3() {
            return sub_value_3;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public String getPrice() {
            return price;
        }

        public String getReport_completed() {
            return report_completed;
        }

        private int order_id;
        private String title;
        private String image;
        private String order_type_name;
        /**
         * One sub title field sits beside three sub value fields.
         */
        private String sub_title_1;
        private String sub_value_1;
        private String sub_value_2;
        private String sub_value_3;
        /**
         * Order status is held as a string code, with its display name in the next field.
         */
        private String order_status;
        private String order_status_name;
        /**
         * Price is a string, so any arithmetic on it needs parsing by the caller first.
         */
        private String price;
        private String report_completed;
    }
}
