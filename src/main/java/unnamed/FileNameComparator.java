/*
 * Orders files by name in descending order, because the second file's name is compared with the
 * first's.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object another) {
        File file1 = (File)obj;
        File file2 = (File)another;
        return file2.getName().compareTo(file1.getName());
    }
}
