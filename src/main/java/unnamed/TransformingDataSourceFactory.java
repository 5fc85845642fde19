/*
 * Parser that wraps another parser and applies a list of stream selectors to that parser's result.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;

public final class TransformingDataSourceFactory<T extends ExpressionFunction> implements DataLoader.Parser<T> {
    public final DataLoader.Parser<? extends T> upstream;
    public final List<StreamSelector> transformers;

    public TransformingDataSourceFactory(DataLoader.Parser<? extends T> parser, List<StreamSelector> list) {
        this.upstream = parser;
        this.transformers = list;
    }

    @Override
    public final Object parse(Uri uri, DataSourceInputStream input) throws IOException {
        ExpressionFunction result = (ExpressionFunction) this.upstream.parse(uri, input);
        List<StreamSelector> transformers = this.transformers;
        // A null or empty selector list returns the upstream result untouched. Otherwise the
        // result's call method derives a new result from the list.
        return (transformers == null || transformers.isEmpty()) ? result : (ExpressionFunction) result.call(transformers);
    }
}
