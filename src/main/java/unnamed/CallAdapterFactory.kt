package unnamed

import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class CallAdapterFactory: CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returns null for any type this factory cannot handle, so Retrofit tries the next
        // factory.
        if (returnType !is ParameterizedType) return null

        // For example Call<NetworkResult<User, Error>> gives callType NetworkResult<User, Error>.
        val callType = getParameterUpperBound(0, returnType)
        // Must be NetworkResult<R, E>
        if (getRawType(callType) != NetworkResult::class.java) return null
        if (callType !is ParameterizedType) return null

        // Inner R type
        val r = getParameterUpperBound(0, callType)
        // Converter for the second type argument of NetworkResult
        val converter = retrofit.responseBodyConverter<Any>(
            getParameterUpperBound(1, callType),
            annotations
        )

        // Only Deferred and Call wrappers get an adapter; any other outer type yields
        // null.
        return when (getRawType(returnType)) {
            Deferred::class.java -> CoroutineCallAdapter<Any, Any>(r, converter)
            Call::class.java     -> ResponseCallAdapter<Any?, Any>(r, converter)
            else            -> null
        }
    }
}
