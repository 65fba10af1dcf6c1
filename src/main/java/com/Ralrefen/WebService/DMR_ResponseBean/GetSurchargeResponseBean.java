/*
 * Holds a surcharge lookup reply: a status code, status text and a list of entries, each with an
 * id, a start value, an end value and a surcharge, all as strings. Nothing in the class assigns
 * these fields, so they stay null unless filled from outside.
 */
package com.Ralrefen.WebService.DMR_ResponseBean;

import java.util.List;

public class GetSurchargeResponseBean {
    private String statuscode;
    private String status;
    private List<DataBean> data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * The bounds are strings, so parse them before comparing. As text, "1000" sorts before
         * "900".
         */
        private String startval;
        private String endval;
        private String surcharge;

        public String getId() {
            return id;
        }

        public String getStartval() {
            return startval;
        }

        public String getEndval() {
            return endval;
        }

        public String getSurcharge() {
            return surcharge;
        }
    }
}
