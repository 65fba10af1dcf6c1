/*
 * Drives the bus-ticket flows through a Phone, starting from the dashboard. The flows are a Pune
 * to Mumbai search that lists Sahyadri Travels and Konkan Express, the seat map, passenger
 * details, wallet payment, the booking history and cancellation. The private helpers build on each
 * other: search() runs the search, chooseSeats() continues into passenger details, book() pays for
 * seat 2 and leaves the booking's details in front, and openTicket() needs that screen to start
 * from. The assertions rely on the server's figures: a one-seat fare of 470 against a 5000
 * balance, and 11 free seats before a booking.
 */
package com.Ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.Ralrefen.Activitys.MainActivity;
import com.Ralrefen.Bus.BookingDetailActivity;
import com.Ralrefen.Bus.BusSeatMapActivity;
import com.Ralrefen.Bus.ChooseBillPaymentActivity;
import com.Ralrefen.Bus.CustomerDetailsActivity;
import com.Ralrefen.Bus.TicketDetailsActivity;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSearchBusResponseBean;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Bus search, seats, booking, history, cancellation and the contact card. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // The seat map's rows are laid out as drawn.
public class BusTest extends AppTest {

    /**
     * Starts by tapping Bus Tickets, so the dashboard must be in front when it is called.
     */
    private void search() throws Exception {
        phone.tap("Bus Tickets");
        phone.pick("ed_origin_city", "Pune");
        phone.pick("ed_destination_city", "Mumbai");
        phone.tap("fab_search");
    }

    /** From the dashboard: the seats of the first bus to Mumbai, the first passenger's details, and Continue. */
    private void chooseSeats(String... seats) throws Exception {
        search();
        // Every booking in these tests is made on Sahyadri Travels; the seat arguments are the
        // labels shown on its seat map.
        phone.tap("Sahyadri Travels");
        for (String seat : seats) {
            phone.tap(seat);
        }
        phone.tap("doneButton");
        phone.tap("boarding_point");
        phone.tap("btn_done");
        // Only the first passenger block is filled. With more than one seat, the other blocks stay
        // blank, which the multi-seat tests depend on.
        phone.type("name", "Asha Rao");
        phone.type("age", "34");
        phone.type("city", "Pune");
        phone.pick("spinnerId", "Passport");
        phone.type("idProofNumber", "P1234567");
        phone.type("inputPancard", "411001");
        phone.tap("Continue");
    }

    private void book() throws Exception {
        chooseSeats("2");
        // Pay followed by I Agree completes the payment and leaves the booking's details in front,
        // which is where callers of book() expect to be.
        phone.tap("Pay");
        phone.tap("I Agree");
    }

    /** From the booking's details, through the bus home's history, to the first booking's ticket. */
    private void openTicket() throws Exception {
        // Done returns to the dashboard, and the history is then reached again through Bus
        // Tickets.
        phone.tap("Done");
        phone.tap("Bus Tickets");
        phone.tap("Bookings");
        // Each caller books first, and that booking appears as PNR5001, so this opens the booking
        // just made.
        phone.tap("PNR - PNR5001");
    }

    @Test
    public void theSearchListsTheRoutesBusesAndTheFilterNarrowsThem() throws Exception {
        dashboard("9876543210", "pass123");
        search();
        phone.view("Konkan Express");
        phone.tap("filter");
        // Ticking chkFilter must cut the list to Sahyadri Travels alone, as the count of 1
        // confirms.
        phone.tap("chkFilter");
        phone.tap("btn_done");
        phone.view("Sahyadri Travels");
        assertEquals(1, ((android.support.v7.widget.RecyclerView) phone.view("search_results")).getAdapter().getItemCount());
        phone.tap("filter");
        ((View) phone.view("Konkan Express").getParent()).findViewById(R.id.chkFilter).performClick();
        phone.tap("btn_done");
        // Opening the filter and leaving with back must keep Konkan Express listed, since it is
        // tapped next.
        phone.tap("filter");
        phone.step("back");
        phone.tap("Konkan Express");
        assertTrue(phone.foreground() instanceof BusSeatMapActivity);
        // The seat map gets the chosen bus as the serializable extra SelectedBus, and it must be
        // the bus that was tapped.
        assertEquals("Konkan Express", ((GetSearchBusResponseBean.SearchOutputBean.AvailableBusesBean)
                phone.foreground().getIntent().getSerializableExtra("SelectedBus")).getTransportName());
    }

    @Test
    public void aBookedSeatCannotBeChosenAgain() throws Exception {
        dashboard("9876543210", "pass123");
        book();
        phone.tap("Done");
        search();
        // With one seat booked, the bus shows 10 seats; once the ticket is cancelled it shows 11
        // again.
        phone.view("10 Seats");
        phone.tap("Sahyadri Travels");
        // Seat 2 is already taken, so nothing is selected and doneButton must keep the seat map in
        // front with its prompt.
        phone.tap("2");
        phone.tap("doneButton");
        assertTrue(phone.foreground() instanceof BusSeatMapActivity);
        phone.view("Please Select Seat..!");
    }

    @Test
    public void aBookingIsPaidFromTheWalletAndItsDetailsShow() throws Exception {
        dashboard("9876543210", "pass123");
        book();
        assertTrue(phone.foreground() instanceof BookingDetailActivity);
        phone.view(": PNR5001-1");
        phone.tap("Done");
        assertTrue(phone.foreground() instanceof MainActivity);
        // One seat's 470 fare is taken from the wallet: 5000 - 470 = 4530.
        assertEquals("₹ 4530.00", text("walletBalance"));
    }

    @Test
    public void aBookingAboveTheBalanceIsRefused() throws Exception {
        // This member has 100 in the wallet, less than the 470 fare, so Pay must stay on the
        // payment choice and the toast must name both amounts.
        dashboard("9811100000", "down123");
        chooseSeats("2");
        phone.tap("Pay");
        assertTrue(phone.foreground() instanceof ChooseBillPaymentActivity);
        assertEquals("Recharge Amount 470.0 is greater than account balance amount 100.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBookingShowsInTheHistoryAndItsTicketWithThePolicy() throws Exception {
        dashboard("9876543210", "pass123");
        book();
        openTicket();
        assertTrue(phone.foreground() instanceof TicketDetailsActivity);
        phone.view("PNR Number : PNR5001");
        phone.tap("Cancel Ticket");
        // After reading the policy, the cancel screen is opened and then left with back, which
        // must not leave a progress dialog showing.
        assertTrue(text("txtCacelpolicy").contains("3. No refund after departure"));
        phone.tap("txtCancelTicket");
        phone.step("back");
        assertFalse(spinning());
    }

    @Test
    public void aCancelledTicketIsRefundedLessThePenaltyAndItsSeatIsFreeAgain() throws Exception {
        dashboard("9876543210", "pass123");
        book();
        openTicket();
        phone.tap("Cancel Ticket");
        phone.tap("txtCancelTicket");
        // Reads the penalty by removing everything up to "Penalty ₹ "; what remains must be a
        // whole number for parseInt below.
        String penalty = text("txt_pax_fare").replaceAll(".*Penalty ₹ ", "");
        phone.tap("chk_pax");
        phone.tap("Cancel Tickets");
        phone.tap("Yes");
        phone.view("Your ticket has been cancelled");
        phone.tap("Ok");
        phone.step("back");
        // Example: with a penalty of 50, the balance becomes 4530 + 450 - 50 = 4930, shown as ₹
        // 4930.00.
        assertEquals(String.format("₹ %.2f", 4530.0 + 450 - Integer.parseInt(penalty)), text("walletBalance"));
        search();
        // The cancelled seat is free again, so the count goes from 10 back to 11.
        phone.view("11 Seats");
    }

    /** Fills in the name and age of the passenger block for the given seat (0 for the first). */
    private void passenger(int block, String name, String age) {
        // Blocks are children of single_member taken by index. An index beyond the seats chosen
        // returns null, and the findViewById that follows then throws.
        View details = ((ViewGroup) phone.view("single_member")).getChildAt(block);
        ((EditText) details.findViewById(R.id.name)).setText(name);
        ((EditText) details.findViewById(R.id.age)).setText(age);
    }

    @Test
    public void aBlankPassengerIsRefusedAndEveryPassengerShowsOnThePaymentScreenAndTheTicket() throws Exception {
        dashboard("9876543210", "pass123");
        chooseSeats("2", "3");
        // With two seats and only the first block filled, the Continue inside chooseSeats is
        // refused because the second name is blank.
        assertEquals("Please Enter a Valid Name", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.foreground() instanceof CustomerDetailsActivity);
        passenger(1, "Ravi Rao", "36");
        phone.tap("Continue");
        // Each passenger's name and age, and the second seat's number, must appear on the payment
        // screen; "Sear No" matches the label as it is displayed.
        for (String row : new String[]{"Name : Asha Rao", "Age : 34", "Name : Ravi Rao", "Sear No : 3", "Age : 36"}) {
            phone.view(row);
        }
        phone.tap("Pay");
        phone.tap("I Agree");
        openTicket();
        phone.view("Asha Rao");
        phone.view("Ravi Rao");
    }

    @Test
    public void aFirstPassengerWithoutAnAgeIsRefusedAndAFailedCallFreesTheScreen() throws Exception {
        dashboard("9876543210", "pass123");
        chooseSeats("2", "3");
        // Only the first block's age is left blank, so it is the age check, not the name check,
        // that fails.
        passenger(0, "Asha Rao", "");
        passenger(1, "Ravi Rao", "36");
        phone.tap("Continue");
        assertEquals("Please Enter a Valid Age", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.foreground() instanceof CustomerDetailsActivity);
        passenger(0, "Asha Rao", "34");
        // With the server down, Continue and then Pay must each end with no progress dialog and
        // the retry message. The server is brought back in between so that Continue can reach the
        // payment screen.
        phone.server.down = true;
        phone.tap("Continue");
        assertFalse(spinning());
        phone.view("Server not responding, please try again");
        phone.server.down = false;
        phone.tap("Continue");
        phone.server.down = true;
        phone.tap("Pay");
        phone.tap("I Agree");
        assertFalse(spinning());
        phone.view("Server not responding, please try again");
    }

    @Test
    public void theSwapSearchesTheOtherDirectionAndTheDatesRunAMonthAhead() throws Exception {
        dashboard("9876543210", "pass123");
        phone.server.down = true;
        phone.tap("Bus Tickets");
        assertFalse(spinning());
        phone.view("Server not responding, please try again");
        phone.server.down = false;
        phone.step("back");
        phone.tap("Bus Tickets");
        phone.tap("ll_date");
        // The calendar's last selectable date must be today plus one month, computed the same way
        // with Calendar.
        Calendar monthAhead = Calendar.getInstance();
        monthAhead.add(Calendar.MONTH, 1);
        assertEquals(CalendarDay.from(monthAhead), ((MaterialCalendarView) phone.view("calendarView")).getMaximumDate());
        phone.step("back");
        phone.pick("ed_origin_city", "Mumbai");
        phone.pick("ed_destination_city", "Bengaluru");
        // The swap exchanges the two chosen cities, so the search runs from Bengaluru to Mumbai, a
        // route with no buses.
        phone.tap("iv_swap");
        phone.tap("fab_search");
        assertEquals("Bengaluru", text("ed_origin_city"));
        phone.view("No buses on this route");
        // The search request, which carries the password, is not written to the log.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains("pass123")));
    }

    @Test
    public void theContactCardShowsTheCompanysDetails() throws Exception {
        dashboard("9876543210", "pass123");
        phone.tap("Bus Tickets");
        phone.tap("Contact");
        // The contact card must show the company's email address and name.
        phone.view("care@ralrefen.example");
        phone.view("Ralrefen Recharge");
    }
}
