/*
 * Checks a typed PIN against the one SetMpinFragment stored through PrefManager, and opens the
 * dashboard when they match.
 */
package com.Ralrefen.Bus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.Ralrefen.Activitys.MainActivity;
import com.Ralrefen.R;
import com.Ralrefen.Utils.PrefManager;

/**
 * Enters the app PIN: the stored one opens the dashboard, any other is refused.
 */
public class MpinLoginFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mpin_login, container, false);
        final EditText pin = (EditText) view.findViewById(R.id.input_pin);
        Button login = (Button) view.findViewById(R.id.btn_login_pin);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exact text comparison with the stored PIN; if getMpin returns null, no input
                // matches, since String.equals(null) is false.
                if (pin.getText().toString().equals(new PrefManager(getActivity()).getMpin())) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // CLEAR_TOP drops any screens above an existing dashboard. Finishing the host
                    // afterwards keeps Back from returning to PIN entry.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    // A wrong PIN empties the field, so the user types it again from the start.
                    pin.setText("");
                    pin.setError("Wrong PIN");
                }
            }
        });
        return view;
    }
}
