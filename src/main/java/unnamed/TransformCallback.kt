package unnamed

interface TransformCallback
{
    // The result is untyped; callers must know what each implementation returns.
    fun invokeWith(input: TransformInput, options: TransformOptions, scope: TransformScope): Any?
}
