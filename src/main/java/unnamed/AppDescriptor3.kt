/*
 * Describes one built-in app, picked by the type byte, to the AppInfo base class. Each override
 * switches on that byte to return its id string, localized title, light and dark icons,
 * permissions, ordering value and a newly built window. The companion holds the type codes. A byte
 * outside those codes gets the snake game's id, title, icons, window and order, while hiding and
 * permissions go to the base class.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Pair
import com.selvalix.android.flapps.R
import java.util.LinkedList
import java.util.Timer

class AppDescriptor3(context: Context, val type: Byte): AppInfo(context) {

    /**
     * The listed types are never hidden. Every other type is left to the base class's check.
     */
    override fun isHidden(): Boolean {
        return when(type) {
            GAME_2048 -> false
            GAME_COLORS -> false
            SNAKE_GAME -> false
            SUDOKU_GAME -> false
            LISTS -> false
            CAMERA -> false
            TALLY_COUNTERS -> false
            CLIPBOARD -> false
            GAME_GAMEZOP -> false
            GAME_GAMEZOP_RUNNER -> false
            MINESWEEPER_GAME -> false
            SOLITAIRE_GAME -> false
            MEMORY_GAME -> false
            SNIPPETS -> false
            NIGHTFILTER -> false
            QRCODE -> false
            EMOJI -> false
            VOLUME -> false
            TIME_TRACKER -> false
            MEASURE -> false
            STOCKS -> false
            else -> super.isHidden()
        }
    }

    /**
     * Each known code gets a distinct id, but an unknown byte also yields "game-snake" and can't
     * be told apart from SNAKE_GAME. The spelling is mixed: the two gamezop ids use underscores
     * where the rest use hyphens. For example, TALLY_COUNTERS (8) gives "tally-counters" and
     * TALLY_COUNTER (9) gives "tally-counter".
     */
    override fun getAppId(): String {
        return when (type) {
            GAME_2048 -> "game-2048"
            GAME_COLORS -> "game-colors"
            SNAKE_GAME -> "game-snake"
            SUDOKU_GAME -> "game-sudoku"
            DOCS -> "textviewer"
            LISTS -> "todos"
            LIST -> "todo"
            CALENDAR -> "calendar"
            CLIPBOARD -> "clipboard"
            GAME_REQUEST -> "search"
            GAME_GAMEZOP -> "game_gamezop"
            GAME_GAMEZOP_RUNNER -> "game_gamezop_runner"
            MINESWEEPER_GAME -> "game-minesweeper"
            SOLITAIRE_GAME -> "game-solitaire"
            MEMORY_GAME -> "game-memory"
            SNIPPETS -> "snippets"
            RECORDER -> "recorder"
            NIGHTFILTER -> "nightfilter"
            CAMERA -> "camera"
            DICE_COIN -> "dice-coin"
            TODO_TEXT -> "textedit"
            TALLY_COUNTER -> "tally-counter"
            TALLY_COUNTERS -> "tally-counters"
            QRCODE -> "qrcode"
            EMOJI -> "emoji"
            VOLUME -> "volume"
            TIME_TRACKER -> "timetracker"
            MEASURE -> "measure"
            DEVTOOLS -> "devtools"
            STOCKS -> "stocks"
            else -> "game-snake"
        }
    }

    /**
     * Titles are looked up through context, so they follow the device's resource locale.
     * GAME_GAMEZOP and GAME_GAMEZOP_RUNNER share one title, as do TALLY_COUNTER and
     * TALLY_COUNTERS. GAME_REQUEST uses common_search rather than an app_ string.
     */
    override fun getTitle(): String {
        return when(this.type) {
            GAME_2048 -> context.getString(R.string.app_game_2048)
            GAME_COLORS -> context.getString(R.string.app_game_colors)
            SNAKE_GAME -> context.getString(R.string.app_game_snake)
            SUDOKU_GAME -> context.getString(R.string.app_game_sudoku)
            DOCS -> context.getString(R.string.app_docsviewer)
            LISTS -> context.getString(R.string.app_lists)
            LIST -> context.getString(R.string.app_list)
            CALENDAR -> context.getString(R.string.app_calendar)
            CLIPBOARD -> context.getString(R.string.app_clipboard)
            GAME_REQUEST -> context.getString(R.string.common_search)
            GAME_GAMEZOP -> context.getString(R.string.app_game_gamezop)
            GAME_GAMEZOP_RUNNER -> context.getString(R.string.app_game_gamezop)
            MINESWEEPER_GAME -> context.getString(R.string.app_game_minesweeper)
            SOLITAIRE_GAME -> context.getString(R.string.app_game_solitaire)
            MEMORY_GAME -> context.getString(R.string.app_game_memory)
            SNIPPETS -> context.getString(R.string.app_snippets)
            RECORDER -> context.getString(R.string.app_recorder)
            NIGHTFILTER -> context.getString(R.string.app_nightfilter)
            CAMERA -> context.getString(R.string.app_camera)
            DICE_COIN -> context.getString(R.string.app_dicecoin)
            TODO_TEXT -> context.getString(R.string.app_textedit)
            TALLY_COUNTER -> context.getString(R.string.app_tallycounter)
            TALLY_COUNTERS -> context.getString(R.string.app_tallycounter)
            QRCODE -> context.getString(R.string.app_qrcode)
            EMOJI -> context.getString(R.string.app_emoji)
            VOLUME -> context.getString(R.string.app_volume)
            TIME_TRACKER -> context.getString(R.string.app_timetracker)
            MEASURE -> context.getString(R.string.app_measure)
            DEVTOOLS -> context.getString(R.string.app_devtools)
            STOCKS -> context.getString(R.string.app_stocks)
            else -> context.getString(R.string.app_game_snake)
        }
    }

    /**
     * Some icons are shared: LIST and LISTS use ico_todos, both gamezop types use ico_gamezop and
     * both tally types use ico_tallycounter. Keep this method in step with getDarkIconRes, which
     * covers the same codes.
     */
    override fun getIconRes(): Int {
        return when(type) {
            GAME_2048 -> R.drawable.ico_g2048
            GAME_COLORS -> R.drawable.ico_gcolors
            SNAKE_GAME -> R.drawable.ico_snake
            SUDOKU_GAME -> R.drawable.ico_sudoku
            DOCS -> R.drawable.ico_docs
            LISTS -> R.drawable.ico_todos
            LIST -> R.drawable.ico_todos
            CALENDAR -> R.drawable.ico_calendar
            CLIPBOARD -> R.drawable.ico_clipboard
            GAME_REQUEST -> R.drawable.ico_google
            GAME_GAMEZOP -> R.drawable.ico_gamezop
            GAME_GAMEZOP_RUNNER -> R.drawable.ico_gamezop
            MINESWEEPER_GAME -> R.drawable.ico_minesweeper
            SOLITAIRE_GAME -> R.drawable.ico_solitaire
            MEMORY_GAME -> R.drawable.ico_memory
            SNIPPETS -> R.drawable.ico_snippets
            RECORDER -> R.drawable.ico_recorder
            NIGHTFILTER -> R.drawable.ico_nightfilter
            CAMERA -> R.drawable.ico_camera
            DICE_COIN -> R.drawable.ico_dicecoin
            TODO_TEXT -> R.drawable.ico_textedit
            TALLY_COUNTER -> R.drawable.ico_tallycounter
            TALLY_COUNTERS -> R.drawable.ico_tallycounter
            QRCODE -> R.drawable.ico_qrcode
            EMOJI -> R.drawable.ico_emoji
            VOLUME -> R.drawable.ico_volume
            TIME_TRACKER -> R.drawable.ico_timetracker
            MEASURE -> R.drawable.ico_measure
            DEVTOOLS -> R.drawable.ico_devtools
            STOCKS -> R.drawable.ico_stocks
            else -> R.drawable.ico_snake
        }
    }

    /**
     * An empty list here replaces whatever the base class would give. SNAKE_GAME, SUDOKU_GAME,
     * CLIPBOARD, the other unnamed types and unknown bytes fall through to super.getPermissions().
     */
    override fun getPermissions(): List<String> {
        return when (type) {
            DICE_COIN -> LinkedList()
            LIST -> LinkedList()
            LISTS -> LinkedList()
            TIME_TRACKER -> LinkedList()
            GAME_2048 -> LinkedList()
            SNIPPETS -> LinkedList()
            GAME_GAMEZOP_RUNNER -> LinkedList()
            GAME_GAMEZOP -> LinkedList()
            GAME_COLORS -> LinkedList()
            // This branch and GAME_REQUEST return read-only lists, while the other branches return
            // new LinkedLists. The declared type is List either way.
            TODO_TEXT -> emptyList()
            GAME_REQUEST -> listOf(Manifest.permission.RECORD_AUDIO)
            RECORDER -> LinkedList<String>().apply {
                add(Manifest.permission.RECORD_AUDIO)
            }
            DOCS -> LinkedList()
            CAMERA -> LinkedList<String>().apply {
                add(Manifest.permission.CAMERA)
                add(Manifest.permission.RECORD_AUDIO)
            }
            CALENDAR -> LinkedList<String>().apply {
                add(Manifest.permission.READ_CALENDAR)
                add(Manifest.permission.WRITE_CALENDAR)
            }
            TALLY_COUNTER -> LinkedList()
            TALLY_COUNTERS -> LinkedList()
            else -> super.getPermissions()
        }
    }

    /**
     * Uses the dico_ variants of getIconRes's drawables, except for GAME_REQUEST, which returns
     * ico_google in both themes.
     */
    override fun getDarkIconRes(): Int {
        return when(type) {
            GAME_2048 -> R.drawable.dico_g2048
            GAME_COLORS -> R.drawable.dico_gcolors
            SNAKE_GAME -> R.drawable.dico_snake
            SUDOKU_GAME -> R.drawable.dico_sudoku
            DOCS -> R.drawable.dico_docs
            LISTS -> R.drawable.dico_todos
            LIST -> R.drawable.dico_todos
            CALENDAR -> R.drawable.dico_calendar
            CLIPBOARD -> R.drawable.dico_clipboard
            GAME_REQUEST -> R.drawable.ico_google
            GAME_GAMEZOP -> R.drawable.dico_gamezop
            GAME_GAMEZOP_RUNNER -> R.drawable.dico_gamezop
            MINESWEEPER_GAME -> R.drawable.dico_minesweeper
            SOLITAIRE_GAME -> R.drawable.dico_solitaire
            MEMORY_GAME -> R.drawable.dico_memory
            SNIPPETS -> R.drawable.dico_snippets
            RECORDER -> R.drawable.dico_recorder
            NIGHTFILTER -> R.drawable.dico_nightfilter
            CAMERA -> R.drawable.dico_camera
            DICE_COIN -> R.drawable.dico_dicecoin
            EMOJI -> R.drawable.dico_emoji
            TODO_TEXT -> R.drawable.dico_textedit
            TALLY_COUNTER -> R.drawable.dico_tallycounter
            TALLY_COUNTERS -> R.drawable.dico_tallycounter
            QRCODE -> R.drawable.dico_qrcode
            VOLUME -> R.drawable.dico_volume
            TIME_TRACKER -> R.drawable.dico_timetracker
            MEASURE -> R.drawable.dico_measure
            DEVTOOLS -> R.drawable.dico_devtools
            STOCKS -> R.drawable.dico_stocks
            else -> R.drawable.dico_snake
        }
    }

    /**
     * Every branch calls a constructor, so each call builds a new object and none returns null. An
     * unknown byte gets GameBrowserApp(6), the same as SNAKE_GAME.
     */
    override fun createItem(): AppWindow? {
        return when(type) {
            // engineId is a separate string from the two engine fields, so changing the engine
            // means editing all three lines together.
            GAME_REQUEST -> SearchBrowserApp(context).apply {
                engineId = "google"
                // The !! throws if SearchBrowserApp.ENGINES has no entry with id "google".
                engine = SearchBrowserApp.ENGINES.firstOrNull { it.id == "google" }!!
                defaultEngine = SearchBrowserApp.ENGINES.firstOrNull { it.id == "google" }!!
            }
            // The game types pass these ints to GameBrowserApp: COLORS 0, 2048 1, SUDOKU 2,
            // MINESWEEPER 3, SOLITAIRE 4, MEMORY 5 and SNAKE 6.
            GAME_2048 -> GameBrowserApp(1)
            GAME_GAMEZOP -> AppListFragment()
            GAME_COLORS -> GameBrowserApp(0)
            SNAKE_GAME -> GameBrowserApp(6)
            SUDOKU_GAME -> GameBrowserApp(2)
            MINESWEEPER_GAME -> GameBrowserApp(3)
            SOLITAIRE_GAME -> GameBrowserApp(4)
            MEMORY_GAME -> GameBrowserApp(5)
            SNIPPETS -> SnippetsWindow()
            DOCS -> TextViewerApp().apply {
                viewerState = ViewerState()
                pageStep = 10
                // Handler() with no argument binds to the calling thread's Looper and throws if
                // there is none. DOCS and CAMERA items must therefore be created on a thread that
                // has a Looper.
                handler = Handler()
                firstLoad = true
            }
            GAME_GAMEZOP_RUNNER -> WebGameApp(1).apply {
                provider = "Gamezop"
            }
            TIME_TRACKER -> TimeTrackerPanel()
            RECORDER -> RecorderApp().apply {
                recordMode = 2
            }
            NIGHTFILTER -> NightFilterPlugin()
            DICE_COIN -> DiceAndCoinPlugin().apply {
                // java.util.Timer starts its own thread when it is constructed, so each DICE_COIN
                // item built here carries one.
                timer = Timer()
                displayMetrics = DisplayMetrics()
                padding = 20
                largeTextSize = 24.0f
                smallTextSize = 14.0f
            }
            TODO_TEXT -> TextEditorApp()
            LIST -> TodoWindow()
            LISTS -> ClearableFieldHolder()
            TALLY_COUNTER -> TallyCounterWindow()
            TALLY_COUNTERS -> RefreshableLayer()
            CAMERA -> CameraApp().apply {
                // Both fields are assigned before the lists are filled. Because they hold these
                // same list objects, the adds below still show through them. videoProfiles pairs
                // an id with its label; videoProfileIds gives the listing order.
                val sizes = ArrayList<Pair<Int, String>>()
                videoProfiles = sizes
                val order = ArrayList<Int>()
                videoProfileIds = order
                handler = Handler()
                // Inside apply, this is the new CameraApp, so both helpers keep a reference back
                // to the window being built.
                focusResetRunnable = CameraWindowListener(this, 1)
                pendingTask = PendingCameraTask(this)
                sizes.add(Pair(2, "QCIF (176 x 144)"))
                sizes.add(Pair(7, "QVGA (320 x 240)"))
                sizes.add(Pair(3, "CIF (352 x 288)"))
                sizes.add(Pair(4, "480p (720 x 480)"))
                sizes.add(Pair(5, "720p (1280 x 720)"))
                sizes.add(Pair(6, "1080p (1920 x 1080)"))
                sizes.add(Pair(8, "2160p (3840 x 2160)"))
                // The order is 5, 4, 6, 8, 3, 7, 2, which puts the 720p label first, then 480p,
                // 1080p, 2160p, CIF, QVGA and QCIF. Each id appears exactly once in sizes.
                order.add(5)
                order.add(4)
                order.add(6)
                order.add(8)
                order.add(3)
                order.add(7)
                order.add(2)
            }
            CALENDAR -> CalendarScreen()
            CLIPBOARD -> ClipboardPage()
            // QRCODE, EMOJI and DEVTOOLS share ToolPage and differ only in the int they pass: 0, 1
            // and 2.
            QRCODE -> ToolPage(0)
            EMOJI -> ToolPage(1)
            VOLUME -> AudioHost()
            MEASURE -> MeasureTool()
            STOCKS -> StocksWidget()
            DEVTOOLS -> ToolPage(2)
            else -> GameBrowserApp(6)
        }
    }

    /**
     * The values don't follow the codes; GAME_COLORS (0) maps to 42, for example. They aren't
     * unique either: both gamezop types give 67, and SNAKE_GAME and unknown bytes both give 81.
     */
    override fun getOrder(): Int {
        return when(type) {
            GAME_COLORS -> 42
            GAME_2048 -> 43
            SNAKE_GAME -> 81
            RECORDER -> 45
            DOCS -> 47
            SUDOKU_GAME -> 68
            MINESWEEPER_GAME -> 69
            DICE_COIN -> 54
            LISTS -> 50
            TODO_TEXT -> 60
            CAMERA -> 52
            TALLY_COUNTER -> 57
            TALLY_COUNTERS -> 56
            CALENDAR -> 58
            LIST -> 51
            SOLITAIRE_GAME -> 70
            MEMORY_GAME -> 71
            EMOJI -> 76
            CLIPBOARD -> 65
            GAME_REQUEST -> 66
            GAME_GAMEZOP -> 67
            GAME_GAMEZOP_RUNNER -> 67
            SNIPPETS -> 72
            NIGHTFILTER -> 73
            DEVTOOLS -> 74
            QRCODE -> 75
            VOLUME -> 77
            TIME_TRACKER -> 78
            MEASURE -> 79
            STOCKS -> 80
            else -> 81
        }
    }

    /**
     * The codes cover every byte from 0 to 29 exactly once. A new code needs a branch in each when
     * above. Otherwise it takes the snake game's values, or, in isHidden and getPermissions, the
     * base class's.
     */
    companion object {
        const val GAME_REQUEST = 13.toByte()
        const val GAME_2048 = 1.toByte()
        const val GAME_COLORS = 0.toByte()
        const val SNAKE_GAME = 29.toByte()
        const val SUDOKU_GAME = 16.toByte()
        const val MINESWEEPER_GAME = 17.toByte()
        const val SOLITAIRE_GAME = 18.toByte()
        const val MEMORY_GAME = 19.toByte()
        const val DICE_COIN = 7.toByte()

        const val DOCS = 3.toByte()
        const val RECORDER = 2.toByte()
        const val NIGHTFILTER = 21.toByte()

        const val LIST = 5.toByte()
        const val LISTS = 4.toByte()
        const val CALENDAR = 10.toByte()
        const val CLIPBOARD = 12.toByte()

        const val GAME_GAMEZOP = 14.toByte()
        const val GAME_GAMEZOP_RUNNER = 15.toByte()

        const val DEVTOOLS = 22.toByte()
        const val QRCODE = 23.toByte()
        const val EMOJI = 24.toByte()
        const val VOLUME = 25.toByte()
        const val TIME_TRACKER = 26.toByte()
        const val MEASURE = 27.toByte()
        const val STOCKS = 28.toByte()

        const val TODO_TEXT = 11.toByte()
        const val TALLY_COUNTERS = 8.toByte()
        const val TALLY_COUNTER = 9.toByte()
        const val CAMERA = 6.toByte()
        const val SNIPPETS = 20.toByte()
    }
}
