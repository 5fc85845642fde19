/*
 * Formats a printf-like pattern into a growable char buffer. Supported conversions are %x/%X,
 * %d/%u, %f, %s, %c, %e/%E (a throwable's stack), %t/%T (the current stack) and %%. It also
 * handles n$ argument indexes, a width given as digits or '*', the '0', ',' and '-' flags, and a
 * precision. toString parses on its first call with arguments and caches the text in buffer.
 * parseFormat stores the per-directive width, flags and precision in the outer object's fields,
 * and the inner FormatBuffer reads those fields while appending, so they must be set before each
 * conversion. A bad directive is replaced by "???", or the rest of the pattern is dropped.
 */
package unnamed;

/**
 * @brief Compact string formatting utility
 *
 * <p>
 * Similar to {@link String#format(String, Object...)}, but format errors are reported
 * on the standard output instead of being thrown.
 * </p>
 */
public final class StringFormatter {

    /**
     * Format exception
     */
    public static final class FormatException extends RuntimeException {
        /**
         * Constructor
         *
         * @param detail message format
         * @param args   format arguments
         */
        public FormatException(String detail, Object... args) {
            // The message is built with this formatter, so a detail with no args is used exactly
            // as written.
            super(new StringFormatter(detail, args).toString());
        }
    }

    // Hexa char array (upper)
    public static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

    // Hexa char array (lower)
    public static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();

    // Class name of StringFormatter, used to skip stack dump elements
    public static final String CLASS_NAME = StringFormatter.class.getName();

    /**
     * Helper method to format a string (static method)
     *
     * <p>
     * Equivalent to :
     * </p>
     * <pre><code>
     *     new StringFormatter(detail, args).toString()
     * </code></pre>
     *
     * @param detail message format
     * @param args   format arguments
     * @return resulting string
     */
    public static String format(String detail, Object... args) {
        return new StringFormatter(detail, args).toString();
    }

    /**
     * Report an error while displaying a string.
     *
     * @param rtx exception
     */
    public static void printError(RuntimeException rtx) {
        System.out.println("ERROR: suppressing format exception: " + rtx);
    }

    // values
    public final String format;
    /**
     * Must not be null, because toString reads its length; an empty array returns the pattern
     * untouched.
     */
    public final Object[] args;
    /**
     * Created by the first toString call that has arguments and reused afterwards, so later calls
     * return the cached text without parsing again.
     */
    public FormatBuffer buffer;

    /**
     * Format parameters
     */
    public boolean widthFromArg;
    /**
     * These flags are reset by parseFormat at each directive and read by FormatBuffer through the
     * enclosing instance.
     */
    public boolean zeroPad;
    public boolean grouping;
    public boolean leftJustify;
    /**
     * 0 when no width is given; it also serves as the frame limit for %e, %E, %t and %T.
     */
    public int width;
    /**
     * -1 when no '.' is given; only %f reads it.
     */
    public int precision;

    /**
     * Constructor
     *
     * @param format message format, @see format(java.lang.String, java.lang.Object[])
     * @param args   arguments
     */
    public StringFormatter(String format, Object... args) {
        this.format = format;
        this.args = args;
    }

    /**
     * String formatting buffer
     */
    public final class FormatBuffer implements CharSequence {

        // Data buffer
        public char[] chars;
        // data length
        public int count;

        /**
         * Constructor
         */
        public FormatBuffer(int size) {
            // This is only the starting capacity. toString passes three times the pattern length,
            // and a size of zero still works because append grows when the array is full.
            chars = new char[size];
        }

        /**
         * Append a single character
         *
         * @param ch character
         */
        public void append(char ch) {
            int size = count;
            char[] cs = chars;
            // When full, the array grows to twice its size plus two, so capacity goes 0, 2, 6, 14,
            // and appends stay amortized constant.
            if (size == cs.length)
                System.arraycopy(cs, 0, chars = new char[(size + 1) << 1], 0, size);
            chars[count++] = ch;
        }

        /**
         * Append formatted stack trace
         *
         * @param thw   Throwable
         * @param nl    use multiple lines
         * @param limit frame limit (a negative value counts as its absolute value, 0 means 20)
         * @return true if something has been added
         */
        public boolean appendStackTrace(Throwable thw, boolean nl, int limit) {
            // Null returns false, which ends the recursion through causes and lets %e write
            // "null".
            if (thw == null)
                return false;
            // Causes are written first, with the innermost leading, each followed by a newline or
            // ", " before the outer throwable.
            if (appendStackTrace(thw.getCause(), nl, limit))
                appendString(nl ? "\n" : ", ");
            // The '-' flag turns off the package filter, so %-e lists every frame.
            boolean no_filter = leftJustify;
            StackTraceElement[] stes = thw.getStackTrace();
            // For example, width 5 lists five frames, 0 lists 20, and -3 lists 3. Only listed
            // frames count against the limit, not the "..." markers.
            int frame_limit = limit < 0 ? -limit : limit == 0 ? 20 : limit;
            // Gives a header such as "java.lang.IllegalStateException: boom"; a null message shows
            // as ": null".
            appendString(thw.getClass().getName() + ": " + thw.getLocalizedMessage());
            // Only "flipboard." frames are listed (unless filtering is off);
            // each run of other frames is shown as a single "..."
            int ste_start = 1;
            boolean gap_start = false;
            boolean nothing = true;
            for (int i = 0; i < stes.length && frame_limit > 0; i++) {
                StackTraceElement ste = stes[i];
                String className = ste.getClassName();
                // Leading frames whose class name starts with CLASS_NAME are dropped until the
                // first other frame. That prefix also matches the nested FormatBuffer and
                // FormatException classes.
                if (ste_start != 0) {
                    // Skip StringFormatter related elements at the beginning
                    if (className.startsWith(StringFormatter.CLASS_NAME))
                        continue;
                    else
                        ste_start = 0;
                }
                String frame;
                if (no_filter || className.startsWith("flipboard.")) {
                    frame_limit--;
                    gap_start = false;
                    if (!nl) {
                        int index = className.lastIndexOf('.');
                        if (index >= 0)
                            className = className.substring(index + 1);
                        // Static format builds a separate StringFormatter, so its width and flag
                        // fields do not disturb the directive currently being written.
                        frame = format("%s:%s:%d", className, ste.getMethodName(), ste.getLineNumber());
                    } else
                        frame = ste.toString();
                } else {
                    // After the first "...", further filtered frames add nothing until a listed
                    // frame clears gap_start.
                    if (gap_start)
                        continue;
                    else {
                        gap_start = true;
                        frame = "...";
                    }

                }
                appendString(nl ? "\n    " : ", ");
                appendString(frame);
                nothing = false;
            }
            // Reached when no frame was written, for example with an empty stack trace; the method
            // still returns true.
            if (nothing)
                appendString("<no stack trace>");
            return true;
        }

        /**
         * Append formatted conversion
         *
         * @param conv conversion
         * @param obj  argument
         */
        public void appendConversion(char conv, Object obj) {
            // Marks where this conversion's output starts, so the padding step can measure and
            // shift just that output.
            int index = count;
            try {
                switch (conv) {
                    case 'x':
                    case 'X': {
                        long ll = ((Number) obj).longValue();
                        // Masking prints negatives as two's complement of their own size: (byte)-1
                        // gives ff, -1 gives ffffffff, and -1L gives sixteen f's. Other Numbers,
                        // such as Double, go through longValue unmasked.
                        if (obj instanceof Integer)
                            ll &= 0xFFFF_FFFFL;
                        else if (obj instanceof Short)
                            ll &= 0x0000_FFFFL;
                        else if (obj instanceof Byte)
                            ll &= 0x0000_00FFL;
                        char[] AF = conv == 'X' ? HEX_UPPER : HEX_LOWER;
                        int i0 = count;
                        // The do-while writes at least one digit, so 0 prints "0"; digits come out
                        // least significant first.
                        do {
                            append(AF[(int) (ll & 0xF)]);
                            ll >>>= 4;
                        } while (ll != 0);
                        // reverse the digits
                        for (int i1 = count; i1 - i0 >= 2; ) {
                            char ch = chars[i0];
                            chars[i0++] = chars[--i1];
                            chars[i1] = ch;
                        }
                        break;
                    }
                    case 'd':
                    case 'u': {
                        long ll;
                        // Long and Double use longValue, Integer and Float use intValue (3.9f
                        // prints 3), and any other Number is cut to byteValue. A non-Number or
                        // null hits the catch and prints ???. %u is handled exactly like %d,
                        // signed.
                        if (obj instanceof Long || obj instanceof Double)
                            ll = ((Number) obj).longValue();
                        else if (obj instanceof Integer || obj instanceof Float)
                            ll = ((Number) obj).intValue();
                        else if (obj instanceof Short)
                            ll = ((Short) obj).intValue();
                        else
                            ll = ((Number) obj).byteValue();
                        // The minus sign is written before i0 is taken, so the reversal below
                        // leaves it in front.
                        if (ll < 0) {
                            append('-');
                            ll = -ll;
                        }
                        int i1 = 0;
                        int i0 = count;
                        do {
                            // A comma goes in before every fourth digit while the digits are built
                            // in reverse: 1234567 is built as 765,432,1 and reversed to 1,234,567.
                            if (grouping && i1 == 3) {
                                append(',');
                                i1 = 0;
                            }
                            append((char) (ll % 10L + '0'));
                            ll /= 10L;
                            i1++;
                        } while (ll != 0);
                        // reverse the digits
                        for (i1 = count; i1 - i0 >= 2; ) {
                            char ch = chars[i0];
                            chars[i0++] = chars[--i1];
                            chars[i1] = ch;
                        }
                        break;
                    }
                    case 'f': {
                        // The value is converted through float, then precision cuts digits without
                        // rounding. For example, 2.678 with %.1f gives 2.6, and 3.7 with %.0f
                        // gives "3." keeping the dot. Any part from E onward is kept.
                        String f = Float.toString(((Number) obj).floatValue());
                        if (precision >= 0) {
                            int len = f.length();
                            int dot = f.lastIndexOf('.');
                            int exp = f.indexOf('E');
                            int end = exp < 0 ? len : exp;
                            if (end - dot > precision)
                                f = f.substring(0, dot + 1 + precision) + f.substring(end);
                        }
                        appendString(f);
                        break;
                    }
                    case 'E':
                    case 'e': {
                        // Append stack trace, if any
                        boolean nl = conv == 'E';
                        // Width doubles as the frame limit here. A null throwable writes "null",
                        // and a non-Throwable hits the catch and writes ???.
                        if (!appendStackTrace((Throwable) obj, nl, width))
                            appendString("null");
                        break;
                    }
                    case 's': {
                        if (obj == null)
                            obj = "null";
                        // A nested formatter is expanded in place from its own format and args
                        // into this buffer, sharing this instance's width and flag fields. It is
                        // parsed even when it has no args, so its "%%" becomes "%".
                        if (obj instanceof StringFormatter) {
                            StringFormatter fmt2 = (StringFormatter) obj;
                            parseFormat(fmt2.format, fmt2.args);
                        } else
                            appendString(obj.toString());
                        break;
                    }
                    case 'c': {
                        if (obj instanceof Character) {
                            append((Character) obj);
                        } else {
                            // A Number is taken as a UTF-16 code unit from its low 16 bits, so 65
                            // gives 'A'.
                            append((char) (((Number) obj).intValue() & 0xFFFF));
                        }
                        break;
                    }
                    default:
                        // An unknown conversion still uses up an argument and appends nothing, but
                        // the padding below still runs, so %5q with an argument yields five
                        // spaces.
                        printError(new IllegalArgumentException("%" + conv + ": not supported. SORRY!"));
                }
            } catch (ClassCastException | NullPointerException ccx) {
                // A type mismatch or a null value appends "???" in place of the value.
                printError(new FormatException("%s not compatible with %%%s",
                        obj == null ? null : obj.getClass(), conv));
                appendString("???");
            }
            // Deal with padding
            int limit = width;
            // Right-justified output is shifted right and the gap filled in front; with '-', the
            // fill goes after the output. appendString already pads in front of its text, so for
            // %s, %f and %e the gap here is usually zero.
            if (limit > 0) {
                int len = count - index;
                int pad = limit - len;
                if (pad > 0) {
                    char ch = zeroPad ? '0' : ' ';
                    if (!leftJustify) {
                        // With '0', a leading minus stays in front. For -42 under %05d, the "42"
                        // after the sign is shifted right by 2 and filled with zeros, giving
                        // -0042.
                        if (zeroPad && (conv == 'd' || conv == 'u' || conv == 'f') && chars[index] == '-') {
                            index++;
                            len--;
                        }
                        // Grows once the shifted text would reach capacity; >= keeps at least one
                        // slot spare.
                        if (count + pad >= chars.length)
                            System.arraycopy(chars, 0, chars = new char[(count + pad) << 1], 0, count);
                        System.arraycopy(chars, index, chars, index + pad, len);
                        count += pad;
                        while (--pad >= 0)
                            chars[index++] = ch;
                    } else
                        while (len < width) {
                            append(ch);
                            len++;
                        }
                }

            }
        }

        /**
         * Append a String with no formatting
         *
         * @param astValue string value
         */
        public void appendString(String astValue) {
            int len = astValue.length();
            char pad = zeroPad ? '0' : ' ';
            // Pads in front of the text only when right-justifying; left-justified padding is
            // added by appendConversion.
            if (!leftJustify && width > 0) {
                int gap = width - len;
                while (--gap >= 0)
                    append(pad);
            }
            // When the text would reach capacity, the array grows to twice the needed length, and
            // getChars then copies straight into it.
            if (count + len >= chars.length)
                System.arraycopy(chars, 0, chars = new char[(count + len) << 1], 0, count);
            astValue.getChars(0, len, chars, count);
            count += len;
        }

        @Override
        public int length() {
            return count;
        }

        @Override
        public char charAt(int index) {
            // Indexes at or past count are rejected even when the backing array is larger.
            if (index >= count)
                throw new IndexOutOfBoundsException(index + " >= limit=" + count);
            else
                return chars[index];
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String toString() {
            // Copies only the count chars in use, not the spare capacity.
            return new String(chars, 0, count);
        }
    }

    /**
     * Check index (if index >= number of characters)
     *
     * @param index  index
     * @param length format length
     * @return true if error
     */
    public boolean checkIndex(int index, int length) {
        // A true result makes parseFormat return at once and drop the rest of the pattern, so
        // "abc%" yields "abc" plus a printed error.
        if (index >= length) {
            printError(new FormatException("malformed format: %s at index %d", format, index));
            return true;
        } else
            return false;
    }

    /**
     * Parse formatted string
     *
     * @param format format string
     * @param args   optional arguments
     */
    public void parseFormat(String format, Object[] args) {
        int length = format.length();
        // ai is the next sequential argument. Explicit n$ indexes do not advance it, so "%2$s %s"
        // prints args[1] and then args[0].
        int ai = 0;
        for (int i0 = 0; i0 < length; i0++) {
            char ch = format.charAt(i0);
            if (ch == '%') {
                int i1 = i0;
                // Width is reset here, but the flags only after the index step, because a leading
                // number not followed by $ becomes the width.
                width = 0;
                int i2 = i1 + 1;
                if (checkIndex(i2, length))
                    return;
                // Parse argument index (n$) or a plain width
                int index = 0; // default directive index
                ch = format.charAt(i2);
                // "%12$s" reads 12 as a 1-based argument index, while "%5d" finds 'd' after the 5
                // and makes it width 5 with index 0. A leading 0 never enters here, so "%05d" is
                // read as the '0' flag plus width 5.
                if (ch >= '1' && ch <= '9') {
                    index = ch - '0';
                    int i3 = i2;
                    label:
                    while (i3 + 1 < length) {
                        ch = format.charAt(i3 + 1);
                        switch (ch) {
                            case '$':
                                i2 = i3 + 2;
                                break label;
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                index = index * 10 + (ch - '0');
                                i3++;
                                break;
                            default:
                                width = index;
                                i2 = i3 + 1;
                                index = 0;
                                break label;
                        }
                    }
                }

                // parse flags
                widthFromArg = false;
                zeroPad = false;
                grouping = false;
                leftJustify = false;

                if (checkIndex(i2, length))
                    return;

                // Flags and digit widths are read only when the leading number gave no width, so
                // in "%5-d" the '-' is taken as the conversion character.
                if (width == 0)
                    loop:
                    while (true) {
                        ch = format.charAt(i2);
                        if (ch == '0') {
                            zeroPad = true;
                        } else if (ch == ',') {
                            grouping = true;
                        } else if (ch == '-') {
                            leftJustify = true;
                        } else if (ch == '*') {
                            // width is taken from the next argument
                            widthFromArg = true;
                        } else {
                            width = 0;
                            // With '*', the width comes from the next sequential argument, which
                            // must be a Number. The character after '*' stays in ch for the
                            // precision or conversion step. A missing argument prints an error and
                            // leaves width 0.
                            if (widthFromArg) {
                                // Parse argument
                                if (ai < args.length)
                                    width = ((Number) args[ai++]).intValue();
                                else {
                                    printError(new FormatException("missing argument for %s at index %d", format.substring(i1, i2 + 1), i1));
                                    break loop;
                                }
                                break loop;
                            } else
                                while (ch >= '0' && ch <= '9') {
                                    width = width * 10 + (ch - '0');
                                    // Running off the end of the pattern leaves i2 at length,
                                    // which the checkIndex below catches.
                                    if (++i2 < length)
                                        ch = format.charAt(i2);
                                    else
                                        break loop;
                                }
                            break loop;
                        }
                        if (++i2 < length)
                            ch = format.charAt(i2);
                        else
                            break loop;
                    }

                if (checkIndex(i2, length))
                    return;

                // Parse precision
                precision = -1; // default : no precision
                // Precision
                if (ch == '.') {
                    // A '.' with no digits after it gives precision 0; for %f that keeps only the
                    // dot.
                    precision = 0;
                    loop:
                    while (++i2 < length) {
                        ch = format.charAt(i2);
                        switch (ch) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                precision = precision * 10 + (ch - '0');
                                break;
                            default:
                                break loop;
                        }
                    }
                }

                if (checkIndex(i2, length))
                    return;

                // Formatting : final conversion
                int dir = index;
                // %% writes a literal percent and uses no argument. %t and %T dump the current
                // call stack, T on several lines, with width as the frame limit.
                if (ch == '%')
                    buffer.append('%');
                else if (ch == 'T' || ch == 't') {
                    buffer.appendStackTrace(new FormatException("dump stack"), ch == 'T', width);
                } else {
                    if (dir > 0) {
                        index = dir - 1;
                    } else {
                        index = ai++;
                    }
                    // A missing argument prints an error and writes ??? through %s, so width
                    // padding still applies.
                    if (index >= args.length) {
                        printError(new FormatException("missing argument for %s at index %d"
                                , format.substring(i1, i2 + 1), i1));
                        buffer.appendConversion('s', "???");
                    } else
                        buffer.appendConversion(ch, args[index]);

                }
                // Jumps to the conversion character; the loop's increment then moves past it.
                i0 = i2;
            } else
                buffer.append(ch);
        }
    }

    /**
     * Get formatted string
     *
     * @return formatted String
     */
    @Override
    public String toString() {
        Object[] objects = args;
        int nb_args = objects.length;
        String fmt = format;
        // With no arguments the pattern comes back as written, so "100%%" stays "100%%". The first
        // call with arguments parses the pattern and keeps the buffer for later calls.
        if (nb_args > 0 && buffer == null) {
            buffer = new FormatBuffer(fmt.length() * 3);
            parseFormat(fmt, objects);
        }
        return buffer == null ? fmt : buffer.toString();
    }
}
