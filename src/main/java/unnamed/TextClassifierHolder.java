/*
 * Holder for a text view and its text classifier. The helper gets the classifier from the
 * TextClassificationManager service of the view's context and falls back to TextClassifier.NO_OP
 * when the service is absent.
 */
package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

public final class TextClassifierHolder {
    public TextClassifier classifier;
    public TextView textView;

    public static final class TextClassifierCompat {
        public static TextClassifier textClassifierOf(TextView textView) {
            TextClassificationManager textClassificationManager = textView.getContext().getSystemService(TextClassificationManager.class);
            if (textClassificationManager != null) {
                return textClassificationManager.getTextClassifier();
            }
            return TextClassifier.NO_OP;
        }
    }
}
