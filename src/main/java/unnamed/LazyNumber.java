/*
 * Number that keeps its decimal text and parses it again on every value request. Equality and
 * hashing use only the text, so "1" and "1.0" are unequal. On serialization a BigDecimal is
 * written in its place, and reading a stream that names this class is refused.
 */
package unnamed;

import com.google.gson.internal.NumberLimits;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;

public final class LazyNumber extends Number {
    /**
     * Nothing is parsed at construction, so malformed text only fails when a value method is
     * called.
     */
    public final String value;

    public LazyNumber(String s) {
        this.value = s;
    }

    private void readObject(ObjectInputStream stream) throws InvalidObjectException {
        // A stream that names this class is always rejected, because writeReplace puts a
        // BigDecimal in its place.
        throw new InvalidObjectException("Deserialization is unsupported");
    }

    private Object writeReplace() {
        return NumberLimits.parseBigDecimal(this.value);
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o instanceof LazyNumber) {
            return this.value.equals(((LazyNumber)o).value);
        }
        return false;
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final int intValue() {
        int parsed;
        String s = this.value;
        try {
            // Parsing falls back in wider steps: int, then long narrowed to int, then BigDecimal.
            // For example, "4294967297" fails as int, parses as a long and casts to 1, while "1.5"
            // fails both and becomes 1 through BigDecimal.intValue.
            parsed = Integer.parseInt(s);
        }
        catch(NumberFormatException e) {
            try {
                return (int)Long.parseLong(s);
            }
            catch(NumberFormatException e2) {
                return NumberLimits.parseBigDecimal(s).intValue();
            }
        }
        return parsed;
    }

    @Override
    public final long longValue() {
        try {
            return Long.parseLong(this.value);
        }
        catch(NumberFormatException e) {
            // Text that is not a plain long goes through BigDecimal, which drops the fraction. For
            // example, "2.9" gives 2.
            return NumberLimits.parseBigDecimal(this.value).longValue();
        }
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
