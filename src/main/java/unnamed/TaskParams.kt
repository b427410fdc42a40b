/*
 * Bundles what a tab task needs: the content provider, its view, the context, the owning window,
 * an inflater and preferences, plus an optional input and a result. withResult makes a copy that
 * keeps everything except the result. Equality and hashing cover all eight properties.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View

class TaskParams(
        val provider: TabContent,
        val view: View,
        val context: Context,
        val app: AppWindow,
        val inflater: LayoutInflater,
        val prefs: SharedPreferences,
        val input: Any? = null,
        val result: Any?
) {

    companion object {
        /**
         * Copies the other seven properties unchanged and puts NewResult, which may be null, in
         * place of the result.
         */
        fun withResult(t: TaskParams, NewResult: List<*>?): TaskParams {
            return TaskParams(t.provider, t.view, t.context, t.app, t.inflater, t.prefs, t.input, NewResult)
        }
    }

    override fun hashCode(): Int {
        var result = provider.hashCode()
        result = 31 * result + view.hashCode()
        result = 31 * result + context.hashCode()
        result = 31 * result + app.hashCode()
        result = 31 * result + inflater.hashCode()
        result = 31 * result + prefs.hashCode()
        result = 31 * result + (input?.hashCode() ?: 0)
        // The this qualifier is needed because the local result shadows the property.
        result = 31 * result + (this.result?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskParams) return false
        if (provider != other.provider) return false
        if (view != other.view) return false
        if (context != other.context) return false
        if (app != other.app) return false
        if (inflater != other.inflater) return false
        if (prefs != other.prefs) return false
        if (input != other.input) return false
        if (result != other.result) return false
        return true
    }

    override fun toString(): String {
        return "TaskParams(provider=$provider, view=$view, context=$context, app=$app, inflater=$inflater, prefs=$prefs, input=$input, result=$result)"
    }


}
