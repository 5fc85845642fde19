/*
 * Suspending call that runs loader.execute on the stored request, passing 0.
 */
package unnamed

class ImageLoaderEnqueueJob(
    private val loader: ImageLoaderImpl,
    private val request: LoadRequest,
) {
    suspend operator fun invoke() = loader.execute(request, 0)
}
