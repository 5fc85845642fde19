/*
 * Callable reference to SharedPreferences.Editor.putInt taking untyped arguments; it casts editor
 * and key and converts any Number value with toInt, so a Double value is truncated.
 */
package unnamed

import android.content.SharedPreferences
import kotlin.jvm.internal.FunctionReferenceImpl

object PutIntFunction : Function3<Any, Any, Any, Any?>, FunctionReferenceImpl(
    3, SharedPreferences.Editor::class.java, "putInt",
    "putInt(Ljava/lang/String;I)Landroid/content/SharedPreferences\$Editor;", 0
) {
    override fun invoke(editor: Any, key: Any, value: Any): Any {
        return (editor as SharedPreferences.Editor).putInt(key as String, (value as Number).toInt())
    }
}
