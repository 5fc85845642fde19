package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ImageCommitInputConnection extends InputConnectionWrapper {
    public final InputConnectionCompat.OnCommitContentListener listener;

    public ImageCommitInputConnection(InputConnection inputConnection, InputConnectionCompat.OnCommitContentListener commitContentListener) {
        super(inputConnection, false);
        this.listener = commitContentListener;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        InputContentInfoCompat contentInfo = InputContentInfoCompat.wrap(inputContentInfo);
        // The platform InputContentInfo is wrapped into its compat form for the listener. The
        // wrapped connection receives the commit only when the listener returns false, and because
        // || short-circuits, a handled commit is never delegated.
        return this.listener.onCommitContent(contentInfo, i, bundle) || super.commitContent(inputContentInfo, i, bundle);
    }
}
