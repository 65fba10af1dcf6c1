/*
 * Holds the seat-map reply for one bus as nested beans: a status, a track id and one
 * SeatMapOutputBean carrying the bus number, the layout, and lists of boarding points, dropping
 * points and fares. The layout nests twice, as a list of columns that each hold a list of seats.
 * Beside it sit the booked and available seats, each identified only by a seat-number string.
 * Every class implements Serializable, so the whole tree can go through Java serialization; none
 * has logic beyond getters and setters.
 */
package com.Ralrefen.WebService.Bus_ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field makes copies serialized before the change fail to read, with
 * InvalidClassException.
 */
public class GetSeatMapResponseBean implements Serializable {

    /**
     * A primitive int, so 0 is left both when the reply sends 0 and when it omits the key.
     */
    private int ResponseStatus;
    private String UserTrackId;
    private SeatMapOutputBean SeatMapOutput;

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

    public SeatMapOutputBean getSeatMapOutput() {
        return SeatMapOutput;
    }

    public void setSeatMapOutput(SeatMapOutputBean SeatMapOutput) {
        this.SeatMapOutput = SeatMapOutput;
    }

    /**
     * Must stay Serializable. Java serialization writes every field's object as well, so a
     * non-Serializable member anywhere below would throw NotSerializableException when the outer
     * bean is written.
     */
    public static class SeatMapOutputBean implements Serializable {

        private String BusNumber;
        private SeatLayoutDetailsBean SeatLayoutDetails;
        /**
         * Declared as List, so the actual list object must itself be serializable; the ArrayList
         * that Gson builds for List fields is.
         */
        private List<BoardingPointsBean> BoardingPoints;
        private List<DroppingPointsBean> DroppingPoints;
        private List<FaresBean> Fares;

        public SeatLayoutDetailsBean getSeatLayoutDetails() {
            return SeatLayoutDetails;
        }

        public void setSeatLayoutDetails(SeatLayoutDetailsBean SeatLayoutDetails) {
            this.SeatLayoutDetails = SeatLayoutDetails;
        }

        public String getBusNumber() {
            return BusNumber;
        }

        public void setBusNumber(String BusNumber) {
            this.BusNumber = BusNumber;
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

        public List<FaresBean> getFares() {
            return Fares;
        }

        public void setFares(List<FaresBean> Fares) {
            this.Fares = Fares;
        }

        /**
         * Joins the grid layout with two flat lists, BookedSeats and AvailableSeats, that name
         * seats by SeatNo only.
         */
        public static class SeatLayoutDetailsBean implements Serializable {

            /**
             * An int that is 0 when absent; nothing in this bean gives its values a meaning.
             */
            private int LayoutFlag;
            private SeatLayoutBean SeatLayout;
            /**
             * Kept as two separate lists. Nothing here checks that a seat number appears in only
             * one of them, or that it appears in the layout at all.
             */
            private List<BookedSeatsBean> BookedSeats;
            private List<AvailableSeatsBean> AvailableSeats;

            public int getLayoutFlag() {
                return LayoutFlag;
            }

            public void setLayoutFlag(int LayoutFlag) {
                this.LayoutFlag = LayoutFlag;
            }

            public SeatLayoutBean getSeatLayout() {
                return SeatLayout;
            }

            public void setSeatLayout(SeatLayoutBean SeatLayout) {
                this.SeatLayout = SeatLayout;
            }

            public List<BookedSeatsBean> getBookedSeats() {
                return BookedSeats;
            }

            public void setBookedSeats(List<BookedSeatsBean> BookedSeats) {
                this.BookedSeats = BookedSeats;
            }

            public List<AvailableSeatsBean> getAvailableSeats() {
                return AvailableSeats;
            }

            public void setAvailableSeats(List<AvailableSeatsBean> AvailableSeats) {
                this.AvailableSeats = AvailableSeats;
            }

            /**
             * The seat grid as a list of columns, each holding its own list of seats. The seat at
             * column 2, position 0 is getSeatColumns().get(2).getSeats().get(0), and columns may
             * differ in length.
             */
            public static class SeatLayoutBean implements Serializable {
                private List<SeatColumnsBean> SeatColumns;

                public List<SeatColumnsBean> getSeatColumns() {
                    return SeatColumns;
                }

                public void setSeatColumns(List<SeatColumnsBean> SeatColumns) {
                    this.SeatColumns = SeatColumns;
                }

                public static class SeatColumnsBean implements Serializable {
                    private List<SeatsBean> Seats;

                    public List<SeatsBean> getSeats() {
                        return Seats;
                    }

                    public void setSeats(List<SeatsBean> Seats) {
                        this.Seats = Seats;
                    }

                    public static class SeatsBean implements Serializable {

                        private String SeatNo;
                        /**
                         * The numeric SeatTypeId and the text SeatType are stored side by side;
                         * nothing here checks that they agree.
                         */
                        private int SeatTypeId;
                        private String BerthType;
                        private String SeatType;
                        /**
                         * Fare, ServiceTax and ConvenienceFee are strings here, while FaresBean
                         * holds the same three as ints. A seat's "450" must be parsed before it is
                         * compared with a FaresBean fare of 450.
                         */
                        private String Fare;
                        private String ServiceTax;
                        private String ConvenienceFee;

                        public String getSeatNo() {
                            return SeatNo;
                        }

                        public void setSeatNo(String SeatNo) {
                            this.SeatNo = SeatNo;
                        }

                        public int getSeatTypeId() {
                            return SeatTypeId;
                        }

                        public void setSeatTypeId(int SeatTypeId) {
                            this.SeatTypeId = SeatTypeId;
                        }

                        public String getBerthType() {
                            return BerthType;
                        }

                        public void setBerthType(String BerthType) {
                            this.BerthType = BerthType;
                        }

                        public String getSeatType() {
                            return SeatType;
                        }

                        public void setSeatType(String SeatType) {
                            this.SeatType = SeatType;
                        }

                        public String getFare() {
                            return Fare;
                        }

                        public void setFare(String Fare) {
                            this.Fare = Fare;
                        }

                        public String getServiceTax() {
                            return ServiceTax;
                        }

                        public void setServiceTax(String ServiceTax) {
                            this.ServiceTax = ServiceTax;
                        }

                        public String getConvenienceFee() {
                            return ConvenienceFee;
                        }

                        public void setConvenienceFee(String ConvenienceFee) {
                            this.ConvenienceFee = ConvenienceFee;
                        }
                    }
                }
            }

            /**
             * A taken seat: its number plus a gender string, both kept as received.
             */
            public static class BookedSeatsBean implements Serializable {

                private String SeatNo;
                private String Gender;

                public String getSeatNo() {
                    return SeatNo;
                }

                public void setSeatNo(String SeatNo) {
                    this.SeatNo = SeatNo;
                }

                public String getGender() {
                    return Gender;
                }

                public void setGender(String Gender) {
                    this.Gender = Gender;
                }
            }

            /**
             * Carries only the seat number; the seat's fare and type have to be looked up in the
             * layout by matching SeatNo.
             */
            public static class AvailableSeatsBean implements Serializable {

                private String SeatNo;

                public String getSeatNo() {
                    return SeatNo;
                }

                public void setSeatNo(String SeatNo) {
                    this.SeatNo = SeatNo;
                }
            }
        }

        /**
         * Every field, the id included, is a String here, unlike the Object id of the booking
         * reply's boarding point.
         */
        public static class BoardingPointsBean implements Serializable {

            private String BoardingId;
            private String Place;
            private String Time;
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
         * Same shape as BoardingPointsBean on the arrival side, with all six fields as strings.
         */
        public static class DroppingPointsBean implements Serializable {

            private String DroppingId;
            private String Place;
            private String Time;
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

        /**
         * One fare entry per seat type, with every amount held as an int. An absent amount reads
         * as 0, and under Gson a fractional amount such as 12.5 makes the parse fail.
         */
        public static class FaresBean implements Serializable {

            private int SeatTypeId;
            private String SeatType;
            private int Fare;
            private int ServiceTax;
            private int ConvenienceFee;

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

            public int getFare() {
                return Fare;
            }

            public void setFare(int Fare) {
                this.Fare = Fare;
            }

            public int getServiceTax() {
                return ServiceTax;
            }

            public void setServiceTax(int ServiceTax) {
                this.ServiceTax = ServiceTax;
            }

            public int getConvenienceFee() {
                return ConvenienceFee;
            }

            public void setConvenienceFee(int ConvenienceFee) {
                this.ConvenienceFee = ConvenienceFee;
            }
        }
    }
}
