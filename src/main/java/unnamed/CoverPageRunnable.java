/*
 * Wraps a cover page refresh in a Runnable so it can be posted for later execution.
 */
package unnamed;

import flipboard.gui.toc.CoverPage;

public final class CoverPageRunnable implements Runnable {
    public final CoverPage coverPage;

    public CoverPageRunnable(CoverPage coverPage) {
        this.coverPage = coverPage;
    }

    @Override
    public final void run() {
        // The flag is read when the task runs, so a cancel that comes after posting still skips
        // the update.
        if (!this.coverPage.cancelled) {
            this.coverPage.update();
        }
    }
}
