/*
 * Holds one seat's number, type id, berth, seat type, fare, tax and fee, all stored without
 * validation. Unlike BusSeatMapModel.Seats, it does not implement Serializable.
 */
package com.Ralrefen.Bus.model;

public class Item {

    private String SeatNo;

    public void setSeatNo(String SeatNo) {
        this.SeatNo = SeatNo;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    private int SeatTypeId;

    public void setSeatTypeId(int SeatTypeId) {
        this.SeatTypeId = SeatTypeId;
    }

    public int getSeatTypeId() {
        return SeatTypeId;
    }

    private String BerthType;

    public void setBerthType(String BerthType) {
        this.BerthType = BerthType;
    }

    public String getBerthType() {
        return BerthType;
    }

    private String SeatType;

    public void setSeatType(String SeatType) {
        this.SeatType = SeatType;
    }

    public String getSeatType() {
        return SeatType;
    }

    /**
     * Fare, tax and fee are Strings, matching BusSeatMapModel.Seats field for field and type for
     * type, so values copy across one to one. Arithmetic needs parsing, for example
     * Double.parseDouble("450") gives 450.0.
     */
    private String Fare;

    public void setFare(String Fare) {
        this.Fare = Fare;
    }

    public String getFare() {
        return Fare;
    }

    private String ServiceTax;

    public void setServiceTax(String ServiceTax) {
        this.ServiceTax = ServiceTax;
    }

    public String getServiceTax() {
        return ServiceTax;
    }

    private String ConvenienceFee;

    public void setConvenienceFee(String ConvenienceFee) {
        this.ConvenienceFee = ConvenienceFee;
    }

    public String getConvenienceFee() {
        return ConvenienceFee;
    }

}
