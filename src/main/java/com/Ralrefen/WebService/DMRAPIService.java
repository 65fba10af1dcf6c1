/*
 * Declares the Retrofit endpoints for the DMR flow; Retrofit generates the implementation when an
 * instance is made with Retrofit.create(DMRAPIService.class). Every method posts a form-encoded
 * body built from the caller's map to the same path. The submitted fields are therefore the only
 * thing that distinguishes one request from another on the wire. The return type only tells the
 * converter which class to fill from the reply.
 */
package com.Ralrefen.WebService;

import com.Ralrefen.WebService.DMR_ResponseBean.GetBeneficiaryAccVerifyResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetBeneficiaryDeleteResponeBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetBeneficiaryRegistrationResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetDMRBankDetailResponeBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetDMRFundTransferResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetDMRRegistrationVerifyResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetDMRResendOTPResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetDMRTermsResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetFundTransferSurchargeResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetRemitterDetailResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetSurchargeResponseBean;
import com.Ralrefen.WebService.DMR_ResponseBean.GetVerificationTermsResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetBeneficiaryDeleteVerifyResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRemitterRegVerifyResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetRemitterRegistrationResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DMRAPIService {
    /**
     * The leading slash makes the path resolve against the base URL's host, discarding any path in
     * the base URL, and the trailing '?' adds an empty query string.
     */
    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetRemitterDetailResponseBean> getRemitterDetial(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetRemitterRegVerifyResponseBean> getRemitterVerifty(@FieldMap Map<String, String> map);

    /**
     * Each entry is URL-encoded as key=value and joined with '&' in the map's iteration order, so
     * a HashMap gives no fixed field order.
     */
    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetRemitterRegistrationResponseBean> getRemiterRegistration(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetBeneficiaryRegistrationResponseBean> getBeneficiaryRegistration(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetDMRBankDetailResponeBean> getBankDetail(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetBeneficiaryDeleteResponeBean> getBeneficiaryDelete(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetBeneficiaryDeleteVerifyResponseBean> getBeneficiaryDeleteVerify(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetBeneficiaryAccVerifyResponseBean> getBeneficiaryAccVerfication(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetSurchargeResponseBean> getDMRSurcharge(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetFundTransferSurchargeResponseBean> getFundTranSurcharges(@FieldMap Map<String, String> map);

    /**
     * Returns a Call without sending anything; the request goes out only on execute() or
     * enqueue(), and each Call can run once, so a retry needs clone().
     */
    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetDMRFundTransferResponseBean> getDMRFundTransfer(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetDMRTermsResponseBean> getTerms(@FieldMap Map<String, String> map);

    /**
     * Gson leaves fields missing from the JSON at null or zero, while a value of the wrong JSON
     * type makes conversion fail and reaches the callback's onFailure.
     */
    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetDMRRegistrationVerifyResponseBean> getRegistrationVerifty(@FieldMap Map<String, String> map);




    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetVerificationTermsResponseBean> getVerificationTerms(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/DMR_AndroidServices.aspx?")
    Call<GetDMRResendOTPResponseBean> getResendOTP(@FieldMap Map<String, String> map);
}
