/*
 * Interface that narrows the Firebase object encoder type without adding members.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

public interface Transformer<T> extends ObjectEncoder<T> {
}
