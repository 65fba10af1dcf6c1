/*
 * Carries a status, an operator code and a circle code as strings. With no setters, these values
 * are only read through the getters.
 */
package com.Ralrefen.WebService.ResponseBean;

/**
 * The operator lookup's answer for a mobile number.
 */
public class GetfindOperatorREsponseBean {

    private String Status;
    private String OperatorCode;
    private String CircleCode;

    public String getStatus() {
        return Status;
    }

    public String getOperatorCode() {
        return OperatorCode;
    }

    public String getCircleCode() {
        return CircleCode;
    }
}
