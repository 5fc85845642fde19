/*
 * Final subclass of FragmentManager that declares no members of its own.
 */
package unnamed;

public final class PlaceholderFragment extends androidx.fragment.app.FragmentManager {}
