package unnamed;

import java.util.ArrayList;

public abstract class InputMerger {
    /**
     * The tag is built once, when the class is loaded.
     */
    public static final String TAG = WorkLogger.tagWithPrefix("InputMerger");

    public abstract androidx.work.b merge(ArrayList list);
}
