package unnamed

/**
 * Loading status of paged data.
 *
 * @property endOfPaginationReached Whether no more data can be loaded.
 */
sealed class LoadState(
    val endOfPaginationReached: Boolean
) {
    /**
     * Data is currently being loaded.
     */
    class Loading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        /**
         * Shared instance of the common case; equality is by value, so new instances still compare
         * equal to it.
         */
        companion object {
            /**
             * [Loading] instance for which [LoadState.endOfPaginationReached] is false.
             */
            @JvmField
            val instance: Loading = Loading(false)
        }

        /**
         * Equality depends only on the class and the flag, so separate instances with the same
         * flag are interchangeable.
         */
        override fun equals(other: Any?) =
            other is Loading &&
                endOfPaginationReached == other.endOfPaginationReached

        override fun hashCode() = endOfPaginationReached.hashCode()

        override fun toString() = "Loading(endOfPaginationReached=$endOfPaginationReached)"
    }

    class NotLoading(endOfPaginationReached: Boolean) :
        LoadState(endOfPaginationReached) {

        /**
         * Shared instances for both flag values, so callers need not allocate.
         */
        companion object {
            /**
             * [NotLoading] instance for which
             * [LoadState.endOfPaginationReached] is false.
             */
            @JvmField
            val notEndReached: NotLoading = NotLoading(endOfPaginationReached = false)

            /**
             * [NotLoading] instance for which
             * [LoadState.endOfPaginationReached] is true.
             */
            @JvmField
            val endReached: NotLoading = NotLoading(endOfPaginationReached = true)
        }

        /**
         * Equality is by value: a Loading and a NotLoading with the same flag are never equal.
         */
        override fun equals(other: Any?) =
            other is NotLoading &&
                endOfPaginationReached == other.endOfPaginationReached

        override fun hashCode() = endOfPaginationReached.hashCode()

        override fun toString() = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
    }

    /**
     * Loading failed.
     *
     * @param [error] [Throwable] that was encountered while attempting to load data.
     */
    class Error(
        @JvmField
        val error: Throwable
    ) : LoadState(endOfPaginationReached = false) {
        /**
         * endOfPaginationReached is always false for Error, so in practice equality comes down to
         * the error.
         */
        override fun equals(other: Any?): Boolean {
            return other is Error &&
                endOfPaginationReached == other.endOfPaginationReached &&
                error == other.error
        }

        override fun hashCode(): Int {
            // Consistent with equals: equal errors give equal hashes.
            return endOfPaginationReached.hashCode() + error.hashCode()
        }

        override fun toString(): String {
            return "Error(endOfPaginationReached=$endOfPaginationReached, error=$error)"
        }
    }
}
