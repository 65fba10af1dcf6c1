/*
 * Shows a bus seat layout from a seat-map JSON string handed in through the fragment arguments.
 * onCreate reads that string and a type value. onCreateView binds the RecyclerView and then parses
 * the string with Gson into GetSeatMapResponseBean. It passes the seat columns, booked seats,
 * available seats and the type to BusSeatMapAdapter in a vertical list. The host activity is cast
 * to OnBusSeatSelectedListener on attach.
 */
package com.Ralrefen.Bus.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Ralrefen.Bus.adapter.BusSeatMapAdapter;
import com.Ralrefen.Bus.model.SearchModel;
import com.Ralrefen.R;
import com.Ralrefen.Utils.Utility;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSeatMapResponseBean;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Bus_seatMap_fragment extends BaseFragment {

    SearchModel.AvailableBuses availableBuses;
    RecyclerView seatMap;
    GetSeatMapResponseBean seatMapModel;

    Context context;
    ArrayList<GetSeatMapResponseBean.SeatMapOutputBean.SeatLayoutDetailsBean.SeatLayoutBean.SeatColumnsBean.SeatsBean> list;

    BusSeatMapAdapter seatMapAdapter;
    KProgressHUD hud;
    double fares = 0;

    private static final String ARG_PARAM1 = "response";
    private static final String ARG_PARAM2 = "type";
    private String response;
    private String type;
    private View rootView;

    public Bus_seatMap_fragment() {
    }

    /**
     * Both values go into the arguments Bundle so they are restored when the system re-creates the
     * fragment.
     */
    public static Bus_seatMap_fragment newInstance(String response, String type) {
        Bus_seatMap_fragment fragment = new Bus_seatMap_fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, response);
        args.putString(ARG_PARAM2, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            response = getArguments().getString(ARG_PARAM1);
            type = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bus_seat_map_fragment, container, false);
        // bindView must run first, because it sets context and seatMap, which handleResponse uses.
        bindView(rootView);
        handleResponse();
        return rootView;
    }
    private void handleResponse() {
        try {
            // This local JSONObject shadows the field; this.response is the raw string read from
            // the arguments.
            JSONObject response = new JSONObject(this.response);
            // Only ResponseStatus 1 is parsed into the bean; any other status passes
            // FailureRemarks to showSnackBar.
            if (response.getInt("ResponseStatus") == 1) {
                Gson gson = new Gson();
                seatMapModel = new GetSeatMapResponseBean();
                // Gson fills the bean from the whole response object, replacing the empty instance
                // created just before.
                seatMapModel = gson.fromJson(response.toString(), GetSeatMapResponseBean.class);

                if(seatMapModel.getSeatMapOutput()!=null){
                    if (seatMapModel.getSeatMapOutput()!=null){
                        // Needs SeatLayoutDetails and SeatLayout to be present in the parsed
                        // output, since only SeatMapOutput is checked for null.
                        seatMapAdapter = new BusSeatMapAdapter(context,
                                seatMapModel.getSeatMapOutput().getSeatLayoutDetails().getSeatLayout().getSeatColumns(),
                                seatMapModel.getSeatMapOutput().getSeatLayoutDetails().getBookedSeats(),
                                seatMapModel.getSeatMapOutput().getSeatLayoutDetails().getAvailableSeats(), type);
                        seatMap.setLayoutManager(new LinearLayoutManager(context));
                        seatMap.setAdapter(seatMapAdapter);
                    }else {
                        Utility.getInstance().showToast(context, "Fares Not Available");
                    }
                }else {
                    Utility.getInstance().showToast(context,"Fares Not Available");
                }
            } else {
                showSnackBar(response.getString("FailureRemarks"));
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing ResponseStatus is only printed, and the list is left
            // without an adapter.
            e.printStackTrace();
        }
    }

    private void bindView(View view) {
        context = getActivity();
        seatMap = (RecyclerView) view.findViewById(R.id.gridView1);
    }
    public OnBusSeatSelectedListener onBusSeatSelectedListener;


    public interface OnBusSeatSelectedListener {
        void onBusSeatSelectedListener(String data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnBusSeatSelectedListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        onBusSeatSelectedListener = (OnBusSeatSelectedListener)activity;
    }

    private void showSnackBar(String message) {
    }

    @Override
    public void onResponseHandler(String response, String response_code) {
        hud.dismiss();
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        hud.dismiss();
    }
}
