/*
 * Shows one of several Compose screens, picked by a presenter type that travels in the launching
 * intent as an enum ordinal, and builds and configures that screen from the intent's extras.
 * createIntent writes the ordinal and parsePresenterType reads it back. onCreate then turns it
 * into a ComposableScreen and stores it in currentPresenter. When a screen is built, the activity
 * registers the screen's lifecycle observer, plays an enter animation, sets its Content and may
 * switch to edge-to-edge. When none is built, it finishes at once, and finish and onDestroy both
 * read currentPresenter afterwards.
 */
package com.flipboard.composeBridge

import unnamed.UiUtils
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import androidx.activity.compose.setContent
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import flipboard.core.R
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import javax.inject.Inject
import okhttp3.HttpUrl.Companion.toHttpUrl
import unnamed.CommentaryDisplayType
import unnamed.CommentaryFactory
import unnamed.CommentaryPresenter
import unnamed.ComposableScreen
import unnamed.ComposeBridgeBaseActivity
import unnamed.ComposeViewModel
import unnamed.CustomFeedPresenter
import unnamed.CustomFeedTuningContent
import unnamed.FlipComposeScreen
import unnamed.IntentExtras
import unnamed.MagazineCreateScreen
import unnamed.MagazineCreateViewModel
import unnamed.PresenterType
import unnamed.UsageEvents
import unnamed.enableEdgeToEdge
import unnamed.getParcelableExtraCompat
import unnamed.getSerializableExtraCompat

open class ComposeBridgeActivity : ComposeBridgeBaseActivity() {

  @Inject
  lateinit var flipboardManager: FlipboardManager

  /**
   * Assigned in onCreate, so reading it before then, for example through getScreenName, throws
   * UninitializedPropertyAccessException.
   */
  lateinit var presenterType: PresenterType
  /**
   * Null means no screen was built, so finish plays no custom exit animation and onDestroy has no
   * observer to remove.
   */
  var currentPresenter: ComposableScreen? = null

  companion object Launcher {

    fun createIntent(
      context: Context,
      presenterType: PresenterType
    ): Intent {
      return Intent(context, ComposeBridgeActivity::class.java).also {
        // The ordinal is stored, not the name, so parsePresenterType must index
        // PresenterType.entries in the same order; for example, the third entry travels as 2.
        it.putExtra("extra_presenter_type", presenterType.ordinal)
      }
    }
  }

  open fun parsePresenterType(
    intent: Intent
  ): PresenterType {
    // A missing extra gives -1, and getOrNull returns null for -1 or any out-of-range index, so
    // both cases end in the IllegalArgumentException below.
    val index = intent.getIntExtra("extra_presenter_type", -1)
    val type = PresenterType.entries.getOrNull(index)
    if (type != null) {
      return type
    }
    throw IllegalArgumentException("Required value was null.")
  }

  final override fun getScreenName(): String {
    // For example, ItemFlip becomes "compose_bridge_itemflip".
    return "compose_bridge_${presenterType.name.lowercase()}"
  }

  final override fun finish() {
    super.finish()
    // When no screen was built, the default transition is kept.
    if (currentPresenter == null) {
      return
    }
    val exitAnimation = if (flipboardManager.useFadeTransitions()) {
      R.anim.fade_out
    } else {
      R.anim.slide_out_to_bottom
    }
    // The stay animation keeps the activity underneath still while this one fades out or slides
    // down.
    overridePendingTransition(R.anim.stay, exitAnimation)
  }

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Returns null after a toast when the intent has nothing to flip; otherwise it returns a
    // FlipComposeScreen filled from the intent.
    fun createNewComposeIntent(): ComposableScreen? = with(intent) {
      val isNewComposeItem = getBooleanExtra("isNewComposeItem", false)
      val referenceLink = getStringExtra("referenceLink")
      val type = getParcelableExtraCompat(Intent.EXTRA_STREAM, Uri::class.java)?.toString()
      val typeText = getStringExtra(Intent.EXTRA_TEXT)

      val (shareUrl, referUrl) = if (typeText != null) {
          val text = typeText.trim()
          val clean = Patterns.WEB_URL.matcher(text).let {
            if (it.find()) {
              val u = it.group()
              if (u.isNullOrBlank()) null else u
            } else {
              null
            }
          }

          val httpUrl = if (clean != null) {
            try {
              clean.toHttpUrl()
            } catch (e: IllegalArgumentException) {
              null
            }
          } else {
            null
          }

          if (httpUrl != null && httpUrl.host == "share.example") {
            if (httpUrl.encodedPath.startsWith(getString(R.string.share_link_path_prefix))) {
              httpUrl.queryParameter("url") to httpUrl.toString()
            } else {
              httpUrl.toString() to null
            }
          } else {
            httpUrl?.toString() to null
          }
        } else {
          null to null
        }

      // Fails only when all four sources are missing: no new-item flag, no reference link, no
      // stream and no usable URL.
      if (!isNewComposeItem && referenceLink == null && type == null && shareUrl == null) {
        UiUtils.showToast(R.string.flip_error_generic, this@ComposeBridgeActivity)
        return@with null
      }

      // If the type is an image, then let's pretend it's an image type.
      val flipItemType = getType()
      // getType is the intent's MIME type. An image stream wins first, then a shared URL posted as
      // "post", then the explicit itemType and referenceLink extras.
      val (itemType, itemLink) = if (type != null && flipItemType != null && flipItemType.startsWith("image")) {
        "image" to type
      } else if (shareUrl != null) {
        "post" to shareUrl
      } else {
        getStringExtra("itemType") to getStringExtra("referenceLink")
      }

      val navFrom = getStringExtra("extra_nav_from")
      // The same "other_app" value is used as the view model's navFrom below.
      if (navFrom == null) {
        // If navFrom is missing, this intent was started by another app
        val eventData = UsageEvents.createMagazineFlipEvent(
          item = null, section = null, navFrom = "other_app"
        )
        eventData.submit()
      }
      val screen = FlipComposeScreen(this@ComposeBridgeActivity)
      screen.composeViewModel.isNewComposeItem.value = isNewComposeItem
      val section = IntentExtras.getSection(intent)
      screen.composeViewModel.section = section
      screen.composeViewModel.feedItem = IntentExtras.getFeedItem(intent)
      screen.composeViewModel.navFrom = navFrom ?: "other_app"
      screen.composeViewModel.isPromoted = getBooleanExtra("isNavFromItemPromoted", false)
      // A referUrl taken from a share link wins over the referUrl extra.
      screen.composeViewModel.referUrl = referUrl ?: getStringExtra("referUrl")
      if (itemLink != null) {
        screen.composeViewModel.hasContent.value = true
        // isNetworkUrl is true only for http and https, so a content URI from EXTRA_STREAM is
        // treated as a picked image rather than fetched as an article.
        if (!URLUtil.isNetworkUrl(itemLink)) {
          screen.onImageSelected(false, Uri.parse(itemLink))
        } else {
          val thumbnailUrl = getStringExtra("itemThumbnail")
          val flipTitle = getStringExtra("itemTitle")
          val attributionImage = getStringExtra("flipAttributionAvatar")
          val attributionName = getStringExtra("flipAttributionName")
          val attributionCaption = getStringExtra("itemAttributionName")
          val itemText = getStringExtra("itemText")
          val socialId = getStringExtra("itemSocialId")
          val service = getStringExtra("itemService")
          // For example, itemType "image" with no service gives true, while "status" with service
          // "twitter" gives false.
          val forceLink = (itemType == "status" || itemType == "image") && service != "twitter"
          // Long.MIN_VALUE marks a missing creation date.
          val date = getLongExtra("dateCreated", Long.MIN_VALUE)
          screen.composeViewModel.fetchConvertedArticleOrExistingArticle(
            preferExistingArticle = forceLink,
            itemLink = itemLink,
            itemType = itemType,
            originalId = socialId,
            text = itemText,
            flipAttributionName = attributionName,
            flipAttributionCaption = attributionCaption,
            flipAttributionImage = attributionImage,
            originalTimestamp = date,
            imageUrl = thumbnailUrl,
            titleText = flipTitle
          )
        }
      }
      // Init magazine picker
      val magazinePicker = screen.magazinePickerViewModel
      val selectedMagazineId = getStringExtra("selectedMagazineId")
      val originSectionId = section?.tocSection?.remoteid
      val allowFlipIntoOriginSection = getBooleanExtra("allowFlipIntoOriginSection", true)
      magazinePicker.originSectionId = originSectionId
      magazinePicker.allowFlipIntoOriginSection = allowFlipIntoOriginSection
      // The origin section and the flip permission are set before the list is refreshed with the
      // current query, and the preselected magazine is looked up only after that refresh.
      magazinePicker.updateMagazineList(magazinePicker.query.value)
      if (selectedMagazineId != null) {
        screen.composeViewModel.selectedMagazine = magazinePicker.findMagazine(selectedMagazineId)
      }
      val targetedService = getStringExtra("targetServiceId") ?: "flipboard"
      screen.composeViewModel.targetServiceId = targetedService

      // Skipping goes straight to the SelectContent state.
      if (getBooleanExtra("skipMagazineSelection", false)) {
        screen.composeViewModel.apply {
          magazineSelectionSkipped.value = true
          state.value = ComposeViewModel.State.SelectContent
        }
      }

      // Init content picker
      screen.contentViewModel.initialize(
        targetedService = targetedService
      )

      screen
    }

    // Throws when the presenter type extra is missing or invalid, before any screen is built.
    presenterType = parsePresenterType(intent)
    currentPresenter = when (presenterType) {
      PresenterType.ItemFlip -> createNewComposeIntent()
      PresenterType.MagazineCreateOrEdit -> {
        val intent = intent
        MagazineCreateScreen(this)
          .run {
            // ViewModelProvider scopes the view model to this activity, so it outlives
            // configuration changes while the screen object is rebuilt.
            viewModel = ViewModelProvider(this@ComposeBridgeActivity).get(MagazineCreateViewModel::class.java)
            with(IntentExtras) {
              viewModel.navFrom = intent.getStringExtra("extra_nav_from")

              intent.getStringExtra("magazine_id")
                ?.let {
                  // If no magazine matches, the title and description start empty and hidden
                  // becomes true, because !(null == true) is true. TextRange(length) puts the
                  // cursor at the end of the text.
                  val magazine = FlipboardManager.instance.currentUser
                    .findMagazineByRemoteId(it)
                  viewModel.magazine = magazine
                  val title = magazine?.title ?: ""
                  viewModel.titleState.value = TextFieldValue(title, TextRange(title.length))
                  val description = magazine?.description ?: ""
                  viewModel.descriptionState.value = TextFieldValue(description, TextRange(description.length))
                  viewModel.hidden.value = !(magazine?.isMagazineVisible() == true)
                }

              intent.getStringExtra("section_id")
                ?.let { sectionId ->
                  viewModel.sectionId = sectionId
                  viewModel.section = FlipboardManager.instance.currentUser
                    .findSection(sectionId)
                }

              viewModel.navMethod = intent.getSerializableExtraCompat("nav_method", UsageEvent.MethodEventData::class.java)
              viewModel.addToHome = intent.getBooleanExtra("add_to_home", false)
              // Records the tap on create with the section id, if any, and the count of the user's
              // magazines.
              viewModel.run {
                val event = UsageEvent.create(UsageEvent.EventAction.tap_create, UsageEvent.EventCategory.magazine)
                event.set(UsageEvent.CommonEventData.section_id, sectionId)
                event.set(UsageEvent.CommonEventData.target_id, null)
                event.set(
                  UsageEvent.CommonEventData.number_items,
                  FlipboardManager.instance.currentUser
                    .magazines
                    .size
                )
                event.set(UsageEvent.CommonEventData.nav_from, navFrom)
                event.submit()
              }
            }
            this
          }
      }

      PresenterType.Commentary -> {
        val intent = intent
        with(IntentExtras) {
          // Any missing piece (feed item, section or created commentary) makes the whole branch
          // null, so the activity finishes.
          val item = getFeedItem(intent) ?: return@with null
          val section = getSection(intent) ?: return@with null
          CommentaryPresenter(
            activity = this@ComposeBridgeActivity,
            commentary = CommentaryFactory.create(
              activity = this@ComposeBridgeActivity,
              feedItem = item,
              section = section,
              isMagazineComment = intent.getBooleanExtra("extra_is_magazine_comment", false),
              navFrom = intent.getStringExtra("extra_nav_from") ?: "unknown"
            ) ?: return@with null,
            displayType = CommentaryDisplayType.entries[intent.getIntExtra("extra_commentary_display_type", 0)],
            expandCommentOnOpen = intent.getBooleanExtra("extra_expand_comment_on_open", false)
          )
        }
      }

      PresenterType.CustomFeeds -> {
        val intent = intent
        // Unlike the tuning branch, a null section is passed straight to the presenter and does
        // not cancel the screen.
        val section = IntentExtras.getSection(intent)
        CustomFeedPresenter(
          activity = this@ComposeBridgeActivity,
          section = section,
          navFrom = intent.getStringExtra("extra_nav_from") ?: "unknown"
        )
      }

      PresenterType.CustomFeedsTuning -> {
        // Custom feeds tuning differs from custom feeds because it performs
        // fields non null checks that could result in cancellation of this
        // screen before it is drawn.
        var screen: ComposableScreen? = null
        val intent = intent
        with(IntentExtras){
          // return@with only leaves the block, so screen stays null and the activity finishes.
          val item = getFeedItem(intent) ?: return@with
          val section = getSection(intent) ?: return@with
          screen = CustomFeedTuningContent(
            activity = this@ComposeBridgeActivity,
            section = section,
            feedItem = item
          )
        }
        screen
      }
    }
    // Copying to a local val allows smart casts in the lambdas below.
    val presenter = currentPresenter
    if (presenter != null) {
      // The observer is added before setContent, so the presenter follows the activity's lifecycle
      // from the first composition.
      presenter.getLifecycleObserver()
        ?.also { lifecycle.addObserver(it) }
      val transition = if (flipboardManager.useFadeTransitions()) {
        R.anim.fade_in
      } else {
        R.anim.slide_in_from_bottom
      }
      overridePendingTransition(transition, R.anim.stay)
      setContent {
        presenter.Content()
      }
      if (presenter.usesEdgeToEdge()) {
        // android.R.id.content always exists once setContent has run, which is why the non-null
        // assertion is used.
        val content = findViewById<View>(android.R.id.content)!!
        enableEdgeToEdge(this, content)
      }
    }
    if (presenter == null) {
      // currentPresenter is null here too, so finish returns before overriding the transition.
      finish()
    }
  }

  final override fun onDestroy() {
    // Removes the observer the presenter reports before the superclass tears down the lifecycle.
    currentPresenter?.getLifecycleObserver()
      ?.also { lifecycle.removeObserver(it) }
    super.onDestroy()
  }
}
