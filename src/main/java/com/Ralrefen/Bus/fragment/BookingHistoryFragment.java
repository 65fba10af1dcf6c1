/*
 * Lets the user pick a date range and lists the bus bookings the server returns for it. Each
 * resume fills the range with the last month up to today and fetches at once, and the search
 * button fetches again for whatever range is shown. book_API validates both dates, then sends the
 * credentials, the range and the stored PNR through BaseFragment.execute tagged "8".
 * onResponseHandler turns the returned JSON array into BookingHistoryModel rows for a
 * BookingHistoryAdapter. The progress HUD shown in book_API is dismissed by whichever response
 * handler runs.
 */
package com.Ralrefen.Bus.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.Ralrefen.Bus.adapter.BookingHistoryAdapter;
import com.Ralrefen.Bus.model.BookingHistoryModel;
import com.Ralrefen.R;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingHistoryFragment extends BaseFragment {


    private static final String TAG = "BookingHistoryFragment";

    /**
     * Set to the host activity in onCreateView and passed to the date validator in book_API.
     */
    Context context;

    TextInputEditText start_date,end_date;
    Button search_booking;
    RecyclerView booking_history_list;
    PrefManager prefManager;
    LinearLayoutManager layoutManager;

    /**
     * Reused across searches: the success handler clears it before refilling it, so results do not
     * pile up.
     */
    ArrayList<BookingHistoryModel> bookingHistoryModels = new ArrayList<>();


    public BookingHistoryFragment() {

    }


    public static BookingHistoryFragment newInstance() {
        return new BookingHistoryFragment();
    }
    /**
     * Assigned in book_API just before the request is queued, which both response handlers rely on
     * when they dismiss it.
     */
    KProgressHUD hud;
    View view = null;
    PrefManager sharedPreferences;
    /**
     * One calendar is shared by both date pickers, so either picker opens at the last date chosen
     * in either field.
     */
    Calendar myCalendar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_booking_history,container,false);
        context=getActivity();
        start_date=(TextInputEditText)view.findViewById(R.id.start_date);
        end_date=(TextInputEditText)view.findViewById(R.id.end_date);
        search_booking=(Button)view.findViewById(R.id.search_booking);
        booking_history_list=(RecyclerView)view.findViewById(R.id.booking_history_list);

        prefManager=new PrefManager(getActivity());
        layoutManager=new LinearLayoutManager(getActivity());
        booking_history_list.setLayoutManager(layoutManager);

        myCalendar = Calendar.getInstance();
        sharedPreferences = new PrefManager(context);


        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, as Calendar.MONTH expects, so it is stored
                        // unchanged; updateLabel then shows month index 2 as "03".
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel(start_date);
                    }

                };
                new DatePickerDialog(getActivity(),R.style.AppCompatAlertDialogStyle, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });



        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel(end_date);
                    }

                };
                new DatePickerDialog(getActivity(),R.style.AppCompatAlertDialogStyle, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        search_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book_API();
            }
        });

        return view;

    }

    private void book_API() {

        // Both dates must pass the validator. end_date is checked first, and because &&
        // short-circuits, start_date is only checked if end_date passes. Nothing is sent and no
        // HUD appears when either check fails.
        if(Utility.getInstance().validateStartDate(context,end_date.getText().toString()) &&
                Utility.getInstance().validateStartDate(context,start_date.getText().toString())){

            JSONObject request = new JSONObject();

            try {
                // The server reads one JSON document holding the method name, the stored user
                // credentials, the displayed range as dd/MM/yyyy text and the saved PNR.
                request.put("MethodName", "GetBookedHistory");
                request.put("UserID", prefManager.getUserDetails().get("userId"));
                request.put("Password", prefManager.getUserDetails().get("password"));
                request.put("DateFrom", start_date.getText().toString());
                request.put("DateTo",end_date.getText().toString());
                request.put("BookingPNR", prefManager.getPNRno());
                request.put("NoOfRecord", "0");

            } catch (JSONException e) {
                // A put failure is only printed; the request below still goes out with whatever
                // fields were added before it.
                e.printStackTrace();
            }

            HashMap<String, String> params = new HashMap<>();
            // The whole JSON is sent as the single form field Request, which BaseFragment encodes
            // into the POST body.
            params.put("Request", request.toString());

            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Loading...")
                    .setMaxProgress(100)
                    .show();
            hud.setProgress(90);
            hud.show();
            // Tag "8" comes back as response_code and is the only value onResponseHandler acts on.
            execute(Request.Method.POST, com.Ralrefen.Controller.AppController.domainName_base_retrofit + "/api/Bus_AndroidServices.aspx?", params, "8");
        }
    }
    private void updateLabel(EditText date) {

        // Writes myCalendar into the field as dd/MM/yyyy with US digits. For example, day 5 of
        // month index 2 becomes "05/03/" followed by the year.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        date.setText(sdf.format(myCalendar.getTime()));
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    public interface OnFragmentInteractionListener {

        void onFragmentInteraction();
    }

    @Override
    public void onResponseHandler(String response, String response_code) {
        // Dismissed for every tag, before the tag is checked.
        hud.dismiss();

                    if(response_code.equals("8")){

                        try {
                            // The body is expected to be a JSON array with one object per booking
                            // record.
                            JSONArray jsonArray=new JSONArray(response);
                            bookingHistoryModels.clear();
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject2=jsonArray.getJSONObject(i);
                                // Only records with ResponseStatus 1 become list rows. Every other
                                // record shows its FailureRemarks as a toast, so several failed
                                // records give several toasts.
                                if(jsonObject2.getInt("ResponseStatus")== 1){

                                    BookingHistoryModel model=new BookingHistoryModel();

                                    // Booking_ResponseJSON holds nested JSON as strings. It is
                                    // parsed, then BookingOutput, TicketDetails and PNRDetails are
                                    // each parsed again to reach TransportPNR. An empty string
                                    // skips the id, track ID and PNR setters for that row.
                                    if(!jsonObject2.getString("Booking_ResponseJSON").equals("")) {
                                        JSONObject jsonObject3 = new JSONObject(jsonObject2.getString("Booking_ResponseJSON"));
                                        model.setId(0);
                                        model.setUserTrackID(jsonObject3.getString("UserTrackId"));
                                        JSONObject jsonObject4 = new JSONObject(jsonObject3.getString("BookingOutput"));
                                        JSONObject jsonObject5 = new JSONObject(jsonObject4.getString("TicketDetails"));
                                        JSONObject jsonObject6 = new JSONObject(jsonObject5.getString("PNRDetails"));
                                        model.setPNR(jsonObject6.getString("TransportPNR"));
                                    }
                                    // The raw booking and cancel JSON strings are kept on the
                                    // model exactly as received.
                                    model.setBookingResponse(jsonObject2.getString("Booking_ResponseJSON"));
                                    model.setCancelledresponse(jsonObject2.getString("Cancel_ResponseJSON"));
                                    model.setStatus(jsonObject2.getInt("ResponseStatus"));
                                    model.setMsrno(jsonObject2.getInt("Msrno"));
                                    model.setTotalTraveller(jsonObject2.getInt("TotalTraveller"));
                                    model.setAmount(jsonObject2.getInt("Amount"));
                                    model.setMemberID(jsonObject2.getString("MemberID"));
                                    model.setTransportCode(jsonObject2.getString("TransporterID"));
                                    model.setStatus1(jsonObject2.getString("Status"));
                                    model.setBookingStatus(jsonObject2.getString("BookingStatus"));
                                    model.setAddDate(jsonObject2.getString("AddDate"));
                                    model.setBookingID(jsonObject2.getInt("BookingID"));

                                    bookingHistoryModels.add(model);
                                }else {
                                    Toast.makeText(getActivity(), jsonObject2.getString("FailureRemarks"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error stops the loop. Rows built before it stay in the list
                            // and are still shown below.
                            e.printStackTrace();
                        }


                            // A new adapter is bound on each tagged response, with this fragment
                            // as its third argument.
                            BookingHistoryAdapter adapter=new BookingHistoryAdapter(getActivity(),bookingHistoryModels,this);
                                booking_history_list.setAdapter(adapter);


                }
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // BaseFragment's error listener has already logged the error and shows a toast after this
        // returns.
        hud.dismiss();
        Log.e(TAG, "onErrorResponseHandler: "+error.getMessage() );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Default range: today as the end and the same day one month earlier as the start.
        // Calendar.add clamps the day, so from the 31st in a month whose predecessor has 30 days,
        // the start is the 30th.
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        Calendar c = Calendar.getInstance();
        String formattedDate = sdf.format(c.getTime());
        c.add(Calendar.MONTH,-1);
        String formattedDate1 = sdf.format(c.getTime());
        end_date.setText(formattedDate);
        start_date.setText(formattedDate1);
        // Runs on every resume, so returning to the screen resets any chosen range and fetches
        // again; myCalendar is not changed by this.
        book_API();
    }
}
