/*
 * Carries contact details as a list of entries, each holding company name, mobile, email, fax,
 * website and address strings, next to a status code and status text. The class sets no defaults,
 * so any of these may be null, and display code should check each one before use.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetContactUsResponseBean {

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

        private String CompanyName;
        private String Mobile;
        private String Email;
        private String Fax;
        private String Website;
        private String Address;

        public String getCompanyName() {
            return CompanyName;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getEmail() {
            return Email;
        }

        public String getFax() {
            return Fax;
        }

        public String getWebsite() {
            return Website;
        }

        public String getAddress() {
            return Address;
        }
    }
}
