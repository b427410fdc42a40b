package unnamed;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Floating pomodoro timer: work phases (0) alternate with short breaks (1), and after the
 * configured number of rounds a long break (2) follows. The timer ticks as CallbackTask kind 15;
 * the rounds and the long break length are kept in the "General" preferences.
 */
public final class PomodoroModel extends AppWindow {
   public static final int WORK_MINUTES = 25;
   public static final int SHORT_BREAK_MINUTES = 5;
   public int phase;
   public int round = 1;
   public boolean paused = true;
   public Timer timer;
   public long lastTickMillis;
   public long remainingMillis;
   public String description;
   public View contentView;
   public TextView textView;
   public TextView roundView;
   public TextView phaseView;
   public ProgressBar progressBar;
   public ImageButton startButton;
   public ImageButton pauseButton;
   public ImageButton resetButton;
   public Handler handler;

   /** Minutes and seconds, e.g. 1,500,000 ms gives "25:00"; a started second counts as whole. */
   public static String formatTime(long millis) {
      long seconds = (millis + 999L) / 1000L;
      return String.format("%02d:%02d", seconds / 60L, seconds % 60L);
   }

   public final int currentRounds() {
      return Preferences.get(this.getContext(), "General").getInt("POMODORO_ROUNDS", 4);
   }

   public final int phaseMinutes(int phase) {
      if (phase == 1) {
         return SHORT_BREAK_MINUTES;
      } else if (phase == 2) {
         return Preferences.get(this.getContext(), "General").getInt("POMODORO_LONG_BREAK", 15);
      }
      return WORK_MINUTES;
   }

   /** Moves to the next phase: work is followed by a break, the last round's by the long one. */
   public final void finishPhase() {
      if (this.phase == 0) {
         this.phase = this.round >= this.currentRounds() ? 2 : 1;
      } else {
         this.round = this.phase == 2 ? 1 : this.round + 1;
         this.phase = 0;
      }
   }

   public final void updateTitle(String time, boolean force) {
      this.description = time;
      ActivesPanel.notifyChanged(force);
   }

   /** Off the UI thread: the title follows the new phase; the views follow in tick. */
   public final void updateViews() {
      this.updateTitle(formatTime(this.remainingMillis), false);
   }

   public final void updateLabels() {
      if (this.contentView == null) {
         return;
      }
      int[] names = new int[]{R.string.app_pomodoro_work, R.string.app_pomodoro_short_break, R.string.app_pomodoro_long_break};
      this.phaseView.setText(names[this.phase]);
      this.roundView.setText(this.getContext().getString(R.string.app_pomodoro_round, this.round, this.currentRounds()));
      this.textView.setText(formatTime(this.remainingMillis));
      this.startButton.setVisibility(this.paused ? View.VISIBLE : View.GONE);
      this.pauseButton.setVisibility(this.paused ? View.GONE : View.VISIBLE);
   }

   public final void updateProgress() {
      if (this.progressBar == null) {
         return;
      }
      int total = this.phaseMinutes(this.phase) * 60;
      this.progressBar.setMax(total);
      this.progressBar.setProgress(total - (int) (this.remainingMillis / 1000L));
   }

   /** On the UI thread after a phase ends. */
   public final void tick() {
      this.updateLabels();
      this.updateProgress();
   }

   public final void start() {
      if (this.timer != null) {
         return;
      }
      this.paused = false;
      this.lastTickMillis = System.currentTimeMillis();
      this.timer = new Timer();
      this.timer.scheduleAtFixedRate(new CallbackTask((byte) 15, this), 1000L, 1000L);
      this.tick();
   }

   public final void pause() {
      if (this.timer != null) {
         this.timer.cancel();
         this.timer = null;
      }
      this.paused = true;
      this.tick();
   }

   public final void reset() {
      this.pause();
      this.phase = 0;
      this.round = 1;
      this.remainingMillis = this.phaseMinutes(0) * 60000L;
      this.updateViews();
      this.tick();
   }

   /** Offers the numbers 1 to 60, the current one marked; the chosen one goes to the listener. */
   public final void showNumberPicker(String title, String hint, int current, final PomodoroPickerListener listener) {
      ArrayList<ListItem> items = new ArrayList<>();
      for (int i = 1; i <= 60; i++) {
         items.add(new ListItem(String.valueOf(i), String.valueOf(i), i == current ? -10 : -11));
      }
      ListDialog dialog = new ListDialog(this.getContext(), this, items);
      dialog.setTitle(title);
      dialog.hint = hint;
      dialog.listener = new ValueListener() {
         @Override
         public void onValue(Object response) {
            if (response != null) {
               listener.onPicked(Integer.parseInt((String) response));
            }
         }
      };
      dialog.show();
   }

   @Override
   public final WindowSettings getSettings() {
      return new WindowSettings(240, 200, true);
   }

   @Override
   public final View getView() {
      View view = ((LayoutInflater) this.getContext().getSystemService("layout_inflater")).inflate(R.layout.app_pomodoro_view, null);
      this.contentView = view;
      this.phaseView = (TextView) view.findViewById(R.id.pomodoro_phase);
      this.textView = (TextView) view.findViewById(R.id.pomodoro_time);
      this.roundView = (TextView) view.findViewById(R.id.pomodoro_round);
      this.progressBar = (ProgressBar) view.findViewById(R.id.pomodoro_progress);
      this.startButton = (ImageButton) view.findViewById(R.id.pomodoro_start);
      this.pauseButton = (ImageButton) view.findViewById(R.id.pomodoro_pause);
      this.resetButton = (ImageButton) view.findViewById(R.id.pomodoro_reset);
      this.startButton.setOnClickListener(v -> this.start());
      this.pauseButton.setOnClickListener(v -> this.pause());
      this.resetButton.setOnClickListener(v -> this.reset());
      if (this.remainingMillis == 0L) {
         this.remainingMillis = this.phaseMinutes(this.phase) * 60000L;
      }
      this.updateViews();
      this.tick();
      return view;
   }

   @Override
   public final WindowMenuAdapter getContextMenu() {
      WindowMenuAdapter menu = new WindowMenuAdapter(this.getContext(), this, true);
      MenuItem4 item = new MenuItem4(14, this.getContext().getString(R.string.app_pomodoro_settings));
      item.id = 0;
      item.menu = menu;
      menu.items.add(item);
      menu.buildItems();
      return menu;
   }

   @Override
   public final void processContextMenu(MenuItem4 item) {
      // The long break is asked first; its listener then asks for the rounds.
      if (item.id == 0) {
         this.showNumberPicker(this.getContext().getString(R.string.app_pomodoro_long_break_minutes), "", this.phaseMinutes(2), new PomodoroPickerListener(this, this.getContext(), (byte) 1));
      }
   }

   @Override
   public final void destroy() {
      if (this.timer != null) {
         this.timer.cancel();
         this.timer = null;
      }
   }

   @Override
   public final String getCurrentDescription() {
      return this.description;
   }
}
