/*
 * Resumable step of the view model's feed-editing setup, driven by label. Step 0 publishes the
 * section's D() value (empty when null) to viewModel.j, then runs s01 for the repository and title
 * through qh7.j on ji3.c, and returns early if that suspends. On a success result it fills D, k,
 * l, h and B from the loaded data; on failure it posts p5b.c() to viewModel.o.
 */
package unnamed

import flipboard.service.Section

/**
 * Initialize the ViewModel based on the passed in feed - to be used when editing an existing feed.
 */
@ic3(c = "com.flipboard.customFeed.CustomFeedViewModel\$initializeFeedEditing\$1", f = "CustomFeedViewModel.kt", l = [114, 117], m = "invokeSuspend", v = 2)
class FeedEditingInitializer(val viewModel: CustomFeedViewModel, val section: Section, val title: String, ok: ok2<in FeedEditingInitializer>?) : f3c(2, ok), eg5<Any?, Any?, Any?> {
  /**
   * 0 before the first run, 1 while waiting on the load, 2 after a failure; any other value
   * rejects the resume.
   */
  var label = 0

  override fun create(obj: Any?, ok: ok2<*>): ok2<bzc> {
    val b = FeedEditingInitializer(viewModel, section, title, ok as ok2<in FeedEditingInitializer>)
    return b as ok2<bzc>
  }

  override fun invoke(obj: Any?, obj2: Any?): Any? {
    return (create(obj as np2, obj2 as ok2<*>) as FeedEditingInitializer).invokeSuspend(bzc.a)
  }

  override fun invokeSuspend(`$result`: Any?): Any? {
    val pp = pp2.COROUTINE_SUSPENDED
    var result: Any? = `$result`

    val section = this.section
    val viewModel = this.viewModel

    when(label) {
      0 -> {
        lla.b(`$result`)

        (section.D() ?: "").also { viewModel.j.setValue(it) }

        val repository = viewModel.repository
        label = 1
        result = qh7.j(ji3.c, s01(repository, title, null), this)

        if (result == pp) {
          return pp
        }
      }
      // Resumed after the load: result was already set from `$result` at the start, so control
      // falls through to the handling below.
      1 -> lla.b(`$result`)
      2 -> {
        lla.b(`$result`)
        return bzc.a
      }
      else -> {
        k61.b("call to 'resume' before 'invoke' with coroutine")
        return null
      }
    }

    when(val feedResult = result as rl4) {
      is rl4.b -> {
        val success = feedResult.a as l01
        // Keeps only entries whose b is y01.source; the same converted list goes into both D and
        // h.
        val items = success.e.filter{ it.b == y01.source }.map{ x -> bq4.b(x)}
        viewModel.D = qp1(success, section, items)

        (success.a.e ?: "")
          .also { viewModel.k.setValue(it) }

        success.d
          .also { viewModel.l.setValue(it) }

        viewModel.h.l(null, items)

        viewModel.B.l(null, bu4.a(success))
      }
      is rl4.a -> {
        label = 2
        viewModel.o.l(null, p5b.c())

        if (bzc.a == pp) {
          return pp
        }
      }
    }
    return bzc.a
  }
}
