/*
 * Lets the user compose an offline prepaid recharge as an SMS command. It collects a mobile
 * number, an operator, an amount and a 4-digit transaction password, then opens the SMS app with
 * the text pre-filled and addressed to a fixed number. The number can also be filled from the
 * contact picker. A pick goes to onActivityResult, which checks READ_CONTACTS. It then calls
 * getContact either at once or after the grant arrives in onRequestPermissionsResult. The picked
 * URI waits in contactData between those two callbacks.
 */
package com.Ralrefen.OfflineRecharge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Utils.CustomEditText;
import com.Ralrefen.Utils.DrawableClickListener;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Collections;

public class OfflineMobilePrepaid extends Fragment{

    /**
     * PICK_CONTACT and PERMISSIONS_REQUEST_READ_CONTACT share the value 1, but they do not clash.
     * One arrives in onActivityResult and the other in onRequestPermissionsResult.
     */
    public static final int PICK_CONTACT = 1;
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 0;
    private static final int PERMISSIONS_REQUEST_READ_CONTACT = 1;

    private TextView countryCode;
    private CustomEditText mobileNumber;
    private MaterialSpinner operator;
    private TextInputEditText editTPass;
    private TextInputEditText editAmt;
    private Button btn_recharge;

    private String mobile;
    private String amount;
    private String tpass;
    /**
     * Holds the picked contact's URI so getContact can still use it after the permission dialog
     * returns.
     */
    private Uri contactData;

    /**
     * Index 0 is a prompt, not an operator, so every real operator sits one position higher here
     * than its code in operCode.
     */
    String[] operatorName = {"Select Operator", "Aircel", "Airtel", "BSNL 3G", "BSNL Recharge", "BSNL Special (STV)", "BSNL TopUp", "Idea", "Loop Mobile", "MTNL DELHI", "MTNL DELHI SPECIAL", "MTNL MUMBAI",
            "MTNL MUMBAI SPECIAL", "MTNL Top Up", "MTS", "Reliance CDMA", "Reliance GSM", "S Tel", "Tata Docomo", "Tata Docomo Special", "Tata Indicom", "Telenor", "Telenor Special", "Videocon",
            "Videocon Special", "Virgin CDMA", "Virgin GSM", "Vodafone"};

    /**
     * operCode[i] is the code for operatorName[i + 1]. If either array is edited, the other must
     * be edited in step or the wrong code is sent.
     */
    String[] operCode = {"AC", "AT", "BSG", "BSV", "BSS", "BSNL", "ID", "LM", "MD", "MDS", "MM", "MMS", "MTT", "MTS", "RC", "RG", "ST", "TD", "TDS", "TI", "UN", "UNS", "VD", "VDS", "VC",
            "VG", "VF"};

    private ArrayList<String> operatorlist = new ArrayList<>();
    private String msg;

    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.offline_mobile_layout, container, false);
        editAmt = (TextInputEditText) view.findViewById(R.id.input_amount);
        editTPass = (TextInputEditText) view.findViewById(R.id.input_tpass);
        operator = (MaterialSpinner) view.findViewById(R.id.operator_name);
        countryCode = (TextView) view.findViewById(R.id.country_code);
        mobileNumber = (CustomEditText) view.findViewById(R.id.input_mobile_number);
        btn_recharge = (Button) view.findViewById(R.id.mobilerecharge);

        // The list is cleared first because onCreateView runs again whenever the view is
        // recreated. Without this, appending would duplicate every operator.
        operatorlist.clear();
        Collections.addAll(operatorlist, operatorName);
        operator.setItems(operatorlist);

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed inputs are stored in fields because validateMobile and
                // validateAmount read these fields, not the views.
                mobile = mobileNumber.getText().toString().trim();
                amount = editAmt.getText().toString().trim();
                tpass = editTPass.getText().toString().trim();
                int spinnerPos = operator.getSelectedIndex();

                // The checks run in order: number, operator, password length, amount, and the
                // first failure stops the rest. Number and amount errors show on the field, while
                // operator and password errors show as a toast.
                if (validateMobile()) {
                    if(spinnerPos != 0){
                        if (tpass.length() == 4) {
                            if (validateAmount()) {
                                // For example, choosing "Airtel" at spinner index 2 gives
                                // operCode[1] = "AT". With 9876543210, amount 100 and password
                                // 1234, the message is "<longcode> AT 9876543210 100 1234".
                                String code = operCode[spinnerPos - 1];
                                msg = AppController.longcode + " "+ code + " " + mobile + " " + amount + " " + tpass;
                                sendMessage("9999900000", msg);

                            }
                        }else {
                            Toast.makeText(getActivity(), "Enter 4 digit Transaction Password", Toast.LENGTH_SHORT).show();


                        }
                    }else {
                        Toast.makeText(getActivity(), "Select Operator", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // Tapping the right-hand drawable of the number field opens the system contact picker. Its
        // result returns to onActivityResult with request code PICK_CONTACT.
        mobileNumber.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(i, PICK_CONTACT);

                        break;
                    default:
                        break;
                }
            }

        });

        return view;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (PICK_CONTACT):
                // A cancelled pick is ignored and the number field keeps its text.
                if (resultCode == Activity.RESULT_OK) {
                    contactData = data.getData();
                    int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS);

                    // Without the permission, the lookup is deferred. onRequestPermissionsResult
                    // later calls getContact with the stored contactData.
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACT
                        );
                    } else {
                        getContact(contactData);
                    }
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACT: {
                // If request is cancelled, the result arrays are empty.
                if (requestCode == PERMISSIONS_REQUEST_READ_CONTACT
                        && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // If the request is denied or cancelled, which leaves the arrays empty, the
                    // number field is left unchanged.
                    getContact(contactData);
                }
                break;
            }
        }
    }

    /**
     * Reads the contact's id and has-phone flag from the picked row. Only when the flag is "1"
     * does it query the phone table for that contact id and write the cleaned number into the
     * field.
     */
    private void getContact(Uri contactData) {

        Cursor cursor = getActivity().getContentResolver().query(contactData, null, null, null, null);
        if (cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

            if (hasPhone.equalsIgnoreCase("1")) {
                Cursor phones = getActivity().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                // Only the first phone row is used when the contact has several numbers.
                phones.moveToFirst();

                // The country prefix, dashes and spaces are stripped, so "+91 98765-43210" becomes
                // "9876543210".
                String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("+91", "").replace("-", "").replace(" ","");

                mobileNumber.setText(number.trim());
            }
        }
    }

    /**
     * Opens the SMS app with the recipient and body pre-filled through an ACTION_SENDTO "smsto:"
     * intent. The user still has to press send there.
     */
    public void sendMessage(String number, String smsBody) {

        Uri uri = Uri.parse("smsto:"+number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", smsBody);
        startActivity(intent);
    }

    /**
     * Only emptiness is checked, so any non-blank text passes as an amount.
     */
    private boolean validateAmount() {
        if (TextUtils.isEmpty(amount)) {
            editAmt.setError("Amount can't be blank");
            return false;
        }
        return true;
    }

    private boolean validateMobile() {
        // Blank text or text that PhoneNumberUtils does not accept as a global phone number fails,
        // and the error is shown on the number field.
        if (TextUtils.isEmpty(mobile) || !PhoneNumberUtils.isGlobalPhoneNumber(mobile)) {
            mobileNumber.setError("Not a Valid Mobile Number");
            return false;
        }
        return true;
    }
}
