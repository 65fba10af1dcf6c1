/*
 * Holds a login reply: a status code, status text and a list of member records. Each record
 * carries names, mobile, email, address, date of birth, package, member and member type ids, and
 * an application type, all as strings.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetLoginResponseBean {

    private String statuscode;
    private String status;
    /**
     * Reading the first record with getData().get(0) throws IndexOutOfBoundsException on an empty
     * list and NullPointerException if data was never filled.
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

        private String FirstName;
        private String Mobile;
        /**
         * Ids are stored as strings, so numeric use needs Integer.parseInt, which throws
         * NumberFormatException on blank text.
         */
        private String PackageID;
        private String MemberID;
        private String Email;
        private String LastName;
        private String Address;
        private String DateOfBirth;
        private String MemberTypeID;
        private String ApplicationType;

        public String getFirstName() {
            return FirstName;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getPackageID() {
            return PackageID;
        }

        public String getMemberID() {
            return MemberID;
        }

        public String getEmail() {
            return Email;
        }

        public String getLastName() {
            return LastName;
        }

        public String getAddress() {
            return Address;
        }

        public String getDateOfBirth() {
            return DateOfBirth;
        }

        public String getMemberTypeID() {
            return MemberTypeID;
        }

        public String getApplicationType() {
            return ApplicationType;
        }
    }
}
