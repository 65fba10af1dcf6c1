/*
 * Loads a paged list of DTH tariff plans for one operator, circle and recharge type, and shows
 * them in a RecyclerView whose adapter gets the host activity's selection listener. newInstance
 * stores the three query values in the arguments, onCreate reads them back, and onCreateView
 * builds the list, attaches an endless-scroll listener and requests page 0. getFullTalktime issues
 * a GET through the inherited execute, and onResponseHandler parses each plan into tariffPlanList.
 * It creates the adapter for the first page and only notifies it after that. The host activity
 * must implement OnTariffPlanSelectedListener, and connectivity changes reach this fragment
 * through ConnectivityReceiver once it has resumed.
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

import com.Ralrefen.Adapter.TariffPlanDthAdapter;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.Models.TariffPlanList;
import com.Ralrefen.R;
import com.Ralrefen.Services.ConnectivityReceiver;
import com.Ralrefen.Bus.fragment.BaseFragment;
import com.Ralrefen.Utils.EndlessRecyclerOnScrollListener;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TariffPlanDTHFragment.OnTariffPlanSelectedListener} interface
 * to handle interaction events.
 * Use the {@link TariffPlanDTHFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TariffPlanDTHFragment extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener {

    private TariffPlanDthAdapter tariffPlanAdapter;
    /**
     * Gathers the plans from every page loaded; the adapter is constructed with this list on the
     * first page.
     */
    private List<TariffPlanList> tariffPlanList;
    /**
     * Empty map passed with every request, since all query values travel in the URL.
     */
    private HashMap<String, String> params;

    private View view;
    private String operator, rctype;
    /**
     * pageNo stays 0 until the scroll listener first fires; onResponseHandler uses it to choose
     * between creating the adapter and refreshing it.
     */
    private int circle, pageNo;
    private TextView emptyText;
    private RecyclerView recyclerView;
    public OnTariffPlanSelectedListener onTariffPlanSelectedListener;
    private Context context;
    private AVLoadingIndicatorView pdialog;
    /**
     * True when the last reply had Status "0"; it selects the success branches in
     * onResponseHandler.
     */
    private boolean flag;
    private KProgressHUD hud;

    public TariffPlanDTHFragment() {
        pageNo = 0;
        tariffPlanList = new ArrayList<>();
        params = new HashMap<>();
    }

    /**
     * The argument keys here must match the ones onCreate reads, including the capitalised
     * "Rctype".
     */
    public static TariffPlanDTHFragment newInstance(String operator, int circle,String rctype) {
        TariffPlanDTHFragment fragment = new TariffPlanDTHFragment();
        Bundle args = new Bundle();
        args.putString("operator", operator);
        args.putInt("circle", circle);
        args.putString("Rctype", rctype);
        Log.d("start plans:", operator+circle+rctype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResponseHandler(String response, String tag) {
        // Both indicators are hidden on every reply, because page 0 shows the HUD and later pages
        // show the inline spinner.
        pdialog.setVisibility(View.GONE);
        hud.dismiss();
        Log.d("response",response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Status "0" means the reply carries a PlanDescription array; any other status falls
            // through to showing its ErrorDescription.
            if (jsonObject.getString("Status").equals("0"))
            {
                JSONArray jsonArray = jsonObject.getJSONArray("PlanDescription");
                flag = true;
                for(int i=0;i<jsonArray.length();i++)
                {
                    // Every key is read with a throwing getter, so one missing field stops the
                    // loop with a JSONException and leaves the plans parsed so far in the list.
                    JSONObject innerObject = jsonArray.getJSONObject(i);
                    TariffPlanList list = new TariffPlanList();

                    list.setId(innerObject.getInt("id"));
                    list.setOperatorID(innerObject.getString("operator_id"));
                    list.setCircleId(innerObject.getString("circle_id"));
                    list.setRechargeAmount(innerObject.getString("recharge_amount"));
                    list.setRechargeTalktime(innerObject.getString("recharge_talktime"));
                    list.setRechargeValidity(innerObject.getString("recharge_validity"));
                    list.setRechargeShortDesc(innerObject.getString("recharge_short_desc"));
                    list.setRechargeLongDesc(innerObject.getString("recharge_long_desc"));
                    list.setRechargeType(innerObject.getString("recharge_type"));
                    tariffPlanList.add(list);
                }
            }
            else
            {
                flag = false;
            }

            // On the first page the adapter is created and attached. Once scrolling has raised
            // pageNo, later replies only call notifyDataSetChanged on that adapter. For example, a
            // first reply builds the adapter, and a reply that arrives after one onLoadMore call
            // only triggers the refresh.
            if (flag && pageNo == 0)
            {
                tariffPlanAdapter = new TariffPlanDthAdapter(tariffPlanList, recyclerView, onTariffPlanSelectedListener);
                recyclerView.setAdapter(tariffPlanAdapter);

            } else if (flag && pageNo != 0) {
                tariffPlanAdapter.notifyDataSetChanged();
            } else {
                // If the reply has no ErrorDescription, getString throws and the catch below only
                // prints the stack trace.
                Snackbar.make(view.findViewById(R.id.empty), jsonObject.getString("ErrorDescription"), Snackbar.LENGTH_LONG).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponseHandler(VolleyError volleyError) {
        // A failed request only hides the indicators and logs the error; no message is shown and
        // nothing is retried.
        hud.dismiss();
        pdialog.setVisibility(View.GONE);
        Log.e("Volley Error",volleyError.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        operator = getArguments().getString("operator", "");
        circle = getArguments().getInt("circle", 0);
        rctype = getArguments().getString("Rctype", "");

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast throws ClassCastException when the host activity does not implement
        // OnTariffPlanSelectedListener.
        onTariffPlanSelectedListener = (OnTariffPlanSelectedListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fulltalktime_layout, container, false);

        this.context = getActivity();

        emptyText = (TextView) view.findViewById(R.id.empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.recharge_history_list);
        recyclerView.setHasFixedSize(true);
        pdialog = (AVLoadingIndicatorView) view.findViewById(R.id.pbPaginationProgress);

        // The HUD is built here but shown only by getFullTalktime, and only for page 0.
        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setMaxProgress(100);
        hud.setProgress(90);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);



        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // onLoadMore adds the reported page to pageNo, shows the inline spinner and requests that
        // page. The request uses current_page itself, not the summed pageNo.
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page)
            {
                pageNo = pageNo + current_page;

                pdialog.setVisibility(View.VISIBLE);
                loadNextDataFromApi(current_page);
            }
        });
        // Initial load of page 0, which shows the blocking HUD.
        getFullTalktime(pageNo);

        return view;
    }

    private void loadNextDataFromApi(int current_page)
    {
        getFullTalktime(current_page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for connectivity changes on every resume. The current state is also checked
        // once here, so an offline device gets the warning at once.
        AppController.getInstance().setConnectivityListener(this);
        if(!ConnectivityReceiver.isConnected())
        {
            onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected)
    {
        if(!isConnected)
        {

            // The Snackbar is anchored on the empty view, so this relies on onCreateView having
            // set view.
            Snackbar snackbar = Snackbar.make(view.findViewById(R.id.empty), "Device Not ! Connected to Internet", Snackbar.LENGTH_LONG);

            // Show the message text in red
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();
        }
    }

    public void getFullTalktime(int pageid) {
        if(pageid==0){
            hud.show();
        }

        // Operator, circle, rctype and page are joined into the query string, and spaces are
        // replaced by %20; no other characters are encoded.
        execute(Request.Method.GET, (AppController.domainName_base_retrofit + "/API/PlanFatchAPI.aspx?APIID=YOUR_API_ID&PASSWORD=YOUR_API_PASSWORD&Operator_Code="+operator+"&Circle_Code="+circle+"&rctype="+rctype+"&PageID="+pageid+"&FORMAT=JSON/XML").replace(" ","%20"), params, "Browse Plan Fetch");
    }

    /**
     * Implemented by the host activity; its single method takes a plan's validity string.
     */
    public interface OnTariffPlanSelectedListener {
        void onTariffPlanSelected(String rechargeValidity);
    }

}
