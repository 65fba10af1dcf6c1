/*
 * Reply to verifying a registration: a status code, a status text and data as a plain string
 * rather than an object.
 */
package com.Ralrefen.WebService.DMR_ResponseBean;

public class GetDMRRegistrationVerifyResponseBean {
    private String statuscode;
    private String status;
    private String data;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
