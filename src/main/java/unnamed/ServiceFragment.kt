package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Objects

/**
 * Fragment for one service, looked up by the id passed in its arguments.
 */
class ServiceFragment : HiltFragmentBase() {
    /**
     * Set in onAttach; it stays unset when the id is not found and the activity is finished.
     */
    lateinit var service: ServiceInfo
    val viewModel: ViewModelLazy<ServiceViewModel>
    val launcher: ActivityResultLauncher<Intent>

    init {
        val ownerProducer = { this }
        // The view model store and factory come from this fragment, resolved lazily on first use.
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() as ViewModelStoreOwner }
        val viewModelClass = ServiceViewModel::class
        viewModel = ViewModelLazy(
            viewModelClass,
            { owner.value.viewModelStore },
            {
                val factoryOwner = owner.value as? HasDefaultViewModelProviderFactory
                // Falls back to the fragment's own factory when the owner has no default factory.
                factoryOwner?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory
            },
            {
                val factoryOwner = owner.value as? HasDefaultViewModelProviderFactory
                if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            })
        // The result launcher must be registered here, before the fragment is created, as the
        // activity result API requires.
        launcher = registerForActivityResult(IntentResultContract(), ServiceResultCallback(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An unknown or missing id finishes the host activity and returns without setting service.
        service = SoftwareIcons.icons[requireArguments().getString("extra_service_id")] ?: run {
            activity?.finish()
            return
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ContinueCallback(Objects.requireNonNull(requireContext())).apply {
        setContent(
            ComposableBlock(
                483003043,
                ServiceScreenContent(0, this@ServiceFragment, this),
                true))
    }

    companion object
}
