/*
 * Holds one passenger's booking details: name, gender, age, seat, fare, and boarding and dropping
 * ids. All are Strings, stored with no checks or conversion.
 */
package com.Ralrefen.Bus.model;

public class PassangerModel {
    private String PassengerName;

    public String getPassengerName() {
        return PassengerName;
    }

    public void setPassengerName(String passengerName) {
        PassengerName = passengerName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    /**
     * Age is plain text, so any string is accepted and numeric use needs parsing.
     */
    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    /**
     * SeatTypeId is a String here but an int in Item and BusSeatMapModel.Seats. Copying from those
     * needs String.valueOf, so 2 becomes "2", and the reverse needs Integer.parseInt.
     */
    public String getSeatTypeId() {
        return SeatTypeId;
    }

    public void setSeatTypeId(String seatTypeId) {
        SeatTypeId = seatTypeId;
    }

    public String getFare() {
        return Fare;
    }

    public void setFare(String fare) {
        Fare = fare;
    }

    public String getBoardingId() {
        return BoardingId;
    }

    public void setBoardingId(String boardingId) {
        BoardingId = boardingId;
    }

    public String getDroppingId() {
        return DroppingId;
    }

    public void setDroppingId(String droppingId) {
        DroppingId = droppingId;
    }

    private String Gender;
    private String Age;
    private String SeatNo;
    private String SeatTypeId;
    private String Fare;
    private String BoardingId;
    private String DroppingId;
}
