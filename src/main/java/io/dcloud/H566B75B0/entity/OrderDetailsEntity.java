/*
 * Mirrors the order detail JSON: a status and one info object that holds the order's descriptive
 * fields, its products and its inspectors. Objects are filled by the Gson converter that the
 * Retrofit setup registers, which matches private field names to JSON keys. A renamed field
 * therefore quietly stays null or 0. There are only getters, and nothing writes these values after
 * parsing.
 */
package io.dcloud.H566B75B0.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of orders/order_detail_goods, and of loading_supervision/{id} as OrderActivity reads it.
 * Every text field is a String, price included; order_id and report_type are ints. The report
 * fields (summary to issue_desc) are filled once the inspection is done. products travels in an
 * Intent, so ProductsBean is Serializable.
 */
public class OrderDetailsEntity {
    /**
     * Left at 0 when the key is absent, because a missing JSON key leaves an int field at its
     * default.
     */
    private int status;
    /**
     * Null if the answer has no info object, so callers must check it before reading any field.
     */
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * A JSON number or a numeric string parses into these ints, and a missing key leaves 0.
         */
        private int order_id;
        private int report_type;
        /**
         * Every String field is null, not empty, when its key is missing, so text set from these
         * fields may need a fallback.
         */
        private String order_no;
        private String order_type_name;
        private String category_name;
        private String factory_name;
        private String address;
        private String client_name;
        private String inspection_time;
        private String entrust_type_name;
        private String inspection_level_name;
        private String quality_serious;
        private String quality_slight;
        private String report_type_name;
        private String remark;
        /**
         * price is text, so a numeric value arrives in its string form and has to be parsed before
         * any arithmetic.
         */
        private String price;
        private String summary;
        private String report_start;
        private String report_end;
        private String prod_name;
        /**
         * The quantity fields are Strings too, so a JSON 500 reads as "500"; compared as text,
         * "90" would sort after "500".
         */
        private String quantity;
        private String real_quantity;
        private String sample_quantity;
        private String inner_quantity;
        private String outer_quantity;
        private String box_size;
        private String box_weight;
        private String prod_size;
        private String prod_weight;
        private String bad_level_name;
        private String issue_desc;
        /**
         * products and inspectors are null, not empty, when their key is missing, so loops over
         * them need a null check first.
         */
        private List<ProductsBean> products;
        private List<InspectorsBean> inspectors;

        public int getOrder_id() {
            return order_id;
        }

        public int getReport_type() {
            return report_type;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_type_name() {
            return order_type_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getFactory_name() {
            return factory_name;
        }

        public String getAddress() {
            return address;
        }

        public String getClient_name() {
            return client_name;
        }

        public String getInspection_time() {
            return inspection_time;
        }

        public String getEntrust_type_name() {
            return entrust_type_name;
        }

        public String getInspection_level_name() {
            return inspection_level_name;
        }

        public String getQuality_serious() {
            return quality_serious;
        }

        public String getQuality_slight() {
            return quality_slight;
        }

        public String getReport_type_name() {
            return report_type_name;
        }

        public String getRemark() {
            return remark;
        }

        public String getPrice() {
            return price;
        }

        public String getSummary() {
            return summary;
        }

        public String getReport_start() {
            return report_start;
        }

        public String getReport_end() {
            return report_end;
        }

        public String getProd_name() {
            return prod_name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getReal_quantity() {
            return real_quantity;
        }

        public String getSample_quantity() {
            return sample_quantity;
        }

        public String getInner_quantity() {
            return inner_quantity;
        }

        public String getOuter_quantity() {
            return outer_quantity;
        }

        public String getBox_size() {
            return box_size;
        }

        public String getBox_weight() {
            return box_weight;
        }

        public String getProd_size() {
            return prod_size;
        }

        public String getProd_weight() {
            return prod_weight;
        }

        public String getBad_level_name() {
            return bad_level_name;
        }

        public String getIssue_desc() {
            return issue_desc;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public List<InspectorsBean> getInspectors() {
            return inspectors;
        }

        /**
         * One style of the order: style number, order number and its photo URLs.
         */
        public static class ProductsBean implements Serializable {
            /**
             * Of these classes only ProductsBean is Serializable, so the products list can travel
             * as an Intent extra, while InfoBean itself cannot.
             */
            private String prod_no;
            private String order_no;
            /**
             * Holds the photo URLs in server order, and is null when the key is absent.
             */
            private List<String> prod_img;

            public String getProd_no() {
                return prod_no;
            }

            public String getOrder_no() {
                return order_no;
            }

            public List<String> getProd_img() {
                return prod_img;
            }
        }

        /**
         * Not Serializable, so the inspectors cannot be put in an Intent the way products can.
         */
        public static class InspectorsBean {
            private String name;
            private String photo;

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }
        }
    }
}
