package com.Ralrefen.Activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.Ralrefen.R;

/**
 * The dashboard that the other screens return to.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
