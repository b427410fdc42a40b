/*
 * Builds a screen that shows one of four status panels, chosen from the SDK level, a stored
 * preference and whether freeform windows are supported. It then attaches listener objects to its
 * buttons and checkbox. The "General" preferences are read here and also handed to two of those
 * listeners, which hold the panel views they switch between.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.selvalix.android.flapps.R

class FreeformFragment: Fragment()
{

    override fun
            onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val contentView = inflater.inflate(R.layout.main_fragment_freeform, container, false)

        val preferences = Preferences.get(requireContext(), "General")
        val freeformIdMaybe = Build.VERSION.SDK_INT
        val supportsFreeform = freeformIdMaybe >= 24
        // The Android 12 path applies from SDK 31 on, unless FREEFORM_ANDROID_12_FORCE is true;
        // then the older checks below decide.
        val supportsAndroid12Freeform = freeformIdMaybe >= 31 && !preferences.getBoolean("FREEFORM_ANDROID_12_FORCE", false)

        val freeformEnabled = WindowLauncher.isFreeformSupported(requireContext())

        val unsupportedView = contentView.findViewById<View>(R.id.freeform_old_android)
        // All five panels start hidden. The when below makes exactly one of four visible, and
        // freeform_supp_android_2 is never chosen there.
        unsupportedView.visibility = View.GONE

        val supportedView = contentView.findViewById<View>(R.id.freeform_enabled)
        supportedView.visibility = View.GONE

        val unsupportedView2 = contentView.findViewById<View>(R.id.freeform_supp_android_1)
        unsupportedView2.visibility = View.GONE

        val unsupportedView3 = contentView.findViewById<View>(R.id.freeform_supp_android_2)
        unsupportedView3.visibility = View.GONE

        val supportedView2 = contentView.findViewById<View>(R.id.freeform_android12)
        supportedView2.visibility = View.GONE

        // Order matters. On SDK 31 or higher without the force flag, the Android 12 panel wins
        // even when freeform is enabled, and below SDK 24 the old-Android panel shows. For
        // example, SDK 28 with freeform off shows freeform_supp_android_1.
        when
        {
            supportsAndroid12Freeform -> supportedView2.visibility = View.VISIBLE
            !supportsFreeform -> unsupportedView.visibility = View.VISIBLE
            freeformEnabled -> supportedView.visibility = View.VISIBLE
            else -> unsupportedView2.visibility = View.VISIBLE
        }

        val actionId = contentView.findViewById<Button>(R.id.freeform_a12_button_continue)

        val actionId2 = ClickHandler(unsupportedView2, supportedView2, preferences, 10)
        actionId.setOnClickListener(actionId2)

        val actionId3 = contentView.findViewById<Button>(R.id.freeform_button_continue)

        val actionId4 = ClickAction(unsupportedView2, unsupportedView3, 17)
        actionId3.setOnClickListener(actionId4)

        val actionId5 = contentView.findViewById<Button>(R.id.freeform_button_visit)

        val actionId6 = ActionClickListener4(3)
        actionId5.setOnClickListener(actionId6)

        val actionId7 = contentView.findViewById<Button>(R.id.freeform_button_help)

        val actionId8 = ActionClickListener4(4)
        actionId7.setOnClickListener(actionId8)

        val onClickListener9 = contentView.findViewById<CheckBox>(R.id.freeform_checkbox_always_windowed)
        // Defaults to checked when the preference was never written.
        onClickListener9.isChecked = preferences.getBoolean("FREEFORM_ALWAYS_WINDOWED", true)
        val onCheckedChangeListener = AlwaysWindowedListener(preferences, this, 1)
        onClickListener9.setOnCheckedChangeListener(onCheckedChangeListener)

        // Hidden from SDK 28 on, although its checked state and listener are still set above.
        if(freeformIdMaybe > 27)
            onClickListener9.visibility = View.GONE

        return contentView
    }

}
