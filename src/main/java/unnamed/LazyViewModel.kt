package unnamed

class LazyViewModel<VM : ViewModelBase>(
    val owner: ModelClassRef<VM>,
    val stateFactory: () -> ModelStore,
    val storeFactory: () -> ModelProvider.Factory,
    val creationExtras: () -> ExtrasBundle,
) : LazyDelegate<VM> {
    var viewModel: VM? = null

    override val value: VM
        get() {
            // The first built view model is cached and reused; the factories run only on the first
            // read.
            viewModel?.let { return it }
            val viewModelProvider = ModelProviderImpl(
                store = stateFactory(),
                factory = storeFactory(),
                defaultCreationExtras = creationExtras(),
            )
            // Local and anonymous classes have no qualified name, so they are rejected.
            val vmClass = owner.qualifiedName()
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key takes the same form as the default key of the androidx ViewModelProvider.
            val viewModelKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:$vmClass"
            val key = viewModelProvider.get(owner, viewModelKey)
            viewModel = key
            return key
        }

    override fun isInitialized(): Boolean {
        return viewModel != null
    }
}
