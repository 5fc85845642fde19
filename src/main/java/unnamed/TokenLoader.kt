/*
 * Accepts a contributor invite through the DAO from a DaoProvider that BranchHelper returns for
 * the application context, then unwraps the success body.
 */
package unnamed

import android.content.Context

object TokenLoader{
    private val cache = mutableMapOf<Any, Any?>()

    suspend fun loadCredentials(context: Context, inviteTarget: String?, inviteToken: String?): Any? {
        val api = context.applicationContext.let {
            BranchHelper.getBranchInstance(
                it,
                DaoProvider::class.java
            )
        }.let { it as DaoProvider }.getDao()

        // A null target or token is sent as an empty string.
        return api.acceptContributorInvite(inviteTarget.orEmpty(), inviteToken.orEmpty()).let { getSuccessBody(it) }
    }


    interface DaoProvider {
        fun getDao(): FlapCoroutineApi
    }
}
