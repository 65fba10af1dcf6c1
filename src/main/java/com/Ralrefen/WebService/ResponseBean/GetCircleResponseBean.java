/*
 * Holds a list of circles, each with an integer id, a name and a code, wrapped with a status code
 * and status text.
 */
package com.Ralrefen.WebService.ResponseBean;

import java.util.List;

public class GetCircleResponseBean {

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
         * Unlike the name and code, the id is a primitive int, so a missing value reads as 0
         * rather than null.
         */
        private int CircleID;
        private String CircleName;
        private String CircleCode;

        public int getCircleID() {
            return CircleID;
        }

        public String getCircleName() {
            return CircleName;
        }

        public String getCircleCode() {
            return CircleCode;
        }
    }
}
