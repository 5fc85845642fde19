package unnamed

/** Creates the measurement sessions of ad views; set on [flipboard.ads.OmidScriptLoader] at activation. */
class OmidSessionFactory
