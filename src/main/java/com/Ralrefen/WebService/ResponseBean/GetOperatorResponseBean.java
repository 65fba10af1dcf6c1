/*
 * Holds a list of operators, each with a service type id, name, code, integer id and description,
 * next to a status code and status text.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetOperatorResponseBean {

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

        /**
         * Kept as a string, while OperatorID is an int. Filtering by service type therefore
         * compares strings, for example "1".equals(getSeviceTypeID()).
         */
        private String SeviceTypeID;
        private String OperatorName;
        private String OperatorCode;
        /**
         * Defaults to 0 when never set.
         */
        private int OperatorID;
        private String Description;

        public String getSeviceTypeID() {
            return SeviceTypeID;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public String getOperatorCode() {
            return OperatorCode;
        }

        public int getOperatorID() {
            return OperatorID;
        }

        public String getDescription() {
            return Description;
        }
    }
}
