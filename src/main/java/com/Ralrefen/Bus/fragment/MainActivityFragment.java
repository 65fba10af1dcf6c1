/*
 * Shows the company's contact details and logo. onViewCreated binds the views, prepares the
 * progress HUD and reads the stored credentials. onActivityCreated then loads the stored logo with
 * Glide and posts a GetCompanyDetails request through the Retrofit APIService. On a TXN status
 * code the first returned record fills the text views. The order matters: onActivityCreated uses
 * prefManager, hud and the credentials that bindViews sets.
 */
package com.Ralrefen.Bus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Ralrefen.Bus.ToolbarScrollHelper;
import com.Ralrefen.R;
import com.Ralrefen.Utils.PrefManager;
import com.Ralrefen.WebService.APIService;
import com.Ralrefen.WebService.ResponseBean.GetContactUsResponseBean;
import com.Ralrefen.WebService.RetrofitBuilder;
import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityFragment extends Fragment {
    private static final String TAG = MainActivityFragment.class.getSimpleName();
    CoordinatorLayout mCoordinatorLayout;
    ViewGroup mRoot;
    private TextView txtCompanyName, txtMobile, txtEmail, txtFax, txtWebsite, txtAddress;
    private ImageView logoImg;
    private String requestURL;
    private KProgressHUD hud;
    private JSONObject companyParam, obj;
    private JSONArray arr;
    private HashMap<String, String> params;
    RecyclerView mRecyclerView;
    private SystemBarTintManager.SystemBarConfig config;


    private PrefManager prefManager;
    private String UserID, Password;

    private ToolbarScrollHelper scrollHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);


    }

    /**
     * Creates the HUD without showing it; onActivityCreated shows it just before the request.
     */
    private void bindViews(View view) {

        txtCompanyName = (TextView) view.findViewById(R.id.company_name);
        txtMobile = (TextView) view.findViewById(R.id.mobile_number);
        txtFax = (TextView) view.findViewById(R.id.fax_no);
        txtAddress = (TextView) view.findViewById(R.id.address);
        txtWebsite = (TextView) view.findViewById(R.id.web_address);
        txtEmail = (TextView) view.findViewById(R.id.email_id);

        logoImg = (ImageView) view.findViewById(R.id.company_logo);

        hud = KProgressHUD.create(getContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait...")
                .setMaxProgress(100);
        hud.setProgress(90);
        requestURL = "http://payments.example/api/AndroidServices.aspx?";
        prefManager = new PrefManager(getActivity());
        HashMap<String, String> user = prefManager.getUserDetails();
        UserID = user.get("userId");
        Password = user.get("password");

    }

    /**
     * Runs after onViewCreated, so the views, prefManager and credentials from bindViews are
     * already set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Glide.with(this)
                .load(prefManager.getKeyComLogo())
                .into(logoImg);

        try {
            companyParam = new JSONObject();
            companyParam.put("MethodName", "GetCompanyDetails");
            companyParam.put("UserID", UserID);
            companyParam.put("Password", Password);

            params = new HashMap<>();
            // The JSON body goes as a single form parameter named Request.
            params.put("Request", companyParam.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        hud.show();
        APIService apiService = RetrofitBuilder.getClient().create(APIService.class);
        apiService.getContactUs(params).enqueue(new Callback<GetContactUsResponseBean>() {
            @Override
            public void onResponse(Call<GetContactUsResponseBean> call, Response<GetContactUsResponseBean> response) {
                hud.dismiss();
                if (response != null && response.body() != null) {
                    try {
                        // Only the status code TXN counts as success, and only the first data item
                        // is shown.
                        if (response.body().getStatuscode().equals("TXN")) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                // Strips carriage returns and line feeds, so "Line1\r\nLine2"
                                // shows as "Line1Line2"; a null address throws before any view is
                                // set, and the empty catch leaves all views unchanged.
                                String add = response.body().getData().get(0).getAddress().replace("\r", "");
                                add = add.replace("\n", "");

                                txtCompanyName.setText(response.body().getData().get(0).getCompanyName());
                                txtMobile.setText(response.body().getData().get(0).getMobile());
                                txtEmail.setText(response.body().getData().get(0).getEmail());
                                txtFax.setText(response.body().getData().get(0).getFax());
                                txtWebsite.setText(response.body().getData().get(0).getWebsite());
                                txtAddress.setText(add);


                            }

                        } else {
                            // Any other status code shows a short Not Available toast.
                            Toast.makeText(getActivity(), "Not Available", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<GetContactUsResponseBean> call, Throwable t) {
                hud.dismiss();
                // The failure toast is skipped when the fragment is no longer attached to an
                // activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
