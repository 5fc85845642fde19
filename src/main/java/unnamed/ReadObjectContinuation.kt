/*
 * Continuation frame for a suspending readObject on a TreeReader; its fields keep that function's
 * locals across suspension points.
 */
package unnamed

import java.util.LinkedHashMap

@SuspendDebugInfo(
    className = "kotlinx.serialization.json.internal.JsonTreeReader",
    sourceFile = "JsonTreeReader.kt",
    lineNumbers = [22],
    methodName = "readObject",
    version = 2
)
internal class ReadObjectContinuation(
    private val `this`: TreeReader,
    completion: SuspendCompletion
) : SuspendFrame(
    completion
) {
    var index = 0

    var key: String? = null

    var mapBuilder: RecursionScope? = null

    var reader: TreeReader? = null

    var entries: LinkedHashMap<*, *>? = null

    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(`$result`: Any?): Any? {
        this.result = `$result`
        // Setting the sign bit of label marks this call as a resume, so readObject picks up this
        // existing frame instead of creating a new one.
        label = label or Int.MIN_VALUE
        return TreeReader.readObject(`this`, null, this)
    }
}
