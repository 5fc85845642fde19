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

import java.util.List;
import java.util.Map;

public interface FlipboardApi {
    @cc5
    @jd9("{authEndpoint}/{uid}")
    i39<UserInfo> loginToEndpoint(@zk9(encoded = true, value = "authEndpoint") String path, @cs4 Map<String, String> params, @qr4("password") String password);

    @jd9("v1/flipboard/uploadImage/{uid}?type=Avatar")
    i39<FlapObjectResult<String>> uploadAvatar(@b11 wia image);

    @th5("v1/users/updateFeed/{uid}")
    i39<uka> updateFeed(@t7a("sections") String sections);

    @zxb
    @jd9("v1/users/updateFeed/{uid}")
    i39<uka> updateFeedPage(@t7a("sections") String sections, @t7a("limit") int limit, @t7a(encoded = true, value = "pageKey") String pageKey, @t7a("ngl") boolean ngl);

    @zxb
    @jd9("v1/users/updateFeed/{uid}")
    i39<uka> updateFeedWithCover(@t7a("sections") String sections, @t7a("wasAutoRefresh") boolean wasAutoRefresh, @t7a("limit") int limit, @t7a("coverSections") String coverSections, @t7a("ngl") boolean ngl, @v7a Map<String, Object> coverInfo, @b11 wia body);

    @jd9("v1/users/updateFeed/{uid}?nostream=1&flushCache=1")
    i39<FeedItemStream> updateFeedStream(@t7a("sections") String sections);

    @th5("v1/social/sectionSearch/{uid}?categories=medium2")
    i39<uka> searchSectionsMedium(@t7a("q") String q, @t7a("see_more") String more);

    @th5("v1/social/sectionSearch/{uid}")
    i39<uka> searchSectionsBasic(@t7a("q") String q);

    @th5("v1/social/sectionSearch/{uid}?categories=medium2&nostream=true")
    i39<SearchResultStream> searchSections(@t7a("q") String q, @t7a("see_more") String more);

    @th5("v1/social/sectionSearch/{uid}?categories=medium2&nostream=true")
    i39<SearchResultStream> searchSectionsWithCount(@t7a("q") String q, @t7a("aggregate_result_count") Integer count);

    @th5("v1/flipboard/userInfo/{uid}?states=user&refreshFlipboard=true")
    i39<UserInfo> getUserInfo(@t7a("revisions") int revision);

    @th5("/v1/users/edu")
    i39<UserCommsResponse> getEdu();

    @th5("/v1/users/edu")
    i39<UserCommsResponse> getEduUsers(@t7a("edu_id") String... usersId);

    @cc5
    @jd9("v1/social/shortenSection/{uid}")
    i39<ShortenSectionResponse> shortenSection(@qr4("sectionid") String sectionId, @qr4("title") String sectionTitle, @qr4("imageURL") String imageURL, @qr4("createAction") String createAction, @qr4("event_data.rootTopic") String rootTopic);

    @cc5
    @jd9("v1/social/lengthenURL/{uid}")
    i39<LengthenURLResponse> lengthenUrl(@qr4("url") String url);

    @cc5
    @jd9("v1/social/activity/{uid}")
    i39<CommentaryResult<FeedItem>> getActivity(@qr4("oid") List<String> item);

    @th5("v1/userstate/getCarouselFavorites/{uid}")
    i39<FavoritesResponse> getCarouselFavorites(@t7a("version") int version, @t7a("localTime") long localTime);

    @cc5
    @jd9("v1/userstate/removeCarouselFavorites/{uid}")
    i39<FlapObjectResult> removeCarouselSections(@t7a("version") int version, @qr4("sections") List<String> sections);

    @cc5
    @jd9("v1/userstate/addCarouselFavorites/{uid}")
    i39<AddFavoritesResponse> addCarouselFavorite(@t7a("version") int version, @qr4("sectionId") String sectionId, @qr4("title") String title, @qr4("imageURL") String imageUrl);

    @cc5
    @jd9("v1/userstate/moveCarouselFavorite/{uid}")
    i39<FlapObjectResult> moveCarouselFavorite(@t7a("version") int version, @qr4("fromIndex") int from, @qr4("toIndex") int to);

    @cc5
    @jd9("v1/userstate/optoutCarouselFavorite/{uid}")
    i39<FavoritesResponse> removeOptOutFavorites(@qr4("removeSections") Iterable<String> removeSections);

    @cc5
    @jd9("v1/userstate/optoutCarouselFavorite/{uid}")
    i39<FavoritesResponse> addOptOutSections(@qr4("addSections") Iterable<String> addSections);

    @o63("v1/social/bookmark/{uid}")
    i39<FlapObjectResult<Object>> removeBookmark(@t7a("oid") String oid, @t7a("userid") String userId);

    @cc5
    @jd9("v1/social/bookmark/{uid}")
    i39<FlapObjectResult<Object>> addBookmark(@qr4("oid") String oid, @qr4("userid") String userId);

    @jd9("v1/social/unlike/{uid}")
    i39<FlapObjectResult> unlike(@t7a("oid") String query);

    @jd9("v1/social/like/{uid}")
    i39<FlapObjectResult> like(@t7a("oid") String query);

    @th5("v1/social/share/{uid}")
    i39<FlapObjectResult<Object>> shareItem(@t7a("oid") String query);

    @th5("v1/curator/contributorMagazines/{uid}")
    i39<MagazineListResult> getContributorMagazines(@t7a("contributorid") String contributor);

    @th5("v1/social/unreadCount/{uid}")
    i39<UnreadNotificationsResponse> getUnreadCount(@t7a("service") String name);

    @jd9("v1/flipboard/logout/{uid}")
    i39<Object> logout();

    @cc5
    @jd9("v1/users/xauthLogin/{uid}")
    i39<UserInfo> loginWithXauth(@cs4 Map<String, String> params, @qr4("password") String password, @qr4("loginService") String loginService);

    @cc5
    @jd9("v1/flipboard/loginWithToken/{uid}")
    i39<UserInfo> loginWithToken(@qr4("service") String name, @qr4("access_token") String accessToken, @qr4("tokenType") String tokenType);

    @cc5
    @jd9("v1/flipboard/connectWithSSOWithToken/{uid}")
    i39<UserInfo> connectWithSso(@qr4("service") String name, @qr4("access_token") String accessToken, @qr4("tokenType") String tokenType, @qr4("api_server_url") String apiServerUrl);

    @cc5
    @jd9("v1/flipboard/loginWithSSOWithToken/{uid}")
    i39<UserInfo> loginWithSso(@qr4("service") String name, @qr4("access_token") String accessToken, @qr4("tokenType") String tokenType, @qr4("api_server_url") String apiServerUrl);

    @cc5
    @jd9("v1/flipboard/login/{uid}")
    i39<UserInfo> login(@qr4("username") String username, @qr4("password") String password, @qr4("forgetCurrentAccount") Boolean forget);

    @jd9("v1/flipboard/requestMagicLink")
    i39<FlapObjectResult> requestMagicLink(@t7a("email") String email);

    @jd9("v1/flipboard/loginWithMagicLink/0")
    i39<UserInfo> loginWithMagicLink(@t7a("email") String email, @t7a("token") String token);

    @cc5
    @jd9("v1/flipboard/connect/{uid}")
    i39<UserInfo> connectAccount(@qr4("email") String email, @qr4("realName") String realName, @qr4("password") String password, @qr4("image") String image, @qr4("from") String from, @it5("SL-Token") String slToken);

    @th5("v1/flipboard/checkUsername/{uid}")
    i39<CheckUsernameResponse> checkUsername(@t7a("username") String username);

    @cc5
    @jd9("v1/flipboard/updateAccountProfile/{uid}")
    i39<UserInfo> updateAccountProfileDetails(@qr4("realName") String realName, @qr4("image") String image, @qr4("description") String description, @qr4("username") String username, @qr4("generateUsername") boolean generateUsername);

    @cc5
    @jd9("v1/flipboard/updateEmail/{uid}")
    i39<FlapObjectResult<String>> updateEmail(@qr4("email") String email);

    @cc5
    @jd9("v1/flipboard/updateAccountProfile/{uid}")
    i39<UserInfo> setPrivateProfile(@qr4("privateProfile") boolean privateProfile);

    @cc5
    @jd9("v1/flipboard/updateAccountProfile/{uid}")
    i39<UserInfo> updateApEnabled(@qr4("apEnabled") boolean apEnabled);

    @th5("v1/flipboard/checkEmail/{uid}")
    i39<CheckEmailResponse> checkEmail(@t7a("email") String email);

    @cc5
    @jd9("v1/flipboard/updateAccount/{uid}")
    i39<UserInfo> updateAccount(@qr4("email") String email, @qr4("password") String password);

    @cc5
    @jd9("v1/flipboard/changePassword/{uid}")
    i39<FlipboardBaseResponse> changePassword(@qr4("password") String password, @qr4("newPassword") String newPassword);

    @th5("v1/community/member/{uid}")
    i39<CommunityListResult> getCommunityMembers(@t7a("ownerid") String owner);

    @th5("v1/community/members/{uid}")
    i39<ContributorsResponse> getMembers(@t7a("target") String query, @t7a("limit") int itemsPerPage, @t7a("pageKey") String pageKey);

    @th5("v1/community/members/{uid}?filter=experts")
    i39<ContributorsResponse> getExpertMembers(@t7a("target") String target, @t7a("limit") int limit, @t7a("pageKey") String pageKey);

    @th5("v1/community/join/{uid}")
    i39<CommunityListResult> joinCommunity(@t7a("target") String target);

    @th5("v1/community/unjoin/{uid}")
    i39<CommunityListResult> leaveCommunity(@t7a("target") String target);

    @th5("v1/flipboard/sectionContentGuide/{uid}")
    i39<ContentGuideResponse> getSectionContentGuide(@t7a("section") String section);

    @th5("v1/social/unregisterNotification/{uid}")
    i39<FlapObjectResult> unregisterNotification(@t7a("userid") String userId, @t7a("registrationId") String registrationId);

    @th5("v1/social/registerNotification/{uid}")
    i39<FlapObjectResult> registerNotification(@t7a("registrationId") String registrationId);

    @th5("v1/social/flagItem/{uid}")
    i39<FlipboardBaseResponse> flagItem(@t7a("oid") String oid, @t7a("section") String section, @t7a("url") String url, @t7a("type") String type, @t7a("commentid") String commentId, @t7a("fuid") String fuid);

    @th5("v1/social/flagItem/{uid}")
    i39<FlipboardBaseResponse> flagItem(@t7a("oid") String oid, @t7a("section") String section, @t7a("url") String url, @t7a("type") String type);

    @th5("v1/social/flagItem/{uid}")
    i39<FlipboardBaseResponse> flagItem(@t7a("section") String section, @t7a("type") String type);

    @th5("v1/social/flagItem/{uid}?type=reportUser")
    i39<FlipboardBaseResponse> reportUser(@t7a("fuid") String fuid, @t7a("section") String section);

    @cc5
    @jd9("v1/social/flagAd/{uid}")
    i39<AdReportResponse> flagAd(@qr4("queryId") String queryId, @qr4("section") String section, @qr4("type") String type, @qr4("needsSignedUrl") boolean needsSignedUrl, @qr4("data") String data);

    @th5("v1/social/getMyThanksLists/{uid}")
    i39<MyListResult> getThanksLists(@t7a("pageKey") String pageKey);

    @th5("v1/social/getMyFlipboardLists/{uid}?pageKey=local")
    i39<NearbyLocationResponse> getNearbyLocations(@t7a("lat") double latitude, @t7a("lon") double longitude);

    @th5("v1/curator/magazines/{uid}")
    i39<MagazineListResult> getMagazines(@t7a("ownerid") String owner);

    @cc5
    @jd9("v1/curator/createMagazine/{uid}")
    i39<CreateMagazineResponse> createMagazine(@qr4("title") String title, @qr4("description") String description, @qr4("magazineVisibility") String magazineVisibility);

    @th5("v1/curator/editMagazine/{uid}?key=magazineVisibility&key=title&key=description&key=magazineContributorsCanInviteOthers")
    i39<FlipboardBaseResponse> editMagazineSettings(@t7a("target") String target, @t7a("value") String magazineVisibility, @t7a("value") String title, @t7a("value") String description, @t7a("value") boolean magazineContributorsCanInviteOthers);

    @th5("v1/curator/editMagazine/{uid}?key=magazinePinnedItem")
    i39<FlipboardBaseResponse> setMagazinePinnedItem(@t7a("target") String target, @t7a("value") String pinnedItem);

    @cc5
    @jd9("v1/curator/moveMagazineAfterMagazine/{uid}")
    i39<FlapObjectResult> moveMagazine(@qr4("moveId") String moveId, @qr4("anchorId") String anchorId);

    @th5("v1/curator/magazineContributors/{uid}")
    i39<ContributorsResponse> getMagazineContributors(@t7a("sectionid") String sectionid);

    @th5("v1/social/getState/{uid}?type=user")
    i39<UserState> getUserState(@t7a("revision") Integer revision);

    @jd9("v1/social/putState/{uid}?type=user")
    @tt5({"Content-Encoding: deflate", "Content-Type: application/x-www-form-urlencoded;charset=UTF-8"})
    i39<UserState> putUserState(@t7a("userid") long userid, @t7a("revision") Integer revision, @b11 wia data);

    @th5("v1/social/followers/{uid}?service=flipboard")
    i39<UserListResult> getFollowers(@t7a("serviceUserid") String userid, @t7a("pageKey") String pageKey);

    @th5("v1/social/follow/{uid}")
    i39<FlapObjectResult> followUsers(@t7a("serviceUserid") List<String> userid, @t7a("service") String service, @t7a("username") String username);

    @th5("v1/social/unfollow/{uid}")
    i39<FlapObjectResult> unfollow(@t7a("serviceUserid") List<String> userid, @t7a("service") String service, @t7a("username") String username);

    @th5("v1/social/blocks/{uid}")
    i39<BlockedUsersResponse> getBlockedUsers(@t7a("service") String service);

    @th5("v1/social/block/{uid}")
    i39<FlapObjectResult> blockUsers(@t7a("serviceUserid") List<String> ids, @t7a("service") String service);

    @th5("v1/social/unblock/{uid}")
    i39<FlapObjectResult> unblockUsers(@t7a("serviceUserid") List<String> users, @t7a("service") String shortName);

    @th5("v1/flipboard/deleteBoards/{uid}")
    i39<FlipboardBaseResponse> deleteBoards(@t7a("boardId") List<String> boardIds);

    @th5("v1/flipboard/updateBoard/{uid}")
    i39<BoardsResponse> addSectionToBoard(@t7a("boardId") String boardId, @t7a("addSection") String sectionId, @t7a("version") int version);

    @th5("v1/flipboard/updateBoard/{uid}")
    i39<BoardsResponse> addExclusionToBoard(@t7a("boardId") String boardId, @t7a("addExclusion") String section, @t7a("version") int version);

    @th5("v1/flipboard/updateBoard/{uid}")
    i39<BoardsResponse> removeSectionFromBoard(@t7a("boardId") String boardId, @t7a("removeSection") String section, @t7a("version") int version);

    @th5("v1/flipboard/updateBoard/{uid}")
    i39<BoardsResponse> updateBoardSections(@t7a("boardId") String boardId, @t7a("addSection") List<String> addSection, @t7a("removeSection") List<String> removeSection, @t7a("version") int version);

    @th5("v1/flipboard/updateBoard/{uid}")
    i39<BoardsResponse> updateBoardExclusions(@t7a("boardId") String boardId, @t7a("addExclusion") List<String> addExclusion, @t7a("removeExclusion") List<String> removeExclusion, @t7a("ranking") String ranking, @t7a("version") int version);

    @th5("v1/flipboard/updateBoard/{uid}")
    i39<BoardsResponse> updateBoardRemovals(@t7a("boardId") String boardId, @t7a("removeSection") List<String> removeSection, @t7a("addExclusion") List<String> addExclusion, @t7a("version") int version);

    @th5("v1/flipboard/updateBoard/{uid}")
    i39<BoardsResponse> updateBoardDetails(@t7a("boardId") String boardId, @t7a("title") String title, @t7a("description") String description, @t7a("version") int version);

    @th5("v1/flipboard/updateBoard/{uid}")
    i39<BoardsResponse> addMagazinesToBoard(@t7a("boardId") String boardId, @t7a("addMagazines") List<String> magazines, @t7a("version") int version);

    @th5("v1/flipboard/boards/{uid}")
    i39<BoardsResponse> getBoards(@t7a("boardIds") String boards);

    @th5("v1/flipboard/boards/{uid}")
    i39<BoardsResponse> getAllBoards();

    @cc5
    @jd9("v1/flipboard/createBoard/{uid}")
    i39<BoardsResponse> createBoard(@qr4("title") String title, @qr4("description") String description, @qr4("addSection") List<String> addSection);

    @th5("v1/flipboard/createBoard/{uid}")
    i39<BoardsResponse> createBoardWithTopic(@t7a("title") String title, @t7a("rootTopic") String rootTopic, @t7a("addSection") List<String> sections);

    @th5("v1/packages/listPackages/{uid}")
    i39<ListStoryboardsResponse> listPackages();

    @th5("v1/flipboard/customizeBoard/{uid}")
    i39<CustomizeBoardResponse> customizeBoard(@t7a("topicId") String topicId);

    @cc5
    @jd9("v1/userstate/addCarouselFavorites/{uid}")
    i39<AddFavoritesResponse> addCarouselSections(@t7a("version") int version, @qr4("sections") List<String> sections);

    @th5("v1/flipboard/negativePreferences/{uid}")
    i39<FlapObjectResult> setNegativePreferences(@t7a("type") String type, @t7a("entity") String entity, @t7a("context") String context, @t7a("ts") long timestamp, @t7a("undo") boolean undo);

    @th5("v1/flipboard/recommendBoards/{uid}?injectLocal=true")
    i39<RecommendedBoards> getRecommendedBoards();

    @th5("v1/static/{fileName}")
    i39<qka<uka>> getStaticFileResult(@zk9("fileName") String fileName, @it5("If-None-Match") String eTag, @it5("If-Modified-Since") String lastModified, @t7a("lang") String language, @t7a("locale") String locale, @v7a Map<String, Object> paramsMap);

    @th5("v1/static/{fileName}")
    ge1<uka> getStaticFile(@zk9("fileName") String fileName, @it5("If-None-Match") String eTag, @it5("If-Modified-Since") String lastModified, @t7a("lang") String language, @t7a("locale") String locale);

    @th5("v1/static/contentGuide.json?premium=1")
    i39<ConfigContentGuide> getPremiumContentGuide();
}
