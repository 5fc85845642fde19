/*
 * Runs one of three deferred actions chosen by kind, casting target and payload to the types that
 * action needs. 0 reports an audio sink error to an audio renderer listener, 1 finishes a
 * scheduler job, and any other value prompts the user to log in again for a paginator's section.
 * If kind does not match the argument types, run fails with ClassCastException.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.section.SectionPaginator;
import flipboard.service.Section;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    // kind selects which deferred action runs.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioRendererEventListener listener = (AudioRendererEventListener) this.target;
                Exception exc = (Exception) this.payload;
                listener.onAudioSinkError(exc);
                return;
            case 1:
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.payload;
                // false tells the system not to reschedule the job.
                jobService.jobFinished(jobParameters, false);
                return;
            default:
                SectionPaginator sectionPaginator = (SectionPaginator) this.target;
                Section.Event event = (Section.Event) this.payload;
                FlipboardActivity flipboardActivity = sectionPaginator.activity;
                Section section = sectionPaginator.section;
                // The event must be a ReloginRequired. Its detail and the paginator's flip mode
                // are passed along with the remote ids of the section and of its table-of-contents
                // section.
                AccountDialogs.INSTANCE.promptRelogin(flipboardActivity, section.getRemoteid(), section.tocSection.getRemoteid(), ((Section.Event.ReloginRequired) event).detail, sectionPaginator.isFlipMode);
                return;
        }
    }
}
