/*
 * AutoValue type holding one Integer; the generated subclass supplies equals, hashCode and
 * toString.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ImageDimension {

	public abstract Integer value();
}
