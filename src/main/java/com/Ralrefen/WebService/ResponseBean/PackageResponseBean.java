/*
 * Stores a package's status, id and name as strings. Each is written through its own setter with
 * no checks, so any of them may stay null.
 */
package com.Ralrefen.WebService.ResponseBean;

/**
 * A package the partner sign-up offers.
 */
public class PackageResponseBean {

    private String status;
    private String packageID;
    private String packageName;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
