package com.jallerio.domain.controllers;

import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.assessments.answers_response.AssessmentAnswerResponse;
import com.jallerio.domain.models.configurations.ConfigurationsResponse;
import com.jallerio.domain.models.course_catalogue.CourseCatalogueResponse;
import com.jallerio.domain.models.course_catalogue.CourseCategoriesResponse;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CompletionCriterias;
import com.jallerio.domain.models.course_catalogue.CourseDetails.CourseCatalogueDetailsResponse;
import com.jallerio.domain.models.course_catalogue.RequestToJoinCourseResponse;
import com.jallerio.domain.models.courses.Courses;
import com.jallerio.domain.models.materials.Material;
import com.jallerio.domain.models.office_mix.LtiRequest;
import com.jallerio.domain.models.schools.IsMemberResponse;
import com.jallerio.domain.models.token.TokenResponse;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.domain.models.video.VideoRequestBody;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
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

    // Course catalogue, my courses and a course's details

    @GET("api/courses/categories")
    Call<CourseCategoriesResponse> getCourseCategories(@Header("App") String app, @Header("Authorization") String auth,
                                                       @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    @GET("api/courses/catalogue")
    Call<CourseCatalogueResponse> searchCourses(@Header("App") String app, @Header("Authorization") String auth,
                                                @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                @Query("page") int page, @Query("query") String query, @Query("category") String category);

    @GET("api/courses/mine")
    Call<Courses> getMyCourses(@Header("App") String app, @Header("Authorization") String auth,
                               @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    @GET("api/courses/rounds")
    Call<CourseCatalogueResponse> getCourseRounds(@Header("App") String app, @Header("Authorization") String auth,
                                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                  @Query("parentId") String parentId);

    @GET("api/courses/details")
    Call<CourseCatalogueDetailsResponse> getCourseDetails(@Header("App") String app, @Header("Authorization") String auth,
                                                          @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                          @Query("parentId") String parentId, @Query("roundId") String roundId);

    @GET("api/courses/progress")
    Call<CompletionCriterias> getCourseProgress(@Header("App") String app, @Header("Authorization") String auth,
                                                @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                @Query("parentId") int parentId, @Query("roundId") int roundId);

    @POST("api/courses/join")
    Call<RequestToJoinCourseResponse> joinCourse(@Header("App") String app, @Header("Authorization") String auth,
                                                 @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                 @Query("roundId") String roundId);

    @FormUrlEncoded
    @POST("api/courses/leave")
    Call<Boolean> leaveCourse(@Header("App") String app, @Header("Authorization") String auth,
                              @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                              @Query("parentId") int parentId, @Query("roundId") int roundId, @Field("reason") String reason);

    @GET("api/courses/sessions/materials")
    Call<ArrayList<Material>> getSessionMaterials(@Header("App") String app, @Header("Authorization") String auth,
                                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                  @Query("roundId") int roundId, @Query("sessionId") String sessionId);

    @POST("api/courses/materials/seen")
    Call<ResponseBody> setMaterialSeen(@Header("App") String app, @Header("Authorization") String auth,
                                       @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                       @Query("materialId") String materialId);

    @POST("api/courses/materials/video/completed")
    Call<ResponseBody> setVideoCompleted(@Header("App") String app, @Header("Authorization") String auth,
                                         @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                         @Body VideoRequestBody body);

    @POST("api/courses/materials/video/time")
    Call<ResponseBody> setVideoCurrentTime(@Header("App") String app, @Header("Authorization") String auth,
                                           @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                           @Body VideoRequestBody body);

    @GET("api/courses/materials/lti")
    Call<LtiRequest> getLtiLaunch(@Header("App") String app, @Header("Authorization") String auth,
                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                  @Query("materialId") String materialId);

    @GET("api/courses/materials/assessment")
    Call<AssessmentResponse> getMaterialAssessment(@Header("App") String app, @Header("Authorization") String auth,
                                                   @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                   @Query("roundId") int roundId, @Query("materialId") String materialId);

    @FormUrlEncoded
    @POST("api/assessments/response")
    Call<AssessmentAnswerResponse> submitAssessmentResponse(@Header("App") String app, @Header("Authorization") String auth,
                                                            @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                            @Query("assessmentId") int assessmentId, @Field("points") String points,
                                                            @Field("comment") String comment, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/assessments/score")
    Call<ResponseBody> saveAssessmentScore(@Header("App") String app, @Header("Authorization") String auth,
                                           @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                           @Field("score") int score, @Field("quoteCount") String quoteCount);
}
