/*
 * Adds each key's values from other into this store through addHeaderValues.
 */
package unnamed

fun HeaderStore.mergeInto(other: HeaderStore)
{
	other.entries()
			.forEach { (key, values) -> addHeaderValues(values, key) }
}
