/*
 * Sends five parameter-map requests asynchronously through one shared singleton and hands each
 * outcome to a caller-supplied listener. Every Call_API_ method follows the same order. It stores
 * the given context, rebuilds the static apiService from RetrofitBuilder.getClient(), builds the
 * matching call from the params map, then enqueues it. Retrofit's onResponse is forwarded to the
 * listener's onSuccess and onFailure to its onFailure, so results are only ever inspected by the
 * listener. Because apiService and context are shared fields, each request overwrites what the
 * previous one set.
 */
package com.Ralrefen.WebService;

import android.content.Context;

import com.Ralrefen.WebService.APIListner.GetCancellationPolicyListner;
import com.Ralrefen.WebService.APIListner.GetDMRTransactionListner;
import com.Ralrefen.WebService.APIListner.GetMobileLoginListner;
import com.Ralrefen.WebService.APIListner.GetRegistrationListner;
import com.Ralrefen.WebService.APIListner.GetRegtistrationOTPListner;
import com.Ralrefen.WebService.ResponseBean.DMRTransactionResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetCancellationPolicyResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetMobileLoginResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRegistrationOTPResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRegistrationResponseBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallApiService {

    /**
     * Created when the class loads; getInstance returns this one object, and the private
     * constructor prevents any other.
     */
    private static final CallApiService ourInstance = new CallApiService();
    /**
     * Static and reassigned by callService() before each request, so it stays null until the first
     * Call_API_ method runs.
     */
    static APIService apiService;
    /**
     * Overwritten with the latest caller's context by each Call_API_ method.
     */
    Context context;

    public static CallApiService getInstance() {
        return ourInstance;
    }

    private CallApiService() {
    }

    /**
     * The listener is used inside the callbacks without a null check, so it must be non-null or
     * the callback throws later.
     */
    public void Call_API_Registration(Context context, HashMap<String, String> params, final GetRegistrationListner registrationListner) {
        this.context = context;
        // Must run before apiService is used: on the first request the static field is still null
        // and the next line would throw NullPointerException.
        callService();
        Call<GetRegistrationResponseBean> call = apiService.getRegitstration(params);
        // enqueue returns at once and the result arrives later through this callback, so code
        // after this line cannot read the response.
        call.enqueue(new Callback<GetRegistrationResponseBean>() {

            @Override
            public void onResponse(Call<GetRegistrationResponseBean> call, Response<GetRegistrationResponseBean> response) {
                // Retrofit calls onResponse for every HTTP reply, including 4xx and 5xx statuses,
                // so onSuccess can receive a response whose body is null; listeners need to check
                // response.isSuccessful() or the body.
                registrationListner.onSuccess(response);
            }

            @Override
            public void onFailure(Call<GetRegistrationResponseBean> call, Throwable t) {
                // Reached when no HTTP reply was obtained or the reply could not be converted, for
                // example a timeout, no network, or JSON that does not fit the response class.
                registrationListner.onFailure(call, t);
            }
        });
    }

    /**
     * Same sequence as Call_API_Registration, using apiService.getRegitstrationOTP.
     */
    public void Call_API_RegistrationOTP(Context context, HashMap<String, String> params, final GetRegtistrationOTPListner registrationOTPListner) {
        this.context = context;
        callService();
        Call<GetRegistrationOTPResponseBean> call = apiService.getRegitstrationOTP(params);
        call.enqueue(new Callback<GetRegistrationOTPResponseBean>() {
            @Override
            public void onResponse(Call<GetRegistrationOTPResponseBean> call, Response<GetRegistrationOTPResponseBean> response) {
                registrationOTPListner.onSuccess(response);
            }

            @Override
            public void onFailure(Call<GetRegistrationOTPResponseBean> call, Throwable t) {
                registrationOTPListner.onFailure(call, t);
            }
        });
    }

    public void Call_API_MobileLogin(Context context, HashMap<String, String> params, final GetMobileLoginListner getMobileLoginListner) {
        this.context = context;
        callService();
        Call<GetMobileLoginResponseBean> call = apiService.getMobileLogin(params);
        call.enqueue(new Callback<GetMobileLoginResponseBean>() {
            @Override
            public void onResponse(Call<GetMobileLoginResponseBean> call, Response<GetMobileLoginResponseBean> response) {
                getMobileLoginListner.onSuccess(response);
            }

            @Override
            public void onFailure(Call<GetMobileLoginResponseBean> call, Throwable t) {
                getMobileLoginListner.onFailure(call, t);
            }
        });
    }

    public void Call_API_CancellationPolicty(Context context, HashMap<String, String> params, final GetCancellationPolicyListner policyListner) {
        this.context = context;
        callService();
        Call<GetCancellationPolicyResponseBean> call = apiService.getCanecllPolicy(params);
        call.enqueue(new Callback<GetCancellationPolicyResponseBean>() {
            @Override
            public void onResponse(Call<GetCancellationPolicyResponseBean> call, Response<GetCancellationPolicyResponseBean> response) {
                policyListner.onSuccess(response);
            }

            @Override
            public void onFailure(Call<GetCancellationPolicyResponseBean> call, Throwable t) {
                policyListner.onFailure(call, t);
            }
        });
    }

    public void Call_API_DMRTransList(Context context, HashMap<String, String> params, final GetDMRTransactionListner dmrTransactionListner) {
        this.context = context;
        callService();
        Call<DMRTransactionResponseBean> call = apiService.dmrTransList(params);
        call.enqueue(new Callback<DMRTransactionResponseBean>() {
            @Override
            public void onResponse(Call<DMRTransactionResponseBean> call, Response<DMRTransactionResponseBean> response) {
                dmrTransactionListner.onSuccess(response);
            }

            @Override
            public void onFailure(Call<DMRTransactionResponseBean> call, Throwable t) {
                dmrTransactionListner.onFailure(call, t);
            }
        });
    }


    /**
     * Creates a new APIService proxy each time and stores it in the static field; calls already
     * enqueued keep the proxy they were built from.
     */
    private void callService() {
        apiService = RetrofitBuilder.getClient().create(APIService.class);
    }
}
