/*
 * Concrete BaseContextStorage that passes context, region and key straight to its superclass.
 */
package unnamed

import android.content.Context

internal class ContextStorage(
        inst: Context,
        region: String?,
        key: String?
) : BaseContextStorage(inst, region, key)
