/*
 * Declares the server's HTTP endpoints as Retrofit suspend functions; Retrofit generates the
 * implementation, and each call suspends until its response arrives. Most methods return a
 * NetworkResult pairing the expected body type with ErrorResponse, while searchSectionCategories
 * returns a plain Response. Paths without a leading slash resolve against the base URL's path, and
 * fixed query text written into a path, such as nostream=true, is sent along with the @Query
 * parameters. Retrofit leaves out null @Query and @Field values and repeats a parameter once per
 * element of a List, so an empty list adds nothing to the request. The methods share no state and
 * can be called in any order.
 */
package unnamed

import com.flipboard.data.models.Magazine
import com.flipboard.networking.flap.data.CommentPostResult
import com.flipboard.networking.flap.data.CommentaryResult
import com.flipboard.networking.flap.data.FlapListResponse
import com.flipboard.networking.flap.data.FlapResult
import com.flipboard.networking.flap.data.FlipusResult
import com.flipboard.networking.flap.data.RecommendedFiltersResult
import com.flipboard.networking.flap.data.SearchCategoriesResult
import com.flipboard.networking.flap.data.SearchItemsResult
import com.flipboard.networking.flap.data.StringFlapResult
import com.flipboard.networking.flap.response.ActivityItemsResponse
import com.flipboard.networking.flap.response.BoardResponse
import com.flipboard.networking.flap.response.ErrorResponse
import com.flipboard.networking.flap.response.RssResponse
import com.flipboard.networking.flap.response.ShortenUrlResponse
import kotlinx.serialization.json.JsonElement
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface FlapCoroutineApi {

	/**
	 * A null resultCount leaves aggregate_result_count out of the request. Unlike the next method,
	 * this one returns a NetworkResult rather than a Response.
	 */
	@GET("v1/social/sectionSearch/{uid}?nostream=true")
	suspend fun searchSections(
		@Query("q") searchQuery: String,
		@Query("aggregate_result_count") resultCount: Int?
	): NetworkResult<SearchItemsResult, ErrorResponse>

	/**
	 * The fixed categories=medium2 and nostream=true come from the path, and a null searchType
	 * leaves out see_more; callers read the status code and body from the whole HTTP Response
	 * themselves.
	 */
	@GET("v1/social/sectionSearch/{uid}?categories=medium2&nostream=true")
	suspend fun searchSectionCategories(
		@Query("q") searchQuery: String,
		@Query("see_more") searchType: String?
	): Response<SearchCategoriesResult>

	/**
	 * Same path and fixed query as searchSectionCategories, but it sends aggregate_result_count
	 * instead of see_more and wraps the result in NetworkResult.
	 */
	@GET("v1/social/sectionSearch/{uid}?categories=medium2&nostream=true")
	suspend fun searchCategoriesWithCount(
		@Query("q") searchQuery: String,
		@Query("aggregate_result_count") resultCount: Int?
	): NetworkResult<SearchCategoriesResult, ErrorResponse>

	/**
	 * Takes a single oid, whereas fetchCommentary and getComments accept a list.
	 */
	@GET("v1/social/comment/{uid}")
	suspend fun getComment(
		@Query("oid") socialId: String
	): NetworkResult<ActivityItemsResponse, ErrorResponse>

	/**
	 * Each id in userIds becomes its own serviceUserid query parameter.
	 */
	@GET("v1/social/block/{uid}")
	suspend fun blockUsers(
		@Query("serviceUserid") userIds: List<String>,
		@Query("service") service: String
	): NetworkResult<CommentaryResult, ErrorResponse>

	/**
	 * The ids go in the form-encoded body, one oid field each, rather than in the query string, so
	 * the URL does not grow with the collection.
	 */
	@FormUrlEncoded
	@POST("v1/social/activity/{uid}")
	suspend fun getActivity(
		@Field("oid") socialIds: Collection<String>
	): NetworkResult<ActivityItemsResponse, ErrorResponse>

	/**
	 * Each oid in the list is sent as a separate oid query parameter; an empty list sends none.
	 */
	@GET("v1/social/likes/{uid}")
	suspend fun getLikes(
		@Query("oid") oids: List<String>
	): NetworkResult<CommentaryResult, ErrorResponse>

	@GET("v1/social/shares/{uid}")
	suspend fun getShares(
		@Query("oid") oids: List<String>
	): NetworkResult<CommentaryResult, ErrorResponse>

	/**
	 * Same path as getComments, but without its limit, pageKey and parent parameters.
	 */
	@GET("v1/social/comments/{uid}")
	suspend fun fetchCommentary(
		@Query("oid") socialIds: List<String>
	): NetworkResult<CommentaryResult, ErrorResponse>

	/**
	 * Same path as getCommentary without the global flag; the two also differ in the body type
	 * they parse, CommentaryResult here and ActivityItemsResponse there.
	 */
	@GET("v1/social/commentary/{uid}")
	suspend fun fetchLatestCommentary(
		@Query("oid") socialIds: List<String>
	): NetworkResult<CommentaryResult, ErrorResponse>

	/**
	 * isGlobal is sent as the text true or false.
	 */
	@GET("v1/social/commentary/{uid}")
	suspend fun getCommentary(
		@Query("oid") socialIds: List<String>,
		@Query("global") isGlobal: Boolean
	): NetworkResult<ActivityItemsResponse, ErrorResponse>

	/**
	 * The leading slash makes this path resolve from the host root, not from the base URL's path.
	 */
	@POST("/v1/users/boardFilter/{uid}")
	suspend fun getBoardFilters(
		@Query("sections") sectionIds: List<String>
	): NetworkResult<RecommendedFiltersResult, ErrorResponse>

	/**
	 * oid, text, link and parent go in the form body; force stays in the query string.
	 */
	@FormUrlEncoded
	@POST("v1/social/reply/{uid}")
	suspend fun postReply(
		@Field("oid") socialId: String,
		@Field("text") commentText: String,
		@Field("link") link: List<String>,
		@Field("parent") parentId: String,
		@Query("force") force: Boolean
	): NetworkResult<CommentPostResult, ErrorResponse>

	/**
	 * Parameters left at their null defaults are omitted, so the first page needs only socialIds.
	 */
	@GET("v1/social/comments/{uid}")
	suspend fun getComments(
		@Query("oid") socialIds: List<String>,
		@Query("limit") limit: Int? = null,
		@Query("pageKey") pageKey: String? = null,
		@Query("parent") parentCommentId: String? = null
	): NetworkResult<ActivityItemsResponse, ErrorResponse>

	/**
	 * Both values are required form fields: oid for the item and target for the comment id.
	 */
	@FormUrlEncoded
	@POST("v1/social/replyRemove/{uid}")
	suspend fun removeReply(
		@Field("oid") socialId: String,
		@Field("target") commentId: String
	): NetworkResult<FlapResult, ErrorResponse>

	/**
	 * POST with only a query parameter, so no request body is sent.
	 */
	@POST("v1/social/like/{uid}")
	suspend fun likeItem(
		@Query("oid") oid: String
	): NetworkResult<FlapResult, ErrorResponse>

	/**
	 * Like likeItem, the oid travels in the query string of a POST.
	 */
	@POST("v1/social/unlike/{uid}")
	suspend fun unlikeItem(
		@Query("oid") oid: String
	): NetworkResult<FlapResult, ErrorResponse>

	@GET("v1/social/reserveURL/{uid}")
	suspend fun reserveUrl(): NetworkResult<StringFlapResult, ErrorResponse>

	/**
	 * The image bytes are sent as the raw request body with the media type the RequestBody
	 * carries, while width, height and reserved go in the query string.
	 */
	@POST("v1/social/imageURL/{uid}")
	suspend fun uploadImage(
		@Query("width") imageWidth: Int,
		@Query("height") imageHeight: Int,
		@Query("reserved") shortUrl: String,
		@Body imageFile: RequestBody
	): NetworkResult<StringFlapResult, ErrorResponse>

	/**
	 * A GET whose three nullable parameters, url, commentid and fuid, are dropped from the query
	 * when null; oid, section and type are always sent.
	 */
	@GET("v1/social/flagItem/{uid}")
	suspend fun flagItem(
		@Query("oid") socialId: String,
		@Query("section") sectionId: String,
		@Query("url") source: String?,
		@Query("type") type: String,
		@Query("commentid") commentId: String?,
		@Query("fuid") flipboardUserId: String?
	): NetworkResult<CommentaryResult, ErrorResponse>

	/**
	 * This path has no {uid} segment. A null magazineUserId is omitted, and each link is sent as
	 * its own query parameter.
	 */
	@FormUrlEncoded
	@POST("v1/social/shareWithComment")
	suspend fun shareWithComment(
		@Field("text") text: String,
		@Field("oid") oid: String?,
		@Field("target") target: String?,
		@Field("url") url: String,
		@Query("service") service: String,
		@Query("userid") userId: String,
		@Query("magazineUserid") magazineUserId: String?,
		@Query("link") link: List<String>
	): NetworkResult<StringFlapResult, ErrorResponse>

	/**
	 * boardIds is one string value, not a list, so it is sent as a single boardIds parameter.
	 */
	@GET("v1/flipboard/boards/{uid}")
	suspend fun getBoards(
		@Query("boardIds") boardIds: String
	): NetworkResult<BoardResponse, ErrorResponse>

	/**
	 * version goes in the query and the board fields in the form body.
	 */
	@FormUrlEncoded
	@POST("v1/flipboard/updateBoard/{uid}")
	suspend fun updateBoard(
		@Query("boardId") boardId: String,
		@Query("version") version: Int,
		@Field("title") title: String,
		@Field("description") description: String,
		@Field("ranking") ranking: String,
		@Field("addSection") subsectionIdsToAdd: List<String>,
		@Field("removeSection") subsectionIdsToRemove: List<String>,
		@Field("filter") filter: JsonElement
	): NetworkResult<BoardResponse, ErrorResponse>

	/**
	 * locale, size and direction go in the query, while contentTypes and filter go in the form
	 * body, one contentTypes field per list element; the response holds raw JsonElement items.
	 */
	@FormUrlEncoded
	@POST("v1/flipboard/boardFilterFeed/{uid}")
	suspend fun getBoardFilterFeed(
		@Query("locale") locale: String,
		@Query("size") size: String,
		@Query("direction") direction: String,
		@Field("contentTypes") contentTypes: List<String>,
		@Field("filter") filter: JsonElement
	): NetworkResult<FlapListResponse<JsonElement>, ErrorResponse>

	/**
	 * Unlike updateBoard there is no boardId, version or removeSection, and an empty subsectionIds
	 * list sends no addSection field.
	 */
	@FormUrlEncoded
	@POST("v1/flipboard/createBoard/{uid}")
	suspend fun createBoard(
		@Field("title") title: String,
		@Field("description") description: String,
		@Field("ranking") ranking: String,
		@Field("addSection") subsectionIds: List<String>,
		@Field("filter") filter: JsonElement
	): NetworkResult<BoardResponse, ErrorResponse>

	/**
	 * The leading slash makes this path resolve from the host root.
	 */
	@GET("/v1/flipboard/findOrAddRssFeed/{uid}")
	suspend fun findOrAddRssFeed(
		@Query("url") rssFeedUrl: String
	): NetworkResult<RssResponse, ErrorResponse>

	/**
	 * Same path as setBellStatus; only the HTTP method differs, POST here and PUT there.
	 */
	@POST("v1/bellnotifications/status/{uid}")
	suspend fun updateBellStatus(
		@Query("rawSections") sections: String
	): NetworkResult<FlapResult, ErrorResponse>

	@PUT("v1/bellnotifications/status/{uid}")
	suspend fun setBellStatus(
		@Query("rawSections") sections: String
	): NetworkResult<FlapResult, ErrorResponse>

	/**
	 * The magazines come back as a FlapListResponse of Magazine.
	 */
	@GET("v1/bellnotifications/subscriptions/{uid}")
	suspend fun getMagazineSubscriptions(): NetworkResult<FlapListResponse<Magazine>, ErrorResponse>

	/**
	 * A POST that carries no parameters at all.
	 */
	@POST("v1/flipboard/resendLastEmailConfirmation/{uid}")
	suspend fun resendLastEmailConfirmation(): NetworkResult<FlapResult, ErrorResponse>

	/**
	 * sectionid is always sent, while a null title or imageURL is left out of the form.
	 */
	@FormUrlEncoded
	@POST("v1/social/shortenSection/{uid}")
	suspend fun shortenSection(
		@Field("sectionid") sectionId: String,
		@Field("title") title: String?,
		@Field("imageURL") imageUrl: String?
	): NetworkResult<ShortenUrlResponse, ErrorResponse>

	/**
	 * This path has no {uid} segment.
	 */
	@GET("v1/content/flipus")
	suspend fun flipus(
		@Query("url") url: String
	): NetworkResult<FlipusResult, ErrorResponse>

	/**
	 * A null oid leaves that field out, so only url is sent.
	 */
	@FormUrlEncoded
	@POST("v1/social/shortenURL/{uid}")
	suspend fun shortenUrl(
		@Field("url") url: String,
		@Field("oid") oid: String?
	): NetworkResult<ShortenUrlResponse, ErrorResponse>

	/**
	 * Same request shape as verifyMastodonHost; only the path differs.
	 */
	@POST("v1/social/verifyPixelfedHost/{uid}")
	suspend fun verifyPixelfedHost(
		@Query("host") hostName: String
	): NetworkResult<FlapResult, ErrorResponse>

	@POST("v1/social/verifyMastodonHost/{uid}")
	suspend fun verifyMastodonHost(
		@Query("host") hostName: String
	): NetworkResult<FlapResult, ErrorResponse>

	/**
	 * A GET that carries both target and inviteToken as query parameters.
	 */
	@GET("v1/curator/acceptContributorInvite/{uid}")
	suspend fun acceptContributorInvite(
		@Query("target") magazineTarget: String,
		@Query("inviteToken") inviteToken: String
	): NetworkResult<FlapResult, ErrorResponse>

}
