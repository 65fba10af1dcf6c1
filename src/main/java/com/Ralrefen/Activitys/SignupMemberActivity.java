/*
 * Registers a new member from a form. onCreate reads optional extras, then bindViews loads the
 * member-type spinner from the server, and a signup tap validates the fields, builds a JSON
 * "Request" and posts it. Each execute call passes a tag string, and onResponseHandler switches on
 * that tag to parse the reply. The fields params, arr and obj are shared, and every request or
 * reply overwrites them. When regBy is not "Member", a successful registration starts a login with
 * the new mobile and password, and a successful login stores the user details and opens
 * MainActivity.
 */
package com.Ralrefen.Activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.BaseActivity;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.ResponseBean.MemberTypeResponseBean;
import com.Ralrefen.WebService.ResponseBean.PackageResponseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupMemberActivity extends BaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private Toolbar toolbar;
    private AVLoadingIndicatorView pd_package, pd_type;
    private MaterialSpinner spinType, spinPackage;
    private KProgressHUD hud;
    /**
     * Hold the most recently parsed reply; each switch branch and the status check after the
     * switch reassign them.
     */
    JSONArray arr;
    JSONObject obj;
    private TextInputEditText editUserName, editMobile, editEmail, editPass, editConfirmPass, editlastName;
    /**
     * fbId and regBy default to "" so the regBy.equals checks have a non-null value when the extra
     * is absent.
     */
    private String first_name, lastName, fbId = "", email;
    private PrefManager prefManager;
    /**
     * requestURL is set in bindViews to the login endpoint, which is used only for the login that
     * follows a non-Member registration.
     */
    private String userName, userEmail, userMobile, userPass, userConfirmPass, requestURL, regBy = "";
    /**
     * Created once in bindViews and reused on every tap; put replaces existing keys, so a second
     * tap overwrites the earlier values instead of adding to them.
     */
    private JSONObject jObjectSignupData;
    /**
     * Shared by every request and rebuilt just before each execute call, so the map passed is
     * always the one built for that call.
     */
    private HashMap<String, String> params;
    private Button signup_btn;
    private List<String> packageList = new ArrayList<>();
    /**
     * An empty memberTypeId means no member type is chosen; the spinner listener sets it, and the
     * click handler refuses to send while it is empty.
     */
    private String packageId = "", memberTypeId = "", memberTypeName;
    /**
     * Spinner labels with a prompt at index 0. memberTypeListModel holds the beans without the
     * prompt, so spinner position p maps to model index p - 1.
     */
    private List<String> memberTypeList = new ArrayList<>();
    private List<PackageResponseBean> packageListModel = new ArrayList<>();
    private List<MemberTypeResponseBean> memberTypeListModel = new ArrayList<>();
    private Menu menu;
    private TelephonyManager telephonyManager;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    private String imei_number;
    private Bundle bundle;
    private RelativeLayout rl_package;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_layout_member);
        // Extras are read before bindViews because bindViews uses bundle, first_name and regBy to
        // prefill the form and to choose which member-type list to load.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("fname"))
                first_name = bundle.getString("fname");
            if (bundle.containsKey("id"))
                this.fbId = bundle.getString("id");
            if (bundle.containsKey("regBy"))
                this.regBy = bundle.getString("regBy");
        }
        bindViews();
        // With the permission already held, the device id is read now. Otherwise it is read in
        // onRequestPermissionsResult after a grant; if the user denies, imei_number stays null and
        // null is stored at login.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PERMISSIONS_REQUEST_READ_PHONE_STATE);
        } else {
            setDeviceImei();
        }
        signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored credentials of the logged-in user; only the Member branch below sends
                // them.
                HashMap<String, String> user = prefManager.getUserDetails();
                String userId = user.get("userId");
                String pass = user.get("password");


                userName = editUserName.getText().toString().trim();
                lastName = editlastName.getText().toString().trim();
                userMobile = editMobile.getText().toString().trim();
                userEmail = editEmail.getText().toString().trim();
                userPass = editPass.getText().toString().trim();
                userConfirmPass = editConfirmPass.getText().toString().trim();
                // packageId is set to "0" on every tap, and "0" is the PackageID the Member branch
                // sends.
                packageId = "0";
                // The password is checked first, so the payload is built only for a password of at
                // least 6 characters; the other fields are checked at the final condition before
                // sending.
                if (validatePass()) {
                    // The transaction password is four random digits; the server sends it to the member
                    String transactionPass = String.valueOf(1000 + new java.security.SecureRandom().nextInt(9000));
                    // Returning here, before any put, means nothing is sent until a member type is
                    // picked.
                    if (memberTypeId.length() <= 0) {
                        Toast.makeText(SignupMemberActivity.this, "Select Member Type", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // With regBy "Member", a logged-in member registers someone else and
                        // authenticates with their own UserID and Password; any other regBy is a
                        // self signup sent as "membersignup".
                        if (regBy.equals("Member")) {
                            jObjectSignupData.put("MethodName", "Domemberregistration");
                            jObjectSignupData.put("UserID", userId);
                            jObjectSignupData.put("Password", pass);
                            if (packageId.length() <= 0) {
                                Toast.makeText(SignupMemberActivity.this, "Select Package Type", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                jObjectSignupData.put("PackageID", "0");
                            }
                        } else {
                            jObjectSignupData.put("MethodName", "membersignup");
                        }
                        jObjectSignupData.put("MemberTypeID", memberTypeId);
                        jObjectSignupData.put("FirstName", userName);
                        jObjectSignupData.put("LastName", lastName);
                        jObjectSignupData.put("MemberMobile", userMobile);
                        jObjectSignupData.put("MemberEmail", userEmail);
                        jObjectSignupData.put("MemberPassword", userPass);
                        jObjectSignupData.put("MemberTransactionPassword", transactionPass);
                        jObjectSignupData.put("MemberTypeName", memberTypeName);

                        params = new HashMap<>();
                        params.put("Request", jObjectSignupData.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    return;
                }

                // The && chain stops at the first failing check, so only that field shows an error
                // per tap. For example, an empty name and a bad email show only the name error.
                if (validateName() && validateLastName() && validateMobile() && validateEmail() && validatePass() && validateConfirmPass()) {
                    hud.show();
                    // The tag "memberRegistraiont" routes the reply to the matching case in
                    // onResponseHandler.
                    execute(com.android.volley.Request.Method.POST, AppController.domainName_base_retrofit + "/api/AndroidServices_SignupB2B.aspx", params, "memberRegistraiont");
                }
            }
        });

    }

    /**
     * Requests every member type without credentials; this is used for self signup, and the reply
     * is handled under the tag "getmembertypeList".
     */
    private void getMemberType() {

        try {
            JSONObject packageData = new JSONObject();
            packageData.put("MethodName", "getmembertype");
            params = new HashMap<>();
            params.put("Request", packageData.toString());
            Log.d("String Request", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shows the loading indicator; both onResponseHandler and onErrorHandler hide it again.
        pd_package.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, AppController.domainName_base_retrofit + "/api/AndroidServices_SignupB2B.aspx", params, "getmembertypeList");
    }


    /**
     * Find views
     */
    private void bindViews() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignupMemberActivity.this.finish();
            }
        });

        // The HUD is created before any request in this method, because the response handlers call
        // hud.dismiss.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        // prefManager must exist before getGetDownllineMember runs at the end of this method,
        // because that method reads the stored credentials.
        prefManager = new PrefManager(this.getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        requestURL = AppController.domainName_base_retrofit + "/api/AndroidServices.aspx?";
        jObjectSignupData = new JSONObject();
        editUserName = (TextInputEditText) findViewById(R.id.input_full_name);
        editlastName = (TextInputEditText) findViewById(R.id.input_last_name);
        editMobile = (TextInputEditText) findViewById(R.id.input_mobile_number);
        editEmail = (TextInputEditText) findViewById(R.id.input_emailId);
        editPass = (TextInputEditText) findViewById(R.id.input_pass);
        editConfirmPass = (TextInputEditText) findViewById(R.id.input_confirm_pass);
        signup_btn = (Button) findViewById(R.id.signup);

        // Prefills the form from the extras read in onCreate.
        if (bundle != null) {
            editUserName.setText(first_name);
            editEmail.setText(email);
        }

        pd_package = (AVLoadingIndicatorView) findViewById(R.id.pdPackage);
        pd_type = (AVLoadingIndicatorView) findViewById(R.id.pdType);
        spinType = (MaterialSpinner) findViewById(R.id.spin_type);
        spinPackage = (MaterialSpinner) findViewById(R.id.spin_package);
        spinPackage.setVisibility(View.GONE);
        rl_package = (RelativeLayout) findViewById(R.id.rl_spin_package);

        // "Self" hides the package row and loads all member types. Any other regBy, including the
        // default "", shows the row and loads the logged-in user's downline types.
        if (regBy.equals("Self")) {
            rl_package.setVisibility(View.GONE);
            getMemberType();
        } else {
            rl_package.setVisibility(View.VISIBLE);
            getGetDownllineMember();
        }

    }

    /**
     * Posts the stored credentials with "Getpackage"; the reply, tagged "GetPackageMember", fills
     * packageList and packageListModel.
     */
    private void getPackageList() {
        try {
            HashMap<String, String> user = prefManager.getUserDetails();
            String userId = user.get("userId");
            String pass = user.get("password");

            JSONObject packageData = new JSONObject();
            packageData.put("UserID", userId);
            packageData.put("Password", pass);
            packageData.put("MethodName", "Getpackage");
            params = new HashMap<>();
            params.put("Request", packageData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pd_package.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, AppController.domainName_base_retrofit + "/api/AndroidServices_SignupB2B.aspx", params, "GetPackageMember");
    }

    /**
     * Posts the stored credentials to get the member types this user may register; the reply is
     * tagged "GetdownlinemembertypeList".
     */
    private void getGetDownllineMember() {
        try {
            HashMap<String, String> user = prefManager.getUserDetails();
            String userId = user.get("userId");
            String pass = user.get("password");

            JSONObject packageData = new JSONObject();
            packageData.put("UserID", userId);
            packageData.put("Password", pass);
            packageData.put("MethodName", "Getdownlinemembertype ");
            params = new HashMap<>();
            params.put("Request", packageData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pd_package.setVisibility(View.VISIBLE);
        execute(Request.Method.POST, AppController.domainName_base_retrofit + "/api/AndroidServices_SignupB2B.aspx", params, "GetdownlinemembertypeList");
    }



    /*----------Method to validate the name is empty or not------------------------------*/
    private boolean validateName() {
        // TextUtils.isEmpty is true for null or ""; the input was trimmed, so a name of only
        // spaces also fails.
        if (TextUtils.isEmpty(userName)) {
            editUserName.setError("User Name can't be blank");
            return false;
        }
        return true;
    }

    /*----------Method to validate the last name is empty or not------------------------------*/
    private boolean validateLastName() {
        if (TextUtils.isEmpty(lastName)) {
            editlastName.setError("User Last Name can't be blank");
            return false;
        }
        return true;
    }

    /*----------Method to validate the email is present and well formed------------------------------*/
    private boolean validateEmail() {
        // Patterns.EMAIL_ADDRESS must match the whole trimmed text; "a@b" fails because it has no
        // dot-separated domain.
        if (TextUtils.isEmpty(userEmail) || !Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
            editEmail.setError("Enter Valid Email");
            return false;
        }
        return true;
    }

    /*----------Method to validate the mobile is a 10 digit phone number------------------------------*/
    private boolean validateMobile() {
        // Patterns.PHONE also accepts symbols such as "+", "-" and spaces, so the exact-length
        // check narrows it. "98765 43210" has 11 characters and fails, while "9876543210" passes.
        if (TextUtils.isEmpty(userMobile) || !Patterns.PHONE.matcher(userMobile).matches() || userMobile.length() != 10) {
            editMobile.setError("Enter Valid Mobile Number");
            return false;
        }
        return true;
    }

    /*----------Method to validate the password is not empty and has at least 6 characters------------------------------*/
    private boolean validatePass() {
        // Only the length is checked: "abc12" (5) fails and "abc123" (6) passes.
        if (TextUtils.isEmpty(userPass) || userPass.length() < 6) {
            editPass.setError("Password can't be blank & Min. 6 Digits.");
            return false;
        }
        return true;
    }

    /*----------Method to validate the confirm password matches the password------------------------------*/
    private boolean validateConfirmPass() {
        // Exact, case-sensitive comparison: "Abc123" against "abc123" fails.
        if (userPass.equals(userConfirmPass)) {
            return true;
        } else {
            editConfirmPass.setError("Password and Confirm Password can't be match");
            return false;
        }
    }

    /**
     * Called with each server reply and the tag given to execute. It first hides the HUD and both
     * indicators, so a reply never leaves the screen blocked, then parses the reply according to
     * the tag.
     */
    @Override
    public void onResponseHandler(String result, String method) {
        hud.dismiss();
        Log.d("Response String ", result);
        hud.dismiss();
        pd_package.setVisibility(View.GONE);
        pd_type.setVisibility(View.GONE);
        Log.e("Response String", result);
        switch (method) {
            case "getLogin":
                try {
                    arr = new JSONArray(result);
                    obj = arr.getJSONObject(0);
                    // Status "0" means success in every reply this class parses; any other value
                    // comes with an "Error Description".
                    if (obj.getString("Status").equals("0")) {
                        // userMobile and userPass are stored as typed, because the login request
                        // used them as UserID and Password. The IP address and imei_number are
                        // taken from this device.
                        prefManager.createUserDetails(obj.getString("FirstName"), obj.getString("Mobile"), obj.getString("PackageID"), obj.getString("MemberID"), obj.getString("Email"),
                                obj.getString("LastName"), obj.getString("Address"), userMobile, userPass, obj.getString("DateOfBirth"), getMobileIPAddress(), imei_number, obj.getString("MemberTypeID"));
                        Toast.makeText(SignupMemberActivity.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(SignupMemberActivity.this, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TASK is set so MainActivity opens on a cleared task
                        // and Back does not return to signup.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        SignupMemberActivity.this.finish();
                    } else {
                        Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getmembertypeList":
                try {

                    arr = new JSONArray(result);
                    // The prompt goes in at index 0 before the server items, which gives the p - 1
                    // offset used by the listener.
                    memberTypeList.add("Select Member Type");
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            MemberTypeResponseBean memberTypeResponseBean = new MemberTypeResponseBean();
                            memberTypeResponseBean.setMemberTypeId(obj.getString("MemberTypeID"));
                            memberTypeResponseBean.setMembertypename(obj.getString("MemberTypeName"));
                            memberTypeListModel.add(memberTypeResponseBean);
                            memberTypeList.add(obj.getString("MemberTypeName"));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (memberTypeList != null && memberTypeList.size() > 0) {
                    // The listener is attached after setItems, so it reads the lists as they stand
                    // after this reply.
                    spinType.setItems(memberTypeList);
                    spinType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                            // Position 0 is the prompt and clears the selection. Position 2 reads
                            // model index 1, the second type the server returned.
                            if (position > 0) {
                                memberTypeId = memberTypeListModel.get(position - 1).getMemberTypeId();
                                memberTypeName = memberTypeListModel.get(position - 1).getMembertypename();
                                Log.d("MemberTypeName", memberTypeListModel.get(position - 1).getMembertypename());
                            } else {
                                memberTypeId = "";
                                memberTypeName = "";
                            }

                        }
                    });
                }
                break;
            case "GetPackageMember":
                // Both package lists are cleared before refilling, so a repeated reply replaces
                // the entries instead of duplicating them.
                packageListModel.clear();
                packageList.clear();
                try {
                    arr = new JSONArray(result);
                    packageList.add("Select Package");
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            PackageResponseBean model = new PackageResponseBean();
                            model.setStatus(obj.getString("Status"));
                            model.setPackageID(obj.getString("PackageID"));
                            model.setPackageName(obj.getString("PackageName"));
                            packageListModel.add(model);
                            packageList.add(obj.getString("PackageName"));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Parsed the same way as "getmembertypeList" (prompt first, then one label and one
            // bean per successful item), but the rows come from the downline request.
            case "GetdownlinemembertypeList":
                try {
                    arr = new JSONArray(result);
                    memberTypeList.add("Select MemberType");
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            MemberTypeResponseBean memberTypeResponseBean = new MemberTypeResponseBean();
                            memberTypeResponseBean.setMembertypename(obj.getString("MemberTypeName"));
                            memberTypeResponseBean.setMemberTypeId(obj.getString("MemberTypeID"));
                            memberTypeListModel.add(memberTypeResponseBean);
                            memberTypeList.add(obj.getString("MemberTypeName"));
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (memberTypeList != null && memberTypeList.size() > 0) {
                    spinType.setItems(memberTypeList);
                    spinType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                            // Same p - 1 mapping as the self-signup listener; position 0 resets
                            // memberTypeId to "", which the click handler rejects.
                            if (position > 0) {
                                memberTypeId = memberTypeListModel.get(position - 1).getMemberTypeId();
                                memberTypeName = memberTypeListModel.get(position - 1).getMembertypename();
                                Log.d("MemberTypeName", memberTypeListModel.get(position - 1).getMembertypename() + " ----" + memberTypeName);
                            } else {
                                memberTypeId = "";
                                memberTypeName = "";
                            }

                        }
                    });

                }
                break;

            case "memberRegistraiont":
                try {
                    arr = new JSONArray(result);
                    // Every element of the reply array is checked, so an array with several
                    // elements can show several messages.
                    for (int i = 0; i < arr.length(); i++) {
                        obj = arr.getJSONObject(i);
                        if (obj.getString("Status").equals("0")) {
                            Toast.makeText(this, "" + obj.getString("Description"), Toast.LENGTH_SHORT).show();

                            // A member registering someone else simply closes the screen. A self
                            // signup logs in as the new member, with the mobile as UserID, and the
                            // login reply is handled under "getLogin".
                            if (regBy.equals("Member")) {
                                this.finish();
                            } else {
                                JSONObject jObject = new JSONObject();
                                try {
                                    jObject.put("MethodName", "GetLoginDetails");
                                    jObject.put("UserID", userMobile);
                                    jObject.put("Password", userPass);
                                    jObject.put("IPAddress", getMobileIPAddress());
                                    jObject.put("AppType", "B2B");

                                    params = new HashMap<>();
                                    params.put("Request", jObject.toString());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                hud.show();
                                // hud.show is called again because the dismiss at the top of this
                                // method already hid it.
                                execute(Request.Method.POST, requestURL, params, "getLogin");
                            }
                        } else {
                            Snackbar.make(findViewById(R.id.toolbar), obj.getString("Error Description"), Snackbar.LENGTH_LONG).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        // Runs after every tag. When the first element's Status is not "0", its Error Description
        // is also shown as a toast, in addition to any Snackbar from the branch above.
        try {
            arr = new JSONArray(result);
            obj = arr.getJSONObject(0);
            if (!obj.getString("Status").equals("0")) {
                Toast.makeText(this, obj.getString("Error Description"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the HUD and both indicators so the form can be used again after a failed request; the
     * tag is not used.
     */
    @Override
    public void onErrorHandler(VolleyError error, String method) {
        hud.dismiss();
        Snackbar.make(findViewById(R.id.toolbar), "Server Error", Snackbar.LENGTH_LONG).show();
        pd_package.setVisibility(View.GONE);
        pd_type.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            final Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity for connectivity changes each time it resumes, and shows the
        // offline message at once if the device is already disconnected.
        AppController.getInstance().setConnectivityListener(this);
        if (!ConnectivityReceiver.isConnected()) {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }

    }

    /**
     * Walks every network interface and returns the host address of the first non-loopback address
     * in enumeration order, which can be IPv4 or IPv6. It returns null if there is none or a
     * SocketException occurs.
     */
    public String getMobileIPAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("IP Address", "Exception in Get IP Address: " + ex.toString());
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because exactly one permission was requested under this
        // code.
        if (requestCode == PERMISSIONS_REQUEST_READ_PHONE_STATE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setDeviceImei();
        }
    }

    /**
     * Called only after the permission check in onCreate or a grant in onRequestPermissionsResult;
     * the lint warning is suppressed on that basis.
     */
    @SuppressLint("MissingPermission")
    private void setDeviceImei() {
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        imei_number = telephonyManager.getDeviceId();
    }


}
