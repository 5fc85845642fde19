/*
 * Declares calls to the remote service as a Retrofit interface. Each method's annotations fix the
 * HTTP verb, relative path, static query and headers, and its parameters become path segments,
 * query parameters, form fields, headers or a raw body. Every method except getStaticFile returns
 * an RxJava Observable, which runs the request on subscription and emits the converted response
 * model. Several methods share one endpoint and differ only in the parameters they send, so
 * callers choose a method by the values they need to pass.
 */
package unnamed;

import flipboard.createMagazine.CreateMagazineResponse;
import flipboard.model.BoardsResponse;
import flipboard.model.CommentaryResult;
import flipboard.model.CommunityListResult;
import flipboard.model.ConfigContentGuide;
import flipboard.model.FeedItem;
import flipboard.model.FeedItemStream;
import flipboard.model.FlapObjectResult;
import flipboard.model.LengthenURLResponse;
import flipboard.model.ListStoryboardsResponse;
import flipboard.model.MagazineListResult;
import flipboard.model.MyListResult;
import flipboard.model.SearchResultStream;
import flipboard.model.UserCommsResponse;
import flipboard.model.UserInfo;
import flipboard.model.UserListResult;
import flipboard.model.UserState;
import flipboard.model.flapresponse.AdReportResponse;
import flipboard.model.flapresponse.AddFavoritesResponse;
import flipboard.model.flapresponse.BlockedUsersResponse;
import flipboard.model.flapresponse.CheckEmailResponse;
import flipboard.model.flapresponse.CheckUsernameResponse;
import flipboard.model.flapresponse.ContentGuideResponse;
import flipboard.model.flapresponse.ContributorsResponse;
import flipboard.model.flapresponse.CustomizeBoardResponse;
import flipboard.model.flapresponse.FavoritesResponse;
import flipboard.model.flapresponse.FlipboardBaseResponse;
import flipboard.model.flapresponse.NearbyLocationResponse;
import flipboard.model.flapresponse.RecommendedBoards;
import flipboard.model.flapresponse.ShortenSectionResponse;
import flipboard.model.flapresponse.UnreadNotificationsResponse;

import io.reactivex.rxjava3.core.Observable;
import java.util.List;
import java.util.Map;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FlipboardApi {
    /**
     * encoded = true inserts authEndpoint without escaping, so a value containing slashes spans
     * several path segments. Each FieldMap entry becomes a form field next to password, and
     * Retrofit rejects a map that holds a null key or value.
     */
    @FormUrlEncoded
    @POST("{authEndpoint}/{uid}")
    Observable<UserInfo> loginToEndpoint(@Path(encoded = true, value = "authEndpoint") String path, @FieldMap Map<String, String> params, @Field("password") String password);

    /**
     * The image goes out as the raw request body, with whatever media type the RequestBody
     * carries; the avatar type is fixed in the static query.
     */
    @POST("v1/flipboard/uploadImage/{uid}?type=Avatar")
    Observable<FlapObjectResult<String>> uploadAvatar(@Body RequestBody image);

    @GET("v1/users/updateFeed/{uid}")
    Observable<ResponseBody> updateFeed(@Query("sections") String sections);

    @Streaming
    @POST("v1/users/updateFeed/{uid}")
    Observable<ResponseBody> updateFeedPage(@Query("sections") String sections, @Query("limit") int limit, @Query(encoded = true, value = "pageKey") String pageKey, @Query("ngl") boolean ngl);

    /**
     * Each coverInfo entry is appended as an extra query parameter, with its value converted to
     * text. The supplied body is sent unchanged, and the response is streamed rather than
     * buffered.
     */
    @Streaming
    @POST("v1/users/updateFeed/{uid}")
    Observable<ResponseBody> updateFeedWithCover(@Query("sections") String sections, @Query("wasAutoRefresh") boolean wasAutoRefresh, @Query("limit") int limit, @Query("coverSections") String coverSections, @Query("ngl") boolean ngl, @QueryMap Map<String, Object> coverInfo, @Body RequestBody body);

    /**
     * Same feed path as above, but the static nostream and flushCache flags make the reply a
     * single document that is converted into one FeedItemStream.
     */
    @POST("v1/users/updateFeed/{uid}?nostream=1&flushCache=1")
    Observable<FeedItemStream> updateFeedStream(@Query("sections") String sections);

    /**
     * Returns the raw body. searchSections below adds nostream=true and gets a parsed
     * SearchResultStream instead. A null see_more argument leaves that parameter out.
     */
    @GET("v1/social/sectionSearch/{uid}?categories=medium2")
    Observable<ResponseBody> searchSectionsMedium(@Query("q") String q, @Query("see_more") String more);

    @GET("v1/social/sectionSearch/{uid}")
    Observable<ResponseBody> searchSectionsBasic(@Query("q") String q);

    @GET("v1/social/sectionSearch/{uid}?categories=medium2&nostream=true")
    Observable<SearchResultStream> searchSections(@Query("q") String q, @Query("see_more") String more);

    /**
     * count is a nullable Integer, so null drops aggregate_result_count from the URL, while the
     * static categories and nostream flags are always sent.
     */
    @GET("v1/social/sectionSearch/{uid}?categories=medium2&nostream=true")
    Observable<SearchResultStream> searchSectionsWithCount(@Query("q") String q, @Query("aggregate_result_count") Integer count);

    /**
     * revision is a primitive int, so it is always sent alongside the static states and
     * refreshFlipboard flags.
     */
    @GET("v1/flipboard/userInfo/{uid}?states=user&refreshFlipboard=true")
    Observable<UserInfo> getUserInfo(@Query("revisions") int revision);

    /**
     * The leading slash makes this path resolve from the host root rather than beneath any path in
     * the base URL.
     */
    @GET("/v1/users/edu")
    Observable<UserCommsResponse> getEdu();

    /**
     * Each id in the varargs array becomes its own edu_id parameter; for example, ids a and b give
     * edu_id=a&edu_id=b. An empty array sends the same request as getEdu.
     */
    @GET("/v1/users/edu")
    Observable<UserCommsResponse> getEduUsers(@Query("edu_id") String... usersId);

    @FormUrlEncoded
    @POST("v1/social/shortenSection/{uid}")
    Observable<ShortenSectionResponse> shortenSection(@Field("sectionid") String sectionId, @Field("title") String sectionTitle, @Field("imageURL") String imageURL, @Field("createAction") String createAction, @Field("event_data.rootTopic") String rootTopic);

    @FormUrlEncoded
    @POST("v1/social/lengthenURL/{uid}")
    Observable<LengthenURLResponse> lengthenUrl(@Field("url") String url);

    /**
     * A List field repeats oid once per element in the form body.
     */
    @FormUrlEncoded
    @POST("v1/social/activity/{uid}")
    Observable<CommentaryResult<FeedItem>> getActivity(@Field("oid") List<String> item);

    @GET("v1/userstate/getCarouselFavorites/{uid}")
    Observable<FavoritesResponse> getCarouselFavorites(@Query("version") int version, @Query("localTime") long localTime);

    /**
     * version travels in the query string, while sections is repeated as a form field, once per
     * list element.
     */
    @FormUrlEncoded
    @POST("v1/userstate/removeCarouselFavorites/{uid}")
    Observable<FlapObjectResult> removeCarouselSections(@Query("version") int version, @Field("sections") List<String> sections);

    @FormUrlEncoded
    @POST("v1/userstate/addCarouselFavorites/{uid}")
    Observable<AddFavoritesResponse> addCarouselFavorite(@Query("version") int version, @Field("sectionId") String sectionId, @Field("title") String title, @Field("imageURL") String imageUrl);

    @FormUrlEncoded
    @POST("v1/userstate/moveCarouselFavorite/{uid}")
    Observable<FlapObjectResult> moveCarouselFavorite(@Query("version") int version, @Field("fromIndex") int from, @Field("toIndex") int to);

    /**
     * This method and addOptOutSections post to the same endpoint and differ only in the field
     * name, removeSections or addSections. That field is repeated once for each element of the
     * Iterable.
     */
    @FormUrlEncoded
    @POST("v1/userstate/optoutCarouselFavorite/{uid}")
    Observable<FavoritesResponse> removeOptOutFavorites(@Field("removeSections") Iterable<String> removeSections);

    @FormUrlEncoded
    @POST("v1/userstate/optoutCarouselFavorite/{uid}")
    Observable<FavoritesResponse> addOptOutSections(@Field("addSections") Iterable<String> addSections);

    /**
     * Removal uses DELETE with query parameters, while addBookmark below posts the same two values
     * as form fields.
     */
    @DELETE("v1/social/bookmark/{uid}")
    Observable<FlapObjectResult<Object>> removeBookmark(@Query("oid") String oid, @Query("userid") String userId);

    @FormUrlEncoded
    @POST("v1/social/bookmark/{uid}")
    Observable<FlapObjectResult<Object>> addBookmark(@Field("oid") String oid, @Field("userid") String userId);

    /**
     * Only a query parameter is declared, so Retrofit sends this POST with an empty body; like
     * below works the same way.
     */
    @POST("v1/social/unlike/{uid}")
    Observable<FlapObjectResult> unlike(@Query("oid") String query);

    @POST("v1/social/like/{uid}")
    Observable<FlapObjectResult> like(@Query("oid") String query);

    @GET("v1/social/share/{uid}")
    Observable<FlapObjectResult<Object>> shareItem(@Query("oid") String query);

    @GET("v1/curator/contributorMagazines/{uid}")
    Observable<MagazineListResult> getContributorMagazines(@Query("contributorid") String contributor);

    @GET("v1/social/unreadCount/{uid}")
    Observable<UnreadNotificationsResponse> getUnreadCount(@Query("service") String name);

    @POST("v1/flipboard/logout/{uid}")
    Observable<Object> logout();

    /**
     * Retrofit rejects a FieldMap with null keys or values, whereas a null password or
     * loginService is simply omitted from the form.
     */
    @FormUrlEncoded
    @POST("v1/users/xauthLogin/{uid}")
    Observable<UserInfo> loginWithXauth(@FieldMap Map<String, String> params, @Field("password") String password, @Field("loginService") String loginService);

    @FormUrlEncoded
    @POST("v1/flipboard/loginWithToken/{uid}")
    Observable<UserInfo> loginWithToken(@Field("service") String name, @Field("access_token") String accessToken, @Field("tokenType") String tokenType);

    @FormUrlEncoded
    @POST("v1/flipboard/connectWithSSOWithToken/{uid}")
    Observable<UserInfo> connectWithSso(@Field("service") String name, @Field("access_token") String accessToken, @Field("tokenType") String tokenType, @Field("api_server_url") String apiServerUrl);

    @FormUrlEncoded
    @POST("v1/flipboard/loginWithSSOWithToken/{uid}")
    Observable<UserInfo> loginWithSso(@Field("service") String name, @Field("access_token") String accessToken, @Field("tokenType") String tokenType, @Field("api_server_url") String apiServerUrl);

    /**
     * A null Boolean forget drops forgetCurrentAccount from the form; true or false is sent as
     * text.
     */
    @FormUrlEncoded
    @POST("v1/flipboard/login/{uid}")
    Observable<UserInfo> login(@Field("username") String username, @Field("password") String password, @Field("forgetCurrentAccount") Boolean forget);

    @POST("v1/flipboard/requestMagicLink")
    Observable<FlapObjectResult> requestMagicLink(@Query("email") String email);

    /**
     * Unlike most calls here, the path ends in a fixed 0 rather than the {uid} placeholder.
     */
    @POST("v1/flipboard/loginWithMagicLink/0")
    Observable<UserInfo> loginWithMagicLink(@Query("email") String email, @Query("token") String token);

    /**
     * The SL-Token header is added only when slToken is non-null; the other values travel as form
     * fields.
     */
    @FormUrlEncoded
    @POST("v1/flipboard/connect/{uid}")
    Observable<UserInfo> connectAccount(@Field("email") String email, @Field("realName") String realName, @Field("password") String password, @Field("image") String image, @Field("from") String from, @Header("SL-Token") String slToken);

    @GET("v1/flipboard/checkUsername/{uid}")
    Observable<CheckUsernameResponse> checkUsername(@Query("username") String username);

    /**
     * This endpoint is shared with setPrivateProfile and updateApEnabled, each of which posts only
     * its own fields. Here generateUsername is a primitive and is always included.
     */
    @FormUrlEncoded
    @POST("v1/flipboard/updateAccountProfile/{uid}")
    Observable<UserInfo> updateAccountProfileDetails(@Field("realName") String realName, @Field("image") String image, @Field("description") String description, @Field("username") String username, @Field("generateUsername") boolean generateUsername);

    @POST("v1/flipboard/resendLastEmailConfirmation/{uid}")
    Observable<FlapObjectResult<String>> sendEmailConfirmation(@Query("email") String email);

    @FormUrlEncoded
    @POST("v1/flipboard/updateEmail/{uid}")
    Observable<FlapObjectResult<String>> updateEmail(@Field("email") String email);

    @FormUrlEncoded
    @POST("v1/flipboard/updateAccountProfile/{uid}")
    Observable<UserInfo> setPrivateProfile(@Field("privateProfile") boolean privateProfile);

    @FormUrlEncoded
    @POST("v1/flipboard/updateAccountProfile/{uid}")
    Observable<UserInfo> updateApEnabled(@Field("apEnabled") boolean apEnabled);

    @GET("v1/flipboard/checkEmail/{uid}")
    Observable<CheckEmailResponse> checkEmail(@Query("email") String email);

    @FormUrlEncoded
    @POST("v1/flipboard/updateAccount/{uid}")
    Observable<UserInfo> updateAccount(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("v1/flipboard/changePassword/{uid}")
    Observable<FlipboardBaseResponse> changePassword(@Field("password") String password, @Field("newPassword") String newPassword);

    @GET("v1/community/member/{uid}")
    Observable<CommunityListResult> getCommunityMembers(@Query("ownerid") String owner);

    /**
     * limit is a primitive int and always sent; a null pageKey leaves that parameter out.
     */
    @GET("v1/community/members/{uid}")
    Observable<ContributorsResponse> getMembers(@Query("target") String query, @Query("limit") int itemsPerPage, @Query("pageKey") String pageKey);

    @GET("v1/community/members/{uid}?filter=experts")
    Observable<ContributorsResponse> getExpertMembers(@Query("target") String target, @Query("limit") int limit, @Query("pageKey") String pageKey);

    @GET("v1/community/join/{uid}")
    Observable<CommunityListResult> joinCommunity(@Query("target") String target);

    @GET("v1/community/unjoin/{uid}")
    Observable<CommunityListResult> leaveCommunity(@Query("target") String target);

    @GET("v1/flipboard/sectionContentGuide/{uid}")
    Observable<ContentGuideResponse> getSectionContentGuide(@Query("section") String section);

    @GET("v1/social/unregisterNotification/{uid}")
    Observable<FlapObjectResult> unregisterNotification(@Query("userid") String userId, @Query("registrationId") String registrationId);

    @GET("v1/social/registerNotification/{uid}")
    Observable<FlapObjectResult> registerNotification(@Query("registrationId") String registrationId);

    /**
     * Three flagItem overloads share this endpoint: this one sends six values, the next sends
     * four, and the last sends only section and type. Null arguments are omitted as well.
     */
    @GET("v1/social/flagItem/{uid}")
    Observable<FlipboardBaseResponse> flagItem(@Query("oid") String oid, @Query("section") String section, @Query("url") String url, @Query("type") String type, @Query("commentid") String commentId, @Query("fuid") String fuid);

    @GET("v1/social/flagItem/{uid}")
    Observable<FlipboardBaseResponse> flagItem(@Query("oid") String oid, @Query("section") String section, @Query("url") String url, @Query("type") String type);

    @GET("v1/social/flagItem/{uid}")
    Observable<FlipboardBaseResponse> flagItem(@Query("section") String section, @Query("type") String type);

    /**
     * Same endpoint as flagItem, with type fixed to reportUser in the static query.
     */
    @GET("v1/social/flagItem/{uid}?type=reportUser")
    Observable<FlipboardBaseResponse> reportUser(@Query("fuid") String fuid, @Query("section") String section);

    /**
     * needsSignedUrl is a primitive boolean, so it is always posted as true or false alongside the
     * other form fields.
     */
    @FormUrlEncoded
    @POST("v1/social/flagAd/{uid}")
    Observable<AdReportResponse> flagAd(@Field("queryId") String queryId, @Field("section") String section, @Field("type") String type, @Field("needsSignedUrl") boolean needsSignedUrl, @Field("data") String data);

    @PUT
    Observable<ResponseBody> putFile(@Url String url, @Body RequestBody body);

    @GET("v1/social/getMyThanksLists/{uid}")
    Observable<MyListResult> getThanksLists(@Query("pageKey") String pageKey);

    @GET("v1/social/getMyFlipboardLists/{uid}")
    Observable<MyListResult> getMyList(@Query("pageKey") String pageKey);

    /**
     * The static pageKey=local is combined with the coordinates, and each double is sent in its
     * string form; for example, 40.5 becomes lat=40.5.
     */
    @GET("v1/social/getMyFlipboardLists/{uid}?pageKey=local")
    Observable<NearbyLocationResponse> getNearbyLocations(@Query("lat") double latitude, @Query("lon") double longitude);

    @GET("v1/curator/magazines/{uid}")
    Observable<MagazineListResult> getMagazines(@Query("ownerid") String owner);

    @FormUrlEncoded
    @POST("v1/curator/createMagazine/{uid}")
    Observable<CreateMagazineResponse> createMagazine(@Field("title") String title, @Field("description") String description, @Field("magazineVisibility") String magazineVisibility);

    /**
     * The static part lists four key parameters, and the four value parameters are appended in
     * declaration order. Keys and values therefore line up by position: magazineVisibility, title,
     * description, then the boolean for magazineContributorsCanInviteOthers. Reordering the
     * parameters, or passing a null string (which is dropped), would break that positional match
     * in the URL.
     */
    @GET("v1/curator/editMagazine/{uid}?key=magazineVisibility&key=title&key=description&key=magazineContributorsCanInviteOthers")
    Observable<FlipboardBaseResponse> editMagazineSettings(@Query("target") String target, @Query("value") String magazineVisibility, @Query("value") String title, @Query("value") String description, @Query("value") boolean magazineContributorsCanInviteOthers);

    @GET("v1/curator/editMagazine/{uid}?key=magazinePinnedItem")
    Observable<FlipboardBaseResponse> setMagazinePinnedItem(@Query("target") String target, @Query("value") String pinnedItem);

    @FormUrlEncoded
    @POST("v1/curator/moveMagazineAfterMagazine/{uid}")
    Observable<FlapObjectResult> moveMagazine(@Field("moveId") String moveId, @Field("anchorId") String anchorId);

    @GET("v1/curator/magazineContributors/{uid}")
    Observable<ContributorsResponse> getMagazineContributors(@Query("sectionid") String sectionid);

    /**
     * A null revision omits the parameter; type=user is always sent.
     */
    @GET("v1/social/getState/{uid}?type=user")
    Observable<UserState> getUserState(@Query("revision") Integer revision);

    /**
     * The static headers declare a deflate-encoded form body, but Retrofit does not compress
     * anything, so the RequestBody passed in must already hold deflated bytes. userid is a
     * primitive long and is always sent.
     */
    @POST("v1/social/putState/{uid}?type=user")
    @Headers({"Content-Encoding: deflate", "Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    Observable<UserState> putUserState(@Query("userid") long userid, @Query("revision") Integer revision, @Body RequestBody data);

    @GET("v1/social/followers/{uid}?service=flipboard")
    Observable<UserListResult> getFollowers(@Query("serviceUserid") String userid, @Query("pageKey") String pageKey);

    /**
     * Each id in the list becomes its own serviceUserid parameter, so one call can act on several
     * users; unfollow, block and unblock expand their lists the same way.
     */
    @GET("v1/social/follow/{uid}")
    Observable<FlapObjectResult> followUsers(@Query("serviceUserid") List<String> userid, @Query("service") String service, @Query("username") String username);

    @GET("v1/social/unfollow/{uid}")
    Observable<FlapObjectResult> unfollow(@Query("serviceUserid") List<String> userid, @Query("service") String service, @Query("username") String username);

    @GET("v1/social/blocks/{uid}")
    Observable<BlockedUsersResponse> getBlockedUsers(@Query("service") String service);

    @GET("v1/social/block/{uid}")
    Observable<FlapObjectResult> blockUsers(@Query("serviceUserid") List<String> ids, @Query("service") String service);

    @GET("v1/social/blockForSection/{uid}")
    Observable<FlapObjectResult> blockUsersForSection(@Query("serviceUserid") List<String> ids, @Query("service") String service);

    @GET("v1/social/unblock/{uid}")
    Observable<FlapObjectResult> unblockUsers(@Query("serviceUserid") List<String> users, @Query("service") String shortName);

    /**
     * Each board id is sent as a separate boardId query parameter.
     */
    @GET("v1/flipboard/deleteBoards/{uid}")
    Observable<FlipboardBaseResponse> deleteBoards(@Query("boardId") List<String> boardIds);

    /**
     * The updateBoard methods below all hit one GET endpoint and differ only in the query
     * parameters they send. version is a primitive int and is always included, while null strings
     * or lists are omitted.
     */
    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> addSectionToBoard(@Query("boardId") String boardId, @Query("addSection") String sectionId, @Query("version") int version);

    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> addExclusionToBoard(@Query("boardId") String boardId, @Query("addExclusion") String section, @Query("version") int version);

    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> removeSectionFromBoard(@Query("boardId") String boardId, @Query("removeSection") String section, @Query("version") int version);

    /**
     * Both lists expand into repeated addSection and removeSection parameters, and an empty list
     * adds nothing. For example, add [a] with remove [] yields only addSection=a plus version.
     */
    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> updateBoardSections(@Query("boardId") String boardId, @Query("addSection") List<String> addSection, @Query("removeSection") List<String> removeSection, @Query("version") int version);

    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> updateBoardExclusions(@Query("boardId") String boardId, @Query("addExclusion") List<String> addExclusion, @Query("removeExclusion") List<String> removeExclusion, @Query("ranking") String ranking, @Query("version") int version);

    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> updateBoardRemovals(@Query("boardId") String boardId, @Query("removeSection") List<String> removeSection, @Query("addExclusion") List<String> addExclusion, @Query("version") int version);

    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> updateBoardDetails(@Query("boardId") String boardId, @Query("title") String title, @Query("description") String description, @Query("version") int version);

    @GET("v1/flipboard/updateBoard/{uid}")
    Observable<BoardsResponse> addMagazinesToBoard(@Query("boardId") String boardId, @Query("addMagazines") List<String> magazines, @Query("version") int version);

    @GET("v1/flipboard/boards/{uid}")
    Observable<BoardsResponse> getBoards(@Query("boardIds") String boards);

    /**
     * Same path as getBoards, but sent without boardIds, whereas getBoards passes its ids as one
     * string.
     */
    @GET("v1/flipboard/boards/{uid}")
    Observable<BoardsResponse> getAllBoards();

    /**
     * Same path as createBoardWithTopic below, but sent as a form POST, with addSection repeated
     * once per list element.
     */
    @FormUrlEncoded
    @POST("v1/flipboard/createBoard/{uid}")
    Observable<BoardsResponse> createBoard(@Field("title") String title, @Field("description") String description, @Field("addSection") List<String> addSection);

    @GET("v1/flipboard/createBoard/{uid}")
    Observable<BoardsResponse> createBoardWithTopic(@Query("title") String title, @Query("rootTopic") String rootTopic, @Query("addSection") List<String> sections);

    @GET("v1/packages/listPackages/{uid}")
    Observable<ListStoryboardsResponse> listPackages();

    @GET("v1/flipboard/customizeBoard/{uid}")
    Observable<CustomizeBoardResponse> customizeBoard(@Query("topicId") String topicId);

    /**
     * Same endpoint as addCarouselFavorite, but posts a list and repeats the sections field once
     * per element.
     */
    @FormUrlEncoded
    @POST("v1/userstate/addCarouselFavorites/{uid}")
    Observable<AddFavoritesResponse> addCarouselSections(@Query("version") int version, @Field("sections") List<String> sections);

    /**
     * Every primitive argument is always sent: ts as the long's decimal text and undo as true or
     * false.
     */
    @GET("v1/flipboard/negativePreferences/{uid}")
    Observable<FlapObjectResult> setNegativePreferences(@Query("type") String type, @Query("entity") String entity, @Query("context") String context, @Query("ts") long timestamp, @Query("undo") boolean undo);

    @GET("v1/flipboard/recommendBoards/{uid}?injectLocal=true")
    Observable<RecommendedBoards> getRecommendedBoards();

    /**
     * A null eTag or lastModified omits that conditional header. Wrapping the body in Response
     * exposes the status and headers, so a non-2xx reply such as not-modified arrives as a value
     * instead of an error. Each paramsMap entry is appended as an extra query parameter.
     */
    @GET("v1/static/{fileName}")
    Observable<Response<ResponseBody>> getStaticFileResult(@Path("fileName") String fileName, @Header("If-None-Match") String eTag, @Header("If-Modified-Since") String lastModified, @Query("lang") String language, @Query("locale") String locale, @QueryMap Map<String, Object> paramsMap);

    /**
     * Returns a Call instead of an Observable, so the caller runs it with execute or enqueue; its
     * parameters match the method above, minus the extra map.
     */
    @GET("v1/static/{fileName}")
    Call<ResponseBody> getStaticFile(@Path("fileName") String fileName, @Header("If-None-Match") String eTag, @Header("If-Modified-Since") String lastModified, @Query("lang") String language, @Query("locale") String locale);

    @GET("v1/static/contentGuide.json?premium=1")
    Observable<ConfigContentGuide> getPremiumContentGuide();
}
