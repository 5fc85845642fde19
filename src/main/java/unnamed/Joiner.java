/*
 * Joins parts into a string with a fixed separator, turning each part into a CharSequence.
 * MapJoiner reuses those rules to write key=value entries.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.Exceptions;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class Joiner {
    public final String separator;

    public Joiner( String separator) {
        // A null separator throws NullPointerException at construction.
        this.separator = Objects.requireNonNull(separator);
    }

    public final String join(Iterable<?> parts) {
        Iterator<?> iterator = parts.iterator();
        StringBuilder stringBuilder = new StringBuilder();
        appendTo(stringBuilder, iterator);
        return stringBuilder.toString();
    }

    /**
     * A null part throws NullPointerException. CharSequence parts pass through and others use
     * toString.
     */
    public CharSequence toCharSequence( Object part) {
        Objects.requireNonNull(part);
        return part instanceof CharSequence ? (CharSequence)part : part.toString();
    }

    public final void appendTo(StringBuilder builder, Iterator<?> parts) {
        try {
            // The separator goes only between parts: "a", 1, "b" with ", " give "a, 1, b". An
            // empty iterator appends nothing.
            if (parts.hasNext()) {
                ((Appendable) builder).append(this.toCharSequence(parts.next()));

                while (parts.hasNext()) {
                    ((Appendable) builder).append(this.separator);
                    ((Appendable) builder).append(this.toCharSequence(parts.next()));
                }
            }
        } catch (IOException e) {
            // Appendable.append declares IOException, so any that arises is handed to
            // Exceptions.propagate.
            Exceptions.propagate(e);
        }
    }

    public static final class MapJoiner {
        public final Joiner joiner;

        public MapJoiner( Joiner joiner) {
            this.joiner = joiner;
        }

        /**
         * Entries become key=value joined by the outer separator, so a=1 and b=2 with "&" give
         * "a=1&b=2". No entries means nothing is appended.
         */
        public final void appendTo(StringBuilder builder, Iterator<? extends Map.Entry<?, ?>> entries) throws IOException {
            if (entries.hasNext()) {
                Map.Entry<?, ?> entry = entries.next();
                builder.append(this.joiner.toCharSequence(entry.getKey()));
                builder.append("=");
                builder.append(this.joiner.toCharSequence(entry.getValue()));

                while (entries.hasNext()) {
                    builder.append(this.joiner.separator);
                    Map.Entry<?, ?> nextEntry = entries.next();
                    builder.append(this.joiner.toCharSequence(nextEntry.getKey()));
                    builder.append("=");
                    builder.append(this.joiner.toCharSequence(nextEntry.getValue()));
                }
            }
        }
    }
}
