package unnamed

/**
 * Adds every key of other, with all of its values, to this builder.
 */
fun ValuesBuilder.mergeInto(other: ValuesBuilder)
{
	other.entries()
			.forEach { (key, values) -> addHeaderValues(values, key) }
}
