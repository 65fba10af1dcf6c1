/*
 * Holds one data object with an outlet id, narration, an integer token amount, how-to-apply text,
 * a portal login URL, instructions, terms and an operator id, next to a status code and status
 * text. Every value except the token amount is a string.
 */
package com.Ralrefen.WebService.ResponseBean;

public class GetPANInfoResponesBean {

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

        private String OutletID;
        private String Narration;
        /**
         * The only numeric field in this bean. As an int it holds whole units only and reads 0 if
         * never set.
         */
        private int TokenAmount;
        private String HowToApply;
        /**
         * Plain text; nothing here checks that it is a well-formed URL.
         */
        private String UTIPortalLoginURL;
        private String Instructions;
        private String Terms;
        private String PancardOperatorID;

        public String getOutletID() {
            return OutletID;
        }

        public String getNarration() {
            return Narration;
        }

        public int getTokenAmount() {
            return TokenAmount;
        }

        public String getHowToApply() {
            return HowToApply;
        }

        public String getUTIPortalLoginURL() {
            return UTIPortalLoginURL;
        }

        public String getInstructions() {
            return Instructions;
        }

        public String getTerms() {
            return Terms;
        }

        public String getPancardOperatorID() {
            return PancardOperatorID;
        }
    }
}
