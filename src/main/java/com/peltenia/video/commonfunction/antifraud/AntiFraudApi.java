/*
 * Retrofit interface for the risk service, returning RxJava2 Observables that send nothing until
 * subscribed. Every endpoint form-posts a data field, and the two device endpoints also send a
 * version field. Upload and delete of a black device share BlackDeviceResp, while the query
 * returns the black app list with its status.
 */
package com.peltenia.video.commonfunction.antifraud;

import com.peltenia.video.commonfunction.antifraud.bean.BlackDeviceResp;
import com.peltenia.video.commonfunction.antifraud.bean.BlackListResp;
import com.peltenia.video.commonfunction.antifraud.bean.SmCallResp;
import com.peltenia.video.commonfunction.antifraud.bean.SmEventResp;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Anti-fraud service: device risk checks and the black-app / black-device lists. [data] is the signed or encrypted payload. */
public interface AntiFraudApi {
    @FormUrlEncoded
    @POST("yoyo-risk/device/call")
    Observable<SmCallResp> call(@Field("data") String data, @Field("version") String version);

    @FormUrlEncoded
    @POST("yoyo-risk/device/event")
    Observable<SmEventResp> event(@Field("data") String data, @Field("version") String version);

    @FormUrlEncoded
    @POST("yoyo-risk/black/queryBlackList")
    Observable<BlackListResp> queryBlackList(@Field("data") String data);

    @FormUrlEncoded
    @POST("yoyo-risk/black/deleteBlackDevice")
    Observable<BlackDeviceResp> deleteBlackDevice(@Field("data") String data);

    @FormUrlEncoded
    @POST("yoyo-risk/black/uploadBlackDevice")
    Observable<BlackDeviceResp> uploadBlackDevice(@Field("data") String data);
}
