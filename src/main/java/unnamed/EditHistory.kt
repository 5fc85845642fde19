package unnamed

import androidx.compose.ui.text.AnnotatedString

class EditHistory{

	private class Node(
		var previous: Node? = null,
		var value: AnnotatedString
	)

	private var head: Node? = null
	private var cursor: Node? = null

	/** total number of characters in the version history */
	private var totalLength = 0
	/** maximum number of characters in the version history */
	private val maxLength = 100_000
	private var lastTimestamp: Long? = null
	private var dirty = false

	fun append(state: AnnotatedString) {
		dirty = false
		// An identical state is ignored, so repeated appends create no entries.
		if (state == head?.value) {
			return
		}

		// Same text with other changes replaces the head in place and does not grow the history.
		if (head?.value?.text == state.text) {
			head?.value = state
		} else {
			head = Node(previous = head, value = state)
			// A new entry drops any redo position.
			cursor = null

			totalLength += state.text.length
			if (totalLength > maxLength) {
				// Trim if we go over the max stored history.
				var node = head

				// Nothing to trim when only one entry is stored.
				if (node?.previous == null) {
					return
				}

				// Walks to the second-oldest node and unlinks the oldest, one entry per append.
				while (node?.previous?.previous != null) {
					node = node.previous
				}
				totalLength -= node?.previous?.value?.text?.length ?: 0
				node?.previous = null
			}
		}
	}
}
