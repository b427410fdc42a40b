package unnamed

/** A folder of a storage provider whose entries could not be read. */
class UnreadableContentException : Exception("Cannot read the content of the folder.")
