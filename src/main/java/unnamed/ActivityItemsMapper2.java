/*
 * Maps one input according to the kind fixed at construction: kind 0 turns an
 * ActivityItemsResponse into activity items, kind 1 installs transform interceptors on a
 * NetworkClient, kind 2 tests whether a Character is a colon, and every other kind parses a
 * language tag into an AppLocale. Each branch casts its input without checking, so callers must
 * pass the type that matches the kind.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.flipboard.networking.flap.response.ActivityItemsResponse;

import java.util.Locale;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ActivityItemsMapper2 implements Function1 {
    public final int kind;

    public ActivityItemsMapper2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ActivityItemsResponse) obj).toActivityItems();
            case 1:
                NetworkClient client = (NetworkClient) obj;
                Logger logger = ClientTransformers.logger;
                // Two interceptors go on the response pipeline's transform phase, and the body
                // transformer is registered before the platform transformer.
                client.requestPipeline.intercept(RequestPhases.transform, new RequestBodyTransformer(3, null));
                client.responsePipeline.intercept(ResponsePhases.transform, new ResponseBodyTransformer(client, null));
                client.responsePipeline.intercept(ResponsePhases.transform, new PlatformResponseTransformer(3, null));
                return Unit.INSTANCE;
            case 2:
                return Boolean.valueOf(((Character) obj).charValue() == ':');
            default:
                String str = (String) obj;
                // getClass() only dereferences the singleton, so a missing instance fails here
                // before any parsing.
                LocaleFactory.instance.getClass();
                Locale forLanguageTag = Locale.forLanguageTag(str);
                if (Intrinsics.areEqual(forLanguageTag.toLanguageTag(), "")) {
                    Log.e("Locale", "The language tag " + str + " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.");
                }
                return new AppLocale(forLanguageTag);
        }
    }
}
