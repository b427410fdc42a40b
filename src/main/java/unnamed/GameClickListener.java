/*
 * Handles a click on a game entry in one of two modes fixed by the constructor. Kind 0 toggles the
 * game's star and saves every starred code. Any other kind launches the game in the floating
 * service and may close the list window.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvalix.android.flapps.FloatingService;
import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class GameClickListener implements View.OnClickListener {
    public final byte kind;
    public final Game item;
    public final AppListFragment window;
    public final AppListAdapter adapter;

    /**
     * Parameter order alone picks the mode: (game, fragment, adapter) builds kind 0, the star
     * toggle.
     */
    public GameClickListener(Game item, AppListFragment window, AppListAdapter adapter) {
        this.kind = 0;
        this.item = item;
        this.window = window;
        this.adapter = adapter;
    }

    /**
     * (adapter, game, fragment) builds kind 1, the launch action.
     */
    public GameClickListener(AppListAdapter adapter, Game item, AppListFragment window) {
        this.kind = 1;
        this.adapter = adapter;
        this.item = item;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.kind;
        AppListFragment fragment = this.window;
        Game game = this.item;
        AppListAdapter adapter = this.adapter;
        switch (b) {
            case 0:
                game.setStarred(!game.getStarred());
                List entries = AppListFragment.entries;
                // Persist the codes of all starred games, one per line.
                try {
                    // The star was toggled before this write, so a failed write leaves the
                    // in-memory star changed but the file stale; the failure is only logged.
                    File file = FileUtils.getFile(fragment.getContext(), "gamezop", "starred.txt");
                    ArrayList starredGames = new ArrayList();
                    for (Object entry : fragment.games) {
                        if (((Game) entry).getStarred()) {
                            starredGames.add(entry);
                        }
                    }
                    // A limit of -1 means no truncation, so "..." is never appended. Starred codes
                    // "a" and "b" write "a\nb", and no starred games write an empty file.
                    FilesKt.writeText(file, CollectionsKt.joinToString(starredGames, "\n", "", "", -1, "...", entry -> ((Game) entry).getCode()), Charsets.UTF_8);
                } catch (Exception e) {
                    FaLog.warn("Cannot store the starred games.", e);
                }
                adapter.notifyDataSetChanged();
                return;
            default:
                Intent intent = new Intent(adapter.getContext(), (Class<?>) FloatingService.class);
                intent.putExtra("APPID", "game_gamezop_runner");
                // The game's code and name travel as one extra, joined by "~~~".
                intent.putExtra("APPDATA", game.getCode() + "~~~" + game.getName());
                ServiceLauncher.startService(adapter.getContext(), intent);
                // The window closes unless the "gamezop_keep_open" setting in "General" is true;
                // it defaults to false.
                if (!Preferences.get(adapter.getContext(), "General").getBoolean("gamezop_keep_open", false)) {
                    fragment.closeWindow();
                    return;
                }
                return;
        }
    }
}
