/*
 * Orders scored entries highest score first by comparing the second entry's score with the
 * first's. Scores 3 and 7 give a positive result, so 7 sorts first.
 */
package unnamed;

import java.util.Comparator;

public final class ScoreDescendingComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        ScoredList.Entry firstEntry = (ScoredList.Entry) first;
        return Integer.compare(((ScoredList.Entry) second).score, firstEntry.score);
    }

}
