/*
 * A Retrofit interface: searchUsers sends a GET to user/search with the query parameter, and
 * createIssue POSTs the issue as the request body. Both answer as Observables.
 */
package unnamed

import flipboard.jira.model.Issue
import flipboard.jira.model.IssueResponse
import flipboard.jira.model.User
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The issue tracker's REST API, relative to [IssueTrackerClient.baseUrl]. */
interface IssueTrackerService {
    @GET("user/search")
    fun searchUsers(@Query("query") query: String): Observable<List<User>>

    @POST("issue")
    fun createIssue(@Body issue: Issue): Observable<IssueResponse>
}
