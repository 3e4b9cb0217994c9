package com.jallerio.domain.controllers;

import com.jallerio.domain.models.EditProfilePictureRequest;
import com.jallerio.domain.models.change_pass.ChangePassResponse;
import com.jallerio.domain.models.configurations.ConfigurationsResponse;
import com.jallerio.domain.models.edit_profile.EditProfileRequest;
import com.jallerio.domain.models.points.AwardingSystemPoints;
import com.jallerio.domain.models.schools.IsMemberResponse;
import com.jallerio.domain.models.token.TokenResponse;
import com.jallerio.domain.models.user_info.CertificateResponse;
import com.jallerio.domain.models.user_info.UserInfo;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The REST API. The first argument of most calls names the calling app; the second is the
 * "Bearer" authorization header.
 */
public interface Controller {

    @FormUrlEncoded
    @POST("api/token")
    Call<TokenResponse> getToken(@Field("email") String email, @Field("password") String password);

    @GET("api/configurations")
    Call<ConfigurationsResponse> getConfigurations(@Header("App") String app);

    @GET("api/user/info")
    Call<UserInfo> getUserInfo(@Header("App") String app, @Header("Authorization") String auth);

    @GET("api/user/info")
    Call<UserInfo> getUserInfoSchool(@Header("App") String app, @Header("Authorization") String auth,
                                     @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    @GET("api/schools/member")
    Call<IsMemberResponse> isMember(@Header("App") String app, @Header("Authorization") String auth,
                                    @Query("userId") int userId, @Query("schoolId") Integer schoolId);

    @GET("api/profile/certificates")
    Call<CertificateResponse> getUserCertificates(@Header("App") String app, @Header("Authorization") String auth,
                                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    @GET("api/profile/points")
    Call<AwardingSystemPoints> getPoints(@Header("App") String app, @Header("Authorization") String auth,
                                         @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    @POST("api/profile/picture")
    Call<UserInfo> editProfilePicture(@Header("App") String app, @Header("Authorization") String auth,
                                      @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                      @Body EditProfilePictureRequest request);

    @POST("api/profile/name")
    Call<ResponseBody> editProfile(@Header("App") String app, @Header("Authorization") String auth,
                                   @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                   @Body EditProfileRequest request);

    @FormUrlEncoded
    @POST("api/profile/language")
    Call<ResponseBody> changeLanguage(@Header("App") String app, @Header("Authorization") String auth,
                                      @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                      @Field("language") String language);

    @FormUrlEncoded
    @POST("api/profile/password")
    Call<ChangePassResponse> changePassword(@Header("App") String app, @Header("Authorization") String auth,
                                            @Field("oldPassword") String oldPassword, @Field("password") String password,
                                            @Field("passwordConfirmation") String passwordConfirmation);

    @POST("api/profile/push/subscribe")
    Call<ResponseBody> subscribeNotification(@Header("App") String app, @Header("Authorization") String auth,
                                             @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    @POST("api/profile/push/unsubscribe")
    Call<ResponseBody> unSubscribeNotification(@Header("App") String app, @Header("Authorization") String auth,
                                               @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    @DELETE("api/profile/device")
    Call<ResponseBody> unregisterNotification(@Header("App") String app, @Header("Authorization") String auth,
                                              @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                              @Query("deviceUuid") String deviceUuid);

    @POST("api/user/privacy")
    Call<Boolean> editPrivacy(@Header("App") String app, @Header("Authorization") String auth,
                              @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                              @Query("accepted") Boolean accepted);

    @POST("api/user/reactivate")
    Call<ResponseBody> reactivate(@Header("App") String app, @Header("Authorization") String auth,
                                  @Query("email") String email);
}
