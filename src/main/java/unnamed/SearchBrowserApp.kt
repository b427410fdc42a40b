/*
 * A floating window with a search field. It builds a search URL from the chosen engine, hands the
 * URL to FloatingService to open in the browser app, and then closes itself. getView must run
 * first, because it inflates the layout, loads history into the autocomplete suggestions, wires
 * the listeners and restores the saved engine, and the other methods rely on those views and that
 * history. performSearch acts only once per window. The context menu enables its history item only
 * when history has entries.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import fa.FaAutoComplete
import java.net.URLEncoder
import java.util.LinkedList
import java.util.Locale

class SearchBrowserApp(context: Context) : AppWindow(context) {

    private lateinit var rootView: View
    var engineId: String? = null
    lateinit var engine: SearchEngine
    /**
     * Fallback used by restoreSelectedEngine when the saved id matches no engine.
     */
    var defaultEngine: SearchEngine = ENGINES.first { it.id == "google" }

    companion object {
        /**
         * Templates use {{SEARCH}} for the URL-encoded query, {{SEARCH_NE}} for the raw query and
         * {{COUNTRY}} for the device language code. The list is sorted once, when the companion
         * loads.
         */
        val ENGINES = arrayOf(
            SearchEngine("google", "Google", "https://www.google.com/search?q={{SEARCH}}"),
            SearchEngine("wikipedia", "Wikipedia", "https://{{COUNTRY}}.wikipedia.org/w/index.php?search={{SEARCH}}"),
            SearchEngine("bing", "Bing", "https://www.bing.com/search?q={{SEARCH}}"),
            SearchEngine("duckduckgo", "DuckDuckGo", "https://duckduckgo.com/?q={{SEARCH}}"),
            SearchEngine("baidu", "Baidu", "https://www.baidu.com/s?ie=utf-8&wd={{SEARCH}}"),
            SearchEngine("yahoo", "Yahoo", "https://search.yahoo.com/search?p={{SEARCH}}"),
            SearchEngine("yandex", "Yandex", "https://www.yandex.ru/search/?text={{SEARCH}}"),
            SearchEngine("wolfram-alpha", "Wolfram Alpha", "https://m.wolframalpha.com/input/?i={{SEARCH}}")
        ).sortedWith(SortComparator(10))
    }

    override fun getIsResizable(): Boolean {
        return true
    }

    /**
     * Returns the body view's current height, or 240 when the layout has no body view. rootView
     * must already have been set by getView.
     */
    override fun additionalResizing(): Int {
        val displayMetrics = DisplayMetrics()
        val windowmanager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowmanager.defaultDisplay.getMetrics(displayMetrics)

        val bodyView: View? = rootView.findViewById(R.id.appd_body)
        var size = 240
        if (bodyView != null) {
            size = bodyView.height
        }
        return size
    }

    lateinit var searchField: FaAutoComplete
    private lateinit var history: SearchHistory
    private var searchStarted = false

    lateinit var microphoneButton: ImageView
    lateinit var engineButton: Button
    lateinit var historyButton: View
    lateinit var micButton: View

    override fun getSettings(): WindowSettings {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val density = displayMetrics.density
        // Converts the screen height to dp, truncating the fraction. For example, 1920 px at
        // density 3.0 gives 640.
        val heightDp = (height / density).toInt()
        return WindowSettings(280, heightDp, false)
    }

    override fun getView(): View {
        // History must exist before the suggestions below are read, and before getContextMenu or
        // performSearch use it.
        history = SearchHistory(50, context, "search_google")
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(R.layout.app_66_main, null)
        this.rootView = rootView

        searchField = rootView.findViewById(R.id.app66_search)
        microphoneButton = rootView.findViewById(R.id.app66_microphone)
        engineButton = rootView.findViewById(R.id.app66_engine)
        historyButton = rootView.findViewById(R.id.app66_history)
        micButton = rootView.findViewById(R.id.app66_mic)

        val list = LinkedList<String>()
        // Loading and reading the entries under history.LOCK keeps this list consistent with other
        // holders of that lock. Entries with null text are skipped.
        synchronized(history.LOCK) {
            history.load()
            for (entry in history.entries) {
                entry.text?.let {
                    list.add(it)
                }
            }
        }

        val adapter = ArrayAdapter<String>(context, R.layout.app_common_dropdown_line, list)
        searchField.setAdapter(adapter)
        searchField.threshold = 1

        searchField.setOnLongClickListener(TextFieldLongClickListener(
            searchField,
            this@SearchBrowserApp,
            context,
            SearchMenuListener(this, 0),
            false
        ))

        searchField.setOnKeyListener(KeyEventConsumer())
        searchField.setOnEditorActionListener(SearchEditorActionListener(this))
        // Must come after the engineButton lookup, because it writes the engine name into that
        // button.
        restoreSelectedEngine()

        engineButton.setOnClickListener(MicClickListener(this, 0))
        micButton.setOnClickListener(MicClickListener(this, 1))

        return rootView
    }

    override fun destroy() {
        // Nothing yet
    }

    fun showTextSearchMode() {
        microphoneButton.visibility = View.GONE
        engineButton.visibility = View.VISIBLE
        historyButton.visibility = View.GONE
        micButton.visibility = View.VISIBLE
        searchField.visibility = View.VISIBLE
    }

    fun performSearch(searchText: String) {
        // The flag is set before any work and is never cleared here, so a second call on the same
        // window does nothing.
        if (!searchStarted) {
            searchStarted = true

            try {
                var language = Locale.getDefault().language
                if (language.isNullOrEmpty()) {
                    language = "en"
                }

                // For example, language "de" turns the Wikipedia template into de.wikipedia.org.
                // An empty language falls back to "en".
                val url = engine.url.replace("{{COUNTRY}}", language)
                val encodedText = URLEncoder.encode(searchText, "UTF-8")
                // URLEncoder turns "a b" into "a+b". {{SEARCH}} is replaced first, which leaves
                // {{SEARCH_NE}} intact for the raw text.
                val webAddress = url.replace("{{SEARCH}}", encodedText)
                    .replace("{{SEARCH_NE}}", searchText)

                // The query is saved to history before the browser starts, so it stays saved even
                // if starting the service fails.
                history.add(searchText)

                val mainIntent = Intent(context, FloatingService::class.java)
                mainIntent.putExtra("APPID", "browser")
                mainIntent.putExtra("APPDATA", webAddress)
                ServiceLauncher.startService(context, mainIntent)
            } catch (e: Exception) {
                // Any failure while building the URL or starting the service shows an error toast
                // instead of propagating.
                Toast.makeText(
                    context,
                    context.getString(R.string.app_wikipedia_error),
                    Toast.LENGTH_LONG
                ).show()
            }

            // Runs after both success and failure, hiding the keyboard before the window closes.
            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(searchField.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            closeWindow()
        }
    }

    override fun processContextMenu(item: MenuItem4) {

        // Action 0 is the history item built in getContextMenu. The dialog shows the same history
        // object.
        if (item.action == 0) {

            val d = CalculatorHistoryDialog(context, this, history, 2)
            d.setTitle(context.getString(R.string.app_browser_history))
            d.listener = SearchMenuListener(this, 1)
            d.show()
        }
    }

    override fun getContextMenu(): WindowMenuAdapter {
        val adapter = WindowMenuAdapter(context, this, true)
        val historyItem = MenuItem4(20, context.getString(R.string.app_browser_history))
        historyItem.action = 0
        // The history item stays disabled while history is empty.
        historyItem.disabled = history.snapshot().isEmpty()
        historyItem.menu = adapter

        adapter.items.add(historyItem)
        adapter.buildItems()
        return adapter
    }

    fun restoreSelectedEngine() {
        val sp = Preferences.get(context, "General")
        val engineId = sp.getString("APP66_ENGINE", "google")
        // An unknown saved id falls back to defaultEngine. engineId then stores the resolved id
        // rather than the raw preference.
        engine = ENGINES.firstOrNull { it.id == engineId } ?: defaultEngine
        this.engineId = engine.id
        engineButton.text = engine.name
    }
}
