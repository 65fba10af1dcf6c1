/*
 * Shows one button that opens the SMS app pre-filled with the longcode followed by " LAST",
 * addressed to the same fixed number as the other offline screens.
 */
package com.Ralrefen.OfflineRecharge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;

public class OfflineTransactions extends Fragment {

    private Button btn_trans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.offline_last_trans, container, false);
        btn_trans = (Button)view.findViewById(R.id.transactions);

        btn_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String msg = AppController.longcode + " LAST";
                sendMessage("9999900000", msg);
            }
        });


        return view;
    }

    /**
     * Only pre-fills the SMS app through an ACTION_SENDTO intent; nothing is sent until the user
     * confirms there.
     */
    public void sendMessage(String number, String smsBody) {

        Uri uri = Uri.parse("smsto:"+number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", smsBody);
        startActivity(intent);
    }
}
