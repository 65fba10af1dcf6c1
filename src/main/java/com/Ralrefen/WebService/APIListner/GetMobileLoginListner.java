/*
 * Callback pair for the mobile-login request: the HTTP response, or the failed call and its error.
 */
package com.Ralrefen.WebService.APIListner;

import com.Ralrefen.WebService.ResponseBean.GetMobileLoginResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetMobileLoginListner {
    void onSuccess(Response<GetMobileLoginResponseBean> response);
    void onFailure(Call<GetMobileLoginResponseBean> call, Throwable t);
}
