/*
 * Retrofit interface for the attribution service; each call form-posts a data and a version field.
 * The Observable return type needs a Retrofit with the RxJava2 call adapter, which
 * RetrofitHolder's instance has.
 */
package com.peltenia.video.commonfunction.attribution;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Attribution service: attribution events, ad shows and the user's attribution source. [data] is the signed payload. */
public interface AttributionApi {
    @FormUrlEncoded
    @POST("yoyo-attribution/report/event")
    Observable<AdAttributionResp> reportAdAttribution(@Field("data") String data, @Field("version") String version);

    @FormUrlEncoded
    @POST("yoyo-attribution/report/adShow")
    Observable<AdReportResp> reportAdShow(@Field("data") String data, @Field("version") String version);

    @FormUrlEncoded
    @POST("yoyo-attribution/source")
    Observable<AttributionSourceResp> getAttributionSource(@Field("data") String data, @Field("version") String version);
}
