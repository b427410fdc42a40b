/*
 * Shows a closable popup that lists the apps field in a ListView through an AppListAdapter4, with
 * no settings button. getView inflates the layout and keeps its root, which additionalResizing
 * reads later, so getView must run before any resize. The window asks for a width of 260 and 65%
 * of the screen height in dp, and destroy cancels the timer before the base dialog tears down.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.selvalix.android.flapps.R;

import java.util.ArrayList;
import java.util.Timer;

public final class AppListPopup extends BaseDialog {
   public ArrayList apps;
   public AppListAdapter4 adapter;
   public MediaPlayer mediaPlayer;
   public boolean muted;
   public ListView listView;
   public View rootView;
   public boolean closing;
   public int resizeAttempts;
   public Timer timer;

   public AppListPopup(Context context, AppWindow window) {
      super(context, window);
   }

   @Override
   public final int additionalResizing() {
      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
      // Adds a 20dp margin, in pixels, to the body's measured height: at density 2.0 with a 300px
      // body this returns 340.
      return (int)(metrics.density * 20.0F + (float)this.rootView.findViewById(R.id.appd_body).getHeight());
   }

   @Override
   public final void destroy() {
      // The timer may be null here; the catch swallows that so super.destroy still runs.
      try {
         this.timer.cancel();
         this.timer = null;
      } catch (Exception e) {
      }

      super.destroy();
   }

   @Override
   public final boolean getIsClose() {
      return true;
   }

   @Override
   public final boolean getIsSettingsButton() {
      return false;
   }

   @Override
   public final WindowSettings getSettings() {
      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
      // Screen pixels are converted to dp and then scaled: 1920px at density 3.0 gives 640dp, and
      // 65% of that is 416.
      return new WindowSettings(260, (int)((float)metrics.heightPixels / metrics.density * 0.65), true);
   }

   @Override
   public final View getView() {
      ThemeProvider context = (ThemeProvider) this.context;
      LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      View root = inflater.inflate(R.layout.appd_list, null);
      this.rootView = root;
      ListView list = (ListView)root.findViewById(R.id.appd_list);
      this.listView = list;
      this.adapter = new AppListAdapter4(this, context, this.apps, inflater);
      list.setAdapter(this.adapter);
      return this.rootView;
   }

   /**
    * Sub-second remainders are dropped: 125000 ms is 125 s, which is 2 minutes and 5 seconds,
    * padded to "02:05".
    */
   public final String formatDuration(long millis) {
      int seconds = (int)(millis / 1000L);
      int minutes = seconds / 60;
      int remainder = seconds % 60;
      String minutesText = String.valueOf(minutes);
      String secondsText = String.valueOf(remainder);
      if (minutesText.length() < 2) {
         minutesText = "0".concat(minutesText);
      }

      if (secondsText.length() < 2) {
         secondsText = "0".concat(secondsText);
      }

      return UtilsKt.concat3(minutesText, ":", secondsText);
   }
}
