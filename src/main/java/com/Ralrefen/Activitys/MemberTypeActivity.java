package com.Ralrefen.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Ralrefen.R;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.slider_new.MainSliderAdapter;
import com.Ralrefen.slider_new.PicassoImageLoadingService;

import java.util.ArrayList;

import ss.com.bannerslider.Slider;

public class MemberTypeActivity extends AppCompatActivity implements View.OnClickListener {
    Button btnCustomer, btnpartner;
    private TextView txtCopyRight;
    private Toolbar toolbar;
    private PrefManager prefManager;

    private Slider bannerSlider;
    private ArrayList<Integer> banners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_type);
        bindView();


    }

    private void bindView() {
        prefManager = new PrefManager(this);

        bannerSlider = (Slider) findViewById(R.id.banner_slider);

        banners = new ArrayList<>();
        banners.add(R.drawable.banner1);
        banners.add(R.drawable.banner2);
        banners.add(R.drawable.banner3);
        Log.d("bannerSize", String.valueOf(banners.size()));

        // Installs the Picasso image loader before the adapter is attached, so the slider has a
        // loader when it displays the banner resources.
        Slider.init(new PicassoImageLoadingService(this));

        MainSliderAdapter mainSliderAdapter = new MainSliderAdapter(banners);
        bannerSlider.setAdapter(mainSliderAdapter);
        btnCustomer = (Button) findViewById(R.id.btn_customer);
        btnpartner = (Button) findViewById(R.id.btnPartner);
        btnpartner.setOnClickListener(this);
        btnCustomer.setOnClickListener(this);
        txtCopyRight = (TextView) findViewById(R.id.txtCopyRight);
        txtCopyRight.setText(Html.fromHtml(prefManager.getKeyComCopy()));
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered with this listener, so the extra is always set to
        // "partner" or "customer".
        Intent intent = new Intent(MemberTypeActivity.this, MobileLoginActivity.class);
        if (v == btnpartner) {
            intent.putExtra("selectedType", "partner");
        } else if (v == btnCustomer) {
            intent.putExtra("selectedType", "customer");
        }
        startActivity(intent);
        // Finishing means Back from the login screen does not return to this chooser.
        finish();

    }
}
