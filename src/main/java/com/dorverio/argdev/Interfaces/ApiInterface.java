/*
 * Declares the Retrofit endpoints for a REST backend serving AR banners, beacons, AR videos,
 * locations, news, notifications and social posts. Each method builds a Call that sends nothing
 * until it is executed or enqueued. Every request carries the caller's key in the x-api-key
 * header, and the relative paths resolve against the base URL of the Retrofit instance that
 * creates this interface.
 */
package com.dorverio.argdev.Interfaces;

import com.dorverio.argdev.DataEntities.ARBanners;
import com.dorverio.argdev.DataEntities.ARVideos;
import com.dorverio.argdev.DataEntities.BaseModelLocations;
import com.dorverio.argdev.DataEntities.BaseModelNotification;
import com.dorverio.argdev.DataEntities.BaseModelSocial;
import com.dorverio.argdev.DataEntities.Beacon;
import com.dorverio.argdev.DataEntities.NewsByID;
import com.dorverio.argdev.DataEntities.Social;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface {
    @GET("ar_banners")
    Call<ARBanners> getARBanners(@Header("x-api-key")String api_key);
    /**
     * The int id replaces {id} in the path, so id 5 requests ar_banners/5 under the base URL.
     */
    @GET("ar_banners/{id}")
    Call<ARBanners> getARBannersByID(@Header("x-api-key")String api_key,@Path("id")int id);
    @GET("beacons")
    Call<Beacon> getARBeacon(@Header("x-api-key")String api_key);
    @GET("beacons/{id}")
    Call<Beacon> getARBeaconByID(@Header("x-api-key")String api_key,@Path("id")int id);
    @GET("ar_videos")
    Call<ARVideos> getARVideos(@Header("x-api-key")String api_key);
    @GET("ar_videos/{id}")
    Call<ARVideos> getARVideosByID(@Header("x-api-key")String api_key,@Path("id")int id);
    @GET("locations")
    Call<BaseModelLocations> getLocations(@Header("x-api-key")String api_key);
    @GET("locations/{id}")
    Call<BaseModelLocations> getLocationsByID(@Header("x-api-key")String api_key,@Path("id")int id);
    @GET("news")
    Call<BaseModelLocations> getNews(@Header("x-api-key")String api_key);
    @GET("news/{id}")
    Call<NewsByID> getNewsByID(@Header("x-api-key")String api_key,@Path("id")int id);
    @GET("notifications")
    Call<BaseModelNotification> getNotifications(@Header("x-api-key")String api_key);
    @GET("notifications/{id}")
    Call<BaseModelNotification> getNotificationsByID(@Header("x-api-key")String api_key,@Path("id")int id);
    @GET("socials")
    Call<BaseModelSocial> getSocial(@Header("x-api-key")String api_key);
    /**
     * Sends the Social object as the request body, serialized by the converter configured on the
     * Retrofit instance, and reads the response back as a Social.
     */
    @POST("socials/create")
    Call<Social> postTweet(@Header("x-api-key")String api_key, @Body Social social);
}
