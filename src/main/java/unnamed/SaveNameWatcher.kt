package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.selvalix.android.flapps.R

/** Enables a FileBrowser's save button only while a file name is typed. */
class SaveNameWatcher(val browser: FileBrowser, val rootView: View) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        rootView.findViewById<View>(R.id.app20_save_button).isEnabled = !s.isNullOrBlank()
    }
}
