/*
 * Holds a list of origin cities, each an integer id with a name, under a status code and a
 * wrapper. Callers reach the cities through getOriginOutput().getOriginCities(), and either step
 * can be null when its setter was never called.
 */
package com.Ralrefen.WebService.Bus_ResponseBean;

import java.util.List;

public class GetOriginResponseBean {

    /**
     * Primitive, so an unset status reads 0.
     */
    private int ResponseStatus;
    private OriginOutputBean OriginOutput;

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public OriginOutputBean getOriginOutput() {
        return OriginOutput;
    }

    public void setOriginOutput(OriginOutputBean OriginOutput) {
        this.OriginOutput = OriginOutput;
    }

    public static class OriginOutputBean {
        /**
         * Kept by reference without copying, and null rather than empty when never set.
         */
        private List<OriginCitiesBean> OriginCities;

        public List<OriginCitiesBean> getOriginCities() {
            return OriginCities;
        }

        public void setOriginCities(List<OriginCitiesBean> OriginCities) {
            this.OriginCities = OriginCities;
        }

        public static class OriginCitiesBean {

            /**
             * Primitive int, so a missing id reads 0 and cannot be told apart from a real id of 0.
             */
            private int OriginId;
            private String OriginName;

            public int getOriginId() {
                return OriginId;
            }

            public void setOriginId(int OriginId) {
                this.OriginId = OriginId;
            }

            public String getOriginName() {
                return OriginName;
            }

            public void setOriginName(String OriginName) {
                this.OriginName = OriginName;
            }
        }
    }
}
