/*
 * Abstract base that only marks subclasses as Android Parcelable; it adds no members.
 */
package unnamed;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
}
