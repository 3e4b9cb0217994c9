/*
 * Declares the app's HTTP endpoints as a Retrofit interface. A Retrofit instance built elsewhere
 * turns it into an implementation, and each method then builds an unsent Call from a relative path
 * and its annotated arguments. A caller sends the Call once, with execute or enqueue, and must
 * clone it to send it again. getToken, resetPassword and getConfigurations need no token. Almost
 * every other call takes the Authorization header plus roleId and schoolId query parameters, which
 * choose the role and school the request works under.
 */
package com.jallerio.domain.controllers;

import com.jallerio.domain.models.announcement.AnnouncementItem;
import com.jallerio.domain.models.configurations.ConfigurationsResponse;
import com.jallerio.domain.models.edit_profile.EditProfileRequest;
import com.jallerio.domain.models.notifications.NotificationsResponse;
import com.jallerio.domain.models.EditProfilePictureRequest;
import com.jallerio.domain.models.change_pass.ChangePassResponse;
import com.jallerio.domain.models.configurations.ConfigurationsResponse;
import com.jallerio.domain.models.edit_profile.EditProfileRequest;
import com.jallerio.domain.models.points.AwardingSystemPoints;
import com.jallerio.domain.models.assessments.AssessmentResponse;
import com.jallerio.domain.models.badges.BadgesResponse;
import com.jallerio.domain.models.messaging.CourseMembers;
import com.jallerio.domain.models.unitsessionsandactivities.UnitSessionsAndActivitiesResponse;
import com.jallerio.domain.models.assessments.answers_response.AssessmentAnswerResponse;
import com.jallerio.domain.models.assessments.AssessmentTrial;
import com.jallerio.domain.models.assessments.TimerAnswerRequest;
import com.jallerio.domain.models.assessments.TimerAssessmentStartRequest;
import com.jallerio.domain.models.courseFeedback.CourseFeedBack;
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
import com.jallerio.domain.models.spaces.EventResponse;
import com.jallerio.domain.models.spaces.GetEventsRequest;
import com.jallerio.domain.models.spaces.ResourcesFolder;
import com.jallerio.domain.models.spaces.Space;
import com.jallerio.domain.models.spaces.SpaceMaterial;
import com.jallerio.domain.models.spaces.UserBasic;
import com.jallerio.domain.models.spaces.UserBasicInfo;
import com.jallerio.domain.models.spaces.photos.Album;
import com.jallerio.domain.models.spaces.photos.Photo;
import com.jallerio.domain.models.spaces.post.AddCommentBodyRequest;
import com.jallerio.domain.models.spaces.post.AddPostBodyRequest;
import com.jallerio.domain.models.spaces.post.Comment;
import com.jallerio.domain.models.spaces.post.DeleteCommentBodyRequest;
import com.jallerio.domain.models.spaces.post.DeletePostBodyRequest;
import com.jallerio.domain.models.spaces.post.Post;
import com.jallerio.domain.models.spaces.post.PostComments;
import com.jallerio.domain.models.spaces.post.PostsList;
import com.jallerio.domain.models.spaces.post.ReflectionRequest;
import com.jallerio.domain.models.spaces.post.UpdateCommentBodyRequest;
import com.jallerio.domain.models.spaces.post.UpdatePostBodyRequest;
import com.jallerio.domain.models.token.TokenResponse;
import com.jallerio.domain.models.user_info.CertificateResponse;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.domain.models.video.VideoRequestBody;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import java.util.List;

import retrofit2.Call;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The REST API. The first argument of most calls names the calling app; the second is the
 * "Bearer" authorization header.
 */
public interface Controller {

    /**
     * The email and password travel as form fields in the request body, not in the URL, and no
     * header is sent, so nothing else is needed to make this call.
     */
    @FormUrlEncoded
    @POST("api/token")
    Call<TokenResponse> getToken(@Field("email") String email, @Field("password") String password);

    /**
     * Takes only the App header, so it can be sent before any token exists.
     */
    @GET("api/configurations")
    Call<ConfigurationsResponse> getConfigurations(@Header("App") String app);

    /**
     * Uses the same path as getUserInfoSchool but sends no roleId or schoolId query at all.
     */
    @GET("api/user/info")
    Call<UserInfo> getUserInfo(@Header("App") String app, @Header("Authorization") String auth);

    /**
     * schoolId is a boxed Integer, and Retrofit drops a null query value, while the primitive
     * roleId is always sent; for example roleId 3 with schoolId null yields ?roleId=3 only.
     */
    @GET("api/user/info")
    Call<UserInfo> getUserInfoSchool(@Header("App") String app, @Header("Authorization") String auth,
                                     @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * userId and roleId are always sent, and schoolId follows the same null-omission rule as
     * getUserInfoSchool.
     */
    @GET("api/schools/member")
    Call<IsMemberResponse> isMember(@Header("App") String app, @Header("Authorization") String auth,
                                    @Query("userId") int userId, @Query("schoolId") Integer schoolId);

    /**
     * Takes neither header, only the email as a form field.
     */
    @FormUrlEncoded
    @POST("api/user/password/reset")
    Call<ResponseBody> resetPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("api/user/reactivate")
    Call<ResponseBody> reactivate(@Header("App") String app, @Header("Authorization") String auth, @Field("email") String email);

    /**
     * accepted is a boxed Boolean sent as true or false, and a null value leaves it out of the
     * query like a null schoolId.
     */
    @POST("api/user/privacy")
    Call<Boolean> editPrivacy(@Header("App") String app, @Header("Authorization") String auth,
                              @Query("roleId") int roleId, @Query("schoolId") Integer schoolId, @Query("accepted") Boolean value);
    @GET("api/spaces/my")
    Call<List<Space>> getMySpaces(@Header("App") String app, @Header("Authorization") String auth,
                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * query is URL-encoded into ?query=… and is left out entirely when null.
     */
    @GET("api/spaces")
    Call<List<Space>> searchSpaces(@Header("App") String app, @Header("Authorization") String auth,
                                   @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                   @Query("query") String query);

    /**
     * spaceId fills the {spaceId} segment with URL encoding; a null spaceId makes Retrofit throw
     * instead of sending a request.
     */
    @GET("api/spaces/{spaceId}")
    Call<Space> getSpace(@Header("App") String app, @Header("Authorization") String auth,
                         @Path("spaceId") String spaceId,
                         @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * joinSpace and leaveSpace share the members path and differ only by POST versus DELETE; both
     * return the Space.
     */
    @POST("api/spaces/{spaceId}/members")
    Call<Space> joinSpace(@Header("App") String app, @Header("Authorization") String auth,
                          @Path("spaceId") String spaceId,
                          @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    @DELETE("api/spaces/{spaceId}/members")
    Call<Space> leaveSpace(@Header("App") String app, @Header("Authorization") String auth,
                           @Path("spaceId") String spaceId,
                           @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * A GET on the same members path that joinSpace and leaveSpace use, returning the member list.
     */
    @GET("api/spaces/{spaceId}/members")
    Call<List<UserBasicInfo>> getSpaceMembers(@Header("App") String app, @Header("Authorization") String auth,
                                              @Path("spaceId") String spaceId,
                                              @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * reflectionType is omitted when null, but count is a primitive int and is always sent.
     */
    @GET("api/spaces/posts/{postId}/reflectors")
    Call<List<UserBasic>> getPostReflectors(@Header("App") String app, @Header("Authorization") String auth,
                                            @Path("postId") String postId,
                                            @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                            @Query("type") String reflectionType, @Query("count") int count);
    /**
     * includeSeen is sent as the text true or false, and limit is always present; category is
     * dropped when null.
     */
    @GET("api/notifications")
    Call<NotificationsResponse> getNotifications(@Header("App") String app, @Header("Authorization") String auth,
                                                 @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                 @Query("category") String category, @Query("includeSeen") boolean includeSeen,
                                                 @Query("limit") int limit);

    /**
     * Has no body: every input is a header or a query parameter, and category is omitted when
     * null.
     */
    @POST("api/notifications/seen")
    Call<ResponseBody> setAllNotificationsToBeSeen(@Header("App") String app, @Header("Authorization") String auth,
                                                   @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                   @Query("category") String category);

    /**
     * The response body is read as one Integer by whatever converter the Retrofit instance was
     * built with.
     */
    @GET("api/notifications/counter")
    Call<Integer> getNotificationsCounter(@Header("App") String app, @Header("Authorization") String auth,
                                          @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * Paging is by index and size; for example page 2 with pageSize 20 adds ?page=2&pageSize=20
     * next to roleId and schoolId.
     */
    @GET("api/announcements")
    Call<ArrayList<AnnouncementItem>> getAnnouncements(@Header("App") String app, @Header("Authorization") String auth,
                                                       @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                       @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The counter and seen calls for announcements mirror those for notifications but take no
     * category.
     */
    @GET("api/announcements/counter")
    Call<Integer> getAnnouncementsCounter(@Header("App") String app, @Header("Authorization") String auth,
                                          @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    @POST("api/announcements/seen")
    Call<Boolean> setAllAnnouncementsToBeSeen(@Header("App") String app, @Header("Authorization") String auth,
                                              @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * spaceId goes in the query here rather than in the path as in getSpace, and one Post object
     * comes back for the whole listing.
     */
    @GET("api/spaces/posts/list")
    Call<Post> getPosts(@Header("App") String app, @Header("Authorization") String auth,
                        @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                        @Query("spaceId") String spaceId);

    /**
     * The request object is serialized into the body by the configured converter; addPost and
     * updatePost share the path and differ only by POST versus PUT.
     */
    @POST("api/spaces/posts")
    Call<PostsList> addPost(@Header("App") String app, @Header("Authorization") String auth,
                            @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                            @Body AddPostBodyRequest request);

    @PUT("api/spaces/posts")
    Call<PostsList> updatePost(@Header("App") String app, @Header("Authorization") String auth,
                               @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                               @Body UpdatePostBodyRequest request);

    @HTTP(method = "DELETE", path = "api/spaces/posts", hasBody = true)
    Call<ResponseBody> deletePost(@Header("App") String app, @Header("Authorization") String auth,
                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                  @Body DeletePostBodyRequest request);

    /**
     * The reflection details travel in the body, and the raw ResponseBody is returned unparsed.
     */
    @POST("api/spaces/reflections")
    Call<ResponseBody> setUserReflection(@Header("App") String app, @Header("Authorization") String auth,
                                         @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                         @Body ReflectionRequest request);

    /**
     * sortBy and sortOrder are passed through as free strings, and a null one is left out of the
     * query.
     */
    @GET("api/spaces/posts/comments")
    Call<Comment> getPostComments(@Header("App") String app, @Header("Authorization") String auth,
                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                  @Query("sortBy") String sortBy, @Query("sortOrder") String sortOrder,
                                  @Query("postId") String postId);

    /**
     * Follows the same pattern as posts: POST adds and PUT updates on one path, each with its own
     * request type.
     */
    @POST("api/spaces/posts/comments")
    Call<PostComments> addComment(@Header("App") String app, @Header("Authorization") String auth,
                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                  @Body AddCommentBodyRequest request);

    @PUT("api/spaces/posts/comments")
    Call<PostComments> updateComment(@Header("App") String app, @Header("Authorization") String auth,
                                     @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                     @Body UpdateCommentBodyRequest request);

    @HTTP(method = "DELETE", path = "api/spaces/posts/comments", hasBody = true)
    Call<ResponseBody> deleteComment(@Header("App") String app, @Header("Authorization") String auth,
                                     @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                     @Body DeleteCommentBodyRequest request);
    /**
     * Certificates and points are plain GETs scoped only by role and school.
     */
    @GET("api/profile/certificates")
    Call<CertificateResponse> getUserCertificates(@Header("App") String app, @Header("Authorization") String auth,
                                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    @GET("api/profile/points")
    Call<AwardingSystemPoints> getPoints(@Header("App") String app, @Header("Authorization") String auth,
                                         @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * Returns a parsed UserInfo, while editProfile returns a raw ResponseBody.
     */
    @POST("api/profile/picture")
    Call<UserInfo> editProfilePicture(@Header("App") String app, @Header("Authorization") String auth,
                                      @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                      @Body EditProfilePictureRequest request);

    /**
     * A raw ResponseBody must be read or closed by the caller, or the underlying connection stays
     * held.
     */
    @POST("api/profile/name")
    Call<ResponseBody> editProfile(@Header("App") String app, @Header("Authorization") String auth,
                                   @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                   @Body EditProfileRequest request);

    /**
     * Mixes query parameters for scope with a form body that carries only the language.
     */
    @FormUrlEncoded
    @POST("api/profile/language")
    Call<ResponseBody> changeLanguage(@Header("App") String app, @Header("Authorization") String auth,
                                      @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                      @Field("language") String language);

    /**
     * Sends no roleId or schoolId, only the three password fields in a form body; the two new
     * values are passed as given and compared nowhere here.
     */
    @FormUrlEncoded
    @POST("api/profile/password")
    Call<ChangePassResponse> changePassword(@Header("App") String app, @Header("Authorization") String auth,
                                            @Field("oldPassword") String oldPassword, @Field("password") String password,
                                            @Field("passwordConfirmation") String passwordConfirmation);

    /**
     * Subscribe and unsubscribe differ only by path, and neither has a body.
     */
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
    // Course catalogue, my courses and a course's details

    @GET("api/courses/categories")
    Call<CourseCategoriesResponse> getCourseCategories(@Header("App") String app, @Header("Authorization") String auth,
                                                       @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * page is always sent, while query and category drop out when null; for example page 1 with
     * both null sends only roleId, page and any schoolId.
     */
    @GET("api/courses/catalogue")
    Call<CourseCatalogueResponse> searchCourses(@Header("App") String app, @Header("Authorization") String auth,
                                                @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                @Query("page") int page, @Query("query") String query, @Query("category") String category);

    @GET("api/courses/mine")
    Call<Courses> getMyCourses(@Header("App") String app, @Header("Authorization") String auth,
                               @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * Returns the same response type as searchCourses, filtered by parentId as a String.
     */
    @GET("api/courses/rounds")
    Call<CourseCatalogueResponse> getCourseRounds(@Header("App") String app, @Header("Authorization") String auth,
                                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                  @Query("parentId") String parentId);

    /**
     * parentId and roundId are Strings here, but getCourseProgress and leaveCourse take them as
     * int, so callers convert between the two forms.
     */
    @GET("api/courses/details")
    Call<CourseCatalogueDetailsResponse> getCourseDetails(@Header("App") String app, @Header("Authorization") String auth,
                                                          @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                          @Query("parentId") String parentId, @Query("roundId") String roundId);

    /**
     * Returns the CompletionCriterias type from the CourseDetails package instead of a dedicated
     * response type.
     */
    @GET("api/courses/progress")
    Call<CompletionCriterias> getCourseProgress(@Header("App") String app, @Header("Authorization") String auth,
                                                @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                @Query("parentId") int parentId, @Query("roundId") int roundId);

    /**
     * A POST with no body: roundId, sent as a String in the query, names the round to join.
     */
    @POST("api/courses/join")
    Call<RequestToJoinCourseResponse> joinCourse(@Header("App") String app, @Header("Authorization") String auth,
                                                 @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                 @Query("roundId") String roundId);

    @FormUrlEncoded
    @POST("api/courses/leave")
    Call<Boolean> leaveCourse(@Header("App") String app, @Header("Authorization") String auth,
                              @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                              @Query("parentId") int parentId, @Query("roundId") int roundId, @Field("reason") String reason);

    /**
     * roundId is an int while sessionId is a String, and both are always sent unless sessionId is
     * null.
     */
    @GET("api/courses/sessions/materials")
    Call<ArrayList<Material>> getSessionMaterials(@Header("App") String app, @Header("Authorization") String auth,
                                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                  @Query("roundId") int roundId, @Query("sessionId") String sessionId);

    /**
     * Overloaded with the spaces setMaterialSeen: this one is (String, String, int, Integer,
     * String) with materialId last as a query, so a call like (app, auth, roleId, schoolId, id)
     * resolves here.
     */
    @POST("api/courses/materials/seen")
    Call<ResponseBody> setMaterialSeen(@Header("App") String app, @Header("Authorization") String auth,
                                       @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                       @Query("materialId") String materialId);

    /**
     * Both video calls send the same VideoRequestBody type and differ only by path, completed
     * versus time.
     */
    @POST("api/courses/materials/video/completed")
    Call<ResponseBody> setVideoCompleted(@Header("App") String app, @Header("Authorization") String auth,
                                         @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                         @Body VideoRequestBody body);

    @POST("api/courses/materials/video/time")
    Call<ResponseBody> setVideoCurrentTime(@Header("App") String app, @Header("Authorization") String auth,
                                           @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                           @Body VideoRequestBody body);

    /**
     * Overloaded with the spaces getLtiLaunch, and selected the same way as setMaterialSeen:
     * materialId last as a query picks this course version.
     */
    @GET("api/courses/materials/lti")
    Call<LtiRequest> getLtiLaunch(@Header("App") String app, @Header("Authorization") String auth,
                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                  @Query("materialId") String materialId);

    /**
     * roundId and materialId both scope which assessment is fetched, and both go in the query.
     */
    @GET("api/courses/materials/assessment")
    Call<AssessmentResponse> getMaterialAssessment(@Header("App") String app, @Header("Authorization") String auth,
                                                   @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                   @Query("roundId") int roundId, @Query("materialId") String materialId);

    /**
     * assessmentId goes in the query while points, comment and password go in the form body;
     * points is a String, so any number formatting is done by the caller.
     */
    @FormUrlEncoded
    @POST("api/assessments/response")
    Call<AssessmentAnswerResponse> submitAssessmentResponse(@Header("App") String app, @Header("Authorization") String auth,
                                                            @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                            @Query("assessmentId") int assessmentId, @Field("points") String points,
                                                            @Field("comment") String comment, @Field("password") String password);

    /**
     * score is an int field written as its decimal text in the body, and quoteCount is sent as a
     * String; no assessment id is included.
     */
    @FormUrlEncoded
    @POST("api/assessments/score")
    Call<ResponseBody> saveAssessmentScore(@Header("App") String app, @Header("Authorization") String auth,
                                           @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                           @Field("score") int score, @Field("quoteCount") String quoteCount);

    @GET("api/spaces/photos/list")
    Call<List<Photo>> getPhotos(@Header("App") String app, @Header("Authorization") String auth,
                                @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                @Query("spaceId") String spaceId);

    /**
     * Album lookup needs both spaceId and albumId, passed as query parameters.
     */
    @GET("api/spaces/photos/album")
    Call<Album> getAlbumDetails(@Header("App") String app, @Header("Authorization") String auth,
                                @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                @Query("spaceId") String spaceId, @Query("albumId") String albumId);

    /**
     * Reads events through POST, carrying the GetEventsRequest in the body rather than in query
     * parameters.
     */
    @POST("api/spaces/events")
    Call<EventResponse> getEvents(@Header("App") String app, @Header("Authorization") String auth,
                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                  @Body GetEventsRequest request);

    @GET("api/spaces/{spaceId}/folders")
    Call<ArrayList<ResourcesFolder>> getResourcesFolders(@Header("App") String app, @Header("Authorization") String auth,
                                                         @Path("spaceId") String spaceId,
                                                         @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * Both ids fill path segments, so a null in either makes Retrofit throw before any request is
     * sent.
     */
    @GET("api/spaces/{spaceId}/folders/{folderId}/materials")
    Call<ArrayList<SpaceMaterial>> getSpaceMaterials(@Header("App") String app, @Header("Authorization") String auth,
                                                     @Path("spaceId") String spaceId, @Path("folderId") String folderId,
                                                     @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * This overload has materialId third as a path segment, (String, String, String, int,
     * Integer), so swapping the argument order switches to the course version.
     */
    @GET("api/spaces/materials/{materialId}/launch")
    Call<LtiRequest> getLtiLaunch(@Header("App") String app, @Header("Authorization") String auth,
                                  @Path("materialId") String materialId,
                                  @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * Uses the same path-first signature as the spaces getLtiLaunch, and returns the updated
     * SpaceMaterial rather than a raw body.
     */
    @POST("api/spaces/materials/{materialId}/seen")
    Call<SpaceMaterial> setMaterialSeen(@Header("App") String app, @Header("Authorization") String auth,
                                        @Path("materialId") String materialId,
                                        @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);

    /**
     * A DELETE with no body, identified only by the materialId path segment.
     */
    @DELETE("api/spaces/materials/{materialId}")
    Call<ResponseBody> deleteMaterial(@Header("App") String app, @Header("Authorization") String auth,
                                      @Path("materialId") String materialId,
                                      @Query("roleId") int roleId, @Query("schoolId") Integer schoolId);
    // A course's activities and certificates, badges and members

    @GET("api/courses/activities")
    Call<UnitSessionsAndActivitiesResponse> getUnitSessionsAndActivities(@Header("App") String app, @Header("Authorization") String auth,
                                                                         @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                                         @Query("userId") String userId, @Query("courseId") long courseId,
                                                                         @Query("unitSessions") boolean unitSessions, @Query("activities") boolean activities,
                                                                         @Query("certificates") boolean certificates);

    /**
     * courseId is a long here and in getUnitSessionsAndActivities but an int in getCourseMembers,
     * so an id above Integer.MAX_VALUE fits only the former two.
     */
    @GET("api/courses/badges")
    Call<BadgesResponse> getCourseBadges(@Header("App") String app, @Header("Authorization") String auth,
                                         @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                         @Query("courseId") long courseId);

    /**
     * onlyInstructors and recentOnly are always sent as true or false.
     */
    @GET("api/courses/members")
    Call<CourseMembers> getCourseMembers(@Header("App") String app, @Header("Authorization") String auth,
                                         @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                         @Query("courseId") int courseId, @Query("onlyInstructors") boolean onlyInstructors,
                                         @Query("recentOnly") boolean recentOnly);
    /**
     * A GET that starts an assessment by roundId, with quizMode as a free string omitted when
     * null.
     */
    @GET("api/assessments/start")
    Call<AssessmentResponse> startAssessment(@Header("App") String app, @Header("Authorization") String auth,
                                             @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                             @Query("roundId") int roundId, @Query("quizMode") String quizMode);

    /**
     * Both timer calls send JSON-style request objects in the body, unlike the form-encoded answer
     * submission.
     */
    @POST("api/assessments/timer")
    Call<AssessmentTrial> startAssessmentTimer(@Header("App") String app, @Header("Authorization") String auth,
                                               @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                               @Body TimerAssessmentStartRequest body);

    @POST("api/assessments/timer/answer")
    Call<ResponseBody> submitTimerAnswer(@Header("App") String app, @Header("Authorization") String auth,
                                         @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                         @Body TimerAnswerRequest body);

    /**
     * All answers go in one String field, so the caller serializes them into a single value first;
     * assessmentCode is sent under the field name code.
     */
    @FormUrlEncoded
    @POST("api/assessments/answers")
    Call<AssessmentResponse> submitAssessmentAnswers(@Header("App") String app, @Header("Authorization") String auth,
                                                     @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                     @Query("assessmentId") int assessmentId, @Field("answers") String answers,
                                                     @Field("code") String assessmentCode);

    /**
     * Same path as submitAssessmentAnswers but as a GET, so assessmentId and uid travel in the
     * query; a null uid is omitted.
     */
    @GET("api/assessments/answers")
    Call<AssessmentAnswerResponse> getAssessmentAnswers(@Header("App") String app, @Header("Authorization") String auth,
                                                        @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                                        @Query("assessmentId") int assessmentId, @Query("uid") String uid);

    /**
     * The CourseFeedBack object is serialized into the body, and the reply comes back as a raw
     * ResponseBody.
     */
    @POST("api/courses/feedback")
    Call<ResponseBody> submitCourseFeedback(@Header("App") String app, @Header("Authorization") String auth,
                                            @Query("roleId") int roleId, @Query("schoolId") Integer schoolId,
                                            @Body CourseFeedBack feedBack);
}
