/*
 * Shows a floating confirmation window in one of two layouts, chosen by which constructor is used:
 * a yes/no delete question, or a file manager prompt with yes, yes to all, skip, skip all and
 * cancel buttons. The companion helpers build the delete variant, set its question through
 * showMessage and show it. getView then inflates the layout and wires each button to a listener
 * carrying its index. For the delete variant it also installs the AlertListener that receives
 * answers passed to handleConfirm.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.selvalix.android.flapps.R

class AppDeleteDialog : BaseDialog {

    // 0: delete confirmation, 1: file manager prompt with yes/skip/cancel choices
    @JvmField
    val mode: Byte

    /**
     * Holds the inflated layout. It is set by getView and read by additionalResizing, so
     * additionalResizing must not run before getView.
     */
    @JvmField
    var view: View? = null

    // the Dispatchable in mode 0, the prompt text in mode 1
    @JvmField
    var text: Any? = null

    // the question shown in mode 0 (showMessage)
    @JvmField
    var message: String? = null

    constructor(context: Context, app: AppWindow?, dispatchable: Dispatchable) : super(context, app) {
        mode = 0
        text = dispatchable
    }

    /**
     * This variant sets no prompt, so text must hold a String before getView runs, because getView
     * casts it.
     */
    constructor(context: Context, app: AppWindow) : super(context, app) {
        mode = 1
    }

    /**
     * The extra height reported to the window is the current height of the appd_body view in both
     * layouts.
     */
    override fun additionalResizing(): Int {
        when (mode) {
            (0).toByte() -> {
                return view!!.findViewById<View>(R.id.appd_body).height
            }

            else -> {
                val v: View = view!!
                return v.findViewById<View>(R.id.appd_body).height
            }
        }
    }

    override fun getIsClose(): Boolean = true

    override fun getIsSettingsButton(): Boolean = false

    /**
     * Width is 200 and height equals the screen height in density-independent units; for example,
     * 1920 pixels at density 3.0 give 640.
     */
    override fun getSettings(): WindowSettings {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        return WindowSettings(200, (metrics.heightPixels / metrics.density).toInt(), false)
    }

    override fun getView(): View? {
        when (mode) {
            (0).toByte() -> {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.appd_delete, null)
                val yes = view!!.findViewById<View>(R.id.appd_yes)
                val no = view!!.findViewById<View>(R.id.appd_no)
                // The question is read here, so showMessage must be called before the view is
                // built.
                view!!.findViewById<TextView>(R.id.appd_text).text = message
                yes.setOnClickListener(ButtonClickListener(this, 0))
                no.setOnClickListener(ButtonClickListener(this, 1))
                // Only this layout installs a listener; in the file manager layout handleConfirm
                // does nothing unless listener is assigned from outside.
                listener = AlertListener(28, this)
                return view
            }

            else -> {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.appd_fman, null)
                view!!.findViewById<TextView>(R.id.appd_text).text = text as String
                (view!!.findViewById<View>(R.id.appd_fman_yes) as Button).setOnClickListener(ConfirmClickListener(this, 0))
                (view!!.findViewById<View>(R.id.appd_fman_yes_all) as Button).setOnClickListener(ConfirmClickListener(this, 1))
                (view!!.findViewById<View>(R.id.appd_fman_skip) as Button).setOnClickListener(ConfirmClickListener(this, 2))
                (view!!.findViewById<View>(R.id.appd_fman_skip_all) as Button).setOnClickListener(ConfirmClickListener(this, 3))
                (view!!.findViewById<View>(R.id.appd_fman_cancel) as Button).setOnClickListener(ConfirmClickListener(this, 4))
                return view
            }
        }
    }

    // receives the answer: "yes"/"no" in mode 0, "yes", "yes_all", "skip" or "skip_all" in mode 1
    @JvmField
    var listener: ValueListener? = null

    fun handleConfirm(answer: String) {
        // Forwards the answer; a null listener silently drops it.
        listener?.onValue(answer)
    }

    fun showMessage(message: String) {
        this.message = message
    }

    companion object {

        @JvmStatic
        fun showDeleteConfirm(context: Context, app: AppWindow, dispatchable: Dispatchable) {
            val d = AppDeleteDialog(context, app, dispatchable)
            d.showMessage(context.getString(R.string.main_myapps_really_delete))
            d.show()
        }

        @JvmStatic
        fun showWithMessage(context: Context, app: AppWindow?, message: String, dispatchable: Dispatchable) {
            val d = AppDeleteDialog(context, app, dispatchable)
            d.showMessage(message)
            d.show()
        }

        /**
         * With skipConfirm the action runs at once and no dialog is created.
         */
        @JvmStatic
        fun showDeleteConfirmOrClose(context: Context, app: AppWindow, skipConfirm: Boolean, dispatchable: Dispatchable) {
            if (skipConfirm) {
                dispatchable.dispatch()
            } else {
                val d = AppDeleteDialog(context, app, dispatchable)
                d.showMessage(context.getString(R.string.main_myapps_really_delete))
                d.show()
            }
        }
    }
}
