/*
 * Renders an i37 type projection as text. A null variance gives *; otherwise the type's text is
 * prefixed by in or out according to the variance.
 */
package unnamed;

public final class TypeProjectionFormatter implements qf5 {

    @Override
    public final Object invoke(Object obj) {
        i37 typeProjection = (i37) obj;
        typeProjection.getClass();
        m37 variance = typeProjection.a;
        if (variance == null) {
            return "*";
        }
        a37 feedSource = typeProjection.b_3;
        quc projectionType = feedSource instanceof quc ? (quc) feedSource : null;
        // quc types render through g(true); any other value uses String.valueOf, so a null type
        // becomes the string null.
        String g = projectionType != null ? projectionType.g(true) : String.valueOf(feedSource);
        // Example: OUT with a type rendered as String gives "out String", while INVARIANT gives
        // just "String".
        switch (variance) {
            case INVARIANT:
                return g;
            case IN:
                return "in ".concat(g);
            case OUT:
                return "out ".concat(g);
            default:
                // Any other variance calls rq.b() and then returns null.
                rq.b();
                return null;
        }
    }
}
