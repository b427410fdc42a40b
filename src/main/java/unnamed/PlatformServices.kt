package unnamed

/**
 * The platform helpers that AppUtils2.getInstance picks for the running Android version.
 */
interface PlatformServices
