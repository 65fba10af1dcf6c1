/*
 * Shows one bus booking passed in through Intent extras, and lets the user ask what cancelling it
 * would cost. The booking JSON is unpacked into route, boarding and dropping points, one row per
 * passenger and transporter contact details. The status string picks a colour and decides whether
 * the cancel link appears. bindView must run before handleResponse, because it finds the views and
 * sets the context, progress HUD and stored credentials that later steps use. Tapping cancel shows
 * the policy in a bottom dialog; confirming there sends a GetCancellationPenalty request, and a
 * status of 1 opens DialogCancelFragment with the result.
 */
package com.Ralrefen.Bus;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralrefen.Bus.fragment.DialogCancelFragment;
import com.Ralrefen.Bus.model.PassangerModel;
import com.Ralrefen.R;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.BUS_APIService;
import com.Ralrefen.WebService.Bus_ResponseBean.GetCancellationPanaltyResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TicketDetailsActivity extends AppCompatActivity
{

    /**
     * View references filled once in bindView and written by handleResponse; any id missing from
     * the layout leaves its field null.
     */
    private TextView txtTKStatus, txtDate, txtTKFrom, txtTKTo, txtTKBoardingPoit, txtTKBoardingTime, txtTKDropingPoint,
            txtTransportarName, txtTransportarAddress, txtWebSite, txtEmail,txtTKCancel,txtTicketNumber,txtPNRNumber;

    private LinearLayout ll_passanger;

    private TextView txtTransportarContact;
    private Context context;
    private KProgressHUD hud;
    private PrefManager prefManager;
    /**
     * All four are filled in bindView from Intent extras; bookingID is later copied into the
     * cancel fragment's arguments.
     */
    private String response,cancelled,transportarID,bookingID;
    /**
     * Loaded from PrefManager in bindView and sent with every penalty request.
     */
    String UserID="",Password="";
    private ArrayList<PassangerModel>passangerList=new ArrayList<>();
    /**
     * Kept as a field so the cancel click listener can read CancellationPolicy after
     * handleResponse has returned.
     */
    private JSONObject jsonticketDetial=null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_details);

        // Must come before handleResponse, which writes into the views and uses the context this
        // call sets up.
        bindView();

        setTitle("Ticket Detail");


        handleResponse();
    }

    /**
     * BookingOutput, TicketDetails and PNRDetails each hold JSON as a string, so every level is
     * read with getString and parsed again. A missing key or malformed JSON throws, the single
     * catch logs it, and every step after the failing one is skipped. For example, a missing
     * "Website" leaves the website and e-mail fields blank while earlier fields are already
     * filled.
     */
    private void handleResponse()
    {
        try
        {
            String bookingResponse=getIntent().getStringExtra("BookingResponse");

            Log.d("bookingResponse",bookingResponse);

            String cancelledResponse=getIntent().getStringExtra("CancelledResponse");


            JSONObject jsonObjectResponse=new JSONObject(bookingResponse);

            String bookingOutput=jsonObjectResponse.getString("BookingOutput");
            JSONObject jsonBookingOutput=new JSONObject(bookingOutput);
            String ticketDetails=jsonBookingOutput.getString("TicketDetails");
            jsonticketDetial=new JSONObject(ticketDetails);
            String pnrDetails=jsonticketDetial.getString("PNRDetails");
            final JSONObject jsonPnrDetail=new JSONObject(pnrDetails);
            JSONArray jsonArray=jsonPnrDetail.getJSONArray("PaxList");
            // Boarding point, dropping point and ticket number all come from the first passenger
            // entry; an empty PaxList throws here and the rest of the screen stays unfilled.
            JSONObject jsonBoardingPoints=jsonArray.getJSONObject(0);
            JSONObject jsonBoardingPoint=jsonBoardingPoints.getJSONObject("BoardingPoints");
            JSONObject jsonDropingPoint=jsonBoardingPoints.getJSONObject("DroppingPoints");
            JSONObject jsonTransportationDetails=jsonPnrDetail.getJSONObject("TransportDetails");


            String dateStr = getIntent().getStringExtra("BookingDate");

            // 12-hour clock with an AM/PM marker; Locale.US makes the marker parse as AM/PM
            // whatever the device language is. If parsing fails, date stays null.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa",
                    Locale.US);
            Date date = null;
            try
            {
                date = sdf.parse(dateStr);
                System.out.println(date);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }

            LayoutInflater inflater = getLayoutInflater();

            // Each passenger adds one inflated row to ll_passanger; rows are appended to whatever
            // the container already holds.
            for(int i=0;i<jsonArray.length();i++)
            {

                JSONObject jsonObjectPassanger=jsonArray.getJSONObject(i);
                PassangerModel passangerModel=new PassangerModel();


                // Inflated with a null parent, so the row's root layout attributes are not
                // applied; addView then gives it the container's default LinearLayout params.
                View convertView = inflater.inflate(R.layout.layout_passanger_list,null);


                TextView txt_passagerName=(TextView)convertView.findViewById(R.id.txt_passagerName);
                TextView txt_passagerSeat=(TextView)convertView.findViewById(R.id.txt_passagerSeat);
                txt_passagerName.setText(jsonObjectPassanger.getString("PassengerName"));
                txt_passagerSeat.setText(jsonObjectPassanger.getString("SeatNo"));

                ll_passanger.addView(convertView);
            }

            if (passangerList!=null)
            {
                int size=passangerList.size();
            }


            // Cancelled shows red and hides the cancel link. Confirmed shows green and shows the
            // link only while the booking date is still ahead. Any other status shows orange and
            // leaves the link as the layout defines it. A missing BookingStatus extra makes equals
            // throw, which ends in the outer catch.
            if (getIntent().getStringExtra("BookingStatus").equals("Cancelled"))
            {
                txtTKStatus.setTextColor(getResources().getColor(R.color.red));
                txtTKCancel.setVisibility(View.GONE);
            }
            else if (getIntent().getStringExtra("BookingStatus").equals("Confirmed"))
            {
                txtTKStatus.setTextColor(getResources().getColor(R.color.green_900));
                // Compares epoch milliseconds: a booking time one hour ahead gives a larger
                // getTime than now, so the link shows; once that time passes, it is hidden.
                if(System.currentTimeMillis() < date.getTime())
                {
                    txtTKCancel.setVisibility(View.VISIBLE);
                }
                else
                {
                   txtTKCancel.setVisibility(View.GONE);
                }
            }
            else
            {
                txtTKStatus.setTextColor(getResources().getColor(R.color.orange_900));
            }

            txtTKStatus.setText(getIntent().getStringExtra("BookingStatus"));
            txtDate.setText(getIntent().getStringExtra("BookingDate"));

            // Reads jsonticketDetial at click time and passes the TransactionId from PNRDetails,
            // which the penalty request needs later.
            txtTKCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try
                    {

                        showCancelationTerms(jsonticketDetial.getString("CancellationPolicy"),jsonPnrDetail.getString("TransactionId"));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                }
            });

            txtTKFrom.setText(jsonPnrDetail.getString("Origin"));
            txtTKTo.setText(jsonPnrDetail.getString("Destination"));
            // Html.fromHtml renders the b tags as bold labels and the two br tags as a blank line
            // between place and address, with the landmark after a space.
            txtTKBoardingPoit.setText(Html.fromHtml("<b>Place : </b>"+jsonBoardingPoint.getString("Place")+" <br><br>"+"<b>Address : </b>"+jsonBoardingPoint.getString("Address")+" "+jsonBoardingPoint.getString("LandMark")));
            txtTKBoardingTime.setText(jsonBoardingPoint.getString("Time"));

            // An empty Place string selects "Not Available" instead of the formatted place and
            // address.
            if (jsonDropingPoint.getString("Place")!=null && !jsonDropingPoint.getString("Place").equals(""))
            {
                txtTKDropingPoint.setText(Html.fromHtml("<b>Place : </b>"+ jsonDropingPoint.getString("Place")+" <br><br>"+"<b>Address : </b>"+
                        jsonDropingPoint.getString("Address")+" "+jsonDropingPoint.getString("LandMark")));
            }
            else
            {
                txtTKDropingPoint.setText("Not Available");
            }

            txtTransportarName.setText(Html.fromHtml("<b>Transport Name : </b>" + jsonTransportationDetails.getString("TransportName")));

            txtTicketNumber.setText(Html.fromHtml("<b>"+getString(R.string.ticketNumber)+" : </b>"+jsonBoardingPoints.getString("TicketNumber")));

            txtPNRNumber.setText(Html.fromHtml("<b>"+getString(R.string.pnrNumber)+" : </b>"+jsonPnrDetail.getString("TransportPNR")));


            // The three address lines are joined with commas as they are, so empty lines leave
            // adjacent commas, e.g. "A,,".
            txtTransportarAddress.setText(Html.fromHtml("<b>Address : </b>" + jsonTransportationDetails.getString("Address1") + "," + jsonTransportationDetails.getString("Address2") + ","
                    + jsonTransportationDetails.getString("Address3")));


            txtTransportarContact.setText(Html.fromHtml("<b>Contact : </b>" + jsonTransportationDetails.getString("ContactNumber")));
            txtWebSite.setText(Html.fromHtml("<b>WebSite : </b>" + jsonTransportationDetails.getString("Website")));
            txtEmail.setText(Html.fromHtml("<b>E-mail : </b>" + jsonTransportationDetails.getString("EmailId")));


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }



    /**
     * Builds numbered policy text and shows it in a dialog that spans the screen width and is
     * anchored to the bottom. It needs the context field set by bindView. Its cancel button is the
     * only path into showCancelationDialog shown here.
     */
    private void showCancelationTerms(final String cancellation_policy,final String TrasactionID)
    {
        StringBuilder builder=new StringBuilder();
        JSONObject jsonObject=new JSONObject();

        final Dialog mBottomSheetDialog = new Dialog (context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView (R.layout.layout_cancellation_policy);

        Button btnTickednumber ,btnCancel;

        TextView txtpolicy = (TextView)mBottomSheetDialog.findViewById(R.id.txtCacelpolicy);
        btnTickednumber= ((Button)mBottomSheetDialog.findViewById(R.id.txtCancelTicketNo));
        btnCancel= ((Button)mBottomSheetDialog.findViewById(R.id.txtCancelTicket));

        final LinearLayout ll_cancelticketBtn=((LinearLayout) mBottomSheetDialog.findViewById (R.id.ll_cancelticketBtn));

        ll_cancelticketBtn.setVisibility(View.VISIBLE);


        // The two checks test the same thing: an empty policy string shows "Not Available".
        if (!cancellation_policy.isEmpty() && cancellation_policy.length()>0)
        {

            // Policy entries are separated by '*'
            String[] words = cancellation_policy.split(Pattern.quote("*"));

            for (int i=0; i<words.length; i++)
            {
                // Example: "No refund*50% refund" becomes "1. No refund" and "2. 50% refund", each
                // followed by a blank line. split drops trailing empty strings, so a final '*'
                // adds no item, but a leading '*' gives an empty "1. " entry.
                builder.append((i + 1) + ". " + words[i]+"\n\n");
            }
        }
        else
        {
            builder.append("Not Available");
        }

        txtpolicy.setText(""+builder.toString());

        mBottomSheetDialog.setCancelable(true);
        // Full width with wrap-content height plus BOTTOM gravity makes the dialog look like a
        // bottom sheet.
        mBottomSheetDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

        mBottomSheetDialog.show ();

        // The ticket-number button only closes the dialog; the cancel button below closes it and
        // starts the penalty request.
        btnTickednumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mBottomSheetDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mBottomSheetDialog.dismiss();
                showCancelationDialog(TrasactionID);
            }
        });

        
    }

    /**
     * Sends
     * {"MethodName":"GetCancellationPenalty","UserID","Password","Data":{"CancellationPenaltyInput":{"TransactionId"}}}
     * as one serialized string under the "Request" key. The HUD is shown just before the call and
     * dismissed in both callbacks. Only a response status of 1 opens the cancel fragment.
     */
    public void showCancelationDialog(String TrasactionID)
    {
        HashMap<String,String> request = new HashMap<>();
        JSONObject jsonObject = new JSONObject();



        try {

                jsonObject.put("MethodName","GetCancellationPenalty");
                jsonObject.put("UserID", UserID);
                jsonObject.put("Password", Password);


            JSONObject jsonDATAObject = new JSONObject();
            JSONObject jsonCancellationObj = new JSONObject();

            jsonCancellationObj.put("TransactionId",TrasactionID);


                jsonDATAObject.put("CancellationPenaltyInput",jsonCancellationObj);

                jsonObject.put("Data", jsonDATAObject);
                hud.show();
                request.put("Request", jsonObject.toString());

                Retrofit retrofit = RetrofitBuilder.getClient();
                BUS_APIService request_service = retrofit.create(BUS_APIService.class);
                Call<GetCancellationPanaltyResponseBean> call = request_service.getCancellationPanalty(request);
                // enqueue runs the call in the background; on Android, Retrofit delivers both
                // callbacks on the main thread, so the UI can be touched inside them.
                call.enqueue(new Callback<GetCancellationPanaltyResponseBean>() {
                    @Override
                    public void onResponse(Call<GetCancellationPanaltyResponseBean> call, Response<GetCancellationPanaltyResponseBean> response)
                    {
                        hud.dismiss();
                        // A null body, as with a non-2xx HTTP reply, only hides the HUD; no
                        // message is shown.
                        if (response != null && response.body() != null)
                        {
                            // Any status other than 1 shows "Not Available" instead of the
                            // cancellation dialog.
                            if (response.body().getResponseStatus()==1)
                            {
                                DialogFragment dialogFragment = new DialogCancelFragment();
                                Bundle bundle=new Bundle();
                                // The whole response bean goes into the fragment's arguments via
                                // putSerializable, so its type must implement Serializable.
                                bundle.putSerializable("response",response.body());
                                bundle.putString("TransportID",getIntent().getStringExtra("TransportId"));
                                bundle.putString("TransactionID",TrasactionID);
                                bundle.putString("BookingID",bookingID);
                                Log.d("BookingID",bookingID);
                                dialogFragment.setArguments(bundle);
                                FragmentManager fm = getSupportFragmentManager();
                                FragmentTransaction transaction = fm.beginTransaction();
                                // Once the screen has saved its state (the user left it), the
                                // dialog is not shown.
                                if (!fm.isStateSaved()) {
                                    dialogFragment.show(transaction, "dialogFragment");
                                }

                            }
                            else
                            {
                                showSnaker("Not Available");
                            }

                        }


                    }

                    @Override
                    public void onFailure(Call<GetCancellationPanaltyResponseBean> call, Throwable t)
                    {
                        hud.dismiss();
                        // Reached on network or conversion errors; the user sees the generic
                        // server error text.
                        showSnaker(getResources().getString(R.string.server_error));

                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Snackbar is attached through the btn_cancel view, so that view must exist in this
     * activity's current layout.
     */
    public void showSnaker(String msg)
    {

        Snackbar snackbar = Snackbar
                .make (findViewById(R.id.btn_cancel), msg, Snackbar.LENGTH_LONG);
        snackbar.show();


    }



    /**
     * Runs once from onCreate before any data is shown. It sets up the toolbar, context,
     * preferences, HUD and credentials, reads the Intent IDs, then looks up every view that
     * handleResponse fills.
     */
    private void bindView()
    {

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        context=this;

        prefManager=new PrefManager(context);
        // Created here but not shown; it appears only while the penalty request is in flight.
        hud=KProgressHUD.create(TicketDetailsActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Please wait").setMaxProgress(100);
        hud.setProgress(120);
        HashMap<String,String> user=prefManager.getUserDetails ();
        // If a key is absent the value is null, and JSONObject.put with a null value removes that
        // key from the request instead of sending it.
        UserID=user.get ("userId");
        Password=user.get ("password");

        response=getIntent().getStringExtra("TransportId");
       
        cancelled=getIntent().getStringExtra("TransportId");
        
        transportarID=getIntent().getStringExtra("TransportId");
        
        bookingID=getIntent().getStringExtra("BookingID");
        
        

        txtTKStatus=(TextView)findViewById(R.id.txt_tct_status);
        txtDate=(TextView)findViewById(R.id.txt_tct_date);
        txtTKCancel=(TextView)findViewById(R.id.txtTctCancel);
        txtTKFrom=(TextView)findViewById(R.id.txt_tct_from);
        txtTKTo=(TextView)findViewById(R.id.txt_tct_to);
        txtTKBoardingPoit=(TextView)findViewById(R.id.txt_BoardingPorint);
        txtTKBoardingTime=(TextView)findViewById(R.id.txt_BoardingTime);
        txtTKDropingPoint=(TextView)findViewById(R.id.txt_DropingPorint);
        txtTransportarName=(TextView)findViewById(R.id.txt_tranporterName);
        txtTransportarAddress=(TextView)findViewById(R.id.txt_tranporterAddress);
        txtTransportarContact=(TextView)findViewById(R.id.txt_tranporterContact);
        txtWebSite=(TextView)findViewById(R.id.txt_tranporterWebSite);
        txtEmail=(TextView)findViewById(R.id.txt_tranporterEmail);
        ll_passanger=(LinearLayout) findViewById(R.id.ll_PassangeMain);
        txtTicketNumber=(TextView)findViewById(R.id.ticketNumber);
        txtPNRNumber=(TextView)findViewById(R.id.pnrNumber);

    }
}
