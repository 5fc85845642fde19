/*
 * Runs a step-by-step flip flow inside a ComposeBridgeActivity. View models taken from the
 * activity hold the current step, the content and the magazine list, and Content draws whichever
 * step the state flow names. Callbacks from the step composables come back into this class, which
 * opens the gallery, the camera or magazine creation and passes their results to the view models.
 * Back presses walk the steps backwards or finish the activity, but are ignored while a submission
 * runs. Loading starts when the lifecycle observer sees onCreate, and a flip ends in onFlipResult.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.core.content.FileProvider
import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.core.R
import flipboard.service.Section
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.buffer

/**
 * The result launchers are registered in property initializers, so the screen must be built before
 * the activity reaches STARTED, as registerForActivityResult requires.
 */
class FlipComposeScreen(private val activity: ComposeBridgeActivity) : ComposableScreen {

    /**
     * The view models are resolved lazily from the activity's ViewModelStore, so they outlive
     * configuration changes and are shared with anything else that asks this activity for the same
     * types.
     */
    val composeViewModel: ComposeViewModel by activity.viewModels()
    val contentViewModel: FlipContentViewModel by activity.viewModels()
    val magazinePickerViewModel: MagazinePickerViewModel by activity.viewModels()

    /**
     * TakePicture only reports whether a photo was saved, so the target Uri is read back from the
     * view model, where startCameraAction stored it before launching.
     */
    private val cameraLauncher = activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = composeViewModel.cameraImageUri
        if (saved && uri != null) onImageSelected(true, uri)
    }
    /**
     * GetContent returns null when the user cancels, so only a picked Uri is passed on.
     */
    private val galleryLauncher = activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onImageSelected(false, uri)
    }

    /**
     * Whatever magazine creation returns is treated as a flip with no title and no error, which
     * finishes this activity without a toast.
     */
    private val activityLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onFlipResult(null, null) }

    /**
     * Each onCreate of the owner starts a load.
     */
    override fun getLifecycleObserver() = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            composeViewModel.launchLoad()
        }
    }

    @Composable
    override fun Content() {
        val keyboardController = LocalSoftwareKeyboardController.current
        val state by composeViewModel.state.collectAsState()
        val isSubmitting by composeViewModel.isSubmitting.collectAsState()
        // remember keeps the value from the first composition, so later changes to hasContent or
        // isNewComposeItem do not switch the layout while this composition lives.
        val hasContent = remember { composeViewModel.hasContent.value }
        val isNewComposeItem = remember { composeViewModel.isNewComposeItem.value }
        // Existing items crossfade between whole steps. New items use separate AnimatedVisibility
        // blocks, so each step can fade or slide on its own.
        if (!isNewComposeItem) {
            Crossfade(state, animationSpec = tween(600), label = "item flip content animation") { target ->
                when (target) {
                    ComposeViewModel.State.SelectMagazines -> MagazinePicker(::onBackPressed)
                    // Both steps share one FlipContent, and only the caption flag differs between
                    // them.
                    ComposeViewModel.State.SelectContent, ComposeViewModel.State.AddCaption ->
                        FlipContent(hasContent, target == ComposeViewModel.State.AddCaption, isSubmitting) {
                            keyboardController?.hide()
                            onBackPressed()
                        }

                    ComposeViewModel.State.SelectUrl -> UrlSelector(::onBackPressed)
                }
            }
        } else {
            AnimatedVisibility(
                state == ComposeViewModel.State.SelectMagazines,
                enter = fadeIn(tween(600)),
                exit = fadeOut(tween(600)),
            ) {
                MagazinePicker(::onBackPressed)
            }
            // SelectContent and AddCaption share one block, so moving between them keeps the
            // content visible and only toggles caption mode and the enter or exit animation.
            val showsContent = state == ComposeViewModel.State.SelectContent || state == ComposeViewModel.State.AddCaption
            // Coming back from the caption step slides the content in from the side.
            AnimatedVisibility(
                showsContent,
                enter = if (state == ComposeViewModel.State.SelectContent) fadeIn(tween(600))
                else slideInHorizontally(tween(600)) { fullWidth -> fullWidth } + fadeIn(tween(600)),
                exit = if (state == ComposeViewModel.State.SelectContent) fadeOut(tween(600))
                else slideOutHorizontally(tween(600)) { fullWidth -> fullWidth } + fadeOut(tween(600)),
            ) {
                FlipContent(hasContent, state == ComposeViewModel.State.AddCaption, isSubmitting) {
                    keyboardController?.hide()
                    onBackPressed()
                }
            }
            AnimatedVisibility(
                state == ComposeViewModel.State.SelectUrl,
                enter = fadeIn(tween(600)),
                exit = fadeOut(tween(600)),
            ) {
                UrlSelector(::onBackPressed)
            }
        }
        // System back is routed through onBackPressed, so its submitting guard and step rules also
        // apply to the hardware back button.
        BackHandler { onBackPressed() }
    }

    @Composable
    fun ProgressContent() {
        AnimatedVisibility(composeViewModel.showProgress.value) {
            CircularProgressIndicator()
        }
    }

    @Composable
    fun FlipContent(hasContent: Boolean, isCaptionMode: Boolean, isSubmitting: Boolean, onClose: () -> Unit) {
        val keyboardController = LocalSoftwareKeyboardController.current
        val contentStatus by composeViewModel.contentStatus.collectAsState()
        // The suggestions list is empty until the buffered flow emits for the first time.
        val suggestions by contentViewModel.suggestions.buffer().collectAsState(emptyList())
        val content = contentViewModel.content.value
        val status = contentStatus
        val targetServiceId = composeViewModel.targetServiceId
        val isTextBlank = content.text.isBlank()
        // && binds tighter than ||, so submit is enabled when nothing is submitting and the status
        // is Loaded, or when the text is non-blank and the status is not Loading. For example,
        // submitting with a Loaded status and text "hi" gives false || true, so the button stays
        // enabled.
        val isSubmitEnabled =
            !composeViewModel.isSubmitting.value && composeViewModel.contentStatus.value is ContentStatus.Loaded ||
                !isTextBlank && composeViewModel.contentStatus.value !is ContentStatus.Loading
        // Without any camera the flag is false and is passed to Flip along with the other inputs.
        val hasCamera = activity.packageManager.hasSystemFeature("android.hardware.camera.any")

        // The arguments are positional. The lambda after isSubmitting returns to magazine
        // selection only when hasContent is false. The last lambda hides the keyboard and submits,
        // with onFlipResult as the completion callback.
        Flip(
            status,
            targetServiceId,
            hasContent,
            isSubmitEnabled,
            hasCamera,
            contentViewModel.isEditMode,
            composeViewModel.userName(),
            composeViewModel.serviceAvatarUrl("flipboard"),
            suggestions,
            isCaptionMode,
            isSubmitting,
            { if (!hasContent) composeViewModel.state.value = ComposeViewModel.State.SelectMagazines },
            contentViewModel.inputState.value,
            content,
            { contentViewModel.onInputChanged(it) },
            { contentViewModel.onSuggestionSelected(it) },
            { contentViewModel.clearContent(content) },
            ::startGalleryAction,
            ::startCameraAction,
            composeViewModel::onAddFromLinkClicked,
            onClose,
            composeViewModel::clearStatus,
            {
                keyboardController?.hide()
                // It submits the content read during this composition, not a value fetched at
                // click time.
                composeViewModel.flip(hasContent, content, ::onFlipResult)
            },
        )
    }

    @Composable
    fun MagazinePicker(onClose: () -> Unit) {
        val magazines by magazinePickerViewModel.magazines.collectAsState()
        val content = contentViewModel.content.value
        val sortType = magazinePickerViewModel.sortType.value
        // The callbacks are positional. One finishes the activity outright, and another jumps
        // straight to SelectContent.
        MagazineList(
            sortType,
            magazines,
            composeViewModel.userName(),
            composeViewModel.serviceAvatarUrl("flipboard"),
            content,
            magazinePickerViewModel::updateSearchQuery,
            magazinePickerViewModel::updateMagazineSortType,
            { magazine -> composeViewModel.onMagazineSelected(magazine) },
            { launchMagazineCreate() },
            { activity.finish() },
            { composeViewModel.state.value = ComposeViewModel.State.SelectContent },
            onClose,
        )
        // The progress indicator is drawn after the list, so it sits in this composable's layout
        // below the magazine list.
        ProgressContent()
    }

    @Composable
    fun UrlSelector(onSelected: () -> Unit) {
        WebsiteUrlInput(composeViewModel::onWebsiteSelectionComplete, onSelected)
    }

    fun onImageSelected(camera: Boolean, uri: Uri) {
        // The trailing lambda shows the network error toast. When addImage calls it is up to the
        // view model.
        composeViewModel.addImage(camera, activity, uri) { showNetworkError() }
    }

    private fun startGalleryAction() {
        galleryLauncher.launch("image/*")
    }

    private fun startCameraAction() {
        // getExternalFilesDir can return null when storage is unavailable. In that case no Uri is
        // made and the camera is never launched, with no message to the user.
        val externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        var uri: Uri? = null
        if (externalFilesDir != null) {
            // Drop images left over from earlier captures.
            externalFilesDir.listFiles(TempImageFileFilter())?.forEach { it.delete() }
            // Locale.US keeps the digits ASCII. createTempFile also adds random characters between
            // the prefix and ".jpg", so names stay unique even within one millisecond.
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())
            val file = try {
                File.createTempFile("temp_image_" + timestamp + "_", ".jpg", externalFilesDir)
            } catch (e: IOException) {
                null
            }
            if (file != null) {
                // deleteOnExit only acts when the VM shuts down in an orderly way, so the sweep
                // above, at the next capture, also removes leftovers.
                file.deleteOnExit()
                // The camera app gets a content Uri from the FileProvider. The authority string
                // must match a provider declared for this app, or getUriForFile throws.
                uri = FileProvider.getUriForFile(
                    activity,
                    activity.resources.getString(R.string.share_file_provider_authorities),
                    file,
                )
            }
        }
        if (uri != null) {
            // The Uri must be stored before launching, because the result callback reads it from
            // the view model rather than from the contract.
            composeViewModel.cameraImageUri = uri
            cameraLauncher.launch(uri)
        }
    }

    fun onBackPressed() {
        if (composeViewModel.isSubmitting.value) return
        // The when is turned into an expression by the trailing let, so the compiler requires
        // every State to be handled here.
        when (composeViewModel.state.value) {
            ComposeViewModel.State.SelectMagazines -> activity.finish()
            ComposeViewModel.State.SelectContent -> {
                // If the flow began with content, back from the content step leaves the screen.
                // Otherwise it returns to magazine selection.
                if (composeViewModel.hasContent.value) {
                    activity.finish()
                } else {
                    composeViewModel.state.value = ComposeViewModel.State.SelectMagazines
                }
            }

            ComposeViewModel.State.SelectUrl -> {
                composeViewModel.state.value = ComposeViewModel.State.SelectContent
            }

            // Back from the caption step skips SelectContent and goes to magazine selection.
            ComposeViewModel.State.AddCaption -> {
                composeViewModel.state.value = ComposeViewModel.State.SelectMagazines
            }
        }.let { }
    }

    fun launchMagazineCreate() {
        val navFrom = composeViewModel.navFrom
        val selectedSection = composeViewModel.selectedSection
        // With no selected section the extra is put as null.
        val selectedMagazineId = selectedSection?.remoteid

        // The result comes back through activityLauncher, whose callback finishes this activity.
        val intent = ComposeBridgeActivity.Launcher.createIntent(activity, PresenterType.MagazineCreateOrEdit)
        intent.putExtra("extra_nav_from", navFrom)
        intent.putExtra("add_to_home", false)
        intent.putExtra("section_id", selectedMagazineId)
        activityLauncher.launch(intent)
    }

    @SuppressLint("MissingPermission")
    fun showNetworkError() {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A connected active network gets the generic error, and no network or a disconnected one
        // gets the offline message.
        val networkErrorMessage =
            if (networkInfo != null && networkInfo.isConnected) R.string.flip_error_generic else R.string.flip_error_offline
        val toast = Toast.makeText(activity, networkErrorMessage, Toast.LENGTH_LONG)
        // The previous toast is cancelled first so messages do not queue. It is held weakly so the
        // tracker does not keep a toast alive.
        ToastTracker.lastToast?.get()?.cancel()
        ToastTracker.lastToast = WeakReference(toast)
        toast.show()
    }

    fun onFlipResult(sectionTitle: String?, error: Throwable?) {
        if (error != null) {
            // On error the activity stays open after the toast, so the user can try again.
            return showNetworkError()
        }
        if (sectionTitle != null) {
            val message = activity.getString(R.string.flipped_into_format, sectionTitle)
            UiUtils.showToast(activity, message)
        }
        // A successful flip finishes the activity even when no title is given and no toast is
        // shown.
        activity.finish()
    }

    companion object {
        /**
         * Builds the intent for flipping into a known section. It marks the item as new and sets
         * skipMagazineSelection, and the target service and magazine id are taken from the
         * section.
         */
        fun createItemFlipIntent(context: Context, section: Section, navFrom: String?): Intent {
            val intent = ComposeBridgeActivity.Launcher.createIntent(context, PresenterType.ItemFlip)
            IntentExtras.putSection(intent, section)
            intent.putExtra("extra_nav_from", navFrom)
            intent.putExtra("isNewComposeItem", true)
            intent.putExtra("skipMagazineSelection", true)
            intent.putExtra("targetServiceId", section.service)
            intent.putExtra("selectedMagazineId", section.tocSection.remoteid)
            return intent
        }
    }

}
