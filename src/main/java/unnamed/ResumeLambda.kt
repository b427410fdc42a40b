package unnamed

// Suspending block that fails as soon as it runs.
val resumeLambda: suspend () -> Unit = {
    throw NullPointerException()
}
