/*
 * Callback pair for the cancellation-policy request: the HTTP response, or the failed call and its
 * error.
 */
package com.Ralrefen.WebService.APIListner;

import com.Ralrefen.WebService.ResponseBean.GetCancellationPolicyResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetCancellationPolicyListner {
     void onSuccess(Response<GetCancellationPolicyResponseBean> response);
     void onFailure(Call<GetCancellationPolicyResponseBean> call, Throwable t);
}
