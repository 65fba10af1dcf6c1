/*
 * Holds a reply whose data nests one remitter with a string id and an integer verified flag, next
 * to a status code and status text.
 */
package com.Ralrefen.WebService.ResponseBean;

public class GetRemitterRegistrationResponseBean {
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

        public RemitterBean getRemitter() {
            return remitter;
        }

        public static class RemitterBean {
            private String id;
            /**
             * Reached through getData().getRemitter().getIs_verified(). Each step can be null, and
             * an unset flag reads 0.
             */
            private int is_verified;

            public String getId() {
                return id;
            }

            public int getIs_verified() {
                return is_verified;
            }
        }
    }
}
