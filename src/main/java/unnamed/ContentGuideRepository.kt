/*
 * Keeps the loaded content guide state in static fields and wraps the cached content guide file as
 * a one-shot Observable. fetch registers a listener on the cached resource, parses the first data
 * it gets into a ConfigContentGuide, emits it and completes. Disposing the subscription removes
 * the listener.
 */
package unnamed

import flipboard.model.ConfigContentGuide
import flipboard.model.ConfigEdition
import flipboard.service.CachedResource
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.core.Observable
import java.io.IOException

/** The content guide: its editions, the one in use, and the updates sent each time it loads. */
object ContentGuideRepository {
    /**
     * Empty until a guide has been stored.
     */
    @JvmField
    var editions: List<ConfigEdition> = emptyList()

    @JvmField
    var currentEdition: ConfigEdition? = null

    @JvmField
    val updates = RxEventBus<ContentGuideUpdate>()

    /** Loads the guide file and completes once it is delivered; each parsed guide is stored and sent to [updates]. */
    fun fetch(): Observable<SectionEvent<ConfigContentGuide>> =
        Observable.create<SectionEvent<ConfigContentGuide>> { emitter ->
            val listener = object : CachedResource.ResourceListener {
                override fun onData(isUpdate: Boolean, bytes: ByteArray, name: String) {
                    // Only the first delivery counts: after onComplete the emitter ignores later
                    // onData calls.
                    emitter.onNext(SectionEvent(JsonHelper.fromJson(ConfigContentGuide::class.java, String(bytes))))
                    emitter.onComplete()
                }

                override fun onError2(message: String) {
                    // tryOnError drops the error when the subscriber is already disposed or
                    // finished, instead of passing it to the global error handler.
                    emitter.tryOnError(IOException(message))
                }
            }
            val resource = FlipboardManager.instance.getCachedResource(ConfigFileType.CONTENT_GUIDE.filename, listener)
            // Without this, a disposed subscription would leave its listener attached to the
            // resource.
            emitter.setCancellable { resource.listeners.remove(listener) }
        }.doOnNext(StructuralEqualityPolicy.REFERENTIAL)
}
