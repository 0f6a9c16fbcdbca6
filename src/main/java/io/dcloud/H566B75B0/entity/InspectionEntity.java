/*
 * Collects a product number, an order number, a quantity and a list of product image strings
 * through setters; quantity is kept as a string.
 */
package io.dcloud.H566B75B0.entity;

import java.util.List;

public class InspectionEntity {
    private String prod_no;
    private String order_no;
    private String quantity;
    private List<String> prod_img;

    public void setProd_no(String prod_no) {
        this.prod_no = prod_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through here.
     */
    public void setProd_img(List<String> prod_img) {
        this.prod_img = prod_img;
    }


}
