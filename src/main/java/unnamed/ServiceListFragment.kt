/*
 * Shows one service account's lists in a drawer-style list view. The view starts with an empty
 * adapter and sends a lists request whose path comes from the "pageKey" argument. Results are
 * posted to the main thread and fill the adapter. Taps on section entries launch them, and the
 * options menu opens a logout confirmation named after the account.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import flipboard.core.R
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.ContentDrawerListItemSection
import flipboard.model.SectionListResult
import flipboard.service.FlapClient
import flipboard.service.FlipboardManager

/**
 * The lists of a connected service account, from the lists request in "pageKey"; a tap opens a
 * list as a section. Its menu logs the account out, after a confirmation.
 */
class ServiceListFragment : BaseLifecycleFragment(), AdapterView.OnItemClickListener {
    /** The id of the service whose lists are shown. */
    @JvmField var service: String? = null
    /**
     * Created anew in every onCreateView, so it must not be touched before the view exists.
     */
    private lateinit var adapter: ContentDrawerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be created with arguments; requireArguments throws otherwise.
        service = requireArguments().getString("service_id")
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = ContentDrawerAdapter(requireContext(), null, null, false)
        val listView = inflater.inflate(R.layout.left_drawer_listview, container, false) as ListView
        listView.adapter = adapter
        listView.onItemClickListener = this
        val manager = FlipboardManager.instance
        manager.flapClient.ListsTask(manager.currentUser).apply {
            path = requireArguments().getString("pageKey")
            callback = object : FlapClient.SectionListCallback {
                override fun onSuccess(resultValue: SectionListResult?) {
                    // A null result or item list leaves the list empty without any message.
                    val items = resultValue?.getItems() ?: return
                    // The adapter is only changed on the main thread, whichever thread the
                    // callback runs on.
                    manager.postOnMainThread { adapter.setItems(items) }
                }

                override fun onError(str: String?) {
                    // Failure is only logged; the list stays empty.
                    Logger.main.warning("Loading the service's lists failed: $str")
                }
            }
        }.runAsync()
        return listView
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Entries that aren't sections are ignored.
        val item = adapter.getItem(position) as? ContentDrawerListItemSection ?: return
        SectionFragmentBuilder.fromDrawerItem(item).launch(requireContext(), "service_list")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(R.string.log_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Falls back to the raw service id when there is no account or its service has no name.
        val name = FlipboardManager.instance.currentUser.getAccount(service)?.userService?.name ?: service
        ConfirmDialogFragment().apply {
            title = StringFormatter.format(getString(R.string.confirm_log_out_title_format), name)
            setPositiveButton(R.string.log_out)
            setNegativeButton(R.string.cancel_button)
            listener = DismissActivityAction(this@ServiceListFragment)
        }.show(parentFragmentManager, "logout")
        // The menu has only the logout item, so every selection opens the dialog and is consumed.
        return true
    }
}
