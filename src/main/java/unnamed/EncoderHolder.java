/*
 * A ValueHolder subclass that adds nothing; it only passes its value on to the superclass
 * constructor.
 */
package unnamed;

public final class EncoderHolder
extends ValueHolder {
    public EncoderHolder(Object object) {
        super(object);
    }
}
