/*
 * Builds a vertical form of a selectable password text, a length slider with its label, four
 * character-set boxes and generate and copy buttons, then draws a first password before returning
 * it. The slider's progress 0..60 is the length minus 4, shifted on load and on every read.
 * generate reads the boxes and slider each time and writes them back, so in this class settings
 * are saved only when a password is drawn. generate and copy need getView to have run first, since
 * their views are filled there.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.selvalix.android.flapps.R
import java.security.SecureRandom

/**
 * The password generator ("password"): a password of the chosen length (4 to 64) drawn from the
 * ticked character sets, copied to the clipboard on request; the settings are kept in the
 * "password" preferences. clear() (ClickActionListener kind 15) empties the shown password.
 */
class PasswordModel : AppWindow() {

    @JvmField var passwordView: TextView? = null
    @JvmField var lengthView: TextView? = null
    @JvmField var lengthBar: SeekBar? = null
    @JvmField var upperCaseBox: CheckBox? = null
    @JvmField var lowerCaseBox: CheckBox? = null
    @JvmField var digitsBox: CheckBox? = null
    @JvmField var symbolsBox: CheckBox? = null
    @JvmField var generateButton: Button? = null
    @JvmField var copyButton: Button? = null
    @JvmField var preferences: Preferences? = null

    override fun getSettings(): WindowSettings = WindowSettings(240, 300, true)

    override fun getView(): View {
        val ctx = getContext()
        val prefs = Preferences.get(ctx, "password")
        preferences = prefs
        val root = LinearLayout(ctx)
        root.orientation = LinearLayout.VERTICAL
        passwordView = TextView(ctx).apply { setTextIsSelectable(true) }
        lengthView = TextView(ctx)
        lengthBar = SeekBar(ctx).apply {
            // Together with the offset of 4 this gives lengths 4 through 64.
            max = 60
            // A stored length of 16 gives progress 12; a stored value outside 4..64 is clamped by
            // the seek bar to its ends.
            progress = prefs.getInt("length", 16) - 4
            // The listener is attached after progress is set, so it does not fill the label for
            // the loaded value.
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    lengthView!!.text = ctx.getString(R.string.password_length, progress + 4)
                }
                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        }
        // Needed because the listener above did not run for the initial progress.
        lengthView!!.text = ctx.getString(R.string.password_length, lengthBar!!.progress + 4)
        upperCaseBox = CheckBox(ctx).apply { setText(R.string.password_upper_case); isChecked = prefs.getBoolean("upper", true) }
        lowerCaseBox = CheckBox(ctx).apply { setText(R.string.password_lower_case); isChecked = prefs.getBoolean("lower", true) }
        digitsBox = CheckBox(ctx).apply { setText(R.string.password_digits); isChecked = prefs.getBoolean("digits", true) }
        symbolsBox = CheckBox(ctx).apply { setText(R.string.password_symbols); isChecked = prefs.getBoolean("symbols", false) }
        generateButton = Button(ctx).apply { setText(R.string.password_generate); setOnClickListener { generate() } }
        copyButton = Button(ctx).apply { setText(R.string.app_fileman_copy); setOnClickListener { copy() } }
        for (view in listOf(passwordView, lengthView, lengthBar, upperCaseBox, lowerCaseBox, digitsBox, symbolsBox, generateButton, copyButton)) {
            root.addView(view)
        }
        // Drawing here also saves the current settings.
        generate()
        return root
    }

    /** Draws a new password from the ticked sets (lower case when none is ticked) and keeps the settings. */
    fun generate() {
        val length = lengthBar!!.progress + 4
        var chars = ""
        if (upperCaseBox!!.isChecked) chars += "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        if (lowerCaseBox!!.isChecked) chars += "abcdefghijklmnopqrstuvwxyz"
        if (digitsBox!!.isChecked) chars += "0123456789"
        if (symbolsBox!!.isChecked) chars += "!#$%&*+-=?@_~"
        // Lower case is the fallback when no box is ticked.
        if (chars.isEmpty()) chars = "abcdefghijklmnopqrstuvwxyz"
        val random = SecureRandom()
        // Each character is drawn independently from the joined sets, so a set's share follows its
        // size: upper case plus digits gives 36 characters, and a digit appears with chance 10/36.
        passwordView!!.text = String(CharArray(length) { chars[random.nextInt(chars.length)] })
        // apply writes the preferences in the background.
        preferences!!.edit().putInt("length", length).putBoolean("upper", upperCaseBox!!.isChecked)
            .putBoolean("lower", lowerCaseBox!!.isChecked).putBoolean("digits", digitsBox!!.isChecked)
            .putBoolean("symbols", symbolsBox!!.isChecked).apply()
    }

    fun copy() {
        val clipboard = getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies whatever is shown, which is empty after clear.
        clipboard.setPrimaryClip(ClipData.newPlainText(getContext().getString(R.string.app_password), passwordView!!.text))
    }

    /** Empties the shown password. */
    fun clear() {
        // The safe call lets this run before getView has built the view.
        passwordView?.text = ""
    }
}
