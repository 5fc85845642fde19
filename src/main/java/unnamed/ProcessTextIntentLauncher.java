/*
 * Takes a context, the resolved target activity, a read-only flag, the full text and a packed
 * selection range, and starts that exact activity with the selected slice as plain text.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import kotlin.jvm.functions.Function5;

// Sends the selected text to another app's PROCESS_TEXT activity.
public final class ProcessTextIntentLauncher implements Function5 {
    @Override
    public final Object invoke(Object contextArg, Object infoArg, Object readOnlyArg, Object textArg, Object rangeArg) {
        Context context = (Context)contextArg;
        ResolveInfo resolveInfo = (ResolveInfo)infoArg;
        // Unboxing throws NullPointerException if the flag argument is null.
        boolean readOnly = (Boolean)readOnlyArg;
        CharSequence charSequence = (CharSequence)textArg;
        TextSelectionRange tRange = (TextSelectionRange)rangeArg;
        // The bounds come from getMin and getMax of the packed value; bounds outside the text make
        // subSequence throw IndexOutOfBoundsException.
        CharSequence text = charSequence.subSequence(
            TextSelectionRange.getMin(tRange.packedValue),
            TextSelectionRange.getMax(tRange.packedValue)
        );
        Intent intent = new Intent()
            .setAction("android.intent.action.PROCESS_TEXT")
            .setType("text/plain")
            .putExtra("android.intent.extra.PROCESS_TEXT_READONLY", readOnly);
        String string = text.toString();
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        // setClassName makes the intent explicit, so it goes only to the resolved activity and no
        // chooser appears.
        Intent intent2 = intent.setClassName(
            activityInfo.packageName,
            activityInfo.name
        );
        intent2.putExtra("android.intent.extra.PROCESS_TEXT", string);
        context.startActivity(intent2);
        return Unit.INSTANCE;
    }
}
