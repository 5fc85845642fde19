package unnamed;

import com.flipboard.data.models.Mention;

public final class MentionNullCheck implements Function1 {
    public MentionNullCheck() {
        super();
    }

    @Override
    public final Object invoke(Object mention) {
        ((Mention)mention).getClass();
        return Unit.INSTANCE;
    }
}
