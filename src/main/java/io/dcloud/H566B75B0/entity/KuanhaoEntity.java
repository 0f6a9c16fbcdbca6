package io.dcloud.H566B75B0.entity;

import java.util.List;

/**
 * One style entry of the inspection form: its row id, order number, style number, quantity and
 * the photo URLs uploaded for it. Kept on the screen only; Examine turns it into InspectionEntity.
 */
public class KuanhaoEntity {
    private int id;
    private String orderNum;
    private String kuanHao;
    private String count;
    private List<String> img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getKuanHao() {
        return kuanHao;
    }

    public void setKuanHao(String kuanHao) {
        this.kuanHao = kuanHao;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }
}
