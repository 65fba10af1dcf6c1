/*
 * Reply to deleting a beneficiary: just a status code and a status text.
 */
package com.Ralrefen.WebService.DMR_ResponseBean;

public class GetBeneficiaryDeleteResponeBean {
    private String statuscode;
    private String status;

    public String getStatuscode() {
        return statuscode;
    }

    public String getStatus() {
        return status;
    }
}
