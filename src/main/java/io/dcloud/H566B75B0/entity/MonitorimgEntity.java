/*
 * Holds a status code and one nested info object describing a supervision entry: report type,
 * client, factory, export country, container amount, two boolean flags, a remark and a supervision
 * time.
 */
package io.dcloud.H566B75B0.entity;

public class MonitorimgEntity {
    public InfoBean getInfo() {
        return info;
    }

    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    /**
     * Strings stay null and the container amount zero until filled; both flags default to false,
     * and their getters use the is prefix for boolean properties.
     */
    public static class InfoBean {
        private String report_type_name;
        private String client_name;
        private String factory_name;
        private String export_country;

        public String getFactory_name() {
            return factory_name;
        }

        public String getClient_name() {
            return client_name;
        }

        public String getExport_country() {
            return export_country;
        }

        public int getContainer_amount() {
            return container_amount;
        }

        public boolean isApproval_sample() {
            return approval_sample;
        }

        public boolean isLarge_cargo() {
            return large_cargo;
        }

        public String getRemark() {
            return remark;
        }

        public String getSupervision_time() {
            return supervision_time;
        }

        private int container_amount;
        private boolean approval_sample;
        private boolean large_cargo;
        private String remark;
        /**
         * Supervision time is kept as a raw string; no date parsing happens here.
         */
        private String supervision_time;


        public String getReport_type_name() {
            return report_type_name;
        }
    }
}
