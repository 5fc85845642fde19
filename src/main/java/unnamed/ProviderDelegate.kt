package unnamed

/*
    Holds a DelegateProvider.
 */
class ProviderDelegate(@JvmField val delegate: DelegateProvider) : ProviderMarker
