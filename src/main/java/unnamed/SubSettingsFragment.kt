package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selvalix.android.flapps.R

/**
 * The settings' sub-screen that "Help with the translation" opens (PrivacyFormClickListener type 0):
 * it invites the user to translate the app into their language.
 */
class SubSettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val textView = TextView(requireContext())
        val padding = (16 * resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.setText(R.string.translate_title)
        return textView
    }
}
