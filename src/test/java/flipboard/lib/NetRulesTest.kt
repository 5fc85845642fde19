/*
 * Tests for the JSON helper and its model adapter, a request header interceptor, and two Rx
 * components. The adapter checks cover unknown keys, declared fields and null handling. The Rx
 * checks cover an observable that allows at most one element and a consumer-only observer.
 * JsonHelper.mapper is shared global state, so withModelMapper registers the model type and always
 * restores the saved mapper. Requests are checked by running them through an OkHttp client whose
 * last interceptor records the request and answers without any network.
 */
package flipboard.lib

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import flipboard.model.UserState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.subjects.PublishSubject
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.AppBuildInfo
import unnamed.JsonHelper
import unnamed.LabelProvider
import unnamed.LambdaConsumerObserver
import unnamed.LocaleInfo
import unnamed.RequestHeaderInterceptor
import unnamed.SingleElementObservable
import unnamed.TextProvider
import unnamed.UserAgentProvider
import java.math.BigDecimal
import java.math.BigInteger

/** Rules of the network/JSON/Rx library code that the app runs. */
class NetRulesTest {
    /**
     * registerTypes changes the shared mapper, and restoring it in finally keeps other tests on
     * the original mapper even when an assertion fails.
     */
    private fun <T> withModelMapper(block: () -> T): T {
        val saved = JsonHelper.mapper
        JsonHelper.registerTypes(UserState.MutedAuthor::class.java)
        try {
            return block()
        } finally {
            JsonHelper.mapper = saved
        }
    }

    @Test
    fun modelAdapterKeepsUnknownKeysAndDeclaredFieldsWin() = withModelMapper {
        // authorID and serviceName are declared fields, while extra is unknown to the model and
        // nests a number, a decimal and a list.
        val json = """{"authorID":"7","serviceName":"twitter","extra":{"n":12,"f":1.5,"l":[true,null]}}"""
        val author = JsonHelper.fromJson(UserState.MutedAuthor::class.java, json)!!
        assertEquals("7", author.authorID)
        assertEquals("twitter", author.serviceName)
        // Every input key is kept; integral numbers become BigInteger, others BigDecimal.
        val extra = author.unknownElements!!["extra"] as Map<*, *>
        // Unknown values stay as plain Java values: 12 becomes BigInteger, 1.5 becomes BigDecimal,
        // and the list keeps its null.
        assertEquals(BigInteger("12"), extra["n"])
        assertEquals(BigDecimal("1.5"), extra["f"])
        assertEquals(listOf(true, null), extra["l"])

        // Changing the declared field after reading leaves a stale copy of authorID in the kept
        // unknown elements.
        author.authorID = "8"
        // The map reference is captured so the test can check that writing leaves the same
        // instance in place.
        val kept = author.unknownElements
        val out = JsonParser.parseString(JsonHelper.toJson(author)).asJsonObject
        // The written object has exactly the three input keys, with the current authorID and the
        // nested unknown value preserved.
        assertEquals("8", out["authorID"].asString) // the declared field overwrites the stale copy
        assertEquals(12, out["extra"].asJsonObject["n"].asInt)
        assertEquals(setOf("authorID", "serviceName", "extra"), out.keySet())
        assertSame(kept, author.unknownElements) // restored after writing
    }

    @Test
    fun modelAdapterReadsAndWritesNulls() = withModelMapper {
        // The TypeToken carries the nullable element type, so a null entry in the array reads as
        // null.
        val type = object : TypeToken<MutableList<UserState.MutedAuthor?>>() {}
        val json = """[null,{"authorID":"7","serviceName":"twitter"}]"""
        // The parsed trees are compared rather than strings, so formatting does not matter while
        // nulls and values must match.
        val authors = JsonHelper.listFromJson(json, type)
        assertEquals(listOf(null, "7"), authors.map { it?.authorID })
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(JsonHelper.toJson(authors)))
        // A field set to null is not written back with the value it was read with.
        authors[1]!!.serviceName = null
        assertFalse(JsonHelper.toJson(authors[1]).contains("twitter"))
    }

    @Test
    fun jsonHelperFailuresGiveNullOrEmpty() = withModelMapper {
        // Input of the wrong shape gives null for an object and an empty list for a list.
        // Truncated bytes also give null, so nothing throws.
        assertNull(JsonHelper.fromJson(UserState.MutedAuthor::class.java, "[1,2]"))
        val list = JsonHelper.listFromJson("{\"a\":1}", object : TypeToken<List<String>>() {})
        assertEquals(emptyList<String>(), list)
        assertEquals(listOf("a", "b"), JsonHelper.listFromJson("[\"a\",\"b\"]", object : TypeToken<List<String>>() {}))
        assertNull(JsonHelper.fromBytes("{".toByteArray(), UserState.MutedAuthor::class.java))
    }

    /**
     * The interceptor under test runs first. The lambda after it records the request it passes on
     * and returns a canned 200 with an empty body, so no network is used. The response is closed,
     * and the recorded request is returned.
     */
    private fun intercept(interceptor: RequestHeaderInterceptor, request: Request): Request {
        var seen: Request? = null
        val client = OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor { chain ->
            seen = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("".toResponseBody()).build()
        }.build()
        client.newCall(request).execute().close()
        return seen!!
    }

    /**
     * Fixed providers: the locale is en_US, the description becomes device, and the title u 1
     * becomes udid, which encodes to u%201. The version is 4.3, and the user agent and the flag
     * come from the arguments.
     */
    private fun interceptor(userAgent: String?, flipster: Boolean) = RequestHeaderInterceptor(
        UserAgentProvider { userAgent },
        object : LocaleInfo {
            override fun languageCode() = "en"
            override fun localeCode() = "en_US"
        },
        object : LabelProvider {
            override fun getTitle() = ""
            override fun getSubtitle() = ""
            override fun getDescription() = "aphone"
        },
        object : TextProvider {
            override fun getTitle() = "u 1"
            override fun getSubtitle() = ""
            override fun getLabel() = ""
        },
        object : AppBuildInfo {
            override fun appName() = "app"
            override fun appVersion() = "4.3"
            override fun buildNumber() = "1"
            override fun releaseChannel(): String? = null
            override fun isFlipster() = flipster
        })

    @Test
    fun requestInterceptorAddsQueryParametersAndUserAgent() {
        // With no user agent from the provider, the request's own header stays. Parameters are
        // appended after x=1 in the order locale, device, udid, ver.
        val plain = intercept(interceptor(null, false),
            Request.Builder().url("http://h.test/v1/feed?x=1").header("User-Agent", "own").build())
        assertEquals("http://h.test/v1/feed?x=1&locale=en_US&device=aphone&udid=u%201&ver=4.3", plain.url.toString())
        assertEquals("own", plain.header("User-Agent"))

        // A locale already in the URL is not added again. The flag adds flipster=1 just before
        // ver, and the provider's user agent replaces the request's own, leaving a single header.
        val flip = intercept(interceptor("UA/1", true),
            Request.Builder().url("http://h.test/v1/feed?locale=fr").header("User-Agent", "own").build())
        assertEquals(listOf("fr"), flip.url.queryParameterValues("locale"))
        assertEquals("1", flip.url.queryParameter("flipster"))
        assertEquals("locale=fr&device=aphone&udid=u%201&flipster=1&ver=4.3", flip.url.encodedQuery)
        assertEquals(listOf("UA/1"), flip.headers("User-Agent"))
    }

    @Test
    fun singleElementEmitsTheOnlyItemAndFailsOnASecond() {
        // An empty source completes with no value, and a single item is emitted and then
        // completes.
        SingleElementObservable<String>(Observable.empty<String>()).test().assertNoValues().assertComplete()
        SingleElementObservable<String>(Observable.just("a")).test().assertValue("a").assertComplete()

        val subject = PublishSubject.create<String>()
        // After the first item the observer stays subscribed and holds the value back. The second
        // item turns into an IllegalArgumentException with no value emitted and disposes the
        // subscription to the subject.
        val observer = SingleElementObservable<String>(subject).test()
        subject.onNext("a")
        assertTrue(subject.hasObservers())
        subject.onNext("b")
        observer.assertNoValues().assertError { it is IllegalArgumentException && it.message == "Sequence contains more than one element!" }
        assertFalse(subject.hasObservers()) // upstream cancelled
    }

    @Test
    fun lambdaObserverFailingConsumerDisposesUpstreamAndReportsOnce() {
        // The global Rx error handler is replaced to collect reports and restored in finally.
        val errors = mutableListOf<Throwable>()
        val saved = RxJavaPlugins.getErrorHandler()
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            val seen = mutableListOf<Int>()
            val subject = PublishSubject.create<Int>()
            // Only an onNext consumer is given, and it throws on the value 2.
            val observer = LambdaConsumerObserver<Int>(Consumer<Int> { v -> seen.add(v); if (v == 2) throw IllegalStateException("bad") })
            subject.subscribe(observer)
            subject.onNext(1)
            subject.onNext(2)
            // The throw disposes the observer, which unsubscribes it from the subject.
            assertTrue(observer.isDisposed)
            assertFalse(subject.hasObservers())
            // Once terminated, the observer ignores further onNext and onComplete calls, so seen
            // holds only 1 and 2.
            observer.onNext(3) // ignored after termination
            observer.onComplete()
            assertEquals(listOf(1, 2), seen)
            // No error consumer: the failure goes to the global hook wrapped as not implemented.
            assertEquals(1, errors.size)
            // The original exception is the cause of the wrapper.
            assertTrue(errors[0] is OnErrorNotImplementedException)
            assertEquals("bad", errors[0].cause!!.message)
        } finally {
            RxJavaPlugins.setErrorHandler(saved)
        }
    }
}
