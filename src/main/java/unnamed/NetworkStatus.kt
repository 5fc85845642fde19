package unnamed

/** Whether the device has a default network; UNKNOWN when connectivity can't be read. */
enum class NetworkStatus { UNKNOWN, CONNECTED, NOT_CONNECTED }
