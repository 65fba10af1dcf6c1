/*
 * Reply listing banks: a status code, a status text and a list of entries, each a bank name with
 * its IFSC.
 */
package com.Ralrefen.WebService.DMR_ResponseBean;

import java.util.List;

public class GetDMRBankDetailResponeBean {
    private String statuscode;
    private String status;
    /**
     * A list, unlike the single data object of the other replies.
     */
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
        private String bankname;
        private String ifsc;

        public String getBankname() {
            return bankname;
        }

        public String getIfsc() {
            return ifsc;
        }
    }
}
