package unnamed

import unnamed.CallAdapter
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

        // For example AsyncCall<ApiResponse<User, Error>> gives callType ApiResponse<User, Error>.
        val callType = getParameterUpperBound(0, returnType)
        // Must be ApiResponse<R, E>
        if (getRawType(callType) != ApiResponse::class.java) return null
        if (callType !is ParameterizedType) return null

        // Inner R type
        val r = getParameterUpperBound(0, callType)
        // Converter for the second type argument of ApiResponse
        val converter = retrofit.responseBodyConverter<Any>(
            getParameterUpperBound(1, callType),
            annotations
        )

        // Only AsyncCall and ResponseCall wrappers get an adapter; any other outer type yields
        // null.
        return when (getRawType(returnType)) {
            AsyncCall::class.java    -> CoroutineCallAdapter(r, converter)
            ResponseCall::class.java -> ResponseCallAdapter(r, converter)
            else            -> null
        }
    }
}
