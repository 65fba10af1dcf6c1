/*
 * Uses ACTION_SENDTO on an smsto: address with the text in the sms_body extra, which opens the
 * user's SMS app with the message prefilled rather than sending it. The composer opens only when
 * the password field passes its check.
 */
package com.Ralrefen.OfflineRecharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;

/**
 * Offline balance check tab: drafts "<longcode> BAL <transaction password>" to the offline number.
 */
public class OfflineBalanceCheck extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offline_balance_check, container, false);
        final TextInputEditText editTPass = (TextInputEditText) view.findViewById(R.id.input_tpass);
        Button btn_check = (Button) view.findViewById(R.id.balance_check);
        btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tpass = editTPass.getText().toString().trim();
                // Only the length is tested, after trimming: "1234" passes, while "123" sets an
                // error on the field and opens nothing.
                if (tpass.length() == 4) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:9999900000"));
                    // With longcode "RLF" and password 1234 the body is "RLF BAL 1234".
                    intent.putExtra("sms_body", AppController.longcode + " BAL " + tpass);
                    startActivity(intent);
                } else {
                    editTPass.setError("Enter 4 digit Transaction Password");
                }
            }
        });
        return view;
    }
}
