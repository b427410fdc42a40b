package com.selvalix.android.flapps.alive.fragment

enum class DownloadResponse {
    /**
     * All ok
     */
    OK,

    /**
     * Kept separate from ERROR so callers can handle it on its own.
     */
    FORBIDDEN,

    /**
     * In case of some error.
     */
    ERROR
}
