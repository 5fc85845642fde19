package unnamed;

import kotlin.Unit;
import com.flipboard.networking.flap.response.ActivityItemResponse;
import com.flipboard.networking.flap.response.ActivityItemsResponse;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class SerializerProvider implements Function0
{
    public final int kind;
    
    public SerializerProvider(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke() {
        // Kind 0 yields the activity item list serializer; other kinds yield Unit.
        switch (this.kind) {
            default: {
                return Unit.INSTANCE;
            }
            case 0: {
                final ActivityItemsResponse.Companion companion = ActivityItemsResponse.Companion;
                return new ArrayListSerializer<>(ActivityItemResponse.Companion.serializer());
            }
        }
    }
}
