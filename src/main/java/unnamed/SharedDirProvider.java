/*
 * A no-argument function, chosen by kind. Kind 0 returns the subfolder named shared inside the
 * app's files directory, creating it first if it is absent. Any other kind opens the item of an
 * AuthorCaptionView.
 */
package unnamed;

import flipboard.service.FlipboardManager;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SharedDirProvider implements Function0 {
    public final int kind;
    public final Object target;

    public SharedDirProvider(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                ((AuthorCaptionView)this.target).openItem();
                return Unit.INSTANCE;
            }
            case 0: 
        }
        FlipboardManager flipboardManager = (FlipboardManager)this.target;
        File file = new File(flipboardManager.appContext.getApplicationContext().getFilesDir(), "shared");
        boolean bl = file.exists();
        if (!bl) {
            // The mkdirs result is not checked, so the same File is returned whether or not
            // creation succeeded.
            file.mkdirs();
        }
        return file;
    }
}
