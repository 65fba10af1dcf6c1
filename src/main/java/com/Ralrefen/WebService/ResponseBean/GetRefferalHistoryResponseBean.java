/*
 * Holds referral history as a list of records, each with the referred mobile, referred email,
 * points and time, all as strings, wrapped with a status code and status text.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetRefferalHistoryResponseBean {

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

        private String ReferredMobile;
        private String ReferredEmail;
        /**
         * Points are text here, while the share-and-earn bean keeps redeem points as ints, so
         * summing them needs Integer.parseInt on each value.
         */
        private String RefferalPoints;
        private String DateTime;

        public String getReferredMobile() {
            return ReferredMobile;
        }

        public String getReferredEmail() {
            return ReferredEmail;
        }

        public String getRefferalPoints() {
            return RefferalPoints;
        }

        public String getDateTime() {
            return DateTime;
        }
    }
}
