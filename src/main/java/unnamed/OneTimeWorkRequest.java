/*
 * Builds work requests for a given worker class. Each Builder gets a random UUID, a WorkSpec keyed
 * by that id and the worker class name, a tag equal to the class name, and an overwriting input
 * merger.
 */
package unnamed;

import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;
import androidx.work.ListenableWorker;
import androidx.work.OverwritingInputMerger;

import java.util.HashSet;
import java.util.UUID;

public final class OneTimeWorkRequest extends WorkRequest {
    public OneTimeWorkRequest() {
        super(0);
    }

    public static final class Builder extends WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> {
        public Builder(Class<? extends ListenableWorker> workerClass) {
            HashSet set = this.tags = new HashSet<>();
            id = UUID.randomUUID();
            workSpec = new WorkSpec(id.toString(), workerClass.getName());
            set.add(workerClass.getName());
            // The merger name is stored on the WorkSpec, so it can only be set after the spec is
            // created; the merger decides how the outputs of several prerequisite works are
            // combined into this work's input.
            this.workSpec.inputMergerClassName = OverwritingInputMerger.class.getName();
        }
    }
}
