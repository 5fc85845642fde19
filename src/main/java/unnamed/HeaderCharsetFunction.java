/*
 * Implements three one-argument functions chosen by kind. Kind 1 configures a plain-text plugin
 * from the config's charsets and per-charset qualities. It builds a comma-separated charset list
 * and picks a request charset, then registers a send interceptor that carries both. It also
 * registers a receive interceptor that carries the fallback charset. Kind 0 always yields true,
 * and any other kind wraps a string in a TextValue.
 */
package unnamed;

import kotlin.Unit;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;

public final class HeaderCharsetFunction implements Function1 {
    public final int kind;

    public HeaderCharsetFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Boolean.TRUE;
            case 1:
                PluginContainer pluginContainer = (PluginContainer) obj;
                pluginContainer.getClass();
                PlainTextConfig config = (PlainTextConfig) pluginContainer.config;
                Iterable qualityPairs = (Iterable) SharedSupportKt.toPairs(config.charsetQuality);
                // Weighted entries come from every quality pair, including charsets that are not
                // in config.charsets, and they are listed after the unweighted ones.
                List weighted = CollectionsKt.sortedWith(qualityPairs, new PlainTextPlugin.QualityComparator<>());
                Charset fallback = config.fallbackCharset;
                Iterable iterable = (Iterable) config.charsets;
                // Charsets that have a quality entry are left out here, so no charset appears
                // twice.
                Collection arrayList = new ArrayList();
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (!config.charsetQuality.containsKey((Charset) next)) {
                        arrayList.add(next);
                    }
                }
                List unweighted = CollectionsKt.sortedWith((Iterable) arrayList, new PlainTextPlugin.CharsetComparator<>());
                StringBuilder sb = new StringBuilder();
                Iterator unweightedIterator = unweighted.iterator();
                while (unweightedIterator.hasNext()) {
                    Charset charset = (Charset) unweightedIterator.next();
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    charset.getClass();
                    String name = charset.name();
                    name.getClass();
                    sb.append(name);
                }
                Iterator weightedIterator = weighted.iterator();
                while (weightedIterator.hasNext()) {
                    Pair pair = (Pair) weightedIterator.next();
                    Charset charset = (Charset) pair.getFirst();
                    float quality = ((Number) pair.getSecond()).floatValue();
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    double value = quality;
                    // NaN fails both comparisons, so it also logs and returns null before any
                    // interceptor is registered.
                    if (!(0.0 <= value) || !(value <= 1.0)) {
                        Logger.main.error("Check failed.");
                        return null;
                    }
                    // Keeps two decimals: the quality is scaled by 100, passed to
                    // NumberRounding.round and divided by 100.0, so 0.5 prints as q=0.5.
                    double rounded = NumberRounding.round(100.0F * quality) / 100.0;
                    charset.getClass();
                    String name = charset.name();
                    name.getClass();
                    sb.append(name + ";q=" + rounded);
                }
                // With no charsets and no qualities, the header is the fallback charset's name
                // alone.
                if (sb.length() == 0) {
                    fallback.getClass();
                    String name = fallback.name();
                    name.getClass();
                    sb.append(name);
                }
                // Example: charsets {UTF-8} and qualities {ISO-8859-1: 0.5} give
                // "UTF-8,ISO-8859-1;q=0.5", and the request charset is UTF-8.
                String header = sb.toString();
                // Request charset preference: the first unweighted charset, else the first
                // weighted one in sorted order, else TextCharsets.defaultCharset.
                Charset requestCharset = (Charset) CollectionsKt.firstOrNull(unweighted);
                if (requestCharset == null) {
                    Pair firstWeighted = (Pair) CollectionsKt.firstOrNull(weighted);
                    if (firstWeighted == null) {
                        requestCharset = null;
                    } else {
                        requestCharset = (Charset) firstWeighted.getFirst();
                    }
                    if (requestCharset == null) {
                        requestCharset = TextCharsets.defaultCharset;
                    }
                }
                // Both interceptors are registered only when every quality passed the range check.
                pluginContainer.addEntry(RequestRenderHook.instance, new PlainTextPlugin.SendInterceptor(header, requestCharset, null));
                pluginContainer.addEntry(TypeRenderer.instance, new PlainTextPlugin.ReceiveInterceptor(fallback, null));
                return Unit.INSTANCE;
            default:
                // A non-null string argument is wrapped in a TextValue.
                String str = obj != null ? (String) obj : null;
                if (str != null) {
                    return new TextValue(str);
                }
                throw null;
        }
    }
}
