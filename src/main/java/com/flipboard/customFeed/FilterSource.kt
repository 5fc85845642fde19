package com.flipboard.customFeed

/** A topic, domain or author that a board can leave out of its feed. */
data class FilterSource(val id: String, val title: String, val selected: Boolean)
