/*
 * Holds one booking record as plain mutable state, with no validation, conversion or link between
 * fields. Each field is set and read through its paired accessor. The fields are package-private,
 * so other code in com.Ralrefen.Bus.model can also read or write them directly, bypassing the
 * setters. Until set, the int fields read 0 and the String fields read null.
 */
package com.Ralrefen.Bus.model;

public class BookingHistoryModel {

    /**
     * Stored as an int, so it has no fractional part. It reads 0 until set, which looks the same
     * as a real zero amount.
     */
    int Amount;
    /**
     * Free-text status kept apart from the int Status and the String Status1. Setting any one of
     * the three never updates the others.
     */
    String  BookingStatus;

    public String getBookingResponse() {
        return bookingResponse;
    }

    public void setBookingResponse(String bookingResponse) {
        this.bookingResponse = bookingResponse;
    }

    public String getCancelledresponse() {
        return cancelledresponse;
    }

    public void setCancelledresponse(String cancelledresponse) {
        this.cancelledresponse = cancelledresponse;
    }

    /**
     * Response texts for the booking and cancellation steps, stored exactly as passed. Both stay
     * null until their setters are called.
     */
    String bookingResponse;
    String cancelledresponse;


    public String getBookingStatus() {
        return BookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        BookingStatus = bookingStatus;
    }

    String UserTrackID;

    public String getUserTrackID() {
        return UserTrackID;
    }

    public void setUserTrackID(String userTrackID) {
        UserTrackID = userTrackID;
    }

    String MemberID;
    String PNR;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getPNR() {
        return PNR;
    }

    public void setPNR(String pnr) {
        this.PNR = pnr;
    }

    String  AddDate;

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    String TransactionID;
    String CustomerName;
    String CustomerNumber;

    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerNumber() {
        return CustomerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        CustomerNumber = customerNumber;
    }

    public String getCustomerEmailId() {
        return CustomerEmailId;
    }

    public void setCustomerEmailId(String customerEmailId) {
        CustomerEmailId = customerEmailId;
    }

    String CustomerEmailId;

    public String getTransportName() {
        return TransportName;
    }

    public void setTransportName(String transportName) {
        TransportName = transportName;
    }

    String TransportName;
    String Status1;

    public String getStatus1() {
        return Status1;
    }

    public void setStatus1(String status1) {
        Status1 = status1;
    }

    /**
     * Numeric status, separate from Status1 and BookingStatus. Its default of 0 cannot be told
     * apart from a status that was really set to 0.
     */
    int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getMsrno() {
        return Msrno;
    }

    public void setMsrno(int msrno) {
        Msrno = msrno;
    }

    public int getTotalTraveller() {
        return TotalTraveller;
    }

    public void setTotalTraveller(int totalTraveller) {
        TotalTraveller = totalTraveller;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public String getTransportCode() {
        return TransportCode;
    }

    public void setTransportCode(String transportCode) {
        TransportCode = transportCode;
    }

    public int getBookingID() {
        return bookingID;
    }

    public void setBookingID(int bookingID) {
        this.bookingID = bookingID;
    }

    /**
     * Id and bookingID are two separate ints with no tie between them. Setting one leaves the
     * other at its prior value, which is 0 by default.
     */
    int Id;
    int Msrno;
    int TotalTraveller;
    String TransportCode;
    int bookingID;
}
