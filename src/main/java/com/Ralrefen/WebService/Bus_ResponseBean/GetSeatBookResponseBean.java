/*
 * Mirrors the nested reply to a seat booking as plain getter and setter beans with no logic of
 * their own. The top level holds a status int, a track id, failure remarks and one
 * BookingOutputBean. From there the data runs through TicketDetailsBean to the customer details
 * and to the PNR details, which hold the operator's contact block and a list of passengers, each
 * with one boarding point and one dropping point. No field carries @SerializedName, so under
 * Gson's default naming each JSON key must match its field name exactly, capital first letter
 * included. Any level may be null when its key is absent, so a reader must check every step of a
 * path.
 */
package com.Ralrefen.WebService.Bus_ResponseBean;

import java.util.List;

public class GetSeatBookResponseBean {

    /**
     * A primitive int, so a reply without this key leaves 0, and callers cannot tell 0 from a
     * missing value.
     */
    private int ResponseStatus;
    /**
     * Stored as text exactly as received; nothing here parses or checks it.
     */
    private String UserTrackId;
    /**
     * A single object, not a list, and null when the key is absent, so getBookingOutput() must be
     * checked before calling getTicketDetails() on it.
     */
    private BookingOutputBean BookingOutput;
    /**
     * Kept as raw text from the reply; nothing here ties it to ResponseStatus or checks the two
     * against each other.
     */
    private String FailureRemarks;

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

    public BookingOutputBean getBookingOutput() {
        return BookingOutput;
    }

    public void setBookingOutput(BookingOutputBean BookingOutput) {
        this.BookingOutput = BookingOutput;
    }

    public String getFailureRemarks() {
        return FailureRemarks;
    }

    public void setFailureRemarks(String FailureRemarks) {
        this.FailureRemarks = FailureRemarks;
    }

    /**
     * Static, so a deserializer can create it without an enclosing GetSeatBookResponseBean. It
     * only wraps TicketDetails, which adds one more null-checked step to every path into the
     * ticket.
     */
    public static class BookingOutputBean {

        private TicketDetailsBean TicketDetails;

        public TicketDetailsBean getTicketDetails() {
            return TicketDetails;
        }

        public void setTicketDetails(TicketDetailsBean TicketDetails) {
            this.TicketDetails = TicketDetails;
        }

        /**
         * Groups the customer block, the PNR block and the charge fields of one booking. The two
         * nested blocks are separate objects, and either may be null on its own.
         */
        public static class TicketDetailsBean {

            private BookingCustomerDetailsBean BookingCustomerDetails;
            /**
             * Reaching a passenger takes getPNRDetails().getPaxList().get(i); PNRDetails and
             * PaxList can each be null on the way.
             */
            private PNRDetailsBean PNRDetails;
            /**
             * ServiceTax and Commission are strings, so any arithmetic must parse them first, and
             * a value such as "12.50" stays text until then. Gson also fills a String field from a
             * bare JSON number, so 12 arrives as "12".
             */
            private String ServiceTax;
            /**
             * Typed Object so it accepts whatever JSON shape arrives. Under Gson a number becomes
             * a Double (5 reads as 5.0), text becomes a String, an object becomes a LinkedTreeMap,
             * and null stays null, so check the type with instanceof before casting.
             */
            private Object ConvenienceFee;
            private String Commission;
            private String CancellationPolicy;

            public BookingCustomerDetailsBean getBookingCustomerDetails() {
                return BookingCustomerDetails;
            }

            public void setBookingCustomerDetails(BookingCustomerDetailsBean BookingCustomerDetails) {
                this.BookingCustomerDetails = BookingCustomerDetails;
            }

            public PNRDetailsBean getPNRDetails() {
                return PNRDetails;
            }

            public void setPNRDetails(PNRDetailsBean PNRDetails) {
                this.PNRDetails = PNRDetails;
            }

            public String getServiceTax() {
                return ServiceTax;
            }

            public void setServiceTax(String ServiceTax) {
                this.ServiceTax = ServiceTax;
            }

            public Object getConvenienceFee() {
                return ConvenienceFee;
            }

            public void setConvenienceFee(Object ConvenienceFee) {
                this.ConvenienceFee = ConvenienceFee;
            }

            public String getCommission() {
                return Commission;
            }

            public void setCommission(String Commission) {
                this.Commission = Commission;
            }

            public String getCancellationPolicy() {
                return CancellationPolicy;
            }

            public void setCancellationPolicy(String CancellationPolicy) {
                this.CancellationPolicy = CancellationPolicy;
            }

            /**
             * The buyer's contact and identity details. Every field is a string or an Object, so
             * nothing is validated or converted while the bean is filled.
             */
            public static class BookingCustomerDetailsBean {

                private String Name;
                /**
                 * Title, City and CountryId are typed Object and follow the same rule as
                 * ConvenienceFee: check the runtime type before casting, because a numeric id
                 * arrives as a Double under Gson.
                 */
                private Object Title;
                private String Address;
                private String ContactNumber;
                private Object City;
                private Object CountryId;
                private String EmailId;
                /**
                 * IdProofId and IdProofNumber are separate strings; nothing here links the two or
                 * checks their format.
                 */
                private String IdProofId;
                private String IdProofNumber;
                /**
                 * Kept as text; no date parsing happens here, so any date format must be handled
                 * by the caller.
                 */
                private String BookedDate;

                public Object getTitle() {
                    return Title;
                }

                /**
                 * The parameter is the lower-case title, so the bare assignment writes the field
                 * Title without needing this. If the parameter were renamed to Title, the line
                 * would assign the parameter to itself and leave the field unchanged.
                 */
                public void setTitle(Object title) {
                    Title = title;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getAddress() {
                    return Address;
                }

                public void setAddress(String Address) {
                    this.Address = Address;
                }

                public String getContactNumber() {
                    return ContactNumber;
                }

                public void setContactNumber(String ContactNumber) {
                    this.ContactNumber = ContactNumber;
                }

                public Object getCity() {
                    return City;
                }

                public void setCity(Object City) {
                    this.City = City;
                }

                public Object getCountryId() {
                    return CountryId;
                }

                public void setCountryId(Object CountryId) {
                    this.CountryId = CountryId;
                }

                public String getEmailId() {
                    return EmailId;
                }

                public void setEmailId(String EmailId) {
                    this.EmailId = EmailId;
                }

                public String getIdProofId() {
                    return IdProofId;
                }

                public void setIdProofId(String IdProofId) {
                    this.IdProofId = IdProofId;
                }

                public String getIdProofNumber() {
                    return IdProofNumber;
                }

                public void setIdProofNumber(String IdProofNumber) {
                    this.IdProofNumber = IdProofNumber;
                }

                public String getBookedDate() {
                    return BookedDate;
                }

                public void setBookedDate(String BookedDate) {
                    this.BookedDate = BookedDate;
                }
            }

            /**
             * Trip-level booking data. It holds the PNR strings, the totals, the route and time as
             * text, the operator's contact block, and the per-passenger list.
             */
            public static class PNRDetailsBean {

                private String TransactionId;
                private String TransportPNR;
                /**
                 * TotalAmount and TotalTickets are ints. An absent key leaves 0, and under Gson a
                 * fractional amount such as 1250.5 makes the whole parse fail instead of being
                 * rounded.
                 */
                private int TotalAmount;
                private int TotalTickets;
                private String BusName;
                private String Origin;
                private String Destination;
                /**
                 * TravelDate and DepartureTime are free text; no format is enforced or parsed
                 * here.
                 */
                private String TravelDate;
                private String DepartureTime;
                private TransportDetailsBean TransportDetails;
                /**
                 * Null when the key is absent and empty when the reply sends []. Nothing here ties
                 * its size to TotalTickets, so a reply with TotalTickets 2 and one passenger entry
                 * is stored as is.
                 */
                private List<PaxListBean> PaxList;

                public String getTransactionId() {
                    return TransactionId;
                }

                public void setTransactionId(String TransactionId) {
                    this.TransactionId = TransactionId;
                }

                public String getTransportPNR() {
                    return TransportPNR;
                }

                public void setTransportPNR(String TransportPNR) {
                    this.TransportPNR = TransportPNR;
                }

                public int getTotalAmount() {
                    return TotalAmount;
                }

                public void setTotalAmount(int TotalAmount) {
                    this.TotalAmount = TotalAmount;
                }

                public int getTotalTickets() {
                    return TotalTickets;
                }

                public void setTotalTickets(int TotalTickets) {
                    this.TotalTickets = TotalTickets;
                }

                public String getBusName() {
                    return BusName;
                }

                public void setBusName(String BusName) {
                    this.BusName = BusName;
                }

                public String getOrigin() {
                    return Origin;
                }

                public void setOrigin(String Origin) {
                    this.Origin = Origin;
                }

                public String getDestination() {
                    return Destination;
                }

                public void setDestination(String Destination) {
                    this.Destination = Destination;
                }

                public String getTravelDate() {
                    return TravelDate;
                }

                public void setTravelDate(String TravelDate) {
                    this.TravelDate = TravelDate;
                }

                public String getDepartureTime() {
                    return DepartureTime;
                }

                public void setDepartureTime(String DepartureTime) {
                    this.DepartureTime = DepartureTime;
                }

                public TransportDetailsBean getTransportDetails() {
                    return TransportDetails;
                }

                public void setTransportDetails(TransportDetailsBean TransportDetails) {
                    this.TransportDetails = TransportDetails;
                }

                /**
                 * Returns the stored list itself, not a copy, so a caller that adds or removes
                 * entries changes this bean's passengers.
                 */
                public List<PaxListBean> getPaxList() {
                    return PaxList;
                }

                /**
                 * Keeps the reference it is given, so later changes to the caller's list show up
                 * here too.
                 */
                public void setPaxList(List<PaxListBean> PaxList) {
                    this.PaxList = PaxList;
                }

                /**
                 * The operator's contact block as nine separate strings. Address1 to Address3 are
                 * independent lines, none of them required, and CityNamePinCode is one string that
                 * is not split into city and code.
                 */
                public static class TransportDetailsBean {

                    private String TransportName;
                    private String Address1;
                    private String Address2;
                    private String Address3;
                    private String CityNamePinCode;
                    private String ContactNumber;
                    private String Fax;
                    private String Website;
                    private String EmailId;

                    public String getTransportName() {
                        return TransportName;
                    }

                    public void setTransportName(String TransportName) {
                        this.TransportName = TransportName;
                    }

                    public String getAddress1() {
                        return Address1;
                    }

                    public void setAddress1(String Address1) {
                        this.Address1 = Address1;
                    }

                    public String getAddress2() {
                        return Address2;
                    }

                    public void setAddress2(String Address2) {
                        this.Address2 = Address2;
                    }

                    public String getAddress3() {
                        return Address3;
                    }

                    public void setAddress3(String Address3) {
                        this.Address3 = Address3;
                    }

                    public String getCityNamePinCode() {
                        return CityNamePinCode;
                    }

                    public void setCityNamePinCode(String CityNamePinCode) {
                        this.CityNamePinCode = CityNamePinCode;
                    }

                    public String getContactNumber() {
                        return ContactNumber;
                    }

                    public void setContactNumber(String ContactNumber) {
                        this.ContactNumber = ContactNumber;
                    }

                    public String getFax() {
                        return Fax;
                    }

                    public void setFax(String Fax) {
                        this.Fax = Fax;
                    }

                    public String getWebsite() {
                        return Website;
                    }

                    public void setWebsite(String Website) {
                        this.Website = Website;
                    }

                    public String getEmailId() {
                        return EmailId;
                    }

                    public void setEmailId(String EmailId) {
                        this.EmailId = EmailId;
                    }
                }

                /**
                 * One entry per passenger in PaxList, carrying that passenger's seat, fare and a
                 * single boarding point and dropping point.
                 */
                public static class PaxListBean {

                    private String TicketNumber;
                    private String SeatNo;
                    private String SeatType;
                    private String PassengerName;
                    private String Gender;
                    /**
                     * Age and Fare are ints, so a missing key reads as 0, and under Gson a fare
                     * such as 499.5 makes the parse fail.
                     */
                    private int Age;
                    private int Fare;
                    /**
                     * One object per passenger, not a list, while GetSeatMapResponseBean's seat
                     * map carries lists of boarding points; both are reached by plain getters.
                     */
                    private BoardingPointsBean BoardingPoints;
                    private DroppingPointsBean DroppingPoints;
                    private String ReportingTime;
                    /**
                     * A string, while Fare is an int, so adding the two needs a parse: a Fare of
                     * 450 and ServiceCharges "22.5" give 472.5 only after converting the text.
                     */
                    private String ServiceCharges;

                    public String getTicketNumber() {
                        return TicketNumber;
                    }

                    public void setTicketNumber(String TicketNumber) {
                        this.TicketNumber = TicketNumber;
                    }

                    public String getSeatNo() {
                        return SeatNo;
                    }

                    public void setSeatNo(String SeatNo) {
                        this.SeatNo = SeatNo;
                    }

                    public String getSeatType() {
                        return SeatType;
                    }

                    public void setSeatType(String SeatType) {
                        this.SeatType = SeatType;
                    }

                    public String getPassengerName() {
                        return PassengerName;
                    }

                    public void setPassengerName(String PassengerName) {
                        this.PassengerName = PassengerName;
                    }

                    public String getGender() {
                        return Gender;
                    }

                    public void setGender(String Gender) {
                        this.Gender = Gender;
                    }

                    public int getAge() {
                        return Age;
                    }

                    public void setAge(int Age) {
                        this.Age = Age;
                    }

                    public int getFare() {
                        return Fare;
                    }

                    public void setFare(int Fare) {
                        this.Fare = Fare;
                    }

                    public BoardingPointsBean getBoardingPoints() {
                        return BoardingPoints;
                    }

                    public void setBoardingPoints(BoardingPointsBean BoardingPoints) {
                        this.BoardingPoints = BoardingPoints;
                    }

                    public DroppingPointsBean getDroppingPoints() {
                        return DroppingPoints;
                    }

                    public void setDroppingPoints(DroppingPointsBean DroppingPoints) {
                        this.DroppingPoints = DroppingPoints;
                    }

                    public String getReportingTime() {
                        return ReportingTime;
                    }

                    public void setReportingTime(String ReportingTime) {
                        this.ReportingTime = ReportingTime;
                    }

                    public String getServiceCharges() {
                        return ServiceCharges;
                    }

                    public void setServiceCharges(String ServiceCharges) {
                        this.ServiceCharges = ServiceCharges;
                    }

                    /**
                     * Has the same six fields as the seat map's BoardingPointsBean, but the id
                     * here is an Object rather than a String, so copying one into the other needs
                     * a conversion.
                     */
                    public static class BoardingPointsBean {

                        /**
                         * Under Gson a numeric id lands as a Double, so 101 reads back as 101.0;
                         * convert it before comparing it with a String id from the seat map.
                         */
                        private Object BoardingId;
                        private String Place;
                        private String Time;
                        private String Address;
                        private String LandMark;
                        private String ContactNumber;

                        public Object getBoardingId() {
                            return BoardingId;
                        }

                        public void setBoardingId(Object BoardingId) {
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
                     * Mirrors BoardingPointsBean field for field on the arrival side, with an
                     * Object id and five string fields.
                     */
                    public static class DroppingPointsBean {

                        /**
                         * Same Object rule as BoardingId: with Gson, check for Double or String
                         * before using the value as a key.
                         */
                        private Object DroppingId;
                        private String Place;
                        private String Time;
                        private String Address;
                        private String LandMark;
                        private String ContactNumber;

                        public Object getDroppingId() {
                            return DroppingId;
                        }

                        public void setDroppingId(Object DroppingId) {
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
    }
}
