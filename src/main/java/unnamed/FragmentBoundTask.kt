/*
 * An internal task type built from a fragment and a name, adding nothing to FragmentTaskBase.
 */
package unnamed

internal class FragmentBoundTask(fragment: androidx.fragment.app.Fragment, name: String) : FragmentTaskBase(fragment, name)
