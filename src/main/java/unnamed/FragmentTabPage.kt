/*
 * Adds no behavior; it only forwards its fragment and tag to TabPagerAdapter.
 */
package unnamed

class FragmentTabPage(fm: androidx.fragment.app.Fragment, tag: String) :
    TabPagerAdapter(fm, tag)
