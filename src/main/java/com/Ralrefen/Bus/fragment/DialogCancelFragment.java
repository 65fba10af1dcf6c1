/*
 * Lists the passengers from a cancellation-penalty response passed in the fragment arguments, lets
 * the user tick seats, and after a confirm dialog posts a form-encoded cancellation request
 * through Volley. The adapter's checkbox callback fills the selected list, and the Done button
 * reads it to build the request body. The progress HUD is shown just before the request and
 * dismissed in both the success and error listeners. onCreateView must run before any handler,
 * because it sets the context, credentials, IDs and HUD that the handlers use.
 */
package com.Ralrefen.Bus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.Ralrefen.Adapter.AdapterRecyclerTicketCancellation;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Utils.DialoInterfaceClickListner;
import com.Ralrefen.Utils.PanaltyClickListner;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.BUS_APIService;
import com.Ralrefen.WebService.Bus_ResponseBean.GetCancellationPanaltyResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogCancelFragment extends DialogFragment {
    private Context context;
    private BUS_APIService bus_apiService;
    private PrefManager prefManager;
    private Button btnDone, btnNo;
    RecyclerView recyclerView_ticketes;
    View v;
    GetCancellationPanaltyResponseBean response;
    /**
     * Replaced in onCreateView by the passenger list taken from the penalty response; the initial
     * empty list is only a placeholder.
     */
    List<GetCancellationPanaltyResponseBean.CancellationPenaltyOutputBean.ToCancelPNRDetailsBean.ToCancelPaxListBean> toCancelPaxListBeans = new ArrayList<>();
    /**
     * Holds the passengers currently ticked, in the order they were ticked; its size becomes
     * TotalTicketsToCancel.
     */
    List<GetCancellationPanaltyResponseBean.CancellationPenaltyOutputBean.ToCancelPNRDetailsBean.ToCancelPaxListBean> cancelPaxListBeansSelected = new ArrayList<>();
    private AdapterRecyclerTicketCancellation adapterRecyclerTicketCancellation;
    /**
     * Read from the fragment arguments and copied into the cancellation request unchanged.
     */
    String transportID, transactionID, bookingID;
    /**
     * Overwritten in onCreateView with whatever PrefManager returns for "userId" and "password";
     * sent in plain form inside the request JSON.
     */
    String UserID = "", Password = "";

    KProgressHUD hud;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field so showSnaker can later find the message view inside this layout.
        v = inflater.inflate(R.layout.fragment_dialog_cancel, container, false);
        context = getActivity();
        prefManager = new PrefManager(context);
        bus_apiService = RetrofitBuilder.getClient().create(BUS_APIService.class);
        btnDone = v.findViewById(R.id.btn_done);
        btnNo = v.findViewById(R.id.btn_cancel);
        Bundle bundle = getArguments();
        // Precondition: the arguments bundle must be set and carry the keys "response",
        // "TransportID", "TransactionID" and "BookingID"; the response must be non-null, because
        // it is dereferenced a few lines below.
        response = (GetCancellationPanaltyResponseBean) bundle.getSerializable("response");
        transportID = bundle.getString("TransportID");
        transactionID = bundle.getString("TransactionID");
        bookingID = bundle.getString("BookingID");
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");
        recyclerView_ticketes = v.findViewById(R.id.recyclerTickets);
        // The HUD is only configured here and is not shown until the user confirms the
        // cancellation.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);
        // Every object up to ToCancelPNRDetails must be non-null; the passenger list itself may be
        // null, which the check below handles.
        toCancelPaxListBeans = response.getCancellationPenaltyOutput().getToCancelPNRDetails().getToCancelPaxList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView_ticketes.setHasFixedSize(true);
        recyclerView_ticketes.setLayoutManager(layoutManager);
        // With a null or empty list no adapter is attached, so nothing can be ticked and Done
        // always falls through to "Select Ticket".
        if (toCancelPaxListBeans != null && toCancelPaxListBeans.size() > 0) {
            adapterRecyclerTicketCancellation = new AdapterRecyclerTicketCancellation(context, toCancelPaxListBeans, new PanaltyClickListner() {
                @Override
                public void onClick(boolean isChecked, GetCancellationPanaltyResponseBean.CancellationPenaltyOutputBean.ToCancelPNRDetailsBean.ToCancelPaxListBean toCancelPaxListBean) {
                    // Called by the adapter when a passenger's checkbox changes state.
                    if (isChecked) {
                        cancelPaxListBeansSelected.add(toCancelPaxListBean);
                    } else {
                        // Removes by reference identity rather than equals, and steps i back after
                        // each removal so the element shifted into slot i is not skipped. For [A,
                        // B, A], unticking A removes index 0, rechecks B at index 0, then removes
                        // the A now at index 1.
                        for (int i = 0; i < cancelPaxListBeansSelected.size(); i++) {
                            if (cancelPaxListBeansSelected.get(i) == toCancelPaxListBean) {
                                cancelPaxListBeansSelected.remove(i);
                                i--;
                            }
                        }
                    }
                }
            });
            recyclerView_ticketes.setAdapter(adapterRecyclerTicketCancellation);
        }
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog appears only when at least one passenger is ticked.
                if (cancelPaxListBeansSelected != null && cancelPaxListBeansSelected.size() > 0) {
                    Utility.getInstance().showDialogAlert(context, "Are you sure..?", "Do you want to Cancel Selected  Seats", "Yes", "No", new DialoInterfaceClickListner() {
                        @Override
                        public void onclick(boolean value, String data) {
                            // Value is true only when the user chose "Yes"; "No" leaves the dialog
                            // open with nothing sent.
                            if (value) {
                                try {
                                    // The outer envelope (credentials, method name, booking) goes
                                    // in jsonObject, and the cancellation details go in
                                    // jsonObject1.
                                    JSONObject jsonObject = new JSONObject();
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject.put("UserID", UserID);
                                    jsonObject.put("MethodName", "GetCancellation");
                                    jsonObject.put("Password", Password);
                                    jsonObject.put("BookingID", bookingID);
                                    jsonObject1.put("TransactionId", transactionID);
                                    jsonObject1.put("TotalTicketsToCancel", cancelPaxListBeansSelected.size());
                                    // The same penalty amount goes both inside CancellationInput
                                    // and at the top level; a null amount is sent as 0 in both
                                    // places.
                                    if (response.getCancellationPenaltyOutput().getToCancelPNRDetails().getPenatlyAmount() != null) {
                                        jsonObject1.put("PenaltyAmount", response.getCancellationPenaltyOutput().getToCancelPNRDetails().getPenatlyAmount());
                                        jsonObject.put("TotalPenaltyAmount", response.getCancellationPenaltyOutput().getToCancelPNRDetails().getPenatlyAmount());
                                    } else {
                                        jsonObject1.put("PenaltyAmount", 0);
                                        jsonObject.put("TotalPenaltyAmount", 0);
                                    }
                                    // Ticket numbers are comma-joined with a trailing comma, so
                                    // tickets T1 and T2 give "T1,T2,".
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int i = 0; i < cancelPaxListBeansSelected.size(); i++) {
                                        stringBuilder.append(cancelPaxListBeansSelected.get(i).getTicketNumber() + ",");
                                    }
                                    jsonObject1.put("TicketNumbers", stringBuilder.toString());
                                    jsonObject1.put("TransportId", transportID);
                                    jsonObject.put("TicketNumbers", stringBuilder.toString());
                                    // Produces {..., "Data": {"CancellationInput": {...}}}, and
                                    // the whole object is sent as a string in a single form field
                                    // named "Request".
                                    JSONObject jsonObject2 = new JSONObject();
                                    jsonObject2.put("CancellationInput", jsonObject1);
                                    jsonObject.put("Data", jsonObject2);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("Request", jsonObject.toString());
                                    // Shown only after every put has succeeded, so a JSONException
                                    // never leaves the HUD spinning.
                                    hud.show();
                                    // The request code "cancellationRequest" selects the matching
                                    // branch in execute's response listener.
                                    execute(Request.Method.POST, AppController.domainName_base_retrofit + "/api/Bus_AndroidServices.aspx?", map, "cancellationRequest");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    showSnaker("Select Ticket");
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the dialog and also finishes the host activity through
                // dismisdialog.
                dismisdialog();
                hud.dismiss();
            }
        });
        return v;
    }

    /**
     * Both the No button and a successful cancellation go through here, so either way the user
     * leaves the screen that opened this dialog.
     */
    private void dismisdialog() {
        getDialog().dismiss();
        getActivity().finish();
    }


    /**
     * The Snackbar is anchored to the txtMessage view inside this dialog's layout.
     */
    public void showSnaker(String message) {
        Snackbar.make(v.findViewById(R.id.txtMessage), message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Sends one Volley string request; param is returned from getParams, so Volley form-encodes it
     * as the POST body to match the content type set below.
     */
    public void execute(int method, String url, final HashMap<String, String> param, final String RequestCode) {
        StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hud.dismiss();
                Log.d("Response", response);
                // Any request code other than "cancellationRequest" is ignored once the HUD is
                // dismissed.
                switch (RequestCode) {
                    case "cancellationRequest":
                        JSONArray jsonArray = null;
                        try {
                            // The server reply must be a JSON array whose first object carries
                            // ResponseStatus; only the exact string "1" counts as success.
                            jsonArray = new JSONArray(response);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject.getString("ResponseStatus").equals("1")) {
                                Utility.getInstance().showDialogAlert(context, "Cancel Succes..", "Your ticket has been cancelled", "Ok", new DialoInterfaceClickListner() {
                                    @Override
                                    public void onclick(boolean value, String data) {

                                        dismisdialog();
                                    }
                                });
                            } else {
                                // On failure the server's FailureRemarks text is shown and the
                                // dialog stays open, so the user can retry.
                                Toast.makeText(context, jsonObject.getString("FailureRemarks"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Unparseable replies or missing keys are only logged, and the dialog
                            // stays open with the HUD already dismissed.
                            e.printStackTrace();
                        }
                        break;

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, not only timeouts, ends with the same timeout message once
                // the retry policy is exhausted.
                hud.dismiss();
                Toast.makeText(context, "Connection Timeout Error !" + "Connect After Some Time", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return param;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Each attempt waits up to 20 seconds, with Volley's default retry count and backoff
        // multiplier.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        // The request is added to the app-wide queue under the tag "Json_object_request".
        AppController.getInstance().addToRequestQueue(stringRequest, "Json_object_request");
    }
}
