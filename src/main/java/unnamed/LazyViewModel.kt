/*
 * Lazily fetches a view model of the given class from a store and caches it after the first read.
 * The store, factory and extras providers run only on that first read.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class LazyViewModel<VM : ViewModel>(
    val owner: KClass<VM>,
    val stateFactory: () -> ViewModelStore,
    val storeFactory: () -> ViewModelProvider.Factory,
    val creationExtras: () -> CreationExtras,
) : Lazy<VM> {
    var viewModel: VM? = null

    override val value: VM
        get() {
            viewModel?.let { return it }
            val viewModelProvider = ViewModelProvider(
                store = stateFactory(),
                factory = storeFactory(),
                defaultCreationExtras = creationExtras(),
            )
            val vmClass = owner.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key matches the default key form, so the same store returns the same instance as
            // a plain provider lookup by class.
            val viewModelKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:$vmClass"
            val key = viewModelProvider.get(viewModelKey, owner)
            viewModel = key
            return key
        }

    override fun isInitialized(): Boolean {
        return viewModel != null
    }
}
