package unnamed

/** The components a ConnectionListener may ask for while making its instance. */
interface ComponentContainer
