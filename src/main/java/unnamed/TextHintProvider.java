/*
 * A singleton item provider together with static helpers. Three of them build random strings by
 * repeatedly drawing characters from AbstractRandom and joining them with no separator. applyHint
 * fills a missing editor hint from the nearest enclosing HintSource. getItems returns the item
 * list of a DensityScope's model.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class TextHintProvider implements ItemProviders.Provider {
    public static final TextHintProvider INSTANCE = new TextHintProvider();
    public static final ValueHolder hintStore = new ValueHolder();

    /** Builds one to four random strings of six digits each. */
    public static ArrayList randomCodes() {
        CharRange charRange = new CharRange('0', '9');
        int count = Ranges.random(new EmptyIntRange(1, 4, 1), AbstractRandom.DEFAULT);
        ArrayList arrayList = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            NumberProgression progression = new EmptyIntRange(1, 6, 1);
            ArrayList arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(progression, 10));
            ProgressionIterator it = progression.iterator();
            while (it.hasNext) {
                it.nextInt();
                int code;
                try {
                    char start = charRange.start;
                    // Adding one to endInclusive puts the bound one past '9'.
                    int end = charRange.endInclusive + 1;
                    code = AbstractRandom.IMPL.nextIntBetween(start, end);
                } catch (IllegalArgumentException e) {
                    // If ErrorHelper.fail returns instead of throwing, the method gives back null
                    // rather than a partial list.
                    ErrorHelper.fail(e.getMessage());
                    return null;
                }
                arrayList2.add(Character.valueOf((char) code));
            }
            // Characters are joined with an empty separator, so ['4', '0', '7', '1', '9', '2']
            // becomes "407192".
            arrayList.add(CollectionQueries.joinToString(arrayList2, "", null, null, null, 62));
        }
        return arrayList;
    }

    /** Builds one to four random strings of 44 characters from letters, digits, '_', '-' and '/'. */
    public static ArrayList randomTokens() {
        // The alphabet is assembled once per call, and each of the 44 draws per string picks one
        // character from it with AbstractRandom.DEFAULT.
        ArrayList letters = CollectionQueries.concat(new CharRange('A', 'Z'), new CharRange('a', 'z'));
        ArrayList alphanumerics = CollectionQueries.combine(new CharRange('0', '9'), letters);
        ArrayList withUnderscore = CollectionQueries.withElement('_', alphanumerics);
        ArrayList withDash = CollectionQueries.withElement('-', withUnderscore);
        ArrayList alphabet = CollectionQueries.withElement('/', withDash);
        int count = Ranges.random(new EmptyIntRange(1, 4, 1), AbstractRandom.DEFAULT);
        ArrayList arrayList = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            NumberProgression progression = new EmptyIntRange(1, 44, 1);
            ArrayList arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(progression, 10));
            ProgressionIterator it = progression.iterator();
            while (it.hasNext) {
                it.nextInt();
                Character ch = (Character) CollectionQueries.pickRandom(alphabet, AbstractRandom.DEFAULT);
                arrayList2.add(ch);
            }
            arrayList.add(CollectionQueries.joinToString(arrayList2, "", null, null, null, 62));
        }
        return arrayList;
    }

    /** Builds a random string of the given length from letters, digits, '_' and '-'. */
    public static String randomString(int length) {
        ArrayList letters = CollectionQueries.concat(new CharRange('A', 'Z'), new CharRange('a', 'z'));
        ArrayList alphanumerics = CollectionQueries.combine(new CharRange('0', '9'), letters);
        ArrayList withUnderscore = CollectionQueries.withElement('_', alphanumerics);
        ArrayList alphabet = CollectionQueries.withElement('-', withUnderscore);
        // The number of characters drawn equals the number of values the progression from 1 to
        // length yields.
        NumberProgression progression = new EmptyIntRange(1, length, 1);
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(progression, 10));
        ProgressionIterator it = progression.iterator();
        while (it.hasNext) {
            it.nextInt();
            Character ch = (Character) CollectionQueries.pickRandom(alphabet, AbstractRandom.DEFAULT);
            arrayList.add(ch);
        }
        return CollectionQueries.joinToString(arrayList, "", null, null, null, 62);
    }

    public static void applyHint(InputConnection inputConnection, EditorInfo outAttrs, TextView view) {
        // An existing hint is never overwritten, and nothing happens without an input connection.
        // outAttrs is changed in place.
        if (inputConnection == null || outAttrs.hintText != null) {
            return;
        }
        // Use the hint of the nearest enclosing hint source
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof HintSource) {
                outAttrs.hintText = ((HintSource) parent).getHint();
                return;
            }
        }
    }

    @Override
    public Iterable getItems(Object o) {
        // Any argument that is not a DensityScope throws ClassCastException.
        DensityScope densityScope = (DensityScope) o;
        return (Iterable) densityScope.getModel().getItemList();
    }
}
