/*
 * Callback pair for the registration request: the HTTP response, or the failed call and its error.
 */
package com.Ralrefen.WebService.APIListner;

import com.Ralrefen.WebService.ResponseBean.GetRegistrationResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetRegistrationListner {
    void onSuccess(Response<GetRegistrationResponseBean> response);
    void onFailure(Call<GetRegistrationResponseBean> call, Throwable t);
}
