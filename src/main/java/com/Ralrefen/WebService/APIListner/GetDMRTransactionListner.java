/*
 * Callback pair for the DMR transaction-list request: the HTTP response, or the failed call and
 * its error.
 */
package com.Ralrefen.WebService.APIListner;

import com.Ralrefen.WebService.ResponseBean.DMRTransactionResponseBean;

import retrofit2.Call;
import retrofit2.Response;

public interface GetDMRTransactionListner {
    void onSuccess(Response<DMRTransactionResponseBean> response);
    void onFailure(Call<DMRTransactionResponseBean> call, Throwable t);
}
