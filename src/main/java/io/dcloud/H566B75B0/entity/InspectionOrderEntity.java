/*
 * Holds a status code and a nested info object whose only field is the integer order id.
 */
package io.dcloud.H566B75B0.entity;

public class InspectionOrderEntity {
    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int order_id;

        public int getOrder_id() {
            return order_id;
        }
    }
}
