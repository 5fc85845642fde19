/*
 * Hosts Compose login content for the service named by the extra_service_id argument. onAttach
 * resolves that id to a BrandIcon before any view exists. The view model is created lazily in the
 * fragment's own store with ServiceViewModel.Factory. A result launcher finishes the activity
 * after a successful result.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.compose.runtime.currentComposer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment for one service, looked up by the id passed in its arguments.
 */
class ServiceFragment : Fragment() {
    lateinit var serviceConfiguration: BrandIcon
    val viewModel: ViewModelLazy<ServiceViewModel>
    @JvmField
    val resultLauncher: ActivityResultLauncher<Intent>

    init {
        val ownerProducer = { this }
        val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() as ViewModelStoreOwner }
        val viewModelClass = ServiceViewModel::class
        viewModel = ViewModelLazy(
            viewModelClass,
            { owner.value.viewModelStore },
            { ServiceViewModel.Factory },
            {
                // Default creation extras are used when the fragment supplies them; otherwise
                // CreationExtras.Empty.
                val factoryOwner = owner.value as? HasDefaultViewModelProviderFactory
                if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else CreationExtras.Empty
            })
        // Registration happens in init because the Fragment API only accepts result launchers
        // before the fragment is created.
        resultLauncher = registerForActivityResult(IntentResultContract()) { result ->
            // A completed login closes the connect screen.
            if (result.resultCode == Activity.RESULT_OK) activity?.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An unknown or absent id finishes the activity and returns with serviceConfiguration
        // unset, so reading it later throws. Missing arguments make requireArguments throw.
        serviceConfiguration = SoftwareIcons.icons[requireArguments().getString("extra_service_id")] ?: run {
            activity?.finish()
            return
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent { AppTheme { PixelfedLoginContent(this@ServiceFragment, this@apply).invoke(currentComposer, 0) } }
    }

    companion object
}
