/*
 * Writes an eb9.e content into the hpd scope it receives as receiver. Step 0 calls the writer's e
 * with the scope's a and returns if that suspends; step 1 finishes once resumed.
 */
package unnamed

@ic3(c = "io.ktor.client.content.ObservableContent\$getContent\$1", f = "ObservableContent.kt", l = [53], m = "invokeSuspend")
class ObservableContentContinuation(val content: eb9, ok: ok2<in ObservableContentContinuation>?) : f3c(2, ok), eg5<Any?, Any?, Any?> {
  override fun create(b: Any?, ok: ok2<*>): ok2<bzc> {
    val g = ObservableContentContinuation(content, ok as ok2<in ObservableContentContinuation>?)
    // The receiver must be set here, because invokeSuspend reads it as the hpd scope at step 0.
    g.receiver = b
    return g as ok2<bzc>
  }

  override fun invoke(obj: Any?, obj2: Any?): Any? {
    return (create(obj as hpd, obj2 as ok2<*>) as ObservableContentContinuation).invokeSuspend(bzc.a)
  }

  override fun invokeSuspend(`$result`: Any?): Any? {
    val pp = pp2.COROUTINE_SUSPENDED
    when (label) {
      0 -> {
        lla.b(`$result`)
        val scope = receiver as hpd
        val writer = content as eb9.e
        val channel = scope.a
        label = 1
        if (writer.e(channel, this) == pp) return pp
      }
      1 -> lla.b(`$result`)
      else -> {
        k61.b("call to 'resume' before 'invoke' with coroutine")
        return null
      }
    }
    return bzc.a
  }
  var receiver: Any? = null

  var label = 0
}
