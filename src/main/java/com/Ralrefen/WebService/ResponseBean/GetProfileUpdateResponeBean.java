/*
 * Holds a profile update reply as a list of entries echoing first and last name, email, address
 * and date of birth, together with a message. All values are strings, wrapped with a status code
 * and status text.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetProfileUpdateResponeBean {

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

        private String FirstName;
        private String LastName;
        private String Email;
        private String Address;
        /**
         * Text only, with no date format enforced here, so any parsing must match whatever form
         * the string arrives in.
         */
        private String DateOfBirth;
        private String Message;

        public String getFirstName() {
            return FirstName;
        }

        public String getLastName() {
            return LastName;
        }

        public String getEmail() {
            return Email;
        }

        public String getAddress() {
            return Address;
        }

        public String getDateOfBirth() {
            return DateOfBirth;
        }

        public String getMessage() {
            return Message;
        }
    }
}
