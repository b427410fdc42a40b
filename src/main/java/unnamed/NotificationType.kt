package unnamed

/** The service's notifications: the main one, the open-windows list, and one per open app. */
enum class NotificationType {
    MAIN, ACTIVE_WINDOWS, APP
}
