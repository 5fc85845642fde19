/*
 * Resumes CreateFlipViewModel.uploadImage: invokeSuspend keeps the delivered result, sets label's
 * sign bit, and calls uploadImage with the view model, null and zero arguments and itself.
 */
package unnamed

@CoroutineDebugInfo(c = "com.flipboard.flip.CreateFlipViewModel", f = "CreateFlipViewModel.kt", l = [452], m = "uploadImage", v = 2)
class UploadImageContinuation(val viewModel: CreateFlipViewModel, completion: BaseContinuation?) : BaseContinuation(completion) {
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return CreateFlipViewModel.uploadImage(viewModel, null, null, 0, 0, null, this)
    }
}
