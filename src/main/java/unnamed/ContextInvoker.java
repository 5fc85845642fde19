package unnamed;

/**
 * The third constructor argument is ignored.
 */
public final class ContextInvoker implements Function2 {
    public final SuggestionSource source;
    public final Function0 content;

    public ContextInvoker(SuggestionSource suggestionSource, Function0 function0, int i) {
        this.source = suggestionSource;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int flags = BitUtils.bits(7);
        this.source.show(this.content, composer, flags);
        return Unit.INSTANCE;
    }
}
