/*
 * Lists the plans of one recharge type, taken from a plan list handed in through newInstance.
 * newInstance stores the operator, circle, mobile number, recharge type and the full list in the
 * arguments, and onCreate reads them back. onCreateView then filters the list by recharge type
 * into a TariffPlanAdapter, which receives the host activity as its OnTariffPlanSelectedListener.
 * getFullTalktime can also request plans over HTTP through the base class's execute; the response
 * hooks here only hide the indicators and log. A scroll listener tracks whether controls count as
 * visible and shows a toast when that changes.
 */
package com.Ralrefen.Fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Ralrefen.Adapter.TariffPlanAdapter;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Bus.fragment.BaseFragment;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.ResponseBean.GetBrowsePlanResponseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FullTalktime extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener {


    private static final String operatorTAG = "operator";
    private static final String circleTAG = "circle";
    private static final String mobileTAG = "mobile";
    private static final String rctypeTAG = "Rctype";
    private static final String responseTAG = "response";
    private View view;
    private String operator;
    private int circle;
    private String mobile;
    private String rctype;
    private List<GetBrowsePlanResponseBean.PlanDescriptionBean> response;
    private Context context;
    private KProgressHUD hud;
    private RecyclerView recyclerView;
    private TariffPlanAdapter tariffPlanAdapter;
    private AVLoadingIndicatorView pdialog;
    private int pageNo = 0;
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Set from the host activity in onAttach; the host must implement this interface, or the cast
     * there throws ClassCastException.
     */
    public OnTariffPlanSelectedListener onTariffPlanSelectedListener;

    private boolean flag;

    /**
     * Only hides the indicators and logs; the response body is not parsed into the list.
     */
    @Override
    public void onResponseHandler(String response, String requestType) {
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
        Log.d("response", response);
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Log.e("Volley Error", error.toString());
    }


    public FullTalktime() {
        // Required empty public constructor
    }


    /**
     * Use this factory: onCreate reads every value from the arguments, so a fragment built with
     * the bare constructor has no arguments and fails there.
     */
    public static FullTalktime newInstance(String operator, int circle, String mobile, String rctype, List<GetBrowsePlanResponseBean.PlanDescriptionBean> ary) {

        FullTalktime f = new FullTalktime();
        Bundle bundle = new Bundle();
        bundle.putString(operatorTAG, operator);
        bundle.putInt(circleTAG, circle);
        bundle.putString(mobileTAG, mobile);
        bundle.putString(rctypeTAG, rctype);
        // The cast works only if the list passed in is Serializable, such as an ArrayList.
        bundle.putSerializable(responseTAG, (Serializable) ary);
        Log.d("start plans:", operator + circle + mobile);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onTariffPlanSelectedListener = (OnTariffPlanSelectedListener) activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing string keys fall back to empty strings, and circle falls back to 0.
        operator = getArguments().getString(operatorTAG, "");
        circle = getArguments().getInt(circleTAG, 0);
        mobile = getArguments().getString(mobileTAG, "");
        rctype = getArguments().getString(rctypeTAG, "");
        response = (List<GetBrowsePlanResponseBean.PlanDescriptionBean>)
                getArguments().getSerializable(responseTAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fulltalktime_layout, container, false);
        context = getActivity();

        recyclerView = (RecyclerView) view.findViewById(R.id.recharge_history_list);
        recyclerView.setHasFixedSize(true);
        pdialog = (AVLoadingIndicatorView) view.findViewById(R.id.pbPaginationProgress);
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        // Replaces the layout manager set just above; this one is captured by the scroll listener
        // to find the first visible row.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // At the top row controls are always shown; elsewhere the distance scrolled
                // against the current state is summed, and once it passes HIDE_THRESHOLD the state
                // flips and the sum resets.
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem == 0) {
                    if (!controlsVisible) {
                        Utility.getInstance().showToast(context, "show");
                        controlsVisible = true;
                    }
                } else {
                    if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                        Utility.getInstance().showToast(context, "Hide");
                        controlsVisible = false;
                        scrolledDistance = 0;
                    } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                        Utility.getInstance().showToast(context, "show");
                        controlsVisible = true;
                        scrolledDistance = 0;
                    }

                }

                // Only movement that would change the state is counted: down while visible, up
                // while hidden. E.g. with controls visible and dy of 8 per event, the sum reaches
                // 24 after three events and the fourth event hides them, because the check runs
                // before the addition.
                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrolledDistance += dy;
                }
            }
        });

        // Without a non-empty plan list no adapter is set and the list stays empty.
        if (this.response != null && this.response.size() > 0) {
            handleResponse();
        }
        return view;
    }

    /**
     * Scroll state for the listener above; HIDE_THRESHOLD is in pixels, the same unit as dy.
     */
    final int HIDE_THRESHOLD = 20;
    int scrolledDistance = 0;
    boolean controlsVisible = true;


    /**
     * Keeps, in order, the plans whose recharge type equals rctype; a plan with a null type
     * throws, the catch swallows it, and no adapter is set.
     */
    private void handleResponse() {
        try {
            List<GetBrowsePlanResponseBean.PlanDescriptionBean> listClone = new ArrayList<>();
            for (int i = 0; i < this.response.size(); i++) {
                GetBrowsePlanResponseBean.PlanDescriptionBean bean = this.response.get(i);
                if (bean.getRecharge_type().equals(rctype))
                    listClone.add(bean);
            }
            flag = true;
            // With pageNo at 0, a new adapter is built over the filtered copy, and the argument
            // list itself stays unchanged.
            if (flag && pageNo == 0) {
                tariffPlanAdapter = new TariffPlanAdapter(listClone, recyclerView, onTariffPlanSelectedListener);

                recyclerView.setAdapter(tariffPlanAdapter);

            } else if (flag && pageNo != 0) {

                tariffPlanAdapter.notifyDataSetChanged();

            } else {
                Snackbar.make(view.findViewById(R.id.empty), "Not Available", Snackbar.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNextDataFromApi(int page) {
        getFullTalktime(page);
    }

    // interface to notify the host activity
    public interface OnTariffPlanSelectedListener {
        /**
         * Receives a plan's amount as a string.
         */
        public void onTariffPlanSelected(String amount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register connection status listener
        AppController.getInstance().setConnectivityListener(this);
        // Checks once on resume so that being offline is reported even without a change event.
        if(!ConnectivityReceiver.isConnected()){
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar
                    .make(view.findViewById(R.id.empty), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            // Changing message text color
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }

    }

    /**
     * Shows the HUD only for page 0, then sends a GET through the base class with an empty params
     * map and the request type Browse Plan fetch.
     */
    public void getFullTalktime(int pageNo) {
        if (pageNo == 0)
            hud.show();
        String url1 = "https://plans.example/API/PlanFatchAPI.aspx?APIID=YOUR_API_ID&PASSWORD=YOUR_API_PASSWORD&Operator_Code="
                + operator + "&Circle_Code=" + circle + "&MobileNumber=" + mobile + "&rctype=" + rctype + "&PageID=" + pageNo + "&FORMAT=JSON/XML";
        // Only spaces are encoded; every other character in the values goes into the URL
        // unchanged.
        url1 = url1.replace(" ", "%20");

        execute(Request.Method.GET, url1, params, "Browse Plan fetch");
    }


}
