/*
 * Collects passenger and contact details for the seats chosen earlier, then blocks those seats on
 * the bus service and moves on to payment. onCreate inflates one passenger block per seat into
 * single_member, and the submit button runs the validators in order. If every check passes,
 * getExtraCharges posts a request, and onResponseHandler feeds its extra charge into
 * APISeatBlockRequest. The seat-block reply supplies bookingID to SeatBookActivity, which builds
 * the booking request and hands it to ChooseBillPaymentActivity. The fields totalExtraCharge,
 * bookingID, jsonMain and jsonArrayPassanger carry state between these steps, so the calls must
 * happen in that order.
 */
package com.Ralrefen.Bus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Activitys.MainActivity;
import com.Ralrefen.Bus.model.CustomerDetailModel;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Utils.BaseActivity;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.BUS_APIService;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.SeatLayoutBean.SeatColumnsBean.SeatsBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDetailsActivity extends BaseActivity {
    private static final String TAG = CustomerDetailsActivity.class.getSimpleName();

    /**
     * single_member holds one inflated passenger block per seat, in seat order.
     * APISeatBlockRequest relies on that order when it pairs block i with seats.get(i).
     */
    LinearLayout members,single_member;
    KProgressHUD hud;
    EditText address, contact, city, email, idProofNumber,pincode;
    String st_email, st_address;
    String totalExtraCharge;
    RadioButton radioButton;
    TextView txtPassanger, txtSeats;

    /**
     * blockingInput is built by APISeatBlockRequest and reused by SeatBookActivity as the booking
     * input, so the booking carries the same customer and passenger data that blocked the seats.
     */
    JSONObject blockingInput, strBlockingString;
    Button btn_submit_customer;
    MaterialSpinner spinnerId;

    String boardingPoints, droppingPoints;

    ArrayList<SeatsBean> seats;

    PrefManager prefManager;
    private BUS_APIService bus_apiService;
    RadioGroup radiogroup_title, radiogroup_gender;

    /**
     * These are loaded from PrefManager in initViews and sent with every server request.
     */
    String UserID = "", Password = "";
    int BookingId;
    String bookingID;
    HashMap<String, String> params;
    TextInputEditText name,age;
    /**
     * jsonMain is created in onCreate and filled again by APISeatBlockRequest, so repeated submits
     * overwrite the same keys rather than adding new ones.
     */
    JSONObject jsonMain, inputPrarematerjsonBooking, inpuParematerJsonObject, mainJsonObject;
    JSONArray jsonArrayPassanger;
    SharedPreferences sharedPreferences;
    String TotalFare,UserTrackId,ScheduleId,TransportName,date;
    int TransportId;
    ArrayList<CustomerDetailModel> customerDetailModels = new ArrayList<CustomerDetailModel>();

    ArrayList<String> idProof = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_details);
        jsonMain = new JSONObject();

        initViews();

        sharedPreferences = getSharedPreferences("Booking_Details", Context.MODE_PRIVATE);

        boardingPoints = getIntent().getStringExtra("Boarding_point");
        droppingPoints = getIntent().getStringExtra("Dropping_point");

        seats = new ArrayList<>();
        seats = (ArrayList<SeatsBean>) getIntent().getSerializableExtra("Selected_seats");

        bus_apiService = RetrofitBuilder.getClient().create(BUS_APIService.class);

        // Each selected seat gets its own block, so three seats give one primary block and two
        // co-passenger blocks.
        if (seats.size() >= 1) {
            LayoutInflater inflater = getLayoutInflater();
            for (int i = 0; i < seats.size(); i++) {
                View v = inflater.inflate(R.layout.view_single_member, null);
                radiogroup_title = (RadioGroup) v.findViewById(R.id.radiogrp_title);
                radiogroup_gender = (RadioGroup) v.findViewById(R.id.radiogrp_gender);
                // This listener looks the checked button up in the whole activity and keeps the
                // last choice made in any block in the shared radioButton field.
                radiogroup_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                    }
                });

                name = (TextInputEditText) v.findViewById(R.id.name);
                age = (TextInputEditText) v.findViewById(R.id.age);
                txtPassanger = (TextView) v.findViewById(R.id.txtTitle);
                txtSeats = (TextView) v.findViewById(R.id.seats);

                if (i == 0) {
                    txtPassanger.setText("Primary Passenger");
                } else
                    txtPassanger.setText("Co-Passenger");

                txtSeats.setText("Seat " + (seats.get(i).getSeatNo()));

                single_member.addView(v);
            }
        }

        TotalFare = getIntent().getStringExtra("TotalFare");
        UserTrackId = getIntent().getStringExtra("UserTrackId");
        ScheduleId = getIntent().getStringExtra("ScheduleId");
        TransportId = getIntent().getIntExtra("TransportId",0);
        TransportName = getIntent().getStringExtra("TransportName");
        date = getIntent().getStringExtra("date");

        btn_submit_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is reset on every tap, so a retried submit starts from fresh passenger
                // models instead of adding to the ones from the last attempt.
                customerDetailModels = new ArrayList<>();
                try {

                    // The && chain stops at the first failing check, so only one toast shows at a
                    // time, in the order passengers, address, mobile, city, email, id type, id
                    // number, pincode.
                    if (validateMembers() && validateAddress(address.getText().toString())
                            && validateMobile(contact.getText().toString())
                            && validateCity(city.getText().toString())
                            && validateEmail(email.getText().toString())
                            && validateId() && validateIdProof(idProofNumber.getText().toString()) && validatePINCode(pincode.getText().toString().trim())) {
                        hud = KProgressHUD.create(CustomerDetailsActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("Blocking Seats")
                                .setMaxProgress(100)
                                .show();
                        hud.setProgress(90);
                        // This only starts the chain. The extra-charge reply arrives in
                        // onResponseHandler under the flag "GetExtraChargess", and that handler
                        // then calls APISeatBlockRequest.
                        getExtraCharges();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void getExtraCharges() {
        try {
            JSONObject Param = new JSONObject();
            Param.put("MethodName", "GetExtraCharges");
            Param.put("UserID", UserID);
            Param.put("Password", Password);
            Param.put("TransportName", getIntent().getStringExtra("TransportName"));
            Param.put("SeatTotalFare", TotalFare);

            params = new HashMap<>();
            params.put("Request", Param.toString());

            hud.show();
            // The last argument is the flag that onResponseHandler switches on, so it must match
            // the case label there exactly.
            execute(Request.Method.POST, AppController.domainName_base_retrofit + "/api/Bus_AndroidServices.aspx", params, "GetExtraChargess");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This builds the GetBook request but does not send it. It passes the request as the
     * json_param extra to ChooseBillPaymentActivity, together with the passenger list and display
     * details. It must run after the seat-block reply, because it needs bookingID, blockingInput
     * and jsonArrayPassanger.
     */
    private void SeatBookActivity() {
        try {
            hud.show();
            inputPrarematerjsonBooking = new JSONObject();
            inputPrarematerjsonBooking.put("UserTrackId", UserTrackId);
            inputPrarematerjsonBooking.put("BookingInput", blockingInput);

            jsonMain = new JSONObject();
            params = new HashMap<>();

            jsonMain.put("UserID", UserID);
            jsonMain.put("Password", Password);
            jsonMain.put("MethodName", "GetBook");
            jsonMain.put("BookingId", bookingID);
            // The total adds the extra charge to the seat fare. For example, "50" and "1200" give
            // 1250.0.
            jsonMain.put("TotalBookAmount", Float.parseFloat(totalExtraCharge) + Float.parseFloat(TotalFare));
            jsonMain.put("TransporterName", getIntent().getStringExtra("TransportName"));
            jsonMain.put("Data", inputPrarematerjsonBooking);

            params.put("Request", jsonMain.toString());

            Intent intent = new Intent(CustomerDetailsActivity.this, ChooseBillPaymentActivity.class);
            // setFlags replaces any flags already set, so once these three lines run the intent
            // carries only FLAG_ACTIVITY_CLEAR_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);


            intent.putExtra("json_param", params);
            intent.putExtra("passangerList", jsonArrayPassanger.toString());
            // This is the same sum as TotalBookAmount, sent as text, so 1250.0 arrives as
            // "1250.0".
            intent.putExtra("totalFare", String.valueOf(Float.parseFloat(totalExtraCharge) + Float.parseFloat(TotalFare)));
            intent.putExtra("Boarding_pointTime", getIntent().getStringExtra("Boarding_pointTime"));
            intent.putExtra("Boarding_pointContact", getIntent().getStringExtra("Boarding_pointContact"));
            intent.putExtra("Boarding_pointAddress", getIntent().getStringExtra("Boarding_pointAddress"));
            intent.putExtra("Dropping_pointTime", getIntent().getStringExtra("Dropping_pointTime"));
            intent.putExtra("Dropping_pointAddress", getIntent().getStringExtra("Dropping_pointAddress"));
            intent.putExtra("Dropping_pointContact", getIntent().getStringExtra("Dropping_pointContact"));
            intent.putExtra("TransportName", getIntent().getStringExtra("TransportName"));

            Log.d("BoardingPoint ", getIntent().getStringExtra("Boarding_pointAddress") + getIntent().getStringExtra("Boarding_pointAddress"));
            hud.dismiss();
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This reads each passenger block into a CustomerDetailModel and builds the seat-block JSON
     * from it. The JSON has customer contact details, booking totals and one passenger entry per
     * seat. It then posts the request with flag "5". It runs only after the extra charge is known,
     * because totalExtraCharge goes into the request.
     */
    private void APISeatBlockRequest() {
        for (int i = 0; i < single_member.getChildCount(); i++) {
            LinearLayout ll = (LinearLayout) single_member.getChildAt(i);
            CustomerDetailModel customerDetailModel = new CustomerDetailModel();
            // Only the direct children of each block are checked. Nested LinearLayouts give the
            // radio groups, which are found across the whole block. TextInputEditText children are
            // told apart by their id.
            for (int index = 0; index < ll.getChildCount(); index++) {
                if (ll.getChildAt(index) instanceof LinearLayout) {
                    RadioGroup radioGroupGender = (RadioGroup) ll.findViewById(R.id.radiogrp_gender);
                    RadioGroup radioGroupTitle = (RadioGroup) ll.findViewById(R.id.radiogrp_title);

                    RadioButton btn_gender = (RadioButton) findViewById(radioGroupGender.getCheckedRadioButtonId());
                    RadioButton btn_title = (RadioButton) findViewById(radioGroupTitle.getCheckedRadioButtonId());

                    // Any label other than "Male" is stored as "F".
                    if (btn_gender.getText().toString().equals("Male")) {
                        customerDetailModel.setGender("M");
                    } else customerDetailModel.setGender("F");

                    customerDetailModel.setTitle(btn_title.getText().toString());
                } else if (ll.getChildAt(index) instanceof TextInputEditText) {
                    if (ll.getChildAt(index).getId() == R.id.name) {
                        EditText name = (EditText) ll.findViewById(R.id.name);
                        Log.d(TAG, "onClick: " + name.getText().toString());
                        customerDetailModel.setName(name.getText().toString().trim());
                    } else {
                        EditText age = (EditText) ll.findViewById(R.id.age);
                        Log.d(TAG, "onClick: " + age.getText().toString());
                        customerDetailModel.setAge(age.getText().toString().trim());
                    }

                }
            }
            customerDetailModels.add(customerDetailModel);
        }


        params = new HashMap<>();
        inpuParematerJsonObject = new JSONObject();
        mainJsonObject = new JSONObject();

        try {
            inpuParematerJsonObject.put("UserTrackId", UserTrackId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        strBlockingString = new JSONObject();
        blockingInput = new JSONObject();

        JSONObject customerDetail = new JSONObject();
        JSONObject bookingDetails = new JSONObject();

        try {

            // The title and the name come from the first passenger.
            customerDetail.put("Title", customerDetailModels.get(0).getTitle());
            customerDetail.put("Name", customerDetailModels.get(0).getName());
            customerDetail.put("Address", address.getText().toString().trim());
            customerDetail.put("ContactNumber", contact.getText().toString().trim());
            customerDetail.put("City", city.getText().toString().trim().trim());
            customerDetail.put("CountryId", "91");
            customerDetail.put("EmailId", email.getText().toString().trim());
            // Map the spinner position to the server's id proof type
            switch (spinnerId.getSelectedIndex()) {
                case 1:
                    customerDetail.put("IdProofId", "1");
                    break;
                case 2:
                    customerDetail.put("IdProofId", "3");
                    break;
                case 3:
                    customerDetail.put("IdProofId", "4");
                    break;
                case 4:
                    customerDetail.put("IdProofId", "5");
                    break;
            }
            customerDetail.put("IdProofNumber", idProofNumber.getText().toString());

            bookingDetails.put("TotalTickets", seats.size());
            bookingDetails.put("TotalAmount", TotalFare);
            bookingDetails.put("TransportId", TransportId);
            bookingDetails.put("ScheduleId", ScheduleId);
            bookingDetails.put("StationId", getIntent().getStringExtra("StationId"));
            bookingDetails.put("TravelDate", date);

            jsonArrayPassanger = new JSONArray();

            // Passenger i takes its name, gender and age from customerDetailModels.get(i) and its
            // seat data from seats.get(i). This works because onCreate adds exactly one block per
            // seat, in the same order.
            for (int i = 0; i < seats.size(); i++) {
                JSONObject passanger = new JSONObject();

                passanger.put("PassengerName", customerDetailModels.get(i).getName());
                passanger.put("Gender", customerDetailModels.get(i).getGender());
                passanger.put("Age", customerDetailModels.get(i).getAge());
                passanger.put("SeatNo", seats.get(i).getSeatNo());
                passanger.put("SeatTypeId", seats.get(i).getSeatTypeId());
                passanger.put("Fare", Double.parseDouble(seats.get(i).getFare()));
                passanger.put("BoardingId", boardingPoints);
                passanger.put("DroppingId", droppingPoints);

                jsonArrayPassanger.put(passanger);
            }

            bookingDetails.put("PassengerList", jsonArrayPassanger);

            blockingInput.put("BookingCustomerDetails", customerDetail);
            blockingInput.put("BookingDetails", bookingDetails);

            inpuParematerJsonObject.put("BlockingInput", blockingInput);

            mainJsonObject.put("inputparameter", inpuParematerJsonObject);
            jsonMain.put("UserID", UserID);
            jsonMain.put("Password", Password);
            jsonMain.put("MethodName", "getseatblock");
            jsonMain.put("Data", inpuParematerJsonObject);
            jsonMain.put("TotalExtraCharge", totalExtraCharge);
            jsonMain.put("UserPincode", pincode.getText().toString());
            jsonMain.put("TransportName", getIntent().getStringExtra("TransportName"));

            params.put("Request", jsonMain.toString());

            // The reply comes back to onResponseHandler under flag "5".
            execute(Request.Method.POST, AppController.domainName_base_retrofit + "/api/Bus_AndroidServices.aspx?", params, "5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only emptiness is checked here. The number's format is not checked for any id type.
     */
    private boolean validateIdProof(String ids) {
        if (TextUtils.isEmpty(ids)) {
            Toast.makeText(CustomerDetailsActivity.this, "Please Enter a Valid Id Proof Number", Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;
    }

    /**
     * Only the length is checked, so "560001" passes, while "56001" fails, and so would six
     * letters pass.
     */
    private boolean validatePINCode(String ids) {
        if (TextUtils.isEmpty(ids) || ids.length()!=6) {
            Toast.makeText(CustomerDetailsActivity.this, "Please Enter a Valid PinCode", Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;
    }


    /**
     * Index 0 is the "Select Id Proof" prompt added in initViews, so the user must pick a real
     * type. This also means the switch in APISeatBlockRequest always finds a case.
     */
    private boolean validateId() {
        if (spinnerId.getSelectedIndex() > 0)
            return true;
        else {
            Toast.makeText(CustomerDetailsActivity.this, "Please Select a Valid Id", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private boolean validateEmail(String email) {
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(CustomerDetailsActivity.this, "Please Enter a Valid Email", Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;
    }

    private boolean validateCity(String city) {
        if (TextUtils.isEmpty(city)) {
            Toast.makeText(CustomerDetailsActivity.this, "Please Enter a Valid City", Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;
    }

    /**
     * The length must be exactly 10, so an empty field fails, and so does a number with a leading
     * +91.
     */
    private boolean validateMobile(String mobile) {
        if (mobile.length() != 10 || !PhoneNumberUtils.isGlobalPhoneNumber(mobile)) {
            Toast.makeText(CustomerDetailsActivity.this, "Please Enter a Valid Mobile", Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;
    }

    private boolean validateAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(CustomerDetailsActivity.this, "Please Enter a Valid Address", Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;
    }

    /**
     * The loop checks each passenger block's gender, name and age in turn. A name may contain
     * letters, spaces, periods, apostrophes and hyphens. An age must be digits only.
     */
    private boolean validateMembers() {
        // The first block that fails stops the loop with its toast, so later blocks are not
        // checked until that one is fixed.
        for (int i = 0; i < single_member.getChildCount(); i++) {
            RadioGroup radiogroup_gender = (RadioGroup) single_member.getChildAt(i).findViewById(R.id.radiogrp_gender);
            TextInputEditText name = (TextInputEditText) single_member.getChildAt(i).findViewById(R.id.name);
            TextInputEditText age = (TextInputEditText) single_member.getChildAt(i).findViewById(R.id.age);
            if (radiogroup_gender.getCheckedRadioButtonId() != -1) {
                // This swaps the onCreate listener for an empty one. After a block passes this
                // point, checking a gender there no longer updates the radioButton field.
                radiogroup_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    }
                });

                // For example, "Anne-Marie O'Neil" passes and "J2" fails. The text is trimmed
                // before matching, so spaces at the ends are allowed.
                if (!name.getText().toString().isEmpty()
                        && name.getText().toString().trim().matches("^[\\p{L} .'-]+$")) {
                    // The age only has to be digits, with no range, so "0" and "150" pass and
                    // "2.5" fails.
                    if (!age.getText().toString().isEmpty() && age.getText().toString().trim().matches("[0-9]+")) {
                    } else {
                        Toast.makeText(CustomerDetailsActivity.this,
                                "Please Enter a Valid Age", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else {
                    Toast.makeText(CustomerDetailsActivity.this,
                            "Please Enter a Valid Name", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(this, "Please select a Gender", Toast.LENGTH_SHORT).show();
                return false;
            }

        }
        return true;
    }

    private void initViews() {
        // The first entry is a prompt, so positions 1 to 4 are the real id types used by
        // validateId and the IdProofId switch.
        idProof.add("Select Id Proof");
        idProof.add("Passport");
        idProof.add("VoterId");
        idProof.add("Driving License");
        idProof.add("PAN Card");

        members = (LinearLayout) findViewById(R.id.members);
        single_member = (LinearLayout) findViewById(R.id.single_member);
        address = (EditText) findViewById(R.id.address);
        contact = (EditText) findViewById(R.id.contact);
        city = (EditText) findViewById(R.id.city);
        email = (EditText) findViewById(R.id.email);
        idProofNumber = (EditText) findViewById(R.id.idProofNumber);
        spinnerId = (MaterialSpinner) findViewById(R.id.spinnerId);
        spinnerId.setItems(idProof);

        btn_submit_customer = (Button) findViewById(R.id.btn_submit_customer);
        prefManager = new PrefManager(getApplicationContext());
        pincode = (EditText) findViewById(R.id.inputPancard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtTitle = ((TextView) toolbar.findViewById(R.id.txtTitle));
        txtTitle.setText(getIntent().getStringExtra("TransportName"));
        TextView txtSubTitle= (TextView) toolbar.findViewById(R.id.txtSubTitle);
        txtSubTitle.setText(getIntent().getStringExtra("BusName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The saved profile pre-fills address, email and mobile, and it supplies the UserID and
        // Password that every request sends.
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        st_address = user.get("address");
        st_email = user.get("email");
        address.setText(st_address);
        email.setText(st_email);
        contact.setText(user.get("mobile"));
    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(R.id.toolbar), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // The system back button goes to MainActivity and ends this screen, while the toolbar
        // arrow only finishes it.
        startActivity(new Intent(CustomerDetailsActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onResponseHandler(String response, String flag) {
        // The progress dialog is dismissed before any flag is handled. SeatBookActivity shows it
        // again and dismisses it before leaving.
        hud.dismiss();
        try {
            switch (flag) {
                case "GetExtraChargess":
                    try {
                        // The extra-charge reply is a JSON array, and only the first object's
                        // TotalExtraCharge is read.
                        JSONObject jsonObj = new JSONArray(response).getJSONObject(0);
                        totalExtraCharge = jsonObj.getString("TotalExtraCharge");
                        APISeatBlockRequest();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "5":
                    try {
                        JSONObject jsonObj = new JSONObject(response);

                        // Only a ResponseStatus of "1" moves on to booking. Any other value shows
                        // the server's FailureRemarks and leaves the user on this screen to retry.
                        if (jsonObj.getString("ResponseStatus").equals("1")) {
                            bookingID = jsonObj.getString("BookingId");
                            SeatBookActivity();
                        } else {
                            showSnackBar(jsonObj.getString("FailureRemarks"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorHandler(VolleyError errorString, String flag) {
        // A failed request on either step shows the same generic server error, whatever its flag.
        hud.dismiss();
        showSnackBar(getResources().getString(R.string.server_error));
    }
}
