/*
 * Holds the parsed result of a cancellation-penalty query as a tree of plain beans. A status code
 * sits at the top, then an output wrapper, then details of the booking to be cancelled, then one
 * entry per passenger. Each level is reached through the getter of the one above. Any level can be
 * null when its setter was never called, so callers walk the chain with null checks. Every class
 * in the tree implements Serializable, so the whole tree can go through Java object serialization
 * as long as the List held for passengers is itself serializable.
 */
package com.Ralrefen.WebService.Bus_ResponseBean;

import java.io.Serializable;
import java.util.List;

public class GetCancellationPanaltyResponseBean implements Serializable{

    /**
     * Primitive, so it reads 0 when never set rather than null, and an absent status cannot be
     * told apart from a real status of 0.
     */
    private int ResponseStatus;
    private CancellationPenaltyOutputBean CancellationPenaltyOutput;

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public CancellationPenaltyOutputBean getCancellationPenaltyOutput() {
        return CancellationPenaltyOutput;
    }

    public void setCancellationPenaltyOutput(CancellationPenaltyOutputBean CancellationPenaltyOutput) {
        this.CancellationPenaltyOutput = CancellationPenaltyOutput;
    }

    public static class CancellationPenaltyOutputBean implements Serializable{

        /**
         * Null until set. Then getToCancelPNRDetails returns null, and any call chained onto it
         * throws NullPointerException.
         */
        private ToCancelPNRDetailsBean ToCancelPNRDetails;

        public ToCancelPNRDetailsBean getToCancelPNRDetails() {
            return ToCancelPNRDetails;
        }

        public void setToCancelPNRDetails(ToCancelPNRDetailsBean ToCancelPNRDetails) {
            this.ToCancelPNRDetails = ToCancelPNRDetails;
        }

        /**
         * These nested classes must stay Serializable. Serializing the outer bean follows these
         * references and throws NotSerializableException at the first field whose object is not
         * serializable.
         */
        public static class ToCancelPNRDetailsBean implements Serializable{

            private String TransportName;
            private String Origin;
            private String Destination;
            private String BookedDate;
            private String TravelDate;
            private String DepatureTime;
            private String PNRStatus;
            /**
             * Typed Object, unlike the String penalty on each passenger, so it holds whatever
             * runtime value was stored, such as a String, a number or null. Test its type before
             * casting.
             */
            private Object PenatlyAmount;
            /**
             * The setter keeps the caller's list reference without copying it, so later changes to
             * that list show through the getter. When never set, the field is null rather than an
             * empty list.
             */
            private List<ToCancelPaxListBean> ToCancelPaxList;

            public String getTransportName() {
                return TransportName;
            }

            public void setTransportName(String TransportName) {
                this.TransportName = TransportName;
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

            public String getBookedDate() {
                return BookedDate;
            }

            public void setBookedDate(String BookedDate) {
                this.BookedDate = BookedDate;
            }

            public String getTravelDate() {
                return TravelDate;
            }

            public void setTravelDate(String TravelDate) {
                this.TravelDate = TravelDate;
            }

            public String getDepatureTime() {
                return DepatureTime;
            }

            public void setDepatureTime(String DepatureTime) {
                this.DepatureTime = DepatureTime;
            }

            public String getPNRStatus() {
                return PNRStatus;
            }

            public void setPNRStatus(String PNRStatus) {
                this.PNRStatus = PNRStatus;
            }

            public Object getPenatlyAmount() {
                return PenatlyAmount;
            }

            public void setPenatlyAmount(Object PenatlyAmount) {
                this.PenatlyAmount = PenatlyAmount;
            }

            public List<ToCancelPaxListBean> getToCancelPaxList() {
                return ToCancelPaxList;
            }

            public void setToCancelPaxList(List<ToCancelPaxListBean> ToCancelPaxList) {
                this.ToCancelPaxList = ToCancelPaxList;
            }

            /**
             * One passenger on the booking. Its fields are independent, and nothing here checks
             * that Fare and PenatlyAmount fit together.
             */
            public static class ToCancelPaxListBean implements Serializable{

                private String TicketNumber;
                private String PassengerName;
                private String Gender;
                /**
                 * Age and Fare are primitive ints. Each reads 0 when unset and holds whole amounts
                 * only, so a fare of 500 is kept exactly but 499.50 cannot be stored.
                 */
                private int Age;
                private String SeatNo;
                private int Fare;
                /**
                 * Kept as text here, while the booking-level penalty is an Object. Parse it before
                 * any arithmetic.
                 */
                private String PenatlyAmount;

                public String getTicketNumber() {
                    return TicketNumber;
                }

                public void setTicketNumber(String TicketNumber) {
                    this.TicketNumber = TicketNumber;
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

                public String getSeatNo() {
                    return SeatNo;
                }

                public void setSeatNo(String SeatNo) {
                    this.SeatNo = SeatNo;
                }

                public int getFare() {
                    return Fare;
                }

                public void setFare(int Fare) {
                    this.Fare = Fare;
                }

                public String getPenatlyAmount() {
                    return PenatlyAmount;
                }

                public void setPenatlyAmount(String PenatlyAmount) {
                    this.PenatlyAmount = PenatlyAmount;
                }
            }
        }
    }
}
