/*
 * FlowCollector under another name, adding no members of its own.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public interface Receipt<T> : FlowCollector<T>
