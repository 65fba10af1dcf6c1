/*
 * Reply to a remitter lookup, the kind BeneficiaryFragment requests with method RemitterDetails: a
 * status code, a status text and data holding the remitter and that remitter's beneficiaries.
 * BeneficiaryFragment treats statuscode "TXN" as success and copies the beneficiary list into
 * AppController.beneficiaryList. AppController also keeps a RemitterBean and a list of
 * BeneficiaryBean as shared state.
 */
package com.Ralrefen.WebService.DMR_ResponseBean;

import java.util.List;

public class GetRemitterDetailResponseBean {
    private String statuscode;
    private String status;
    private DataBean data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private RemitterBean remitter;
        /**
         * Copied with addAll into the shared list, so the shared list holds these same objects
         * rather than copies.
         */
        private List<BeneficiaryBean> beneficiary;

        public RemitterBean getRemitter() {
            return remitter;
        }

        public List<BeneficiaryBean> getBeneficiary() {
            return beneficiary;
        }

        /**
         * AppController builds one with the no-argument constructor as its starting remitter, so
         * until it is replaced every getter returns null and getIs_verified() returns 0.
         */
        public static class RemitterBean {
            private String id;
            private String mobile;
            private String name;
            private String address;
            private String city;
            private String state;
            private String pincode;
            private String kycstatus;
            /**
             * Limits are kept as text, like the other amounts in these replies.
             */
            private String consumedlimit;
            private String remaininglimit;
            /**
             * The only int field, so an absent value reads as 0 rather than null.
             */
            private int is_verified;

            public String getId() {
                return id;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getCity() {
                return city;
            }

            public String getState() {
                return state;
            }

            public String getPincode() {
                return pincode;
            }

            public String getKycstatus() {
                return kycstatus;
            }

            public String getConsumedlimit() {
                return consumedlimit;
            }

            public String getRemaininglimit() {
                return remaininglimit;
            }

            public int getIs_verified() {
                return is_verified;
            }
        }

        /**
         * The element type of AppController.beneficiaryList, which BeneficiaryFragment's adapter
         * displays.
         */
        public static class BeneficiaryBean {
            private String id;
            private String name;
            private String account;
            private String bank;
            private String ifsc;
            private String status;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAccount() {
                return account;
            }

            public String getBank() {
                return bank;
            }

            public String getIfsc() {
                return ifsc;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
