/*
 * Two-argument lambda that maps its stored TextClassification through ClassificationMapper.map,
 * using the Composer passed as the first argument, and returns the mapped result unchanged.
 */
package unnamed;

import android.view.textclassifier.TextClassification;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class TextClassificationCallback implements Function2 {
    public final TextClassification classification;

    public TextClassificationCallback(TextClassification textClassification) {
        this.classification = textClassification;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TextClassification classification = this.classification;
        Composer composer = (Composer) obj;
        return ClassificationMapper.map(classification, composer);
    }
}
