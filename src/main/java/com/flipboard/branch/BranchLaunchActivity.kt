package com.flipboard.branch

import android.os.Bundle
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.BranchCallback
import unnamed.BranchService
import unnamed.ExternalAppLauncher

/**
 * An activity that hands itself to the branch provider when it is created.
 */
class BranchLaunchActivity : BaseActivity() {

  @Inject
  lateinit var branchProvider: BranchService

  @Inject
  lateinit var branchOptions: ExternalAppLauncher

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The activity passes itself as both the launch target and the callback owner, so the provider
    // can hand the result back to it once launch completes.
    branchProvider.initSession(
      activity = this,
      callback = BranchCallback(this)
    )
  }
}
