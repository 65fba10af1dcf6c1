/*
 * Holds only a status code and status text, with no data part.
 */
package com.Ralrefen.WebService.ResponseBean;

public class GetRemitterRegVerifyResponseBean {
    private String statuscode;
    private String status;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }
}
