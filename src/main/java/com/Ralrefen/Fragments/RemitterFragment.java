/*
 * Shows the remitter record held in the static AppController.remitterDetail as nine labelled lines
 * of text. onCreateView inflates the layout, binds each TextView, copies the record's fields into
 * string fields and writes each value after a fixed label. Nothing reloads the values later, so
 * the screen shows the record as it stood when the view was created.
 */
package com.Ralrefen.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;

public class RemitterFragment extends Fragment {

    /**
     * Views bound in onCreateView; each one receives a single labelled value.
     */
    TextView txt_mobile,txt_name,txt_address,txt_pinCode,txtCity,txt_state,txt_kyc_status,txt_cons_renaming,txt_remaning;

    /**
     * Field copies taken in onCreateView, held as strings so they can be joined to their labels.
     */
    String remitterDetails,mobile,address,pincode,city,state,name,kycstatus,consumeLimit,remainingLimit;

    public RemitterFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view  =  inflater.inflate(R.layout.fragment_remitter, container, false);
        txt_mobile = (TextView) view.findViewById(R.id.txt_mobile_rimetter);
        txt_name = (TextView) view.findViewById(R.id.txt_name_remitter);
        txt_state = (TextView) view.findViewById(R.id.txt_state_rimettir);
        txt_address = (TextView) view.findViewById(R.id.txt_add_remitter);
        txt_pinCode = (TextView) view.findViewById(R.id.txt_pin_code);
        txtCity= (TextView) view.findViewById(R.id.txt_city_rimetter);
        txt_kyc_status= (TextView) view.findViewById(R.id.txt_Kyc_status);
        txt_remaning= (TextView) view.findViewById(R.id.txt_remaining_lmt);
        txt_cons_renaming= (TextView) view.findViewById(R.id.txt_consumeL_rimitter);


        TextView text = (TextView) view.findViewById(R.id.txt_add_remitter);
        {
            // AppController.remitterDetail must be set before this view is created; if it is null,
            // the first getter call here throws a NullPointerException.
            name = AppController.remitterDetail.getName();
            mobile = AppController.remitterDetail.getMobile();
            address = AppController.remitterDetail.getAddress();
            city = AppController.remitterDetail.getCity();
            state = AppController.remitterDetail.getState();
            pincode = AppController.remitterDetail.getPincode();
            kycstatus = AppController.remitterDetail.getKycstatus();
            // The two limits pass through String.valueOf so they print as text whatever the getter
            // returns, e.g. a consumed limit of 1500 shows as "Consume Limit : 1500".
            consumeLimit = String.valueOf(AppController.remitterDetail.getConsumedlimit());
            remainingLimit = String.valueOf(AppController.remitterDetail.getRemaininglimit());

            // Each line puts the label in front of the raw value; a null value prints as the text
            // "null" because string concatenation converts it.
            txt_name.setText("Name : " + name);
            txt_mobile.setText("Mobile : " + mobile);
            txt_address.setText("Address : " + address);
            txt_pinCode.setText("Pincode : " + pincode);
            txtCity.setText("City : " + city);
            txt_state.setText("State : " + state);
            txt_kyc_status.setText("Kycstatus : " + kycstatus);
            txt_cons_renaming.setText("Consume Limit : " + consumeLimit);
            txt_remaning.setText("Remaining Limit : " + remainingLimit);
        }
        return  view;
    }


}
