/*
 * Holds a decoded company-details reply: a top-level status code and status text plus a list of
 * DataBean entries. With no @SerializedName annotations, Gson matches JSON keys to field names
 * exactly and case-sensitively. The reply must therefore use keys such as statuscode, data and
 * CompanyLogo as spelled here.
 */
package com.Ralrefen.WebService;

import java.util.List;

public class GetCompanyLogoResponseBean {


    private String statuscode;
    private String status;
    /**
     * Null when the reply has no data key; an empty JSON array gives an empty list instead.
     */
    private List<DataBean> data;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static so Gson can instantiate it without an enclosing GetCompanyLogoResponseBean instance.
     */
    public static class DataBean {

        /**
         * An int, unlike the top-level String status: a non-numeric JSON value here makes
         * conversion fail, and a missing one leaves 0.
         */
        private int Status;
        private String Message;
        private String CompanyName;
        private String CompanyLogo;
        private String Website;
        private String CopyRight;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCompanyLogo() {
            return CompanyLogo;
        }

        public void setCompanyLogo(String CompanyLogo) {
            this.CompanyLogo = CompanyLogo;
        }

        public String getWebsite() {
            return Website;
        }

        public void setWebsite(String Website) {
            this.Website = Website;
        }

        public String getCopyRight() {
            return CopyRight;
        }

        public void setCopyRight(String CopyRight) {
            this.CopyRight = CopyRight;
        }
    }
}
