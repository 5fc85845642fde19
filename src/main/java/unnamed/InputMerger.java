/*
 * Base for merging a list of worker inputs into one Data object; TAG is the logger tag built from
 * the shared prefix.
 */
package unnamed;

import androidx.work.Logger;
import java.util.ArrayList;

public abstract class InputMerger {
    public static final String TAG = Logger.tagWithPrefix("InputMerger");

    public abstract androidx.work.Data merge(ArrayList list);
}
