/*
 * Holds share-and-earn details as a list of entries wrapped with a status code and status text.
 * Minimum redeem points and redeem points are ints; the points-in-rupee value, referral code,
 * referral and share messages, maximum referral and remaining points are strings.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetShareEarnResponseBean {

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
         * Both point counts are ints and read 0 if never set. A check such as getRedeemPoints() >=
         * getMinimumRedeemPoint() then passes as 0 >= 0.
         */
        private int MinimumRedeemPoint;
        private int RedeemPoints;
        private String PointsInRupee;
        private String RefferalCode;
        private String ReferralMessage;
        private String ShareMessage;
        private String MaxReferal;
        /**
         * Unlike the two int fields above, this is a string, so comparing it with them needs
         * Integer.parseInt first.
         */
        private String MyRemainingPoints;

        public int getMinimumRedeemPoint() {
            return MinimumRedeemPoint;
        }

        public int getRedeemPoints() {
            return RedeemPoints;
        }

        public String getPointsInRupee() {
            return PointsInRupee;
        }

        public String getRefferalCode() {
            return RefferalCode;
        }

        public String getReferralMessage() {
            return ReferralMessage;
        }

        public String getShareMessage() {
            return ShareMessage;
        }

        public String getMaxReferal() {
            return MaxReferal;
        }

        public String getMyRemainingPoints() {
            return MyRemainingPoints;
        }
    }
}
