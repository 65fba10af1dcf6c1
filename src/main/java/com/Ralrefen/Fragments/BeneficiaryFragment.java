/*
 * Shows AppController.beneficiaryList through a BeneficiaryAdapter and refreshes that same list
 * object from the server on every onResume, so returning from AddBeneficiaryRegistration picks up
 * a newly added beneficiary. The request carries the stored login from PrefManager and the mobile
 * of AppController.remitterDetail. The Retrofit callback swaps the list's contents in place and
 * then notifies the adapter.
 */
package com.Ralrefen.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Ralrefen.Activitys.AddBeneficiaryRegistration;
import com.Ralrefen.Adapter.BeneficiaryAdapter;
import com.Ralrefen.Controller.AppController;
import com.Ralrefen.R;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.DMRAPIService;
import com.Ralrefen.WebService.DMR_ResponseBean.GetRemitterDetailResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The money-transfer tab of the remitter's beneficiaries: reloads them each time it shows, and
 * opens the screen that adds one.
 */
public class BeneficiaryFragment extends Fragment {

    /**
     * Kept as a field so the asynchronous callback in onResume can reach the adapter.
     */
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.beneficiary_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the shared list itself, not a copy made here, which is why the refresh
        // below edits it in place.
        recyclerView.setAdapter(new BeneficiaryAdapter(getActivity(), AppController.beneficiaryList, recyclerView));
        view.findViewById(R.id.add_beneficiary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddBeneficiaryRegistration.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> params = new HashMap<>();
        try {
            HashMap<String, String> user = new PrefManager(getActivity()).getUserDetails();
            // The whole request is one form field, "Request", holding JSON text; a null value,
            // such as the mobile of the empty remitter AppController starts with, makes org.json
            // drop that key instead of sending null.
            params.put("Request", new JSONObject().put("MethodName", "RemitterDetails").put("UserID", user.get("userId"))
                    .put("Password", user.get("password")).put("Mobile", AppController.remitterDetail.getMobile()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitBuilder.getClient().create(DMRAPIService.class).getRemitterDetial(params).enqueue(new Callback<GetRemitterDetailResponseBean>() {
            @Override
            public void onResponse(Call<GetRemitterDetailResponseBean> call, Response<GetRemitterDetailResponseBean> response) {
                // isAdded() skips the update once the fragment has left its activity, since the
                // reply can arrive after that.
                if (response.body() != null && response.body().getStatuscode().equals("TXN") && isAdded()) {
                    AppController.beneficiaryList.clear();
                    AppController.beneficiaryList.addAll(response.body().getData().getBeneficiary());
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            // A failed call changes nothing: the list keeps its last contents.
            @Override
            public void onFailure(Call<GetRemitterDetailResponseBean> call, Throwable t) {
            }
        });
    }
}
