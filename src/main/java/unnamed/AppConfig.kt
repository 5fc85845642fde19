package unnamed

/**
 * The app's configuration, as carried by AppConfigValues.
 */
class AppConfig
