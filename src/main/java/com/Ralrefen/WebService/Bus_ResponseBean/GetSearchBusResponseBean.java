/*
 * Holds the result of a bus search: a status code and a tracking string, then a list of available
 * buses. Each bus carries its own lists of fares by seat type, boarding points and dropping
 * points. Data moves only downward through getters, and any level may be null when its setter was
 * never called. Every class here implements Serializable, so the whole result can go through Java
 * object serialization provided each List held is serializable too. Seat counts and commission
 * arrive here as text, while fares are floats.
 */
package com.Ralrefen.WebService.Bus_ResponseBean;

import java.io.Serializable;
import java.util.List;

public class GetSearchBusResponseBean implements Serializable {

    /**
     * Primitive, so an unset status reads 0.
     */
    private int ResponseStatus;
    /**
     * Held at the top level, apart from any bus, so code that works with one chosen bus must carry
     * this value along from this object.
     */
    private String UserTrackId;
    private SearchOutputBean SearchOutput;

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public String getUserTrackId() {
        return UserTrackId;
    }

    public void setUserTrackId(String UserTrackId) {
        this.UserTrackId = UserTrackId;
    }

    public SearchOutputBean getSearchOutput() {
        return SearchOutput;
    }

    public void setSearchOutput(SearchOutputBean SearchOutput) {
        this.SearchOutput = SearchOutput;
    }

    /**
     * These nested classes must stay Serializable. Serializing the outer bean follows each
     * reference and throws NotSerializableException at the first object that is not serializable.
     */
    public static class SearchOutputBean implements Serializable {
        /**
         * Null rather than empty when no list was set. The setter keeps the given reference
         * without copying it.
         */
        private List<AvailableBusesBean> AvailableBuses;

        public List<AvailableBusesBean> getAvailableBuses() {
            return AvailableBuses;
        }

        public void setAvailableBuses(List<AvailableBusesBean> AvailableBuses) {
            this.AvailableBuses = AvailableBuses;
        }

        public static class AvailableBusesBean implements Serializable {

            /**
             * TripId, ScheduleId and StationId are text while TransportId is an int, so compare
             * the String ids with equals rather than ==.
             */
            private String TripId;
            private int TransportId;
            private String TransportName;
            private String ScheduleId;
            private String BusType;
            private String BusName;
            private String DepartureTime;
            private String ArrivalTime;
            private String StationId;
            /**
             * AvailableSeatCount and Commission are Strings and must be parsed before arithmetic,
             * for example with Integer.parseInt. That call throws NumberFormatException on null or
             * non-numeric text.
             */
            private String AvailableSeatCount;
            private String Commission;
            /**
             * A single String; splitting it into separate amenities is left to the reader.
             */
            private String Amenities;
            private List<FaresBean> Fares;
            private List<BoardingPointsBean> BoardingPoints;
            private List<DroppingPointsBean> DroppingPoints;

            public String getScheduleId() {
                return ScheduleId;
            }

            /**
             * These setters name the parameter in lower case and assign the field without this.
             * That works only because the two names differ in case. If a parameter were renamed to
             * match its field, the line would assign the parameter to itself and leave the field
             * unchanged.
             */
            public void setScheduleId(String scheduleId) {
                ScheduleId = scheduleId;
            }

            public String getStationId() {
                return StationId;
            }

            public void setStationId(String stationId) {
                StationId = stationId;
            }

            public String getBusType() {
                return BusType;
            }

            public void setBusType(String busType) {
                BusType = busType;
            }

            public String getBusName() {
                return BusName;
            }

            public void setBusName(String busName) {
                BusName = busName;
            }

            public int getTransportId() {
                return TransportId;
            }

            public void setTransportId(int transportId) {
                TransportId = transportId;
            }

            public String getTransportName() {
                return TransportName;
            }

            public void setTransportName(String transportName) {
                TransportName = transportName;
            }

            public String getDepartureTime() {
                return DepartureTime;
            }

            public void setDepartureTime(String departureTime) {
                DepartureTime = departureTime;
            }

            public String getArrivalTime() {
                return ArrivalTime;
            }

            public void setArrivalTime(String arrivalTime) {
                ArrivalTime = arrivalTime;
            }

            public String getAvailableSeatCount() {
                return AvailableSeatCount;
            }

            public void setAvailableSeatCount(String availableSeatCount) {
                AvailableSeatCount = availableSeatCount;
            }

            public String getCommission() {
                return Commission;
            }

            public void setCommission(String commission) {
                Commission = commission;
            }

            public String getTripId() {
                return TripId;
            }

            public void setTripId(String tripId) {
                TripId = tripId;
            }

            public String getAmenities() {
                return Amenities;
            }

            public void setAmenities(String amenities) {
                Amenities = amenities;
            }

            public List<FaresBean> getFares() {
                return Fares;
            }

            public void setFares(List<FaresBean> Fares) {
                this.Fares = Fares;
            }

            public List<BoardingPointsBean> getBoardingPoints() {
                return BoardingPoints;
            }

            public void setBoardingPoints(List<BoardingPointsBean> BoardingPoints) {
                this.BoardingPoints = BoardingPoints;
            }

            public List<DroppingPointsBean> getDroppingPoints() {
                return DroppingPoints;
            }

            public void setDroppingPoints(List<DroppingPointsBean> DroppingPoints) {
                this.DroppingPoints = DroppingPoints;
            }

            /**
             * One fare per seat type. A bus can list several, so pick the entry whose SeatTypeId
             * matches the chosen seat.
             */
            public static class FaresBean implements Serializable {

                private int SeatTypeId;
                private String SeatType;
                /**
                 * Fare, ServiceTax and ConvenienceFee are floats, which keep about seven
                 * significant digits. A value like 499.99 is stored as the nearest float, within
                 * about 0.000015 of it, and sums of such values can drift by similar amounts.
                 */
                private float Fare;
                private float ServiceTax;
                private float ConvenienceFee;

                public int getSeatTypeId() {
                    return SeatTypeId;
                }

                public void setSeatTypeId(int SeatTypeId) {
                    this.SeatTypeId = SeatTypeId;
                }

                public String getSeatType() {
                    return SeatType;
                }

                public void setSeatType(String SeatType) {
                    this.SeatType = SeatType;
                }

                public float getFare() {
                    return Fare;
                }

                public void setFare(float Fare) {
                    this.Fare = Fare;
                }

                public float getServiceTax() {
                    return ServiceTax;
                }

                public void setServiceTax(float ServiceTax) {
                    this.ServiceTax = ServiceTax;
                }

                public float getConvenienceFee() {
                    return ConvenienceFee;
                }

                public void setConvenienceFee(float ConvenienceFee) {
                    this.ConvenienceFee = ConvenienceFee;
                }
            }

            /**
             * Boarding point for one bus. BoardingId is a String here, whereas the cancellation
             * response types the same id as Object.
             */
            public static class BoardingPointsBean implements Serializable {

                private String BoardingId;
                /**
                 * Raw text with no enforced format, so sorting points by it compares strings
                 * rather than clock times; as text, "10:00" sorts before "9:30".
                 */
                private String Time;
                private String Place;
                private String Address;
                private String LandMark;
                private String ContactNumber;

                public String getBoardingId() {
                    return BoardingId;
                }

                public void setBoardingId(String BoardingId) {
                    this.BoardingId = BoardingId;
                }

                public String getPlace() {
                    return Place;
                }

                public void setPlace(String Place) {
                    this.Place = Place;
                }

                public String getTime() {
                    return Time;
                }

                public void setTime(String Time) {
                    this.Time = Time;
                }

                public String getAddress() {
                    return Address;
                }

                public void setAddress(String Address) {
                    this.Address = Address;
                }

                public String getLandMark() {
                    return LandMark;
                }

                public void setLandMark(String LandMark) {
                    this.LandMark = LandMark;
                }

                public String getContactNumber() {
                    return ContactNumber;
                }

                public void setContactNumber(String ContactNumber) {
                    this.ContactNumber = ContactNumber;
                }
            }

            /**
             * Matches BoardingPointsBean field for field apart from the id name, but the two are
             * separate types, so code written for one does not accept the other.
             */
            public static class DroppingPointsBean implements Serializable {

                private String DroppingId;
                /**
                 * Raw text, like the boarding time, so the same string-ordering caveat applies.
                 */
                private String Time;
                private String Place;
                private String Address;
                private String LandMark;
                private String ContactNumber;

                public String getDroppingId() {
                    return DroppingId;
                }

                public void setDroppingId(String DroppingId) {
                    this.DroppingId = DroppingId;
                }

                public String getPlace() {
                    return Place;
                }

                public void setPlace(String Place) {
                    this.Place = Place;
                }

                public String getTime() {
                    return Time;
                }

                public void setTime(String Time) {
                    this.Time = Time;
                }

                public String getAddress() {
                    return Address;
                }

                public void setAddress(String Address) {
                    this.Address = Address;
                }

                public String getLandMark() {
                    return LandMark;
                }

                public void setLandMark(String LandMark) {
                    this.LandMark = LandMark;
                }

                public String getContactNumber() {
                    return ContactNumber;
                }

                public void setContactNumber(String ContactNumber) {
                    this.ContactNumber = ContactNumber;
                }
            }
        }

    }
}
