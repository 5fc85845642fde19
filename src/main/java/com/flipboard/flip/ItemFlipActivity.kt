/*
 * Ignores the launching intent and always gives the Compose bridge the ItemFlip presenter.
 */
package com.flipboard.flip

import android.content.Intent
import com.flipboard.composeBridge.ComposeBridgeActivity
import unnamed.PresenterType

class ItemFlipActivity : ComposeBridgeActivity() {
    override fun parsePresenterType(intent: Intent): PresenterType = PresenterType.ItemFlip
}
