/*
 * Keeps fifteen ComposableLambdaHolder objects as static fields, created once when the companion
 * object is first loaded and shared by every caller after that. Each holder is built from a fixed
 * integer key, an object returned by a factory function, and false.
 */
package unnamed

class ComposeLambdas {
    companion object {
        @JvmField
        val composableLambda1 = ComposableLambdaHolder(1744211193, b52(), false)
        @JvmField
        val composableLambda2 = ComposableLambdaHolder(2101404669, m52(), false)
        @JvmField
        val composableLambda3 = ComposableLambdaHolder(135284635, n52(), false)
        @JvmField
        val composableLambda4 = ComposableLambdaHolder(2113143378, o52(), false)
        @JvmField
        val composableLambda5 = ComposableLambdaHolder(-133285668, p52(), false)
        @JvmField
        val composableLambda6 = ComposableLambdaHolder(-746824795, c52(), false)
        @JvmField
        val composableLambda7 = ComposableLambdaHolder(1644264064, d52(), false)
        @JvmField
        val composableLambda8 = ComposableLambdaHolder(818001414, e52(), false)
        @JvmField
        val composableLambda9 = ComposableLambdaHolder(590573528, f52(), false)
        @JvmField
        val composableLambda10 = ComposableLambdaHolder(1491641463, g52(), false)
        @JvmField
        val composableLambda11 = ComposableLambdaHolder(634388544, h52(), false)
        /**
         * Only this holder and the next pass an argument, 0, to their factory.
         */
        @JvmField
        val composableLambda12 = ComposableLambdaHolder(-439735213, i52(0), false)
        @JvmField
        val composableLambda13 = ComposableLambdaHolder(-270483628, j52(0), false)
        @JvmField
        val composableLambda14 = ComposableLambdaHolder(-1218710303, k52(), false)
        @JvmField
        val composableLambda15 = ComposableLambdaHolder(-317642368, l52(), false)
    }
}
