/*
 * Shows a receipt for one transaction passed in as JSON inside the "data" bundle extra. The
 * bundle's "intent_type" chooses which Gson bean the JSON is parsed into, and the parsed values
 * fill the amount, ID, status icon, message, date and narration views. The toolbar share icon
 * draws the receipt layout into a PNG in the cache directory and offers it through a share chooser
 * by means of a FileProvider URI. Continue starts MainActivity as the root of a new task.
 */
package com.Ralrefen.Activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralrefen.R;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.ResponseBean.DMRTransactionResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetTransactionHistoryResponseBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class TransactionDetailActivity extends AppCompatActivity {
    private Button btnContinue;
    private ImageView img_icon,img_share;
    private TextView txtTrAmt,txtTxnID,txtWlcm,txt_msg,txtDate,txtDisc;
    /**
     * Replaced in bindView when the bundle type is "Transation_summary". Gson returns null for a
     * null or empty JSON string, which is why setDataInTransactionSummary checks for null.
     */
    GetTransactionHistoryResponseBean.DataBean summarryList=new GetTransactionHistoryResponseBean.DataBean();
    Context context;
    /**
     * Holds the raw JSON string read from the bundle.
     */
    String data="";
    private DMRTransactionResponseBean.DataBean dataBean=new DMRTransactionResponseBean.DataBean();
    private LinearLayout linearMainContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        bindView();
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // setFlags replaces any earlier flags, so the intent ends up with CLEAR_TASK plus
                // the added NEW_TASK. Together they clear the task and start MainActivity as its
                // root.
                Intent intend = new Intent(context, MainActivity.class);
                intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intend);
                finish();
            }
        });
    }

    private void bindView() {
        // Set first because the click listeners and the FileProvider call use it.
        context=this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransactionDetailActivity.this.finish();
            }
        });
        btnContinue = (Button) findViewById(R.id.btn_fund_trans);
        linearMainContent=(LinearLayout)findViewById(R.id.linear_contentMain_tr);
        // The share icon sits inside the toolbar, so it is looked up there.
        img_share=(ImageView)toolbar.findViewById(R.id.img_share_tr_detail);
        txtTrAmt=(TextView)findViewById(R.id.txt_tr_amt);
        txtTxnID=(TextView)findViewById(R.id.txn_id_tr_detail);
        txtWlcm=(TextView)findViewById(R.id.txt_wlcm);
        txt_msg=(TextView)findViewById(R.id.txt_msg);
        txtDate=(TextView)findViewById(R.id.txt_dateTime_tr_detail);
        txtDisc=(TextView)findViewById(R.id.txt_not_tr_detail);
        img_icon=(ImageView)findViewById(R.id.img_tr_detail);
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable bd = new BitmapDrawable();
                bd =  linearMainContent.getBackground();
                bd = new BitmapDrawable();
                // Captures the receipt layout at its current on-screen size.
                Bitmap bitmap = getBitmapFromView(linearMainContent);
                File file = null;
                FileOutputStream fOut;
                try {
                    // Uses a fixed name, so each share overwrites the previous image in the cache
                    // directory.
                    file = new File(TransactionDetailActivity.this.getCacheDir()+"/Image.png");
                    fOut = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.close();
                    // Turns the cache file into a content URI that the app chosen to receive the
                    // share can open.
                    Uri imageUri = FileProvider.getUriForFile(
                            TransactionDetailActivity.this.context,
                            "com.eRechargeByteB2B",
                            file);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setType("image/jpeg");
                    startActivity(Intent.createChooser(shareIntent, "Share"));

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        // getSupportActionBar returns the toolbar set just above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        PrefManager pref=new PrefManager(getApplicationContext());
      // Callers put "intent_type" and "json" inside a bundle stored under the "data" key.
      Bundle bundle=getIntent().getBundleExtra("data");
        if (bundle!=null)
        {
            // "DMR" parses a DMRTransactionResponseBean entry. "Transation_summary", spelled as
            // written, parses a history entry. Any other type leaves the views as the layout
            // defines them.
            if (bundle.getString("intent_type").equals("DMR")){
                Gson gson=new Gson();
                data=bundle.getString("json");
                dataBean=gson.fromJson(data, DMRTransactionResponseBean.DataBean.class);
                txtTrAmt.setText(getResources().getString(R.string.Rs)+""+dataBean.getTotalAmount());
                txtTxnID.setText("TXNID - "+dataBean.getGUID());
                txtWlcm.setText("Thank you for Transaction");
                String txnTpe="";
                // The comparison is case-sensitive, so only the exact text "SUCCESS" counts as
                // success. Any other status shows the failure icon and wording.
                if (dataBean.getStatus().equals("SUCCESS")){
                    txnTpe="Successfully";
                    img_icon.setBackgroundResource(R.drawable.ic_success);
                }else {
                    txnTpe="Failure";
                    img_icon.setBackgroundResource(R.drawable.ic_close_cross_circular_interface_button);
                }
                txt_msg.setText("Your Transaction has been "+txnTpe);
                txtDate.setText(dataBean.getTransactionDate());
                txtDisc.setText(dataBean.getNarration());
            }else if (bundle.getString("intent_type").equals("Transation_summary")) {
                data= bundle.getString("json");
                Gson gson=new Gson();
                summarryList=gson.fromJson(data, GetTransactionHistoryResponseBean.DataBean.class);
              setDataInTransactionSummary();
            }
        }

    }

    private void setDataInTransactionSummary() {
        try {
            if (summarryList != null) {
           txtTrAmt.setText(getResources().getString(R.string.Rs)+summarryList.getAmount());
                txtTxnID.setText("TXNID - "+summarryList.getTransactionID());
                txtWlcm.setText("Thank you for Recharge");
                String txnTpe="";
                // Here the status is numeric, and 0 means success. For example, status 2 shows
                // "Your Transaction has been Failure".
                if (summarryList.getStatus()==0){
                    txnTpe="Successfully";
                    img_icon.setBackgroundResource(R.drawable.ic_success);
                }else {
                    txnTpe="Failure";
                    img_icon.setBackgroundResource(R.drawable.ic_close_cross_circular_interface_button);
                }
                txt_msg.setText("Your Transaction has been "+txnTpe);
                txtDate.setText(summarryList.getDateTime());
                txtDisc.setText(summarryList.getNarration());
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bitmap is as large as the view at that moment, at 4 bytes per pixel. A 1080×600 view
     * takes 2,592,000 bytes. A view not yet laid out has width 0, and Bitmap.createBitmap throws
     * for that.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable =view.getBackground();
        // When there is no background, a white fill keeps the shared PNG from being transparent
        // behind the content.
        if (bgDrawable!=null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

}
