/*
 * Base AsyncTask producing a String, run one at a time by a SerialTaskQueue that it points back to
 * through queue.
 */
package unnamed;

public abstract class QueuedAsyncTask extends android.os.AsyncTask<Object, Void, String> {
    public final TaskCallback callback;
    public SerialTaskQueue queue;

    public QueuedAsyncTask(TaskCallback callback) {
        this.callback = callback;
    }

    // Lets the owning queue start its next task.
    @Override
    public void onPostExecute(String filePath) {
        SerialTaskQueue parentQueue = this.queue;
        // A task that was never given a queue finishes without notifying anyone.
        if (parentQueue != null) {
            parentQueue.currentTask = null;
            parentQueue.executeNext();
        }
    }

    public interface TaskCallback {
    }
}
