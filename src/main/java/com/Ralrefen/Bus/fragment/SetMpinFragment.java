/*
 * Takes a new PIN and its confirmation, saves it through PrefManager once both checks pass, then
 * closes the host screen.
 */
package com.Ralrefen.Bus.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.Ralrefen.R;
import com.Ralrefen.Utils.PrefManager;

/**
 * Creates the app PIN: four digits, entered twice, stored for MpinLoginFragment to check.
 */
public class SetMpinFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_mpin, container, false);
        final EditText pin = (EditText) view.findViewById(R.id.input_pin);
        final EditText confirmPin = (EditText) view.findViewById(R.id.input_confirm_pin);
        Button setPin = (Button) view.findViewById(R.id.btn_set_pin);
        setPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, which must be exactly 4 characters; for example,
                // "123" and "12345" both stop at this error.
                if (pin.getText().toString().length() != 4) {
                    pin.setError("Enter a 4 digit PIN");
                } else if (!pin.getText().toString().equals(confirmPin.getText().toString())) {
                    // Reached only once the length check passes, so one error shows at a time; for
                    // example, "1234" with "1243" stops here.
                    confirmPin.setError("PIN and Confirm PIN not match");
                } else {
                    // Saves the PIN that MpinLoginFragment later compares against.
                    new PrefManager(getActivity()).setMpin(pin.getText().toString());
                    Toast.makeText(getActivity(), "PIN Created Successfully", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        });
        return view;
    }
}
