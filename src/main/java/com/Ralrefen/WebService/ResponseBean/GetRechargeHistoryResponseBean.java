/*
 * Holds recharge history as a list of records next to a status code and status text. Each record
 * has two transaction ids (TransID and APITransID), operator id and name, circle id and name,
 * number, amount, recharge status and time as strings, plus an integer service type id.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetRechargeHistoryResponseBean {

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

        private String TransID;
        private String OperatorName;
        /**
         * Operator and circle ids are strings here but ints in the operator and circle beans, so
         * matching them needs conversion, for example
         * String.valueOf(op.getOperatorID()).equals(getOperatorID()).
         */
        private String OperatorID;
        private String CircleID;
        private String CircleName;
        private String Number;
        private String Amount;
        private String APITransID;
        private String RechargeStatus;
        private String DateTime;
        /**
         * The only int field in a record, so it reads 0 when never set.
         */
        private int ServiceTypeID;

        public String getTransID() {
            return TransID;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public String getOperatorID() {
            return OperatorID;
        }

        public String getCircleID() {
            return CircleID;
        }

        public String getCircleName() {
            return CircleName;
        }

        public String getNumber() {
            return Number;
        }

        public String getAmount() {
            return Amount;
        }

        public String getAPITransID() {
            return APITransID;
        }

        public String getRechargeStatus() {
            return RechargeStatus;
        }

        public String getDateTime() {
            return DateTime;
        }

        public int getServiceTypeID() {
            return ServiceTypeID;
        }
    }
}
