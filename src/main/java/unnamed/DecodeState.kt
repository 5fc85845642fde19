/*
 * Decoding status: the IdleState singleton, or an InProgressState holding the latest back event
 * and a direction; only InProgressState defines value equality.
 */
package unnamed

sealed class DecodeState {
    object IdleState : DecodeState() {
        override fun toString(): String = "Idle()"
    }

    class InProgressState(val latestEvent: BackEvent2, val direction: Int) :
        DecodeState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as InProgressState
            if (direction != other.direction) return false
            if (latestEvent != other.latestEvent) return false
            return true
        }

        /**
         * Mixes both fields that equals compares, so equal states hash alike.
         */
        override fun hashCode(): Int = direction * 31 + latestEvent.hashCode()

        override fun toString(): String = "InProgress(latestEvent=$latestEvent, direction=$direction)"
    }
}
