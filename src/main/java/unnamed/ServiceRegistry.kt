/*
 * Holds the services from services.json in two insertion-ordered maps, one keyed by id and one by
 * content domain. The first access runs init, which loads the resource and subscribes
 * ServicesReloader, so each ready event rebuilds both maps through loadServices. isCompatible
 * filters each service before it enters either map.
 */
package unnamed

import flipboard.model.ConfigService
import flipboard.model.ConfigServices
import flipboard.service.CachedResource
import flipboard.service.FlipboardManager

object ServiceRegistry {

    @JvmField
    var servicesById: LinkedHashMap<String, ConfigService>? = null

    @JvmField
    var servicesByDomain: LinkedHashMap<String, ConfigService>? = null

    @JvmField
    val excludedIds = listOf("apple", "facebook", "googleplus")

    init {
        val cachedResource = FlipboardManager.instance.getCachedResource("services.json",)
        loadServices(cachedResource)
        cachedResource.readySubject.subject.doOnNext(ServicesReloader.instance).subscribe()
    }

    /**
     * Ingests a CachedResource and updates servicesById and servicesByDomain
     */
    @JvmStatic
    fun loadServices(resource: CachedResource) {
        val bytes = resource.readBytes()
        // Null bytes or a null parse result leave the previous maps in place; both new maps are
        // assigned only after they are fully built.
        if (bytes != null) {
            JsonHelper.fromBytes(bytes, ConfigServices::class.java)?.let { config ->
                // Build id map
                val idMap = LinkedHashMap<String, ConfigService>()
                // Build domain map
                val domainMap = LinkedHashMap<String, ConfigService>()

                config.services.forEach {
                    if (isCompatible(it)) {
                        val id = it.id
                        idMap[id] = it
                        // When two compatible services list the same domain, the later one in the
                        // file wins.
                        it.contentDomainURLs?.forEach { domain ->
                            domainMap[domain] = it
                        }
                    }
                }
                servicesById = idMap
                servicesByDomain = domainMap
            }
        }
    }

    @JvmStatic
    fun isCompatible(service: ConfigService): Boolean {
        val minAndroidVersion = service.minAndroidVersion
        // Example: a service with id facebook is always dropped; a service with a
        // minAndroidVersion is kept only if VersionUtils.isAtLeast passes for the fixed version
        // string, and a null minimum means no limit.
        return !excludedIds.contains(service.id) && (minAndroidVersion == null || VersionUtils.isAtLeast("4.3.57",
                                                                                                minAndroidVersion,
                                                                                                ))
    }
}
