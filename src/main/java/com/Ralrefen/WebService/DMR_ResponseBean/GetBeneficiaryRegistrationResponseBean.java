/*
 * Reply to registering a beneficiary: a status code, a status text and a data object with two
 * nested beans, one for the remitter and one for the beneficiary.
 */
package com.Ralrefen.WebService.DMR_ResponseBean;

public class GetBeneficiaryRegistrationResponseBean {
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

    /**
     * Both nested types carry only an id and are separate from the fuller beans of the same names
     * in GetRemitterDetailResponseBean.
     */
    public static class DataBean {
        private RemitterBean remitter;
        private BeneficiaryBean beneficiary;

        public RemitterBean getRemitter() {
            return remitter;
        }

        public BeneficiaryBean getBeneficiary() {
            return beneficiary;
        }

        public static class RemitterBean {
            private String id;

            public String getId() {
                return id;
            }
        }

        public static class BeneficiaryBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
