/*
 * Handles a dialog button by checking the typed Flint base URL. If the URL parses and is not one
 * of the built-in URLs, it is added to the custom URL set kept in FlintUrlSettings.
 */
package unnamed;

import okhttp3.HttpUrl;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.LinkedHashSet;
import java.util.Set;

public final class CustomBaseUrlDialogListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final Context context;

    public CustomBaseUrlDialogListener(EditText editText, Context context) {
        this.input = editText;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HttpUrl parsed;
        // The edited text goes through dzb.k0 before parsing, and that result is the string that
        // gets stored.
        String url = dzb.k0(this.input.getText().toString()).toString();
        url.getClass();
        try {
            // HttpUrl.get throws IllegalArgumentException for text it cannot parse; that becomes
            // null, so the toast branch handles it.
            parsed = HttpUrl.get(url);
        } catch (IllegalArgumentException unused) {
            parsed = null;
        }
        if (parsed == null) {
            UiUtils.showToast(this.context, "Custom Flint base URL is invalid!");
        } else if (!FlintUrlSettings.builtInUrls.contains(url)) {
            FlintUrlSettings settings = FlintUrlSettings.INSTANCE;
            settings.getClass();
            vp8 delegate = FlintUrlSettings.customUrlsDelegate;
            w27<Object>[] properties = FlintUrlSettings.delegatedProperties;
            // Index 1 of delegatedProperties must be the property backed by customUrlsDelegate,
            // because the same index is used for both the read and the write.
            Set set = (Set) delegate.a(settings, properties[1]);
            if (set != null) {
                set = ps1.z0((Iterable) set);
            } else {
                set = new LinkedHashSet();
            }
            // Adding a URL that is already stored leaves the set unchanged, but the set is still
            // written back.
            set.add(url);
            delegate.b(settings, properties[1], set);
        }
    }
}
