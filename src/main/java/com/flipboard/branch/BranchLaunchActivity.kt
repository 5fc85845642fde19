package com.flipboard.branch

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import javax.inject.Inject
import unnamed.BranchCallback
import unnamed.ExternalAppLauncher
import unnamed.Repository

/**
 * An activity that hands itself to the branch provider when it is created.
 */
class BranchLaunchActivity : AppCompatActivity() {

  @Inject
  lateinit var branchProvider: Repository

  @Inject
  lateinit var branchOptions: ExternalAppLauncher

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The activity passes itself as both the launch target and the callback owner, so the provider
    // can hand the result back to it once launch completes.
    branchProvider.launch(
      activity = this,
      callback = BranchCallback(this)
    )
  }
}
