package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;

/**
 * Floating stopwatch window. The start button starts and stops the count, the lap button adds the
 * current time to the lap list and the reset button (PlayerClickListener action 0) clears it all.
 * While running, AppDispatchRunnable kind 7 updates the fields about every 17 ms.
 */
public final class StopwatchApp extends AppWindow {
   // Texts last shown, so the tick sets a view only when its text changes
   public String hoursText = "00";
   public String minutesText = "00";
   public String secondsText = "00";
   public String millisText = "000";
   // hh:mm:ss without millis, shown as the window's description
   public String timeText = "00:00:00";
   // Start of the count, moved on by the paused time on each restart; -1 before the first start
   public long startedAt = -1;
   public long stoppedAt = -1;
   public long lastLapTime = -1;
   public final ArrayList<Object> laps = new ArrayList<>();
   // The posted tick; null while stopped, which ends the tick loop
   public AppDispatchRunnable tickTask;
   public View tickView;
   public TextView hoursView;
   public TextView minutesView;
   public TextView secondsView;
   public TextView millisView;
   public ImageButton startButton;
   public ListView lapsView;
   public View rootView;

   @Override
   public final WindowSettings getSettings() {
      return new WindowSettings(280, 360, true);
   }

   @Override
   public final View getView() {
      View view = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(R.layout.app_09_stopwatch, null);
      this.rootView = view;
      this.hoursView = (TextView)view.findViewById(R.id.app9_hours);
      this.minutesView = (TextView)view.findViewById(R.id.app9_minutes);
      this.secondsView = (TextView)view.findViewById(R.id.app9_seconds);
      this.millisView = (TextView)view.findViewById(R.id.app9_millis);
      this.startButton = (ImageButton)view.findViewById(R.id.app9_startButton);
      this.lapsView = (ListView)view.findViewById(R.id.app9_laps);
      this.tickView = view;
      this.hoursView.setText(this.hoursText);
      this.minutesView.setText(this.minutesText);
      this.secondsView.setText(this.secondsText);
      this.millisView.setText(this.millisText);
      this.lapsView.setAdapter(new AppListAdapter4(this, this.getContext(), this.laps, this.lapsView));
      this.startButton.setOnClickListener(v -> {
         if (this.tickTask == null) {
            this.start();
         } else {
            this.stop();
         }
      });
      view.findViewById(R.id.app9_lapButton).setOnClickListener(v -> this.lap());
      view.findViewById(R.id.app9_resetButton).setOnClickListener(new PlayerClickListener(this, this.hoursView, this.minutesView, this.secondsView, this.millisView, this.lapsView, this.startButton));
      return view;
   }

   // Starts the count, or resumes it after a stop without counting the paused time
   public final void start() {
      long now = System.currentTimeMillis();
      if (this.startedAt < 0) {
         this.startedAt = now;
      } else if (this.stoppedAt >= 0) {
         this.startedAt += now - this.stoppedAt;
         if (this.lastLapTime >= 0) {
            this.lastLapTime += now - this.stoppedAt;
         }
      }
      this.stoppedAt = -1;
      this.tickTask = new AppDispatchRunnable((byte)7, this);
      this.tickView.post(this.tickTask);
      this.startButton.setImageResource(R.drawable.icon_playback_pause);
   }

   public final void stop() {
      if (this.tickTask != null) {
         this.tickView.removeCallbacks(this.tickTask);
         this.tickTask = null;
      }
      this.stoppedAt = System.currentTimeMillis();
      this.startButton.setImageResource(R.drawable.icon_playback_play);
   }

   // Adds "n. total (+since last lap)" at the top of the list; only while running
   public final void lap() {
      if (this.tickTask == null) {
         return;
      }
      long now = System.currentTimeMillis();
      long since = now - (this.lastLapTime >= 0 ? this.lastLapTime : this.startedAt);
      this.lastLapTime = now;
      this.laps.add(0, (this.laps.size() + 1) + ". " + format(now - this.startedAt) + "  (+" + format(since) + ")");
      ((AppListAdapter4)this.lapsView.getAdapter()).notifyDataSetChanged();
   }

   // Milliseconds as hh:mm:ss.mmm, e.g. 3723456 gives 01:02:03.456
   public static String format(long millis) {
      return String.format("%02d:%02d:%02d.%03d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
   }

   @Override
   public final void destroy() {
      if (this.tickTask != null) {
         this.tickView.removeCallbacks(this.tickTask);
         this.tickTask = null;
      }
   }

   @Override
   public final String getCurrentDescription() {
      return this.timeText;
   }
}
