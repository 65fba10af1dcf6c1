/*
 * Checks the recipient mobile, the amount and a four-character transaction password in that order.
 * When all three pass, it opens the SMS app through ACTION_SENDTO with the balance-transfer text
 * in the sms_body extra. Nothing is sent from here; the message is only prefilled.
 */
package com.Ralrefen.OfflineRecharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;

/**
 * Offline balance transfer tab: drafts "<longcode> BT <mobile> <amount> <transaction password>" to
 * the offline number.
 */
public class OfflineBalanceTransfer extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offline_balance_transfer, container, false);
        final TextInputEditText editMobile = (TextInputEditText) view.findViewById(R.id.input_mobile_number);
        final TextInputEditText editAmt = (TextInputEditText) view.findViewById(R.id.input_amount);
        final TextInputEditText editTPass = (TextInputEditText) view.findViewById(R.id.input_tpass);
        Button btn_transfer = (Button) view.findViewById(R.id.balance_transfer);
        btn_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = editMobile.getText().toString().trim();
                String amount = editAmt.getText().toString().trim();
                String tpass = editTPass.getText().toString().trim();
                // The checks stop at the first failing field, so each tap shows at most one error;
                // the mobile must be non-empty and a number that
                // PhoneNumberUtils.isGlobalPhoneNumber accepts.
                if (mobile.isEmpty() || !PhoneNumberUtils.isGlobalPhoneNumber(mobile)) {
                    editMobile.setError("Not a Valid Mobile Number");
                } else if (amount.isEmpty()) {
                    editAmt.setError("Amount can't be blank");
                } else if (tpass.length() != 4) {
                    editTPass.setError("Enter 4 digit Transaction Password");
                } else {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:9999900000"));
                    // For example longcode "RLF", mobile 9876543210, amount 500 and password 1234
                    // give "RLF BT 9876543210 500 1234".
                    intent.putExtra("sms_body", AppController.longcode + " BT " + mobile + " " + amount + " " + tpass);
                    startActivity(intent);
                }
            }
        });
        return view;
    }
}
