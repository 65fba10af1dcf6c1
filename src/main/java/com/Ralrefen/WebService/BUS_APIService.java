/*
 * Declares the Retrofit endpoints for bus booking: origin and destination lists, bus search, seat
 * map, seat block and booking, cancellation, cancellation penalty and extra charges. Every POST
 * sends form fields from the caller's map to the one Bus_AndroidServices path, so operations
 * differ only in the fields sent and the bean parsed.
 */
package com.Ralrefen.WebService;

import com.Ralrefen.WebService.Bus_ResponseBean.GetCancellationPanaltyResponseBean;
import com.Ralrefen.WebService.Bus_ResponseBean.GetCancellationResponseBean;
import com.Ralrefen.WebService.Bus_ResponseBean.GetDesignationResponseBean;
import com.Ralrefen.WebService.Bus_ResponseBean.GetExtraChargesResponseBean;
import com.Ralrefen.WebService.Bus_ResponseBean.GetOriginResponseBean;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSearchBusResponseBean;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSeatBloackResponseBean;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSeatBookResponseBean;
import com.Ralrefen.WebService.Bus_ResponseBean.GetSeatMapResponseBean;
import com.Ralrefen.WebService.ResponseBean.GetfindOperatorREsponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BUS_APIService
{
    /**
     * Repeats APIService's URL-driven GET, so code that holds only this interface can make the
     * same lookup from a full or relative URL.
     */
    @GET
    Call<GetfindOperatorREsponseBean> getFindOperator(@Url String url);

    @FormUrlEncoded
    @POST("/api/Bus_AndroidServices.aspx")
    Call<GetOriginResponseBean> getOriginList(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/Bus_AndroidServices.aspx")
    Call<GetDesignationResponseBean> getDestinationList(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/Bus_AndroidServices.aspx")
    Call<GetSearchBusResponseBean> getSearchBus(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/Bus_AndroidServices.aspx")
    Call<GetSeatMapResponseBean> getBusSeatMap(@FieldMap Map<String, String> stringMap);

    /**
     * Seat block and seat book share a path and form encoding. Which of the two the server
     * performs depends only on the fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("/api/Bus_AndroidServices.aspx")
    Call<GetSeatBloackResponseBean> getSeatBlock(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/Bus_AndroidServices.aspx")
    Call<GetSeatBookResponseBean> getSeatBoock(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/Bus_AndroidServices.aspx")
    Call<GetCancellationResponseBean> getCancellation(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/Bus_AndroidServices.aspx")
    Call<GetCancellationPanaltyResponseBean> getCancellationPanalty(@FieldMap Map<String, String> stringMap);

    @FormUrlEncoded
    @POST("/api/Bus_AndroidServices.aspx") Call<GetExtraChargesResponseBean> getExtraCharges(@FieldMap Map<String, String> stringMap);
}
