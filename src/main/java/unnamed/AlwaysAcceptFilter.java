/*
 * Accepts every string it is given, so this filter lets everything through.
 */
package unnamed;

public final class AlwaysAcceptFilter implements StringFilter {
    @Override
    public final boolean accept(String str) {
        return true;
    }
}
