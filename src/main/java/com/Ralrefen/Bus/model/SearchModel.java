/*
 * Models a bus-search response. A status code and track id wrap one SearchOutput, which holds only
 * the list of AvailableBuses. Each bus entry keeps ids, times, seat count and commission, plus its
 * own lists of fare rows, boarding points and dropping points. All nested types are inner classes,
 * so each needs an enclosing SearchModel to be created, as in model.new Fares(). Setters and
 * getters pass references through unchanged, so a list read from a getter is the same list the
 * object holds.
 */
package com.Ralrefen.Bus.model;

import java.io.Serializable;
import java.util.List;

/**
 * Suppresses the warning for a Serializable class that declares no serialVersionUID. The runtime
 * then computes one from the class shape, and adding or changing fields changes that computed
 * value.
 */
@SuppressWarnings("serial")
public class SearchModel implements Serializable {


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
     * The type and the field are both named SearchOutput. Inside this class, a bare SearchOutput
     * in an expression refers to the field.
     */
    private SearchOutput SearchOutput;

    public void setSearchOutput(SearchOutput SearchOutput) {
        this.SearchOutput = SearchOutput;
    }

    public SearchOutput getSearchOutput() {
        return SearchOutput;
    }

    /**
     * getAvailableBuses returns null until the setter is called. Callers iterating it must check
     * for null as well as for an empty list.
     */
    public class SearchOutput implements Serializable {

        private List<AvailableBuses> AvailableBuses;

        public void setAvailableBuses(List<AvailableBuses> AvailableBuses) {
            this.AvailableBuses = AvailableBuses;
        }

        public List<AvailableBuses> getAvailableBuses() {
            return AvailableBuses;
        }

    }

    /**
     * One bus result. Its Fares, BoardingPoints and DroppingPoints are SearchModel's inner
     * classes, not the same-named types in BusSeatMapModel, so lists of one cannot be passed to
     * the other's setters.
     */
    public class AvailableBuses implements Serializable {

        private String ScheduleId;

        public void setScheduleId(String ScheduleId) {
            this.ScheduleId = ScheduleId;
        }

        public String getScheduleId() {
            return ScheduleId;
        }

        private String StationId;

        public void setStationId(String StationId) {
            this.StationId = StationId;
        }

        public String getStationId() {
            return StationId;
        }

        private String BusType;

        public void setBusType(String BusType) {
            this.BusType = BusType;
        }

        public String getBusType() {
            return BusType;
        }

        private String BusName;

        public void setBusName(String BusName) {
            this.BusName = BusName;
        }

        public String getBusName() {
            return BusName;
        }

        /**
         * TransportId is the only int id in this class. ScheduleId, StationId and TripId are
         * Strings kept as given.
         */
        private int TransportId;

        public void setTransportId(int TransportId) {
            this.TransportId = TransportId;
        }

        public int getTransportId() {
            return TransportId;
        }

        private String TransportName;

        public void setTransportName(String TransportName) {
            this.TransportName = TransportName;
        }

        public String getTransportName() {
            return TransportName;
        }

        private List<Fares> Fares;

        public void setFares(List<Fares> Fares) {
            this.Fares = Fares;
        }

        public List<Fares> getFares() {
            return Fares;
        }

        private String DepartureTime;

        public void setDepartureTime(String DepartureTime) {
            this.DepartureTime = DepartureTime;
        }

        public String getDepartureTime() {
            return DepartureTime;
        }

        private String ArrivalTime;

        public void setArrivalTime(String ArrivalTime) {
            this.ArrivalTime = ArrivalTime;
        }

        public String getArrivalTime() {
            return ArrivalTime;
        }

        /**
         * The count is held as a String, so numeric use needs parsing. For example,
         * Integer.parseInt("32") gives 32, and a non-numeric value would throw
         * NumberFormatException there.
         */
        private String AvailableSeatCount;

        public void setAvailableSeatCount(String AvailableSeatCount) {
            this.AvailableSeatCount = AvailableSeatCount;
        }

        public String getAvailableSeatCount() {
            return AvailableSeatCount;
        }

        private List<BoardingPoints> BoardingPoints;

        public void setBoardingPoints(List<BoardingPoints> BoardingPoints) {
            this.BoardingPoints = BoardingPoints;
        }

        public List<BoardingPoints> getBoardingPoints() {
            return BoardingPoints;
        }

        private List<DroppingPoints> DroppingPoints;

        public void setDroppingPoints(List<DroppingPoints> DroppingPoints) {
            this.DroppingPoints = DroppingPoints;
        }

        public List<DroppingPoints> getDroppingPoints() {
            return DroppingPoints;
        }

        /**
         * Commission is a String with no format enforced, and no fare here uses it.
         */
        private String Commission;

        public void setCommission(String Commission) {
            this.Commission = Commission;
        }

        public String getCommission() {
            return Commission;
        }

        private String TripId;

        public void setTripId(String TripId) {
            this.TripId = TripId;
        }

        public String getTripId() {
            return TripId;
        }

    }

    /**
     * Same shape as BusSeatMapModel.Fares except ConvenienceFee, which is an int here.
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

        /**
         * An int, so a fractional fee cannot be stored. A double must be cast first, and (int)
         * 12.75 keeps 12.
         */
        private int ConvenienceFee;

        public void setConvenienceFee(int ConvenienceFee) {
            this.ConvenienceFee = ConvenienceFee;
        }

        public int getConvenienceFee() {
            return ConvenienceFee;
        }

    }

    /**
     * A dropping stop with six String fields. It matches BoardingPoints field for field but is
     * kept as a separate type.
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
     * A boarding stop held as plain Strings. Time is not parsed, so ordering stops by time needs
     * the caller's own conversion.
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
}
