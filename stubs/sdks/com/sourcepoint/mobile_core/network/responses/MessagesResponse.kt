// Stand-in for the consent library's messages response (the library is not served): no message, so no consent given.
package com.sourcepoint.mobile_core.network.responses

class MessagesResponse {
    class CCPA {
        companion object {
            @JvmStatic
            fun b(): Any? = null
        }
    }
}
