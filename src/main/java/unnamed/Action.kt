package unnamed

/**
 * Told of the file an operation on files ended on.
 */
fun interface Action {
    operator fun invoke(file: FileDirectory?)
}
