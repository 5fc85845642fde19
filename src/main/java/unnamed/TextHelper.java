/*
 * Static helpers for ASCII-only text work, plus a few small utilities. The text helpers compare
 * strings ignoring case and convert case, touching only A-Z and a-z. The utilities clamp a float
 * into [0, 1], rebuild two item exception types, and unwrap cancellations. The class also
 * implements ClassPartsProvider, and those hooks add nothing: they null-check their arguments,
 * return empty lists, or hand the member back unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public final class TextHelper implements ClassPartsProvider {
    public static boolean equalsIgnoreCaseAscii(final String s, final String s2) {
        // s.length() is read before anything else, so a null s throws even when s2 is also null.
        final int length = s.length();
        if (s == s2) {
            return true;
        }
        // Equal lengths are confirmed first, so the loop can index both strings safely.
        if (length != s2.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            final char char1 = s.charAt(i);
            final char char2 = s2.charAt(i);
            if (char1 != char2) {
                // differing characters must be the same ASCII letter in another case
                final char c = (char)((char1 | ' ') - 'a');
                // OR with a space folds A-Z onto a-z, and subtracting 'a' wraps anything below 'a'
                // to a large char. So 'B' against 'b' gives 1 and 1 and is accepted. But '@'
                // against '`' gives 0xFFFF, which fails the < 26 test even though the two chars
                // differ only by the case bit.
                if (c >= 26 || c != (char)((char2 | ' ') - 'a')) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Only the kind of exception is kept. A new instance is built from elemDesc and s, without the
     * original's cause. Any other type throws UnexpectedErrorTypeException instead of returning.
     */
    public static Exception rewrap(final NamedItem elemDesc, final String s, final Exception ex) throws UnexpectedErrorTypeException {
        if (ex instanceof MalformedItemException) {
            return new MalformedItemException(elemDesc, s);
        }
        if (ex instanceof InvalidItemException) {
            return new InvalidItemException(elemDesc, s);
        }
        throw new UnexpectedErrorTypeException();
    }
    
    public static boolean isUpperAscii(final char c) {
        return c >= 'A' && c <= 'Z';
    }
    
    // Stores the value clamped to [0, 1], or NaN when clamping moved it noticeably; returns 1 if stored a number
    public static int clampUnit(final float n, final float[] array, final int n2) {
        float n3 = n;
        if (n < 0.0f) {
            n3 = 0.0f;
        }
        float n4;
        if ((n4 = n3) > 1.0f) {
            n4 = 1.0f;
        }
        float nan = n4;
        // The tolerance lets tiny overshoot clamp silently. For example, 1.0000005 stores 1.0 and
        // returns 1, while 1.5 or -0.2 stores NaN and returns 0. A NaN input passes both bounds
        // and is stored as NaN.
        if (Math.abs(n4 - n) > 1.05E-6f) {
            nan = Float.NaN;
        }
        array[n2] = nan;
        // XOR with true negates the test, so 1 means a number was stored.
        return Float.isNaN(nan) ^ true ? 1 : 0;
    }
    
    public static String toLowerAscii(final String s) {
        final int length = s.length();
        int i = 0;
        String s2 = s;
        // Scans up to the first A-Z character, then copies once and lowers the rest. An input with
        // no uppercase letter is returned as the same instance. After the inner loop i has reached
        // length, so the outer loop ends.
        while (i < length) {
            String string = s2;
            if (isUpperAscii(s.charAt(i))) {
                final char[] charArray = s.toCharArray();
                while (i < length) {
                    char c;
                    if (isUpperAscii(c = charArray[i])) {
                        // XOR with 0x20 flips the case bit. This is valid only because c is
                        // already known to be A-Z.
                        charArray[i] = (char)(c ^ ' ');
                    }
                    ++i;
                }
                string = String.valueOf(charArray);
            }
            ++i;
            s2 = string;
        }
        return s2;
    }
    
    public static String toUpperAscii(final String s) {
        final int length = s.length();
        // Same copy-once approach as toLowerAscii: s itself is returned when it contains no a-z
        // character.
        for (int i = 0; i < length; ++i) {
            final char char1 = s.charAt(i);
            if (char1 >= 'a' && char1 <= 'z') {
                final char[] charArray = s.toCharArray();
                while (i < length) {
                    final char c = charArray[i];
                    if (c >= 'a' && c <= 'z') {
                        charArray[i] = (char)(c ^ ' ');
                    }
                    ++i;
                }
                return String.valueOf(charArray);
            }
        }
        return s;
    }
    
    @Override
    public void fillItems(final ClassDescriptor classDescriptor, final ArrayList list, final ResolutionContext context) {
        classDescriptor.getClass();
        context.getClass();
    }
    
    @Override
    public ArrayList itemNames(final ClassDescriptor classDescriptor, final ResolutionContext context) {
        classDescriptor.getClass();
        context.getClass();
        return new ArrayList<>();
    }
    
    @Override
    public MemberDescriptor modifyMember(final ClassDescriptor classDescriptor, final MemberDescriptor member, final ResolutionContext context) {
        member.getClass();
        context.getClass();
        return member;
    }
    
    @Override
    public ArrayList otherItemNames(final ClassDescriptor classDescriptor, final ResolutionContext context) {
        classDescriptor.getClass();
        context.getClass();
        return new ArrayList<>();
    }
    
    @Override
    public void fillNamedItems(final ClassDescriptor classDescriptor, final Name name, final ArrayList list, final ResolutionContext context) {
        classDescriptor.getClass();
        name.getClass();
        context.getClass();
    }
    
    @Override
    public void fillOtherNamedItems(final ClassDescriptor classDescriptor, final Name name, final ArrayList list, final ResolutionContext context) {
        classDescriptor.getClass();
        name.getClass();
        context.getClass();
    }
    
    @Override
    public ArrayList groupNames(final ClassDescriptor classDescriptor, final ResolutionContext context) {
        classDescriptor.getClass();
        context.getClass();
        return new ArrayList<>();
    }
    
    @Override
    public void fillNamedGroup(final ClassDescriptor classDescriptor, final Name name, final DescriptorCollection collection, final ResolutionContext context) {
        classDescriptor.getClass();
        name.getClass();
        context.getClass();
    }
    
    // Unwraps nested CancellationExceptions down to the first other cause
    public static final Throwable rootCause(final Throwable ex) {
        ex.getClass();
        Throwable current = ex;
        while (current instanceof CancellationException) {
            final CancellationException cancellation = (CancellationException)current;
            // A cancellation that is its own cause would loop forever, so the original throwable
            // is returned instead.
            if (current.equals(cancellation.getCause())) {
                return ex;
            }
            current = cancellation.getCause();
        }
        // A chain ending in a cancellation with no cause leaves current null, and the original is
        // returned. For example, a CancellationException whose cause is an IOException yields that
        // IOException.
        if (current != null) {
            return current;
        }
        return ex;
    }
}
