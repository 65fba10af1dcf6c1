/*
 * Shows a remitter's saved beneficiaries as RecyclerView rows and drives three money-transfer
 * server calls from them: deleting a beneficiary, looking up the surcharge for an amount, and
 * sending a fund transfer after a confirmation dialog. Each call builds a JSON object holding a
 * MethodName and the user ID and password read from PrefManager in the constructor, then sends it
 * as one form field named "Request" through Retrofit. Rows take their ids from
 * AppController.beneficiaryList and AppController.remitterDetail by adapter position, so those
 * must stay in step with the list given to the adapter. The fields hud, beneficiaryId, remitterId,
 * params and alertDialog are shared between binding, click handlers and async callbacks. A spinner
 * has to be created in hud before any request is sent, because every response and failure path
 * dismisses it.
 */
package com.Ralrefen.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.TextInputEditText;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Activitys.DMK_RegistrationVerify;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Utils.DialoInterfaceClickListner;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.DMRAPIService;
import com.Ralrefen.WebService.DMR_ResponseBean.GetBeneficiaryDeleteResponeBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetDMRFundTransferResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetFundTransferSurchargeResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetRemitterDetailResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds every position with one row type, TransViewHolder, and opens the delete, verify, surcharge
 * and transfer flows from the row's views.
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter {
    RecyclerView recyclerView;
    private boolean loading;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Initial socket timeout in milliseconds for the Volley request built in execute.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 15000;
    /**
     * Rows to display; its size sets the item count, and each position also indexes
     * AppController.beneficiaryList when ids are read.
     */
    List<GetRemitterDetailResponseBean.DataBean.BeneficiaryBean> list;
    Activity context;
    /**
     * The spinner currently in use; each request path assigns a new one here before sending, and
     * its callback dismisses whatever this field holds at that time.
     */
    private KProgressHUD hud;
    /**
     * The surcharge button, layout and value view of the most recently opened transfer dialog;
     * getSurchargeAmt writes its result into these views.
     */
    private Button getSurcharge;
    private LinearLayout surchargeLayout;
    /**
     * Cleared and refilled with IMPS and NEFT on each dialog opening, so it always holds exactly
     * those two entries.
     */
    private List<String> fundTypeList = new ArrayList<>();
    /**
     * Credentials read once at construction and copied into every JSON request this adapter
     * builds.
     */
    private String UserID;
    private String Password;
    /**
     * Text of the last surcharge the server returned; it is also copied to
     * AppController.surchargeAmt.
     */
    private String surchargeAmt;
    private TextView surchargeValue;
    /**
     * Shared by the delete and transfer confirmations; each one replaces the builder before use.
     */
    private AlertDialog.Builder builder;
    /**
     * The open transfer dialog; both buttons of the transfer confirmation dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the transfer request built on the Transfer tap, so the confirmation's Yes handler can
     * send it later.
     */
    private HashMap<String, String> params;
    private int amt;
    /**
     * Overwritten on every bind and again in click handlers; the delete callback reads both fields
     * to build the OTP intent.
     */
    private String beneficiaryId;
    private String remitterId;
    private int pos;
    //Remitter Mobile
    private String beneficiaryMobile = "";


    /**
     * Reads the stored user details a single time, so a later change in preferences does not reach
     * an adapter that already exists.
     */
    public BeneficiaryAdapter(Activity context, List<GetRemitterDetailResponseBean.DataBean.BeneficiaryBean> list, RecyclerView recyclerView) {
        this.list = list;
        this.recyclerView = recyclerView;
        this.context = context;
        PrefManager prefManager = new PrefManager(context);
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType inflates the same beneficiary_adapter layout and gets a TransViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_adapter, parent, false);
        return new TransViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding, such as a null bank or status, or a position missing from
        // the AppController lists, is only printed, and the row stays partly bound.
        try {

            ((TransViewHolder) holder).txt_ifsc.setText("IFSC-"+list.get(position).getIfsc());
            ((TransViewHolder) holder).txt_ac_number.setText(list.get(position).getAccount());
            ((TransViewHolder) holder).txt_bank.setText(list.get(position).getBank());

            // The icon is the first character of the bank name, so "State Bank" shows "S"; an
            // empty name gives an empty icon, because charAt(0) would throw on "".
            if (list.get(position).getBank().equals("")){
                ((TransViewHolder) holder).txtIcon.setText("");
            }else {
                ((TransViewHolder) holder).txtIcon.setText(""+list.get(position).getBank().charAt(0));
            }

            // These fields end up holding the last bound row, not a tapped one, so the click
            // handlers below read ids again by adapter position.
            beneficiaryId = AppController.beneficiaryList.get(position).getId();
            remitterId = AppController.remitterDetail.getId();

            // This is the remitter's mobile, which the verify intent passes on as RemitterMobile.
            beneficiaryMobile = AppController.remitterDetail.getMobile();

            // Only status "1" counts as verified. A verified row opens the transfer dialog when
            // tapped; for other rows only the badge reacts, by starting verification. A recycled
            // row loses the other kind's listener.
            if (list.get(position).getStatus().equals("1")) {
                ((TransViewHolder) holder).btnVerified.setOnClickListener(null);
                ((TransViewHolder) holder).btnVerified.setText("Verified");
                ((TransViewHolder) holder).btnVerified.setBackground(context.getResources().getDrawable(R.drawable.txt_border_green));
                ((TransViewHolder) holder).btnVerified.setTextColor(context.getResources().getColor(R.color.green_900));

                ((TransViewHolder) holder).relOnclik.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the holder's position at tap time rather than the bind position, so
                        // the dialog still points at the right row after other rows shift.
                        showDialogTransfer(holder.getAdapterPosition());
                    }
                });


            } else {
                ((TransViewHolder) holder).relOnclik.setOnClickListener(null);
                ((TransViewHolder) holder).btnVerified.setText("Verify Now");
                ((TransViewHolder) holder).btnVerified.setBackground(context.getResources().getDrawable(R.drawable.txt_border_red));
                ((TransViewHolder) holder).btnVerified.setTextColor(context.getResources().getColor(R.color.red_900));

                ((TransViewHolder) holder).btnVerified.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the id again at tap time because later binds may have overwritten
                        // the shared fields.
                        beneficiaryId = AppController.beneficiaryList.get(holder.getAdapterPosition()).getId();
                        remitterId = AppController.remitterDetail.getId();
                        Intent registration = new Intent(context, DMK_RegistrationVerify.class);
                        registration.putExtra("BeneficiaryId", beneficiaryId);
                        registration.putExtra("RemitterId", remitterId);
                        // VerifyNow together with the RegOTP type tells the verification screen
                        // that this is registration verification; the delete flow sends DelOTP
                        // instead.
                        registration.putExtra("Verify", "VerifyNow");
                        registration.putExtra("RemitterMobile", beneficiaryMobile);
                        registration.putExtra("VerificationType", "RegOTP");
                        registration.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(registration);

                    }
                });

            }

            ((TransViewHolder) holder).txt_name_b.setText("(" + list.get(position).getName() + ")");

            ((TransViewHolder) holder).img_delete.setOnClickListener(new View.OnClickListener() {
                // Shows a Yes/No confirmation; only Yes builds the BeneficiaryDelete request and
                // sends it.
                @Override
                public void onClick(View v) {

                    builder = new AlertDialog.Builder(context,android.R.style.Theme_Material_Dialog_Alert);

                    builder.setTitle("Delete Beneficiary")
                            .setMessage("Are you sure you want to delete beneficiary?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // TO delete the Beneficiary List //
                                    beneficiaryId = AppController.beneficiaryList.get(holder.getAdapterPosition()).getId();
                                    // Both ids are stored in the shared fields, not locals,
                                    // because deleteBeneficiary's callback reads them to start the
                                    // OTP screen.
                                    remitterId = AppController.remitterDetail.getId();
                                    JSONObject json = new JSONObject();

                                    try {
                                        json.put("MethodName", "BeneficiaryDelete");
                                        json.put("UserID", UserID);
                                        json.put("Password", Password);
                                        json.put("RemitterID",remitterId);
                                        json.put("BeneficiaryID", beneficiaryId);

                                        HashMap<String, String> params = new HashMap<>();
                                        // The server receives the whole JSON as one string under
                                        // the form key "Request"; the surcharge and transfer
                                        // requests are wrapped the same way.
                                        params.put("Request",json.toString());

                                        // Assigned to the shared field before sending, so the
                                        // callback in deleteBeneficiary dismisses this spinner.
                                        hud = KProgressHUD.create(context)
                                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                                .setLabel("Please wait...")
                                                .setMaxProgress(100);
                                        hud.setProgress(90);
                                        hud.show();

                                        // The call is enqueued, so this returns at once while the
                                        // spinner stays up until the callback runs.
                                        deleteBeneficiary(params);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Sends the delete request without blocking. A TXN status code means the server accepted it
     * and an OTP step follows, so the verification screen opens with type DelOTP. Any other code
     * only shows the server's status text, and a network failure shows the server_error string.
     */
    private void deleteBeneficiary(HashMap<String,String> params) {

        DMRAPIService dmrapiService = RetrofitBuilder.getClient().create(DMRAPIService.class);

        Call<GetBeneficiaryDeleteResponeBean> call = dmrapiService.getBeneficiaryDelete(params);
        call.enqueue(new Callback<GetBeneficiaryDeleteResponeBean>() {
            @Override
            public void onResponse(Call<GetBeneficiaryDeleteResponeBean> call, Response<GetBeneficiaryDeleteResponeBean> response) {

                // Dismissing first closes the spinner on every response path, including a null
                // body or an exception below.
                hud.dismiss();
                if (response != null){
                    try {
                        if (response.body() != null){

                            String statuscode = response.body().getStatuscode();
                            String status = response.body().getStatus();
                            // A null status code throws inside the try and is only printed,
                            // leaving no message for the user.
                            if (statuscode.equals("TXN")){
                                showToast(status);
                                Intent registration = new Intent(context, DMK_RegistrationVerify.class);
                                registration.putExtra("BeneficiaryId", beneficiaryId);
                                registration.putExtra("RemitterId", remitterId);
                                // The OTP screen shows the number the OTP went to from "RemitterMobile".
                                registration.putExtra("RemitterMobile", AppController.remitterDetail.getMobile());
                                registration.putExtra("VerificationType", "DelOTP");
                                registration.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(registration);
                            }else{
                                showToast(status);
                            }
                        }

                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetBeneficiaryDeleteResponeBean> call, Throwable t) {
                hud.dismiss();
                // Failure covers no response at all, for example a timeout or no network, as
                // opposed to a server reply with an error code.
                showToast(context.getResources().getString(R.string.server_error));
            }
        });

    }

    private void showToast(String msg) {

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds and shows the transfer form for one row. The position is captured when the dialog
     * opens and is later used to read the beneficiary from AppController.beneficiaryList when
     * Transfer is pressed.
     */
    private void showDialogTransfer(final int position) {

        final AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies the container once setView is
        // called.
        final View dialogView = inflater.inflate(R.layout.dmr_fund_transfer, null);
        builder1.setView(dialogView);

        fundTypeList.clear();
        fundTypeList.add("IMPS");
        fundTypeList.add("NEFT");

        // Storing these views in fields lets the async surcharge callback fill in the dialog that
        // asked for it, as long as no newer dialog has replaced them.
        getSurcharge = (Button) dialogView.findViewById(R.id.btn_getsurcharge);
        surchargeLayout = (LinearLayout) dialogView.findViewById(R.id.surchargeLayout);
        surchargeValue = (TextView) dialogView.findViewById(R.id.surchargeValue);

        final TextInputEditText edtTransferAmt = (TextInputEditText) dialogView.findViewById(R.id.inputAmt);

        getSurcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONObject json = new JSONObject();
                try {
                    json.put("MethodName", "GetSurchargeAmount");
                    json.put("UserID", UserID);
                    json.put("Password", Password);
                    // Sends the raw typed text with no range check; for example "250" is sent as
                    // "250", and the 10 to 5000 limit applies only to the transfer.
                    json.put("Amount", edtTransferAmt.getText().toString());

                    HashMap<String, String> params = new HashMap<>();
                    params.put("Request",json.toString());

                    // The spinner is built even when the amount is empty, but it is only shown and
                    // the request only sent if some text was typed.
                    hud = KProgressHUD.create(context)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setLabel("Please wait...")
                            .setMaxProgress(100);
                    hud.setProgress(90);
                    if (edtTransferAmt.getText().toString().length() > 0) {
                        hud.show();
                        getSurchargeAmt(params);
                    } else {
                        Toast.makeText(context, "Please Enter Amount", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


        final TextInputEditText edtTransactionPassword = (TextInputEditText) dialogView.findViewById(R.id.input_transPass);
        // A numeric keypad with masked input, so the transaction password is typed as hidden
        // digits.
        edtTransactionPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtTransactionPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Button btnFundTransfer = (Button) dialogView.findViewById(R.id.btnTransfer);


        final RadioGroup rd_grp = (RadioGroup) dialogView.findViewById(R.id.payment_Type_RG);

        btnFundTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: an empty amount marks the amount field, then an empty
                // password marks the password field, and only then is the range tested.
                if (!TextUtils.isEmpty(edtTransferAmt.getText().toString())) {
                    // An amount that is not a whole number of up to nine digits counts as 0, out of range.
                    String amountText = edtTransferAmt.getText().toString().trim();
                    amt = amountText.matches("\\d{1,9}") ? Integer.parseInt(amountText) : 0;
                    if (!TextUtils.isEmpty(edtTransactionPassword.getText().toString())) {
                        String tranPassword = edtTransactionPassword.getText().toString().trim();

                        // The range includes both ends: 9 fails, 10 and 5000 pass, 5001 fails, and
                        // text such as "12ab" parses as 0 and fails.
                        if (amt >= 10 && amt <= 5000) {

                            // These locals hold the remitter's mobile and name and are sent as
                            // RemitterMobile and RemitterName; the local beneficiaryMobile hides
                            // the field of the same name.
                            String beneficiaryMobile = AppController.remitterDetail.getMobile();
                            String beneficiaryName = AppController.remitterDetail.getName();
                            String beneficiaryId = AppController.beneficiaryList.get(position).getId();
                            // The row's getName value is sent as BeneficiaryName.
                            String beneficiaryBankName = AppController.beneficiaryList.get(position).getName();
                            String beneficiaryAccountNo = AppController.beneficiaryList.get(position).getAccount();
                            int amount = amt;
                            String paymentMode = "";
                            int selectRadioId = rd_grp.getCheckedRadioButtonId();

                            // Any checked id other than rb_imps, including -1 when nothing is
                            // checked, selects NEFT.
                            if (selectRadioId == R.id.rb_imps) {
                                paymentMode = "IMPS";
                            } else {
                                paymentMode = "NEFT";
                            }
                            // Each Transfer tap creates a new random GUID, and the confirmation
                            // sends the request built with it.
                            String GUID = UUID.randomUUID().toString();

                            JSONObject json = new JSONObject();
                            try {
                                json.put("MethodName", "FundTransfer");
                                json.put("UserID", UserID);
                                json.put("Password", Password);
                                json.put("RemitterMobile", beneficiaryMobile);
                                json.put("RemitterName", beneficiaryName);
                                json.put("BeneficiaryID", beneficiaryId);
                                json.put("BeneficiaryName", beneficiaryBankName);
                                json.put("BeneficiaryAccount", beneficiaryAccountNo);
                                json.put("Amount", String.valueOf(amount));
                                json.put("Mode", paymentMode);
                                json.put("GUID", GUID);
                                json.put("TransactionPassword", tranPassword);


                                // Kept in the field because the Yes handler runs only after the
                                // confirmation is answered.
                                params = new HashMap<>();
                                params.put("Request",json.toString());
                                hud = KProgressHUD.create(context)
                                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                        .setLabel("Please wait...")
                                        .setMaxProgress(100);
                                hud.setProgress(90);

                                // The Material alert theme is used only on API 21 and above; older
                                // devices get the default dialog theme.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builder = new AlertDialog.Builder(context,android.R.style.Theme_Material_Dialog_Alert);
                                } else {
                                    builder = new AlertDialog.Builder(context);
                                }

                                builder.setTitle("Fund Transfer")
                                        .setMessage("Are you sure you want to fund transfer?")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Closes the transfer form first, then shows the
                                                // spinner built above and sends the stored request.
                                                alertDialog.dismiss();
                                                hud.show();
                                                fundTransfer(params);

                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // No closes both the confirmation and the transfer
                                                // form, so the user has to tap the row again to
                                                // retry.
                                                alertDialog.dismiss();
                                                dialog.dismiss();
                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(context, "Enter Amount Range between Rs 10 to Rs 5000", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        edtTransactionPassword.setError("Enter Valid Transaction Password");
                    }
                } else {
                    edtTransferAmt.setError("Enter Amount Range between Rs 10 to Rs 5000");
                }
            }
        });

        // The field is set after the listeners are attached; they read it only when a button is
        // pressed, so they see this dialog.
        alertDialog = builder1.create();
        alertDialog.show();

    }

    /**
     * Sends the transfer without blocking. TXN shows the server status in an alert; ERR only shows
     * it as a toast. Any other code shows the toast and then restarts the hosting activity with
     * its own intent.
     */
    private void fundTransfer(HashMap<String,String> params) {

        DMRAPIService dmrapiService = RetrofitBuilder.getClient().create(DMRAPIService.class);

        Call<GetDMRFundTransferResponseBean> call = dmrapiService.getDMRFundTransfer(params);
        call.enqueue(new Callback<GetDMRFundTransferResponseBean>() {
            @Override
            public void onResponse(Call<GetDMRFundTransferResponseBean> call, Response<GetDMRFundTransferResponseBean> response) {

                hud.dismiss();
                if (response != null){
                    try {
                        if (response.body() != null){

                            String statuscode = response.body().getStatuscode();
                            String status = response.body().getStatus();
                            if (statuscode.equals("TXN")){
                                // The alert's click listener is empty, so pressing Ok only closes
                                // the alert.
                                Utility.getInstance().showDialogAlert(context, "Transaction Status", status, "Ok", new DialoInterfaceClickListner() {
                                    @Override
                                    public void onclick(boolean status, String txt) {

                                    }
                                });

                            }else if (statuscode.equals("ERR")){
                                showToast(status);
                            }
                            else{
                                showToast(status);
                                // Finishes the activity and starts it again from the intent that
                                // launched it, with no transition animation, so the screen is
                                // rebuilt.
                                Intent refresh = context.getIntent();
                                refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                context.finish();
                                context.startActivity(refresh);
                            }

                        }

                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetDMRFundTransferResponseBean> call, Throwable t) {
                hud.dismiss();
                showToast(context.getResources().getString(R.string.server_error));
            }
        });

    }

    /**
     * Asks the server for the surcharge on the typed amount. On TXN it shows the value in the
     * current dialog's surcharge view, unhides that layout and copies the value to AppController;
     * other codes show the status text.
     */
    private void getSurchargeAmt(HashMap<String,String> params) {

        DMRAPIService dmrapiService = RetrofitBuilder.getClient().create(DMRAPIService.class);

        Call<GetFundTransferSurchargeResponseBean> call = dmrapiService.getFundTranSurcharges(params);
        call.enqueue(new Callback<GetFundTransferSurchargeResponseBean>() {
            @Override
            public void onResponse(Call<GetFundTransferSurchargeResponseBean> call, Response<GetFundTransferSurchargeResponseBean> response) {

                hud.dismiss();

                if (response != null){
                    try {
                        if (response.body() != null){
                            String statuscode = response.body().getStatuscode();
                            String status = response.body().getStatus();
                            if (statuscode.equals("TXN")){
                                // A null data object throws here; the exception is only printed,
                                // so the surcharge layout stays hidden.
                                surchargeAmt = String.valueOf(response.body().getData().getSurcharge());
                                AppController.surchargeAmt =surchargeAmt;
                                Log.d("Surcharge Amount",surchargeAmt);
                                surchargeLayout.setVisibility(View.VISIBLE);
                                surchargeValue.setText(surchargeAmt);
                            }else{
                                showToast(status);
                            }
                        }

                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetFundTransferSurchargeResponseBean> call, Throwable t) {
                hud.dismiss();
                showToast(context.getResources().getString(R.string.server_error));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, while binding also indexes
        // AppController.beneficiaryList by the same positions.
        return list.size();
    }


    //View Holder for Last Item
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            // Looks up progressBar1 in the row view passed in.
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    // View Holder
    public static class TransViewHolder extends RecyclerView.ViewHolder {

        TextView txt_name_b;
        TextView txt_ac_number;
        TextView txt_bank;
        ImageView img_delete;
        RelativeLayout relOnclik;
        TextView txt_ifsc;
        TextView btnVerified;
        TextView txtIcon;
        boolean action_mode=false;
        ActionMode actionMode;
        BeneficiaryAdapter recyclerViewAdapter;

        /**
         * Finds each child view once per inflated row, so later binds reuse these references
         * instead of searching the layout again.
         */
        public TransViewHolder(View v) {
            super(v);
            txt_name_b = (TextView) v.findViewById(R.id.txt_name_b);
            txt_ac_number = (TextView) v.findViewById(R.id.txt_ac_number);
            txt_bank = (TextView) v.findViewById(R.id.txt_bank);
            txt_ifsc = (TextView) v.findViewById(R.id.txt_ifsc);
            btnVerified = (TextView) v.findViewById(R.id.btnVerified);
            relOnclik = (RelativeLayout) v.findViewById(R.id.rel_onclick);
            img_delete= (ImageView) v.findViewById(R.id.img_delte);
            txtIcon= (TextView) v.findViewById(R.id.txt_icon);

        }
    }


    /**
     * Sends a form-encoded Volley request to the given URL and routes the reply by requestCode.
     * Both the reply listener and the error listener dismiss hud, so a spinner must already be
     * assigned before calling this.
     */
    public void execute(int type, String url, final HashMap<String, String> param, final String requestCode) {
        StringRequest stringRequest = new StringRequest(type, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        hud.dismiss();
                        // A switch on a String throws a NullPointerException if requestCode is
                        // null.
                        switch (requestCode) {
                            case "GetSurchargeAmount":
                                try {
                                    JSONObject jsonObject1 = new JSONObject(response);
                                    String msg = jsonObject1.getString("statuscode");
                                    if (msg.equals("TXN")) {
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case "FundTransfer":

                                try {
                                    JSONObject jsonObject2 = new JSONObject(response);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case "BeneficiaryDelete":

                                break;
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hud.dismiss();
                        Toast.makeText(context, "Connection Timeout Error !Connect After Some Time", Toast.LENGTH_SHORT).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes the returned map as the request body, which matches the
                // content type declared below.
                return param;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // The first attempt waits 15000 ms; retries and timeout growth follow Volley's default
        // retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Added to the application-wide request queue under the tag "Json_object_request".
        AppController.getInstance().addToRequestQueue(stringRequest, "Json_object_request");

    }


}
