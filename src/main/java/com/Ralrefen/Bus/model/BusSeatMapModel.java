/*
 * Models a seat-map response as a tree of Serializable holders. The outer object holds a status
 * code, a track id and one SeatMapOutput. That output holds boarding and dropping point lists,
 * fare rows, a bus number and the layout details. The layout nests seats as columns of Seats,
 * beside flat lists of booked and available seat numbers. Every nested type except AvailableSeats
 * is an inner class, so it must be created through an existing model, as in model.new Seats().
 * Setters store references as passed and getters return those same references.
 */
package com.Ralrefen.Bus.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusSeatMapModel implements Serializable{

    private int ResponseStatus;

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public int getResponseStatus() {
        return ResponseStatus;
    }

    private String UserTrackId;

    public void setUserTrackId(String UserTrackId) {
        this.UserTrackId = UserTrackId;
    }

    public String getUserTrackId() {
        return UserTrackId;
    }

    /**
     * The field and its type share the name SeatMapOutput. Java keeps type names and variable
     * names apart, so this compiles. Inside this class, though, a bare SeatMapOutput used in an
     * expression means the field.
     */
    private SeatMapOutput SeatMapOutput;

    public void setSeatMapOutput(SeatMapOutput SeatMapOutput) {
        this.SeatMapOutput = SeatMapOutput;
    }

    public SeatMapOutput getSeatMapOutput() {
        return SeatMapOutput;
    }

    /**
     * Inner class, so each instance keeps a reference to the BusSeatMapModel that created it.
     * Serializing an instance therefore writes that enclosing model as well.
     */
    public class SeatMapOutput implements Serializable{

        /**
         * Declared as ArrayList, while Fares accepts any List. A value typed only as List must be
         * copied into an ArrayList before it can be passed to this setter.
         */
        private ArrayList<BusSeatMapModel.BoardingPoints> BoardingPoints;

        public void setBoardingPoints(ArrayList<BusSeatMapModel.BoardingPoints> BoardingPoints) {
            this.BoardingPoints = BoardingPoints;
        }

        public ArrayList<BusSeatMapModel.BoardingPoints> getBoardingPoints() {
            return BoardingPoints;
        }

        private ArrayList<BusSeatMapModel.DroppingPoints> DroppingPoints;

        public void setDroppingPoints(ArrayList<BusSeatMapModel.DroppingPoints> DroppingPoints) {
            this.DroppingPoints = DroppingPoints;
        }

        public ArrayList<BusSeatMapModel.DroppingPoints> getDroppingPoints() {
            return DroppingPoints;
        }

        /**
         * Each entry prices one seat type using double amounts. Nothing here checks that every
         * SeatTypeId used by Seats has a matching entry.
         */
        private List<Fares> Fares;

        public void setFares(List<Fares> Fares) {
            this.Fares = Fares;
        }

        public List<Fares> getFares() {
            return Fares;
        }

        private SeatLayoutDetails SeatLayoutDetails;

        public void setSeatLayoutDetails(SeatLayoutDetails SeatLayoutDetails) {
            this.SeatLayoutDetails = SeatLayoutDetails;
        }

        public SeatLayoutDetails getSeatLayoutDetails() {
            return SeatLayoutDetails;
        }

        private String BusNumber;

        public void setBusNumber(String BusNumber) {
            this.BusNumber = BusNumber;
        }

        public String getBusNumber() {
            return BusNumber;
        }

    }

    /**
     * LayoutFlag is kept as a bare int, and this class gives it no meaning. BookedSeats and
     * AvailableSeats sit beside SeatLayout, and nothing keeps them consistent with the seats
     * inside it.
     */
    public class SeatLayoutDetails implements Serializable {

        private int LayoutFlag;

        public void setLayoutFlag(int LayoutFlag) {
            this.LayoutFlag = LayoutFlag;
        }

        public int getLayoutFlag() {
            return LayoutFlag;
        }

        private SeatLayout SeatLayout;

        public void setSeatLayout(SeatLayout SeatLayout) {
            this.SeatLayout = SeatLayout;
        }

        public SeatLayout getSeatLayout() {
            return SeatLayout;
        }

        private List<BookedSeats> BookedSeats;

        public void setBookedSeats(List<BookedSeats> BookedSeats) {
            this.BookedSeats = BookedSeats;
        }

        public List<BookedSeats> getBookedSeats() {
            return BookedSeats;
        }

        private List<AvailableSeats> AvailableSeats;

        public void setAvailableSeats(List<AvailableSeats> AvailableSeats) {
            this.AvailableSeats = AvailableSeats;
        }

        public List<AvailableSeats> getAvailableSeats() {
            return AvailableSeats;
        }

    }

    /**
     * Outer level of the seat grid. A seat is reached as
     * getSeatColumns().get(c).getSeats().get(s), and any level may be null until set.
     */
    public class SeatLayout implements Serializable {

        private List<SeatColumns> SeatColumns;

        public void setSeatColumns(List<SeatColumns> SeatColumns) {
            this.SeatColumns = SeatColumns;
        }

        public List<SeatColumns> getSeatColumns() {
            return SeatColumns;
        }

    }

    public class SeatColumns implements Serializable {

        private List<Seats> Seats;

        public void setSeats(List<Seats> Seats) {
            this.Seats = Seats;
        }

        public List<Seats> getSeats() {
            return Seats;
        }

    }

    /**
     * Carries the same seven fields as Item. Fare, ServiceTax and ConvenienceFee are Strings here,
     * not the doubles used in Fares, so comparing the two needs a parse such as
     * Double.parseDouble("450.5").
     */
    public class Seats implements Serializable {

        private String SeatNo;

        public void setSeatNo(String SeatNo) {
            this.SeatNo = SeatNo;
        }

        public String getSeatNo() {
            return SeatNo;
        }

        /**
         * The same int field name appears in Fares, but this class does no lookup between the two.
         */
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

    /**
     * A booked seat: its number plus a Gender string, both stored as given.
     */
    public class BookedSeats implements Serializable {

        private String SeatNo;

        public void setSeatNo(String SeatNo) {
            this.SeatNo = SeatNo;
        }

        public String getSeatNo() {
            return SeatNo;
        }

        private String Gender;

        public void setGender(String Gender) {
            this.Gender = Gender;
        }

        public String getGender() {
            return Gender;
        }

    }

    /**
     * The only static nested type in this class. It can be built with new
     * BusSeatMapModel.AvailableSeats() without an enclosing model, and it serializes without one.
     */
    public static class AvailableSeats implements Serializable {

        private String SeatNo;

        public void setSeatNo(String SeatNo) {
            this.SeatNo = SeatNo;
        }

        public String getSeatNo() {
            return SeatNo;
        }

    }

    /**
     * Has the same six String fields as BoardingPoints but is a separate type. A list of one
     * therefore cannot be assigned where a list of the other is expected.
     */
    public class DroppingPoints implements Serializable {

        private String DroppingId;

        public void setDroppingId(String DroppingId) {
            this.DroppingId = DroppingId;
        }

        public String getDroppingId() {
            return DroppingId;
        }

        private String Place;

        public void setPlace(String Place) {
            this.Place = Place;
        }

        public String getPlace() {
            return Place;
        }

        private String Time;

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getTime() {
            return Time;
        }

        private String Address;

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        private String LandMark;

        public void setLandMark(String LandMark) {
            this.LandMark = LandMark;
        }

        public String getLandMark() {
            return LandMark;
        }

        private String ContactNumber;

        public void setContactNumber(String ContactNumber) {
            this.ContactNumber = ContactNumber;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

    }

    /**
     * A boarding stop whose id, place, time, address, landmark and contact number are all Strings.
     * Time is kept as text and is never converted to a date or time type.
     */
    public class BoardingPoints implements Serializable {

        private String BoardingId;

        public void setBoardingId(String BoardingId) {
            this.BoardingId = BoardingId;
        }

        public String getBoardingId() {
            return BoardingId;
        }

        private String Place;

        public void setPlace(String Place) {
            this.Place = Place;
        }

        public String getPlace() {
            return Place;
        }

        private String Time;

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getTime() {
            return Time;
        }

        private String Address;

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        private String LandMark;

        public void setLandMark(String LandMark) {
            this.LandMark = LandMark;
        }

        public String getLandMark() {
            return LandMark;
        }

        private String ContactNumber;

        public void setContactNumber(String ContactNumber) {
            this.ContactNumber = ContactNumber;
        }

        public String getContactNumber() {
            return ContactNumber;
        }

    }

    /**
     * A different type from SearchModel.Fares, whose ConvenienceFee is an int. Moving a value
     * across needs a cast, and (int) 12.5 yields 12.
     */
    public class Fares implements Serializable {

        private int SeatTypeId;

        public void setSeatTypeId(int SeatTypeId) {
            this.SeatTypeId = SeatTypeId;
        }

        public int getSeatTypeId() {
            return SeatTypeId;
        }

        private String SeatType;

        public void setSeatType(String SeatType) {
            this.SeatType = SeatType;
        }

        public String getSeatType() {
            return SeatType;
        }

        /**
         * Fare, ServiceTax and ConvenienceFee are held separately and no total is computed. A
         * caller adding them gets, for example, 500.0 + 25.0 + 10.0 = 535.0.
         */
        private double Fare;

        public void setFare(double Fare) {
            this.Fare = Fare;
        }

        public double getFare() {
            return Fare;
        }

        private double ServiceTax;

        public void setServiceTax(double ServiceTax) {
            this.ServiceTax = ServiceTax;
        }

        public double getServiceTax() {
            return ServiceTax;
        }

        private double ConvenienceFee;

        public void setConvenienceFee(double ConvenienceFee) {
            this.ConvenienceFee = ConvenienceFee;
        }

        public double getConvenienceFee() {
            return ConvenienceFee;
        }

    }
}
