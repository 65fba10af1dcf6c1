/*
 * Holds a list of destination cities, each an integer id paired with a name, under a status code
 * and one wrapper object. Callers reach the cities through
 * getDestinationOutput().getDestinationCities(), and either step can return null when its setter
 * was never called.
 */
package com.Ralrefen.WebService.Bus_ResponseBean;

import java.util.List;

public class GetDesignationResponseBean {

    /**
     * Primitive, so an unset status reads 0.
     */
    private int ResponseStatus;
    private DestinationOutputBean DestinationOutput;

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public DestinationOutputBean getDestinationOutput() {
        return DestinationOutput;
    }

    public void setDestinationOutput(DestinationOutputBean DestinationOutput) {
        this.DestinationOutput = DestinationOutput;
    }

    public static class DestinationOutputBean {
        /**
         * Stored by reference without copying, and null rather than empty when never set.
         */
        private List<DestinationCitiesBean> DestinationCities;

        public List<DestinationCitiesBean> getDestinationCities() {
            return DestinationCities;
        }

        public void setDestinationCities(List<DestinationCitiesBean> DestinationCities) {
            this.DestinationCities = DestinationCities;
        }

        public static class DestinationCitiesBean {

            /**
             * Primitive int, so a missing id reads 0 and cannot be told apart from a real id of 0.
             */
            private int DestinationId;
            private String DestinationName;

            public int getDestinationId() {
                return DestinationId;
            }

            public void setDestinationId(int DestinationId) {
                this.DestinationId = DestinationId;
            }

            public String getDestinationName() {
                return DestinationName;
            }

            public void setDestinationName(String DestinationName) {
                this.DestinationName = DestinationName;
            }
        }
    }
}
