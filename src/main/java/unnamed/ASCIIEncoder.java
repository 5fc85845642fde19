/*
 * Performs one encoding step on context.a at context.f. If the run starting there holds at least
 * two characters that iw5.c accepts, the first two are packed into one output value. Otherwise
 * iw5.f picks a mode: mode 0 writes the current character as one or two values. Modes 1 to 5 write
 * a single marker value and store the mode in context.g, leaving context.f where it is. All output
 * goes through context.d.
 */
package unnamed;

public final class ASCIIEncoder implements q94 {
    public static final int a = 0;

    @Override
    public void a(u94 context) {
        String message = context.a;
        int startPos = context.f;
        int length = message.length();
        int digitCount = 0;
        if (startPos < length) {
            char charAt = message.charAt(startPos);
            while (iw5.c(charAt) && startPos < length) {
                digitCount++;
                startPos++;
                if (startPos < length) {
                    charAt = message.charAt(startPos);
                }
            }
        }
        // Subtracting 48 turns '4' and '2' into 4 and 2, so "42" is written as 4*10+2+130 = 172
        // and two characters are consumed.
        if (digitCount >= 2) {
            int charAt2 = message.charAt(context.f);
            int charAt3 = message.charAt(context.f + 1);
            if (!iw5.c((char) charAt2) || !iw5.c((char) charAt3)) {
                throw new IllegalArgumentException("not digits: " + ((char) charAt2) + ((char) charAt3));
            }
            charAt2 -= 48;
            charAt3 -= 48;
            context.d((char) (charAt3 + charAt2 * 10 + 130));
            context.f += 2;
            return;
        }
        int charAt4 = context.a();
        int newMode = iw5.f(message, context.f, 0);
        switch (newMode) {
            case 0:
                // When iw5.d accepts the value, it goes out as a prefix plus the value minus 127,
                // so 200 becomes 73. Any other value goes out as the value plus one, so 65 becomes
                // 66.
                if (iw5.d((char) charAt4)) {
                    context.d('\u00eb');
                    context.d((char) (charAt4 - 127));
                    context.f++;
                    return;
                }
                context.d((char) (charAt4 + 1));
                context.f++;
                return;
            case 1:
                context.d('\u00e6');
                context.g = 1;
                return;
            case 2:
                context.d('\u00ef');
                context.g = 2;
                return;
            case 3:
                context.d('\u00ee');
                context.g = 3;
                return;
            case 4:
                context.d('\u00f0');
                context.g = 4;
                return;
            case 5:
                context.d('\u00e7');
                context.g = 5;
                return;
            default:
                // An unknown mode is only logged. Nothing is written and context.f does not move.
                Logger.main.error("Illegal mode: ".concat(String.valueOf(newMode)));
                return;
        }
    }
}
