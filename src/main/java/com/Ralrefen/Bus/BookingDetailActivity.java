/*
 * Shows a completed bus seat booking as a flat list of labelled rows. onCreate binds the views,
 * then handleResponse parses the JSON passed in the "Response" intent extra with Gson and calls
 * setList once per displayed field, so rows land in ticketDetailModels in display order. A
 * non-empty title marks the first row of a new section. The adapter is attached only after every
 * row is added, so an exception anywhere in the parsing leaves the list blank. The done button
 * returns to the main screen and drops this task's back stack.
 */
package com.Ralrefen.Bus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.Ralrefen.Bus.adapter.BookingDetailListAdapter;
import com.Ralrefen.Bus.model.TicketDetailModel;
import com.Ralrefen.R;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSeatBookResponseBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BookingDetailActivity extends AppCompatActivity {

    private RecyclerView recyclerPassangerList;
    private Button btnDone;
    /**
     * Replaced by the parsed result in handleResponse.
     */
    GetSeatBookResponseBean responseBean = new GetSeatBookResponseBean();
    /**
     * Filled in order by setList and then handed to the adapter, so list order is the order of the
     * setList calls.
     */
    List<TicketDetailModel> ticketDetailModels = new ArrayList<>();
    private Context context;
    private ImageView imgShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_detail);
        // Must run before handleResponse, which uses the context and RecyclerView assigned in
        // bindView.
        bindView();
        handleResponse();

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,com.Ralrefen.Activitys.MainActivity.class);
                // setFlags clears any earlier flags before the others are added. CLEAR_TASK only
                // takes effect together with NEW_TASK, so MainActivity becomes the root of a fresh
                // task with the booking screens removed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    private void bindView() {
        // Kept in a field because inside the anonymous click listener and elsewhere "this" would
        // not be the activity.
        context = this;
        recyclerPassangerList = (RecyclerView) findViewById(R.id.pesengerRecyclerView);
        recyclerPassangerList.setLayoutManager(new LinearLayoutManager(this));
        btnDone = (Button) findViewById(R.id.btn_done);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        imgShare = (ImageView)toolbar.findViewById(R.id.img_share);
        // The shared toolbar's share icon is not offered on this screen.
        imgShare.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void handleResponse() {
        Gson gson = new Gson();
        try {

            // A missing extra makes Gson return null, so the next line throws and the catch below
            // ends the parsing.
            responseBean = gson.fromJson(getIntent().getStringExtra("Response"), GetSeatBookResponseBean.class);
            setList("TicketDetails","Address",responseBean.getBookingOutput().getTicketDetails().getBookingCustomerDetails().getAddress());
            setList("","BookedDate",responseBean.getBookingOutput().getTicketDetails().getBookingCustomerDetails().getBookedDate());
            setList("","BusName",responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getBusName());
            // Fare and reporting time are read from the first passenger only; an empty passenger
            // list throws here and no rows are shown.
            setList("","Fare",String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getFare()));
            setList("","ReportingTime",String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getReportingTime()));

            StringBuilder seat = new StringBuilder();
            StringBuilder tickets = new StringBuilder();
            // Joins every passenger's seat and ticket numbers with commas and no spaces; for seats
            // 12 and 13 the loop gives "12,13", with the first pass skipping the separator.
            for (int i = 0;i<responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().size();i++){
                if(i == 0){
                    seat.append(String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(i).getSeatNo()));
                    tickets.append(String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(i).getTicketNumber()));
                }else {
                    seat.append(",");
                    seat.append(String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(i).getSeatNo()));
                    tickets.append(",");
                    tickets.append(String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(i).getTicketNumber()));
                }
            }
            setList("","Seat No. ",seat.toString());
            setList("","Ticket No. ",tickets.toString());

            setList("Payment Detail","ServiceTax ",String.valueOf(responseBean.getBookingOutput().getTicketDetails().getServiceTax()));
            setList("","TotalAmount ",String.valueOf(responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getTotalAmount()));

            // Boarding and dropping points are likewise taken from the first passenger alone.
            setList("BoardingPoints","Address ",responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getBoardingPoints().getAddress());
            setList("","Contact Number ",responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getBoardingPoints().getContactNumber());
            setList("","LandMark ",responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getBoardingPoints().getLandMark());
            setList("","Place ",responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getBoardingPoints().getPlace());
            setList("","Time ",responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getBoardingPoints().getTime());

            setList("DroppingPoints","Address ",responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getDroppingPoints().getAddress());
            setList("","Contact Number ",responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getDroppingPoints().getContactNumber());
            setList("","LandMark ",responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getDroppingPoints().getLandMark());
            setList("","Place ",responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getDroppingPoints().getPlace());
            setList("","Time ",responseBean.getBookingOutput().getTicketDetails().getPNRDetails().getPaxList().get(0).getDroppingPoints().getTime());

            if (ticketDetailModels != null && ticketDetailModels.size() > 0) {
                // Built once, from the complete list, after all rows are added.
                BookingDetailListAdapter adapter = new BookingDetailListAdapter(context,ticketDetailModels);
                recyclerPassangerList.setAdapter(adapter);
            }

        } catch (Exception e) {
            // Any failure only logs the stack trace; rows added before it stay in the list but are
            // never attached, so the screen shows an empty list.
            e.printStackTrace();
        }
    }

    /**
     * Pass an empty title for rows that continue the current section. Keys are displayed as given,
     * including their trailing spaces.
     */
    private void setList(String title, String key, String value) {
        TicketDetailModel model = new TicketDetailModel();
        model.setKey(key);
        model.setTitle(title);
        model.setValue(value);
        ticketDetailModels.add(model);
    }
}
