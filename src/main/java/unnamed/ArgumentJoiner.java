package unnamed;

/**
 * appendBoth returns the whole builder contents, not just the two parts.
 */
public final class ArgumentJoiner implements zl7.a {
    public static String appendBoth(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    @Override
    public void invoke(Object listener) {
        ((jo) listener).getClass();
    }
}
