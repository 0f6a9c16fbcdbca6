/*
 * Mutable pair of an integer price type and a count string, both set and read through accessors.
 */
package io.dcloud.H566B75B0.entity;

public class PriceEntity {

    private int Ptype;
    private String count;

    public int getPtype() {
        return Ptype;
    }

    public void setPtype(int Ptype) {
        this.Ptype = Ptype;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
