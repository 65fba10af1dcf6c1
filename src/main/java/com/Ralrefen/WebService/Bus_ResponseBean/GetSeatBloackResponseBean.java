/*
 * Holds the two integer fields of a seat-block reply, read from the JSON keys Status and BookingId
 * through @SerializedName; a key the reply leaves out stays 0.
 */
package com.Ralrefen.WebService.Bus_ResponseBean;

import com.google.gson.annotations.SerializedName;

public class GetSeatBloackResponseBean {

    @SerializedName("Status")
    private int Status;
    @SerializedName("BookingId")
    private int BookingId;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getBookingId() {
        return BookingId;
    }

    public void setBookingId(int BookingId) {
        this.BookingId = BookingId;
    }
}
