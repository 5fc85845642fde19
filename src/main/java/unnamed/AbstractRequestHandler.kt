/*
 * Base class that joins an HTTP callback, index navigation over a two-step lookup and an SQL
 * insert helper. onResponse passes a successful body to deliverResult. Otherwise it reads the
 * error body, walks the rate-limit headers and reports an ApiException carrying the status code
 * through dispatchError. onFailure wraps transport errors in a RequestException the same way.
 * executeInsert runs the subclass's SQL with bound arguments and then queries changes() and
 * last_insert_rowid() on the same connection.
 */
package unnamed

import android.graphics.Path
import android.text.TextUtils

abstract class AbstractRequestHandler() : RequestListener, SqlHandler {
    companion object {
        @JvmField
        @Volatile
        var sInstance: RequestCache.Entry? = null
    }

    constructor(i: Int) : this()

    abstract fun getSql(): String

    abstract fun createResult(): Any

    abstract fun bindArgs(statement: SqlStatement, any: Any?)

    override fun onResponse(call: RequestCall, response: HttpResult) {
        val raw = response.raw
        if (raw.successful) {
            val body = response.body
            deliverResult(CallResult(body))
            return
        }
        try {
            val buffer = response.errorBody.source().buffer()
            // The buffer is cloned so reading it as text leaves the response's own buffer
            // unconsumed.
            val string = buffer.clone().readText()
            if (!TextUtils.isEmpty(string)) {
                ApiException.parseBody(string)
            }
        } catch (ex: Exception) {
            ClientRegistry.getInstance()
            ErrorLog.log("Unexpected response", ex)
        }
        val headers = raw.headers
        for (i in 0 until headers.size()) {
            if ("x-rate-limit-limit" == headers.name(i)) {
                Integer.valueOf(headers.value(i))
            } else if ("x-rate-limit-remaining" == headers.name(i)) {
                Integer.valueOf(headers.value(i))
            } else if ("x-rate-limit-reset" == headers.name(i)) {
                java.lang.Long.valueOf(headers.value(i))
            }
        }
        val sb = StringBuilder()
        sb.append("HTTP request failed, Status: ")
        // Example: status 503 produces "HTTP request failed, Status: 503".
        sb.append(response.raw.code)
        dispatchError(ApiException(sb.toString()))
    }

    abstract fun deliverResult(result: CallResult)

    abstract fun dispatchError(error: RequestException)

    override fun onFailure(call: RequestCall, throwable: Throwable) {
        dispatchError(RequestException("Request Failure", throwable))
    }

    abstract fun findPrevious2(i: Int): Int

    abstract fun findNext2(i: Int): Int

    /**
     * Returns the previous index only when another one exists before it. For example, if
     * findPrevious2(5)=3 and findPrevious2(3)=-1, the result is -1.
     */
    override fun previousIndexOf(i: Int): Int {
        val previous2 = findPrevious2(i)
        if (previous2 == -1) {
            return -1
        }
        return if (findPrevious2(previous2) == -1) -1 else previous2
    }

    override fun nextIndexOf(i: Int): Int {
        return findNext2(i)
    }

    override fun previousIndex(i: Int): Int {
        return findPrevious2(i)
    }

    /**
     * Forward counterpart of previousIndexOf: returns findNext2(i) only if findNext2 also finds an
     * index after it, and otherwise returns -1.
     */
    override fun nextIndex(i: Int): Int {
        val findNext2 = findNext2(i)
        if (findNext2 == -1) {
            return -1
        }
        return if (findNext2(findNext2) == -1) -1 else findNext2
    }

    abstract fun matches(candidate: MatchCandidate): Boolean

    abstract fun createPath(f1: Float, f2: Float, f3: Float, f4: Float): Path

    open fun executeInsert(sqLiteDatabase: SqlConnection, obj: Any?): Long {
        sqLiteDatabase.prepare(getSql()).use { sqLiteStatement ->
            bindArgs(sqLiteStatement, obj)
            sqLiteStatement.step()
        }
        // changes() counts rows changed by the most recent statement on this connection, so it
        // must run right after the insert on the same connection.
        val queryResult: Long = sqLiteDatabase.prepare("SELECT changes()").use { query ->
            query.step()
            query.getLong(0)
        }
        // Zero changed rows means nothing was inserted, and -1 is returned instead of a rowid.
        if (queryResult.toInt() == 0) {
            return -1L
        }
        // last_insert_rowid() gives the rowid of the row this insert just added.
        return sqLiteDatabase.prepare("SELECT last_insert_rowid()").use { insertIdResult ->
            insertIdResult.step()
            insertIdResult.getLong(0)
        }
    }
}
