/*
 * Holds the parsed result of a completed cancellation as nested plain beans. A status code and an
 * output wrapper lead to a ticket-details node that splits into the booking customer and the
 * cancelled PNR. The PNR in turn carries the operator's contact details and one entry per
 * cancelled passenger, each with a single boarding point. Data moves only downward through
 * getters, and nothing is computed, validated or defaulted, so every object-typed node stays null
 * until a setter fills it. None of these classes implements Serializable, so unlike the penalty
 * and search beans this tree cannot go through Java object serialization as it stands.
 */
package com.Ralrefen.WebService.Bus_ResponseBean;

import java.util.List;

public class GetCancellationResponseBean {

    /**
     * Primitive, so an unset status reads 0. There is no separate way to tell a missing status
     * from a zero one.
     */
    private int ResponseStatus;
    /**
     * Null until set. Code reading getCancellationOutput().getCanceledTicketDetails() must check
     * each step, because any link in that chain can be null.
     */
    private CancellationOutputBean CancellationOutput;

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public CancellationOutputBean getCancellationOutput() {
        return CancellationOutput;
    }

    public void setCancellationOutput(CancellationOutputBean CancellationOutput) {
        this.CancellationOutput = CancellationOutput;
    }

    /**
     * Wraps a single ticket-details node and adds nothing else, so it only mirrors one level of
     * nesting in the incoming data.
     */
    public static class CancellationOutputBean {

        private CanceledTicketDetailsBean CanceledTicketDetails;

        public CanceledTicketDetailsBean getCanceledTicketDetails() {
            return CanceledTicketDetails;
        }

        public void setCanceledTicketDetails(CanceledTicketDetailsBean CanceledTicketDetails) {
            this.CanceledTicketDetails = CanceledTicketDetails;
        }

        /**
         * Groups the two halves of a cancelled ticket. Either half may be set while the other
         * stays null, because neither setter touches the other field.
         */
        public static class CanceledTicketDetailsBean {

            private BookingCustomerDetailsBean BookingCustomerDetails;
            private CanceledPNRDetailsBean CanceledPNRDetails;

            public BookingCustomerDetailsBean getBookingCustomerDetails() {
                return BookingCustomerDetails;
            }

            public void setBookingCustomerDetails(BookingCustomerDetailsBean BookingCustomerDetails) {
                this.BookingCustomerDetails = BookingCustomerDetails;
            }

            public CanceledPNRDetailsBean getCanceledPNRDetails() {
                return CanceledPNRDetails;
            }

            public void setCanceledPNRDetails(CanceledPNRDetailsBean CanceledPNRDetails) {
                this.CanceledPNRDetails = CanceledPNRDetails;
            }

            /**
             * Customer data attached to the booking, stored exactly as given with no trimming or
             * format checks.
             */
            public static class BookingCustomerDetailsBean {

                /**
                 * Title, City and CountryId are typed Object, so they hold whatever runtime value
                 * was stored, such as a String, a number or null. Check the type before casting,
                 * since CountryId in particular need not be a number.
                 */
                private Object Title;
                private String Name;
                private String Address;
                /**
                 * The contact number is text, so leading zeros and symbols such as a plus sign are
                 * kept as given.
                 */
                private String ContactNumber;
                private Object City;
                private Object CountryId;
                private String EmailId;
                /**
                 * IdProofId and IdProofNumber are both Strings, so an id that looks numeric is
                 * still stored and compared as text; use equals rather than ==.
                 */
                private String IdProofId;
                private String IdProofNumber;
                /**
                 * A date held as raw text with no enforced format. Parse it with the format the
                 * source uses before comparing dates.
                 */
                private String BookedDate;

                public Object getTitle() {
                    return Title;
                }

                public void setTitle(Object Title) {
                    this.Title = Title;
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
             * Summary of the cancelled booking. The totals here are stored as given and are never
             * recomputed from CancelPaxList, so they can disagree with the list if either is set
             * on its own.
             */
            public static class CanceledPNRDetailsBean {

                private String TransactionId;
                private String TransportPNR;
                /**
                 * TotalAmount and TotalTickets are primitive ints. Each reads 0 when unset, and
                 * TotalAmount cannot carry a fractional amount.
                 */
                private int TotalAmount;
                private int TotalTickets;
                private String BusName;
                private String Origin;
                private String Destination;
                private String TravelDate;
                private String DepartureTime;
                /**
                 * Kept as text, while each passenger's penalty is an int. Parse this before
                 * comparing it with the sum of the per-passenger values.
                 */
                private String CancellationPenalty;
                private String CancellationNumber;
                /**
                 * A date and time as raw text with no enforced format.
                 */
                private String CancelledDateTime;
                /**
                 * Null until set, like every object field in this class.
                 */
                private TransportDetailsBean TransportDetails;
                /**
                 * The setter keeps the list reference it is given without copying it, so later
                 * changes to that list show through getCancelPaxList. An unset list is null, not
                 * empty.
                 */
                private List<CancelPaxListBean> CancelPaxList;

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

                public String getCancellationPenalty() {
                    return CancellationPenalty;
                }

                public void setCancellationPenalty(String CancellationPenalty) {
                    this.CancellationPenalty = CancellationPenalty;
                }

                public String getCancellationNumber() {
                    return CancellationNumber;
                }

                public void setCancellationNumber(String CancellationNumber) {
                    this.CancellationNumber = CancellationNumber;
                }

                public String getCancelledDateTime() {
                    return CancelledDateTime;
                }

                public void setCancelledDateTime(String CancelledDateTime) {
                    this.CancelledDateTime = CancelledDateTime;
                }

                public TransportDetailsBean getTransportDetails() {
                    return TransportDetails;
                }

                public void setTransportDetails(TransportDetailsBean TransportDetails) {
                    this.TransportDetails = TransportDetails;
                }

                public List<CancelPaxListBean> getCancelPaxList() {
                    return CancelPaxList;
                }

                public void setCancelPaxList(List<CancelPaxListBean> CancelPaxList) {
                    this.CancelPaxList = CancelPaxList;
                }

                /**
                 * Operator contact block made of independent text fields. The three address lines
                 * are kept separate and never joined here.
                 */
                public static class TransportDetailsBean {

                    private String TransportName;
                    private String Address1;
                    private String Address2;
                    private String Address3;
                    /**
                     * City name and postal code share one String, so splitting them is left to the
                     * reader.
                     */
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
                 * One cancelled passenger. The fields are independent, so nothing here checks that
                 * Fare and PenatlyAmount fit together.
                 */
                public static class CancelPaxListBean {

                    private String TicketNumber;
                    private String SeatNo;
                    private String SeatType;
                    private String PassengerName;
                    private String Gender;
                    /**
                     * Age, Fare and PenatlyAmount are primitive ints, so each reads 0 when unset
                     * and holds whole amounts only. For example, Fare 500 and PenatlyAmount 100
                     * are held exactly, but 499.50 cannot be stored.
                     */
                    private int Age;
                    private int Fare;
                    private int PenatlyAmount;
                    /**
                     * A single boarding point object, unlike the list of boarding points each bus
                     * carries in the search response.
                     */
                    private BoardingPointsBean BoardingPoints;
                    /**
                     * DroppingPoints, ReportingTime and ServiceCharges are typed Object, so
                     * callers must test the runtime type before casting, and any of them may be
                     * null.
                     */
                    private Object DroppingPoints;
                    private Object ReportingTime;
                    private Object ServiceCharges;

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

                    public int getPenatlyAmount() {
                        return PenatlyAmount;
                    }

                    public void setPenatlyAmount(int PenatlyAmount) {
                        this.PenatlyAmount = PenatlyAmount;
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

                    public Object getDroppingPoints() {
                        return DroppingPoints;
                    }

                    public void setDroppingPoints(Object DroppingPoints) {
                        this.DroppingPoints = DroppingPoints;
                    }

                    public Object getReportingTime() {
                        return ReportingTime;
                    }

                    public void setReportingTime(Object ReportingTime) {
                        this.ReportingTime = ReportingTime;
                    }

                    public Object getServiceCharges() {
                        return ServiceCharges;
                    }

                    public void setServiceCharges(Object ServiceCharges) {
                        this.ServiceCharges = ServiceCharges;
                    }

                    /**
                     * Boarding point for one cancelled passenger. Every field is text except the
                     * Object-typed id.
                     */
                    public static class BoardingPointsBean {

                        /**
                         * Typed Object here but String in the search response's boarding point, so
                         * an id moved between the two needs an explicit conversion. Note that
                         * String.valueOf turns a null id into the text "null".
                         */
                        private Object BoardingId;
                        private String Place;
                        /**
                         * Raw text with no enforced format.
                         */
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
                }
            }
        }
    }
}
