/*
 * Acts as one of two single-argument functions, chosen by switchId. Branch 0 takes a
 * TypefaceRequest and has the target FontFamilyResolver resolve a copy with a null font family but
 * the same weight, style, synthesis and cache key, then returns the resolved value. Any other id
 * resolves a KeyedItem's key through the target owner's lookup.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.text.font.FontWeight;

public final class MappingFunction implements Function1 {
    public final int switchId;
    public final Object target;

    public MappingFunction(Object target, int switchId) {
        this.switchId = switchId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int switchId = this.switchId;
        Object target = this.target;
        switch (switchId) {
            case 0: {
                FontFamilyResolver resolver = (FontFamilyResolver) target;
                TypefaceRequest typefaceRequest = (TypefaceRequest) obj;
                FontWeight fontWeight = typefaceRequest.fontWeight;
                int fontStyle = typefaceRequest.fontStyle;
                int fontSynthesis = typefaceRequest.fontSynthesis;
                Object resourceLoaderCacheKey = typefaceRequest.resourceLoaderCacheKey;
                // Resolves the same request again without a font family.
                return resolver.resolve(new TypefaceRequest(null, fontWeight, fontStyle, fontSynthesis, resourceLoaderCacheKey)).getValue();
            }
            default: {
                LookupOwner owner = (LookupOwner) target;
                // These casts throw ClassCastException if the target or argument does not match
                // the branch that switchId selected.
                KeyedItem item = (KeyedItem) obj;
                return owner.lookup.resolve(item.key);
            }
        }
    }
}
