package unnamed

import flipboard.activities.BaseActivity
import flipboard.model.UserState
import flipboard.service.ServiceManager
import flipboard.service.Section

class MuteAuthorAction(private val activity: BaseActivity,
        private val section: Section,
        private val authorId: String,
        private val authorUsername: String?) : ReportContentItem(4) {

    override fun muteAuthor(act: androidx.fragment.app.e) {
        // The report runs on the background scheduler and its result is observed on the main
        // thread; errors go to the activity's error handler.
        ApiClients.forManager(ServiceManager.instance).reportUser(authorId, section.metadata.remoteid)
                .subscribeOn(SchedulerConstants.BACKGROUND)
                .observeOn(MainSchedulers.mainThread())
                .doOnEach(NoOpConsumer.INSTANCE, RxFunctions.EMPTY_CONSUMER, RxFunctions.EMPTY_ACTION, RxFunctions.EMPTY_ACTION)
                .doOnSubscribe(ActivityCallback(activity, 2))
                .doOnError(ErrorHandler(activity))
                .subscribe(LoggingObserver())

        val muteAuthorEntry = UserState.MutedAuthor()
        muteAuthorEntry.authorID = authorId
        // Without a username, the section's display title is stored as the muted author's name.
        muteAuthorEntry.authorUsername = if (authorUsername != null) authorUsername else section.displayTitle()
        muteAuthorEntry.serviceName = "flipboard"
        // The local mute is recorded right away without waiting for the report request to finish.
        ServiceManager.instance.currentUser().muteAuthors(SetUtils.setOf(muteAuthorEntry))
    }
}
