/*
 * Retrofit interface for three API calls. Each path is relative and is resolved against the
 * Retrofit instance's base URL. Every call passes the access token as a query parameter and
 * returns the raw ResponseBody, so the caller parses the JSON itself, for example into
 * UntappdError.
 */
package net.welravia.android.gabs2016.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UntappdAPI {

    // Get the current user's information
    @GET("user/info")
    Call<ResponseBody> getUserInfo(@Query("access_token") String at);

    // Add a comment to a checkin
    @POST("checkin/addcomment/{checkin_id}")
    Call<ResponseBody> addComment(
            @Path("checkin_id") long checkinId,
            @Query("access_token") String at,
            @Body String content);

    @FormUrlEncoded
    @POST("checkin/add")
    Call<ResponseBody> checkIn(
            @Query("access_token") String at,
            @Field("bid") long bid,
            @Field("timezone") String timezone,
            @Field("gmt_offset") String gmtOffset,
            @Field("rating") Float rating,
            @Field("shout") String shout,
            @Field("foursquare_id") String fsid,
            @Field("geolat") Double lat,
            @Field("geolng") Double lng);

} // End UntappdAPI interface
