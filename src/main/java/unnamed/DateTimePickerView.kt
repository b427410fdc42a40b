/*
 * Builds a dialog for picking either a date (mode CALENDAR_DATE) or a time (any other mode),
 * seeded from startMillis read in timeZone. getView inflates the matching layout, restyles the
 * framework picker's internal NumberPicker children through reflection, and hands a Calendar and
 * this dialog to a change listener, and this dialog and a button code to the OK and Cancel click
 * listeners. getSettings and additionalResizing give the base dialog its size, and applyValue
 * passes a value on to callback. startMillis and timeZone must be set before getView, and getView
 * must run before additionalResizing.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.TimePicker
import com.selvalix.android.flapps.R
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DateTimePickerView : BaseDialog {

    /**
     * Assigned only in getView; additionalResizing reads it, so calling that first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    /**
     * CALENDAR_DATE (0) selects the date layout; every other value falls through to the time
     * layout.
     */
    private val mode: Byte
    /**
     * Defaults to the moment of construction; getView reads it once, so later changes do not move
     * an already built picker.
     */
    @JvmField
    var startMillis = System.currentTimeMillis()
    @JvmField
    var timeZone: TimeZone = TimeZone.getDefault()
    /**
     * The picked instant in milliseconds, set by the picker listeners; null until one changes.
     * OK hands it to callback, Cancel hands null.
     */
    @JvmField
    var selectedValue: Long? = null
    /**
     * When null, applyValue drops its value without error.
     */
    @JvmField
    var callback: ValueListener? = null

    /**
     * Both branches give the same size: width 300 and the screen height in dp, e.g. heightPixels
     * 1920 at density 3.0 gives 640.
     */
    override fun getSettings(): WindowSettings
        =
            when (mode) {
                CALENDAR_DATE -> {
                    val metrics = DisplayMetrics()
                    // The !! on the next line throws NullPointerException if no WindowManager
                    // service is returned.
                    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                    wm!!.defaultDisplay.getMetrics(metrics)
                    WindowSettings(300, (metrics.heightPixels / metrics.density).toInt(),
                        false)
                }
                else -> {
                    val metrics = DisplayMetrics()
                    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                    wm!!.defaultDisplay.getMetrics(metrics)
                    WindowSettings(300, (metrics.heightPixels / metrics.density).toInt(),
                        false)
                }
            }

    constructor(context: Context, hp: AppWindow, mode: Byte) : super(context, hp) {
        this.mode = mode
    }

    override fun getView(): View {

        when (mode) {
            CALENDAR_DATE -> {
                // Inflated with no parent, so layout params come from the base dialog rather than
                // from a container.
                rootView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.appd_date,
                    null)

                val ok = rootView.findViewById<View>(R.id.appd_ok)
                val cancel = rootView.findViewById<View>(R.id.appd_cancel)

                val dp = rootView.findViewById<DatePicker>(R.id.appd_date_picker)

                // The same Calendar, set to startMillis in timeZone, seeds the picker and is
                // handed to the change listener.
                val c = Calendar.getInstance(timeZone)
                c.timeInMillis = startMillis

                // Looks up the framework's internal spinner ids; if one is missing, getIdentifier
                // gives 0, findViewById gives null and the non-null parameter check throws, which
                // the catch below absorbs, leaving the picker usable but unstyled.
                try {
                    val system = Resources.getSystem()
                    val dayId = system.getIdentifier("day", "id", "android")
                    val monthId = system.getIdentifier("month", "id", "android")
                    val yearId = system.getIdentifier("year", "id", "android")

                    val dayPicker = dp.findViewById<NumberPicker>(dayId)
                    val monthPicker = dp.findViewById<NumberPicker>(monthId)
                    val yearPicker = dp.findViewById<NumberPicker>(yearId)

                    applyAccentToPicker(dayPicker, theme.appAccent)
                    applyAccentToPicker(monthPicker, theme.appAccent)
                    applyAccentToPicker(yearPicker, theme.appAccent)

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }


                // The first weekday follows the default locale, not timeZone.
                dp.firstDayOfWeek= Calendar.getInstance(Locale.getDefault()).firstDayOfWeek

                // Calendar.MONTH is zero-based, matching what DatePicker.init expects, so 5 March
                // passes month 2.
                dp.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), DatePickerListener(c, this@DateTimePickerView))
                // Date mode wires DialogClickListener4 while time mode wires DialogClickListener;
                // both get this dialog and a button code.
                ok.setOnClickListener(DialogClickListener4(this, BUTTON_OK))
                cancel.setOnClickListener(DialogClickListener4(this, BUTTON_CANCEL))

                return rootView
            }
            else -> {
                rootView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.appd_time,
                    null)

                val ok = rootView.findViewById<View>(R.id.appd_ok)
                val cancel = rootView.findViewById<View>(R.id.appd_cancel)

                val tp = rootView.findViewById<TimePicker>(R.id.appd_time_picker)

                val c = Calendar.getInstance(timeZone)
                c.timeInMillis = startMillis

                // Same reflective styling as the date branch; here every wheel uses
                // applyThemeToPicker, and the divider TextView between hour and minute is
                // recoloured too.
                try {
                    val system = Resources.getSystem()
                    val hourId = system.getIdentifier("hour", "id", "android")
                    val minuteId = system.getIdentifier("minute", "id", "android")
                    val ampmId = system.getIdentifier("amPm", "id", "android")
                    val dividerId = system.getIdentifier("divider", "id", "android")

                    val hourPicker = tp.findViewById<NumberPicker>(hourId)
                    val minutePicker = tp.findViewById<NumberPicker>(minuteId)
                    val ampmPicker = tp.findViewById<NumberPicker>(ampmId)
                    val divider = tp.findViewById<TextView>(dividerId)

                    tp.setBackgroundColor(theme.appContent)
                    applyThemeToPicker(hourPicker)
                    applyThemeToPicker(minutePicker)
                    applyThemeToPicker(ampmPicker)

                    divider.setTextColor(theme.appText)
                    divider.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // Seeded from HOUR_OF_DAY, so 14:05 gives hour 14 and minute 5 whatever the
                // display format; the listener is attached only afterwards, so these seeding calls
                // never reach it.
                tp.currentHour = c.get(Calendar.HOUR_OF_DAY)
                tp.currentMinute = c.get(Calendar.MINUTE)
                tp.setIs24HourView(DateFormat.is24HourFormat(context))

                tp.setOnTimeChangedListener(TimePickerListener(c, this@DateTimePickerView))

                // Requests a redraw, since changing the Paint object directly does not invalidate
                // the view.
                tp.invalidate()

                ok.setOnClickListener(DialogClickListener(this, BUTTON_OK))
                cancel.setOnClickListener(DialogClickListener(this, BUTTON_CANCEL))

                return rootView
            }
        }
    }

    /**
     * Finds private NumberPicker fields by name; a name absent on the running platform leaves the
     * filter empty and that step does nothing. Errors while reading or writing a field are printed
     * and skipped, but isAccessible is set outside the inner try, so a failure there reaches
     * getView's catch.
     */
    private fun applyThemeToPicker(picker: NumberPicker) {

        NumberPicker::class.java
            .declaredFields
            .filter { it.name == "mSelectionDivider" }
            .forEach { e ->
                e.isAccessible = true
                try {
                    e.set(picker, ColorDrawable(theme.appAccent))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

        NumberPicker::class.java
            .declaredFields
            .filter { it.name == "mSelectorWheelPaint" }
            .forEach { e ->
                e.isAccessible = true
                try {
                    val paint = e.get(picker) as Paint
                    // Paint takes pixels, so the sp size is converted first, e.g. 16 sp at a
                    // scaled density of 2.0 gives 32 px.
                    paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal, context.resources.displayMetrics)
                    paint.color = theme.appText
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

        NumberPicker::class.java
            .declaredFields
            .filter { it.name == "mInputText" }
            .forEach { e ->
                e.isAccessible = true

                try {
                    val text = e.get(picker) as EditText
                    text.setTextColor(theme.appText)
                    // EditText.setTextSize takes the unit directly, so no conversion is needed
                    // here.
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
                    text.setBackgroundColor(theme.appContent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }


            }

    }

    /**
     * Same steps as applyThemeToPicker except that the divider colour comes from accent; getView
     * passes theme.appAccent, so both produce the same look.
     */
    private fun applyAccentToPicker(picker: NumberPicker, accent: Int) {

        NumberPicker::class.java
            .declaredFields
            .filter { it.name == "mSelectionDivider" }
            .forEach { e ->
                e.isAccessible = true
                try {
                    e.set(picker, ColorDrawable(accent))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

        NumberPicker::class.java
            .declaredFields
            .filter { it.name == "mSelectorWheelPaint" }
            .forEach { e ->
                e.isAccessible = true
                try {
                    val paint = e.get(picker) as Paint
                    paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal, context.resources.displayMetrics)
                    paint.color = theme.appText
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

        NumberPicker::class.java
            .declaredFields
            .filter { it.name == "mInputText" }
            .forEach { e ->
                e.isAccessible = true

                try {
                    val text = e.get(picker) as EditText
                    text.setTextColor(theme.appText)
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.fontSizeNormal)
                    text.setBackgroundColor(theme.appContent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }


            }

    }

    /**
     * Does nothing when callback is null.
     */
    fun applyValue(value: Any?) {
        callback?.onValue(value)
    }

    /**
     * Both modes report the current height of appd_body, which is 0 until that view has been laid
     * out.
     */
    override fun additionalResizing(): Int {
        return when (mode) {
            CALENDAR_DATE -> {
                rootView.findViewById<View>(R.id.appd_body).height
            }
            else -> {
                rootView.findViewById<View>(R.id.appd_body).height
            }
        }

    }

    companion object {

        /**
         * Compared only with mode; BUTTON_OK shares the value 0 but is a separate code.
         */
        internal val CALENDAR_DATE: Byte = 0

        /**
         * Button codes given to the click listeners to tell OK from Cancel.
         */
        internal val BUTTON_OK: Byte = 0
        internal val BUTTON_CANCEL: Byte = 1
    }
}
