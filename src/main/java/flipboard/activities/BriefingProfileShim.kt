/*
 * Redirects and closes: a page_type extra of 1 opens connected accounts in
 * GenericFragmentActivity, and any other or missing value opens ProfileActivity.
 */
package flipboard.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import flipboard.core.R

public class BriefingProfileShim : Activity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent =
            if (intent.getIntExtra("page_type", 0) == 1) {
                GenericFragmentActivity.createIntent(
                    this,
                    resources.getString(R.string.connected_accounts),
                    2,
                    "briefing",
                    0
                )
            } else {
                Intent(this@BriefingProfileShim, ProfileActivity::class.java)
            }
        startActivity(intent)
        // Finishing right after the launch keeps this redirect out of the back stack.
        finish()
    }
}
