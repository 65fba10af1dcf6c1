/*
 * Holds four charge and commission totals as doubles, each bound by Gson to a key of the same
 * spelling through its SerializedName annotation. Unlike the other response beans there is no
 * status field, so success cannot be read from this object.
 */
package com.Ralrefen.WebService.Bus_ResponseBean;

import com.google.gson.annotations.SerializedName;

public class GetExtraChargesResponseBean {

    /**
     * The annotation fixes the key, so renaming this Java field still reads "Commission". A key
     * missing from the input leaves the field at 0.0.
     */
    @SerializedName("Commission")
    private double Commission;
    @SerializedName("TotalApiCommission")
    private double TotalApiCommission;
    @SerializedName("TotalCancellationCharge")
    private double TotalCancellationCharge;

    @SerializedName("TotalExtraCharge")
    private double TotalExtraCharge;

    public double getTotalExtraCharge() {
        return TotalExtraCharge;
    }

    public void setTotalExtraCharge(double TotalExtraCharge) {
        this.TotalExtraCharge = TotalExtraCharge;
    }

    public double getTotalCancellationCharge() {
        return TotalCancellationCharge;
    }

    public void setTotalCancellationCharge(double TotalCancellationCharge) {
        this.TotalCancellationCharge = TotalCancellationCharge;
    }

    public double getCommission() {
        return Commission;
    }

    public void setCommission(double Commission) {
        this.Commission = Commission;
    }

    public double getTotalApiCommission() {
        return TotalApiCommission;
    }

    public void setTotalApiCommission(double TotalApiCommission) {
        this.TotalApiCommission = TotalApiCommission;
    }
}
