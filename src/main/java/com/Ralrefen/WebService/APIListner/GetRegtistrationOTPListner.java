/*
 * Callback pair for the registration OTP request: the HTTP response, or the failed call and its
 * error.
 */
package com.Ralrefen.WebService.APIListner;

import com.Ralrefen.WebService.ResponseBean.GetRegistrationOTPResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetRegtistrationOTPListner {
    void onSuccess(Response<GetRegistrationOTPResponseBean> response);

    void onFailure(Call<GetRegistrationOTPResponseBean> call, Throwable t);
}
