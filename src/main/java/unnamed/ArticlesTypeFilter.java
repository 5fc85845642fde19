package unnamed;

/**
 * True only for exactly "articles"; null or any other casing gives false.
 */
public final class ArticlesTypeFilter implements qf5 {

    @Override
    public final Object invoke(Object obj) {
        String requestedType = (String) obj;
        return Boolean.valueOf("articles".equals(requestedType));
    }
}
