/*
 * Holds a mobile login reply as a list of entries, each with an application type, integer status,
 * project type, message and first name, wrapped with a status code and status text.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetMobileLoginResponseBean {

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

        private String ApplicationType;
        /**
         * A primitive int, so an entry without a status reads 0. The outer status field, by
         * contrast, is a string that stays null.
         */
        private int Status;
        private String ProjectType;
        private String Message;
        private String FirstName;

        public String getApplicationType() {
            return ApplicationType;
        }

        public int getStatus() {
            return Status;
        }

        public String getProjectType() {
            return ProjectType;
        }

        public String getMessage() {
            return Message;
        }

        public String getFirstName() {
            return FirstName;
        }
    }
}
