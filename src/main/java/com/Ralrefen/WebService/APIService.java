/*
 * Declares the Retrofit endpoints the app calls on its backend. Each method returns an unexecuted
 * Call whose response is deserialized into the named bean. Most methods POST form fields from the
 * caller's map to the same AndroidServices path, so the path alone does not select the operation;
 * the map contents and the expected bean type are what differ. Bill fetch, bus cancellation policy
 * and the DMR transaction list use their own paths, and two GET methods take the whole URL from
 * the caller. None of this does anything until a Retrofit instance with a base URL creates an
 * implementation.
 */
package com.Ralrefen.WebService;

import com.Ralrefen.WebService.ResponseBean.DMRTransactionResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetActiveServiceResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetAddFundRequestHistoryResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetAddFundRequestResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetAddMoneyWalltResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetBalanceResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetBankNameListResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetBannerResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetBillFetchResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetBrowsePlanResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetCancellationPolicyResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetChangeMyPasswordResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetChangePinResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetCircleResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetContactUsResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetForgetPassResponeBean;
import com.Ralrefen.WebService.ResponseBean.GetFundTransferResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetLoginResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetMobileLoginResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetOperatorResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetPANInfoResponesBean;
import com.Ralrefen.WebService.ResponseBean.GetProfileUpdateResponeBean;
import com.Ralrefen.WebService.ResponseBean.GetPromoCodeResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRaiseDisputHistoryResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRaiseDisputeResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRechargeHistoryResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRechargeReqPGResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRechargeRequestResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRedeemPointRequestResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRefferalHistoryResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRegistrationOTPResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRegistrationResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRegistrationVeriftyResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetResendOTPResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetShareEarnResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetTransactionHistoryResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetfindOperatorREsponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIService
{
    /**
     * FormUrlEncoded sends each map entry as one field in an application/x-www-form-urlencoded
     * body, and Retrofit rejects a map with a null key or value when it builds the request. The
     * leading slash resolves the path from the host root, so any path segments in the base URL are
     * dropped.
     */
    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetLoginResponseBean> getLogin(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetCompanyLogoResponseBean> getCompanyLogo(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetCircleResponseBean> getCircles(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetOperatorResponseBean> getOperator(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetBannerResponseBean> getBanner(@FieldMap Map<String, String> stringMap);

    /**
     * Bill fetch posts to its own endpoint. The DataBean in its response is what
     * Utility.dialog_bill_fetchDetail displays.
     */
    @FormUrlEncoded
    @POST("/api/billFetch.aspx")
    Call<GetBillFetchResponseBean> getBillFetch(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetMobileLoginResponseBean> getMobileLogin(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetBalanceResponseBean> getBalance(@FieldMap Map<String, String> stringMap);

    /**
     * Like every method here, the returned Call runs once through execute() or enqueue(). Retrying
     * a recharge needs clone(), which sends the same fields again.
     */
    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetRechargeRequestResponseBean> getRechargeReq(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetRechargeReqPGResponseBean> getRechargeReqPG(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetTransactionHistoryResponseBean> getTransactionHistory(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetRechargeHistoryResponseBean> getRechargeHistory(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetForgetPassResponeBean> getForgotPass(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetRegistrationResponseBean> getRegitstration(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetRegistrationOTPResponseBean> getRegitstrationOTP(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetRegistrationVeriftyResponseBean> getRegistrationVerify(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetShareEarnResponseBean> getShareEarn(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetPromoCodeResponseBean> getPromoCode(@FieldMap Map<String, String> stringMap);

    /**
     * Active services, bank names and the fund-request calls all go to the same path. The field
     * map is the only request data that differs among them.
     */
    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetActiveServiceResponseBean> getActiveService(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetBankNameListResponseBean> getBankNameList(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetAddFundRequestResponseBean> getAddFundRequest(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetAddFundRequestHistoryResponseBean> getAddFundRequestHistory(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetRefferalHistoryResponseBean> getRefferalhistory(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetChangeMyPasswordResponseBean> getChangeMyPassword(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetResendOTPResponseBean> getResendOTP(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetRaiseDisputeResponseBean> getRaiseDispute(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetRaiseDisputHistoryResponseBean> getRaiseDisputeHistory(@FieldMap Map<String, String> stringMap);

    @GET
    Call<GetfindOperatorREsponseBean> getFindOperator(@Url String url);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetContactUsResponseBean> getContactUs(@FieldMap Map<String, String> stringMap);

    /**
     * Same URL-driven GET as getFindOperator, so any query parameters for browsing plans must
     * already be in the string.
     */
    @GET
    Call<GetBrowsePlanResponseBean> getBrosePlan(@Url String url);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetRedeemPointRequestResponseBean> getRedeemPointRequest(@FieldMap Map<String, String> stringMap);

    /**
     * Posts to the bus service path instead of AndroidServices, the same path that BUS_APIService
     * uses for its bus calls.
     */
    @FormUrlEncoded
    @POST("/api/Bus_AndroidServices.aspx")
    Call<GetCancellationPolicyResponseBean> getCanecllPolicy(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?")
    Call<GetAddMoneyWalltResponseBean> getAddMoneyWallet(@FieldMap Map<String, String> stringMap);
    /**
     * Fund transfer, profile update, change-pin and PAN info share the AndroidServices path with
     * the earlier methods. Only the fields sent and the response type differ.
     */
    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?") Call<GetFundTransferResponseBean> getFundTransfer(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?") Call<GetProfileUpdateResponeBean> getProfileUpdate(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?") Call<GetChangePinResponseBean> getChangePin(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/AndroidServices.aspx?") Call<GetPANInfoResponesBean> getPANIfo(@FieldMap Map<String, String> stringMap);

    /**
     * Money-transfer transactions use a separate DMR service path, still with form-encoded fields
     * from the map.
     */
    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?") Call<DMRTransactionResponseBean> dmrTransList(@FieldMap Map<String, String> stringMap);

}
