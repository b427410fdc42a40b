package unnamed

import android.content.Context
import java.io.File

/**
 * Prepares the user's apps when the main screen starts: the folder that holds the "my apps"
 * descriptions (myapps/<id>.json) is created when it does not exist yet.
 */
class AppInitializer(val context: Context, val prefs: Preferences, val appsFolder: File) {

    fun start() {
        if (!appsFolder.exists()) {
            appsFolder.mkdirs()
        }
    }
}
