package unnamed

import android.view.View
import com.selvalix.android.flapps.R

/**
 * The open-file dialog window: a text file browser whose panel-menu button (ClickActionListener
 * kind 22) shows the browser's menu through ViewPopupCallback.
 */
class OpenFileDialog : AppWindow() {

    @JvmField var browser: FileBrowser? = null

    override fun getView(): View {
        val builder = AdState.create()
        builder.markReady()
        builder.setDetails("DIALOG_FILE_OPEN", false)
        val options = builder.value as AdState
        options.pickerMode = PickerMode.TEXT
        val fileBrowser = FileBrowser(context, this, options)
        browser = fileBrowser
        fileBrowser.createView().findViewById<View>(R.id.app20_panel_menu).setOnClickListener(ClickActionListener(22, this))
        return fileBrowser.createView()
    }

    override fun onLowMemory() {
        browser?.clearCache()
    }
}
