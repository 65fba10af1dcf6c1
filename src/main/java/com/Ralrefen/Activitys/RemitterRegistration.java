/*
 * Collects a remitter's mobile number, first name, surname and six-digit pincode, and sends them
 * as a JSON string to the remittance registration call. It then routes the user based on the
 * reply: an unverified remitter goes to DMK_RegistrationVerify, while a verified one triggers
 * getRemetterDetail, which fills shared AppController state and opens ScrollableTabsActivity. The
 * mobile field can also be filled by picking a contact, which passes through onActivityResult, an
 * optional READ_CONTACTS request and getContact. bindViews must run before any listener fires.
 */
package com.Ralrefen.Activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Utils.CustomEditText;
import com.Ralrefen.Utils.DrawableClickListener;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.DMRAPIService;
import com.Ralrefen.WebService.DMR_ResponseBean.GetRemitterDetailResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRemitterRegistrationResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemitterRegistration extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

   /**
    * Mobile input whose right-hand drawable opens the contact picker; its text is read again on
    * every submit.
    */
   private CustomEditText edtMobileNumber;

   private EditText edtName,edtPincode,edt_lname;
   private Button btn_submit;
   private String userName;
   /**
    * mobileNo is overwritten on each submit and reused by both response callbacks to pass the
    * number on. UserID and Password are loaded in bindViews and go into every request body.
    */
   private String mobileNo, UserID, Password;
   private String requestURL;
   /**
    * Kept in a field so onRequestPermissionsResult can still read the picked contact after the
    * permission dialog returns.
    */
   private Uri contactData;
   /**
    * Shown before each network call and dismissed at the top of every response and failure
    * callback.
    */
   private KProgressHUD hud;
   private String pinCode;
   private Toolbar toolbar;
   /**
    * Both request codes equal 1, but one is matched in onActivityResult and the other in
    * onRequestPermissionsResult, so they do not clash.
    */
   public static final int PICK_CONTACT = 1;
   private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;
   private DMRAPIService dmrapiService;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.remitter_registration);
       bindViews();
       // A MobileNo extra pre-fills the field; getRemetterDetail's RNF branch relaunches this
       // screen with one.
       Bundle bundle=getIntent().getExtras();
       if(bundle != null && bundle.containsKey("MobileNo")){
           mobileNo=bundle.getString("MobileNo");
           edtMobileNumber.setText(mobileNo);
       }

       btn_submit.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Read at click time so validateMobile checks the current field text rather than a
               // stale value.
               mobileNo = edtMobileNumber.getText().toString();
               // Checks run in order: mobile, non-empty first name, surname longer than 2
               // characters after trim, and pincode of exactly 6 characters after trim. The first
               // failing check sets an error on its field and nothing is sent. For example,
               // surname "Al" is rejected and "Ali" passes; pincode "56001 " trims to 5 characters
               // and is rejected.
               if(validateMobile()){
                   userName=edtName.getText().toString();
                   if (!TextUtils.isEmpty(userName)) {
                       pinCode=edtPincode.getText().toString().trim();
                       if(edt_lname.getText().toString() != null){
                           if(edt_lname.getText().toString().trim().length()>2) {
                               if(!TextUtils.isEmpty(pinCode) && pinCode.length()==6){
                                  JSONObject jsonObject=new JSONObject();
                                  try {
                                       // The server selects the operation from MethodName; all
                                       // fields travel in this one JSON object.
                                       jsonObject.put("MethodName","remitterregistration_new");
                                       jsonObject.put("UserID",UserID);
                                       jsonObject.put("Password",Password);
                                       jsonObject.put("Mobile",mobileNo);
                                       jsonObject.put("Name",userName);
                                       jsonObject.put("Pincode",pinCode);
                                       jsonObject.put("Surname",edt_lname.getText().toString().trim());
                                      // The API expects the JSON serialised as a string inside a
                                      // single Request form field, not as a JSON body.
                                      HashMap<String,String> map=new HashMap<>();
                                      map.put("Request",jsonObject.toString());
                                      Log.d("Request Params",jsonObject.optString("MethodName"));
                                      // Shown before enqueue; both callbacks below dismiss it.
                                      hud.show();
                                      dmrapiService.getRemiterRegistration(map).enqueue(new Callback<GetRemitterRegistrationResponseBean>() {
                                          @Override
                                          public void onResponse(Call<GetRemitterRegistrationResponseBean> call, Response<GetRemitterRegistrationResponseBean> response) {
                                             hud.dismiss();
                                              if(response != null){
                                                  try{
                                                      if(response.body() != null){
                                                          // TXN marks success. Any other code shows the
                                                          // server's status text in a snackbar. A TXN reply
                                                          // with null data does nothing beyond dismissing the
                                                          // HUD.
                                                          if(response.body().getStatuscode().equals("TXN")){
                                                              if(response.body().getData()!= null){
                                                                  Toast.makeText(RemitterRegistration.this,response.body().getStatus(),Toast.LENGTH_SHORT).show();
                                                                  JSONObject jsonObject=new JSONObject();
                                                                  // Any is_verified value other than 1 counts as
                                                                  // unverified and leads to the verification screen.
                                                                  if(response.body().getData().getRemitter().getIs_verified()!=1){
                                                                      Intent intent=new Intent(RemitterRegistration.this,DMK_RegistrationVerify.class);
                                                                      // The verify screen gets an empty BeneficiaryId
                                                                      // because it is verifying the remitter, not a
                                                                      // beneficiary. finish() removes this form from the
                                                                      // back stack.
                                                                      intent.putExtra("VerificationType","Remitter");
                                                                      intent.putExtra("BeneficiaryId","");
                                                                      intent.putExtra("RemitterId",String.valueOf(response.body().getData().getRemitter().getId()));
                                                                      intent.putExtra("RemitterMobile",mobileNo);
                                                                      startActivity(intent);
                                                                      finish();
                                                                  }else{
                                                                      try{
                                                                          // The verified path reuses the empty JSON object
                                                                          // created above to build a RemitterDetails request
                                                                          // with the same credentials and mobile.
                                                                          jsonObject.put("MethodName","RemitterDetails");
                                                                          jsonObject.put("UserID",UserID);
                                                                          jsonObject.put("Password",Password);
                                                                          jsonObject.put("Mobile",mobileNo);
                                                                      }catch (JSONException e){
                                                                          e.printStackTrace();
                                                                      }
                                                                      HashMap<String,String> map=new HashMap<>();
                                                                      map.put("Request",jsonObject.toString());
                                                                      Log.d("Request Params",jsonObject.optString("MethodName"));
                                                                      // Shown again because it was dismissed at the start
                                                                      // of this callback; getRemetterDetail's callbacks
                                                                      // dismiss it.
                                                                      hud.show();
                                                                      getRemetterDetail(map);
                                                                  }


                                                              }
                                                          }else{
                                                              showSeackBar(response.body().getStatus());
                                                          }
                                                      }
                                                  }catch (Exception e){
                                                      // Any exception while reading the body, such as a
                                                      // null status code, is only printed; the HUD is
                                                      // already dismissed, so the form stays usable.
                                                      e.printStackTrace();
                                                  }
                                              }
                                          }

                                          @Override
                                          public void onFailure(Call<GetRemitterRegistrationResponseBean> call, Throwable t) {
                                           // Network or parsing failures show the generic server
                                           // error string.
                                           hud.dismiss();
                                            showSeackBar(getResources().getString(R.string.server_error));
                                          }
                                      });


                               }catch (JSONException e){
                                       e.printStackTrace();
                                   }

                               }else{
                                   edtPincode.setError("Enter 6 Digit Pincode");
                               }

                           }else{
                               edt_lname.setError("Enter Last name");
                           }

                       }else{
                           edt_lname.setError("Enter Last name");
                      }


                   } else {
                       edtName.setError("Enter Full Name");
                   }
               }
           }
       });

       // Only a tap on the right drawable opens the system contact picker; the result arrives in
       // onActivityResult under PICK_CONTACT.
       edtMobileNumber.setDrawableClickListener(new DrawableClickListener() {
           @Override
           public void onClick(DrawablePosition target) {
               switch (target) {
                   case RIGHT:
                       Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                       startActivityForResult(intent, PICK_CONTACT);
                       break;

                   default:
                       break;
               }
           }

       });
   }

   /**
    * Fetches details for an already verified remitter. The caller must show the HUD first. On TXN
    * with data, it stores the remitter and beneficiaries in AppController and opens the tab
    * screen. On RNF, it relaunches this registration screen with the mobile number pre-filled and
    * toasts the status. Any other code shows the status in a snackbar. Exceptions while reading
    * the body are only printed.
    */
   private void getRemetterDetail(HashMap<String, String> map) {
       dmrapiService.getRemitterDetial(map).enqueue(new Callback<GetRemitterDetailResponseBean>() {
           @Override
           public void onResponse(Call<GetRemitterDetailResponseBean> call, Response<GetRemitterDetailResponseBean> response) {
            hud.dismiss();
               if(response != null){
                   try{
                       if(response.body() != null){
                           if(response.body().getStatuscode().equals("TXN")){
                               if(response.body().getData()!= null){
                                   if(AppController.remitterDetail != null)
                                   AppController.remitterDetail=response.body().getData().getRemitter();
                                   // An existing shared beneficiary list is kept; the server's
                                   // list is used only when the shared one is empty.
                                   if(AppController.beneficiaryList.isEmpty()){
                                       AppController.beneficiaryList=response.body().getData().getBeneficiary();
                                   }
                                   Intent intent=new Intent(RemitterRegistration.this,ScrollableTabsActivity.class);
                                   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                   startActivity(intent);
                               }
                           }else if(response.body().getStatuscode().equals("RNF")){
                               // RNF reopens registration for the same number instead of opening
                               // the tab screen.
                               Intent intent=new Intent(RemitterRegistration.this,RemitterRegistration.class);
                               intent.putExtra("MobileNo",mobileNo);
                               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                               startActivity(intent);
                               Toast.makeText(RemitterRegistration.this,response.body().getStatus(),Toast.LENGTH_SHORT).show();
                           } else{
                               showSeackBar(response.body().getStatus());
                           }
                       }
                   }catch (Exception e){
                       e.printStackTrace();
                   }
               }


           }

           @Override
           public void onFailure(Call<GetRemitterDetailResponseBean> call, Throwable t) {
              hud.dismiss();
               showSeackBar(getResources().getString(R.string.server_error));

           }
       });
   }

   /**
    * Reads the mobileNo field, so the click handler must refresh it first. The format check is
    * PhoneNumberUtils.isGlobalPhoneNumber, which accepts an optional leading + followed by digits,
    * dots or dashes. On failure, it puts the error on the mobile field.
    */
   private boolean validateMobile() {
       if (!TextUtils.isEmpty(mobileNo) && PhoneNumberUtils.isGlobalPhoneNumber(mobileNo)) {
           return true;
       } else {
           edtMobileNumber.setError("Enter a Valid Mobile Number");
           return false;

       }
   }


   /**
    * Sets up the toolbar with an up arrow that finishes the activity, builds the progress HUD and
    * finds the input views. It also loads stored credentials and creates the Retrofit service.
    * onCreate calls this before touching edtMobileNumber or attaching listeners, because those
    * views are null until it runs.
    */
   private void bindViews() {
       toolbar = findViewById(R.id.toolbar);
       setSupportActionBar(toolbar);
       toolbar.setNavigationOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       getSupportActionBar().setDisplayShowHomeEnabled(true);
       getSupportActionBar().setDisplayShowTitleEnabled(false);
       PrefManager prefManager = new PrefManager(getApplicationContext());
       requestURL = "http://payments.example/api/DMR_AndroidServices.aspx?";
       hud = KProgressHUD.create(this)
               .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
               .setLabel("Please wait")
               .setMaxProgress(100);
       hud.setProgress(90);
       edtMobileNumber =  findViewById(R.id.input_mobile_number);
       edtName = findViewById(R.id.input_name);
       edtPincode = findViewById(R.id.input_pincode);
       btn_submit = findViewById(R.id.btn_submit);
       // Credentials come from the userId and password keys of PrefManager. If a key is missing,
       // the field stays null, and Android's JSONObject.put with a null value leaves that key out
       // of the request.
       HashMap<String, String> user = prefManager.getUserDetails();
       UserID = user.get("userId");
       Password = user.get("password");
       dmrapiService = RetrofitBuilder.getClient().create(DMRAPIService.class);
       edt_lname = findViewById(R.id.input_l_name);
   }

   @Override
   public void onNetworkConnectionChanged(boolean isConnected) {

       // Only a lost connection is reported; regaining it shows nothing.
       if (!isConnected) {
           Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);
           // Looks up the snackbar's text view by the design library id to force white text.
           TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
           textView.setTextColor(Color.WHITE);
           snackbar.show();
       }
   }

   /**
    * Handles only a successful PICK_CONTACT result. The Uri is saved before the permission check
    * so either path can read it.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       if (requestCode == PICK_CONTACT && resultCode == RESULT_OK) {
           contactData = data.getData();

           if (ContextCompat.checkSelfPermission(this,
                   android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
               ActivityCompat.requestPermissions(this,
                       new String[]{android.Manifest.permission.READ_CONTACTS},
                       PERMISSIONS_REQUEST_READ_CONTACT);
           } else {

               getContact(contactData);
           }
       }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       switch (requestCode) {
           case PERMISSIONS_REQUEST_READ_CONTACT: {
               // grantResults is empty when the request was interrupted
               if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   // A denied or interrupted request leaves the mobile field unchanged.
                   getContact(contactData);
               }
               break;
           }
       }
   }

   /**
    * Queries the picked contact, and if HAS_PHONE_NUMBER is "1", queries the phone table by that
    * contact id and takes the first number. It strips +91, dashes and spaces, so "+91 98765-43210"
    * becomes "9876543210". A contact without a phone number leaves the field as it was.
    */
   private void getContact(Uri uriContact) {
       Cursor cursor = RemitterRegistration.this.getContentResolver().query(uriContact, null, null, null, null);
       if (cursor.moveToFirst()) {
           String contactID = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
           if (cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)).equalsIgnoreCase("1")) {
               cursor = RemitterRegistration.this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactID, null, null);
               cursor.moveToFirst();
               // This local shadows the mobileNo field, so the field itself only changes on the
               // next submit.
               String mobileNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("+91", "").replace("-", "").replace(" ", "");
               edtMobileNumber.setText(mobileNo);
           }
       }
   }

   /**
    * Anchored to the toolbar view; all server status messages and errors on this screen go through
    * here.
    */
   private void showSeackBar(String message) {
       Snackbar.make(findViewById(R.id.toolbar),message,Snackbar.LENGTH_LONG).show();
   }

}
