/*
 * Shows the PIN screen. When PrefManager holds a non-empty MPIN, it greets the user by the stored
 * first name and shows MpinLoginFragment; otherwise it titles the bar "Create PIN" and shows
 * SetMpinFragment.
 */
package com.Ralrefen.Activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.Ralrefen.Bus.fragment.MpinLoginFragment;
import com.Ralrefen.Bus.fragment.SetMpinFragment;
import com.Ralrefen.R;
import com.Ralrefen.Utils.PrefManager;

public class MpinActivty extends AppCompatActivity {
    PrefManager pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_activty);
        pref = new PrefManager(getApplicationContext());
        // A null or empty stored MPIN both count as having no PIN set.
        if(pref.getMpin()!=null && !pref.getMpin().equalsIgnoreCase("")){
            getSupportActionBar().setTitle("Hello, "+pref.getUserDetails().get("firstName"));
            getSupportFragmentManager().beginTransaction().add(R.id.content_main_pin, new MpinLoginFragment()).commit();
        }else{
            getSupportActionBar().setTitle("Create PIN");
            getSupportFragmentManager().beginTransaction().add(R.id.content_main_pin, new SetMpinFragment()).commit();
        }
    }
    @Override
    public void onBackPressed() {
        // Back closes the PIN screen.
        finish();
    }
}
