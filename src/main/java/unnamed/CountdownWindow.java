/*
 * A fixed-width countdown window built on AppWindow. getView reads four alarm preferences,
 * inflates the layout, fills a row of preset buttons and wires the time fields, an on-screen
 * numeric keypad and the start, clear, reset and stop-ring buttons to listener objects.
 * getContextMenu shows the same four preferences as checkable items, and processContextMenu writes
 * each toggle back to the "General" preferences and to the matching field. A non-null
 * countdownTimer marks a running countdown: it blocks the keypad and makes canClose ask for
 * confirmation, and destroy cancels it together with secondaryTimer.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import fa.FaButtonLight;
import fa.FaTextView;

import java.util.Timer;

public final class CountdownWindow extends AppWindow {
   // Preset durations in seconds
   public static final int[] PRESETS = new int[]{60, 180, 300, 600, 1800, 3600};
   public String storedText;
   public FaTextView inputField;
   public LinearLayout presetsLayout;
   public FaTextView hoursField;
   public FaTextView minutesField;
   public FaTextView secondsField;
   public TextView millisView;
   public ImageButton startButton;
   // While the extra ring repeats, primaryButton (stop ring) shows and stopButton (clear),
   // secondaryButton (reset) and startButton hide.
   public ImageButton stopButton;
   public ImageButton primaryButton;
   public ImageButton secondaryButton;
   public String pendingText;
   public Timer secondaryTimer;
   public String description;
   public Timer countdownTimer;
   public long totalMillis;
   public long elapsedMillis;
   public boolean vibrate;
   public boolean sound;
   public boolean stopOnFinish;
   public boolean extraRing;
   public View rootView;
   public String savedText;
   public String cachedText;

   @Override
   public final boolean getIsResizable() {
      return false;
   }

   @Override
   public final WindowSettings getSettings() {
      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager)this.getContext().getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
      // The width is fixed at 280, and the height is the screen height in density-independent
      // units. For example, 1920 px at density 3.0 gives 640.
      return new WindowSettings(280, (int)((float)metrics.heightPixels / metrics.density), false);
   }

   @Override
   public final int additionalResizing() {
      // This is the body's measured height in pixels, which Android reports as 0 until the layout
      // has been measured.
      return this.rootView.findViewById(R.id.appd_body).getHeight();
   }

   /**
    * Restores the normal edit-text colour on the active field, then hides the keypad
    * before posting the follow-up work.
    */
   public final void hideKeyboard() {
      if (this.inputField != null) {
         this.inputField.setTextColor(this.getTheme().getAppEditText());
      }
      this.rootView.findViewById(R.id.app08_keyboard).setVisibility(View.GONE);
      // post queues the follow-up on the view's UI thread, so it runs only after this method
      // returns.
      this.rootView.post(new AppDispatchRunnable((byte)6, this));
   }

   @Override
   public final void processContextMenu(MenuItem4 item) {
      // Only type-7 (checkable) items are handled. The id values 0 to 3 must match those assigned
      // in getContextMenu. Each case saves the checked state before updating the field, so the
      // stored and the in-memory values agree.
      if (item.type == 7) {
         switch(item.id) {
         case 0:
            Preferences vibratePreferences = Preferences.get(this.getContext(), "General");
            PreferencesEditor vibrateEditor = new PreferencesEditor(vibratePreferences);
            vibrateEditor.putBoolean("COUNTDOWN_VIBRATE", item.checked);
            vibrateEditor.save(false);
            this.vibrate = item.checked;
            break;
         case 1:
            Preferences soundPreferences = Preferences.get(this.getContext(), "General");
            PreferencesEditor soundEditor = new PreferencesEditor(soundPreferences);
            soundEditor.putBoolean("COUNTDOWN_SOUND", item.checked);
            soundEditor.save(false);
            this.sound = item.checked;
            break;
         case 2:
            Preferences stopPreferences = Preferences.get(this.getContext(), "General");
            PreferencesEditor stopEditor = new PreferencesEditor(stopPreferences);
            stopEditor.putBoolean("COUNTDOWN_STOP", item.checked);
            stopEditor.save(false);
            this.stopOnFinish = item.checked;
            break;
         case 3:
            Preferences ringPreferences = Preferences.get(this.getContext(), "General");
            PreferencesEditor ringEditor = new PreferencesEditor(ringPreferences);
            ringEditor.putBoolean("COUNTDOWN_EXTRA_RING", item.checked);
            ringEditor.save(false);
            this.extraRing = item.checked;
         }
      }

   }

   /**
    * Refuses while a countdown timer exists or totalMillis is negative. Returns true only when the
    * keypad was made visible.
    */
   public final boolean showKeyboard() {
      if (this.countdownTimer != null) {
         return false;
      } else if (this.totalMillis < 0L) {
         return false;
      } else {
         DisplayMetrics metrics = new DisplayMetrics();
         ((WindowManager)this.getContext().getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
         this.rootView.findViewById(R.id.app08_keyboard).setVisibility(View.VISIBLE);
         // The presets bar's height is read here and passed, with the display metrics, to the
         // posted task that finishes the keypad layout.
         int barHeight = this.rootView.findViewById(R.id.app8_presets_bar).getHeight();
         this.rootView.post(new TaskRunnable3(this, metrics, barHeight, (byte)0));
         return true;
      }
   }

   @Override
   public final View getView() {
      // The defaults here are vibrate on, sound off, stop on and extra ring on. They must match
      // the defaults in getContextMenu, or the menu ticks will disagree with the behaviour the
      // window uses.
      this.vibrate = Preferences.get(this.getContext(), "General").getBoolean("COUNTDOWN_VIBRATE", true);
      this.sound = Preferences.get(this.getContext(), "General").getBoolean("COUNTDOWN_SOUND", false);
      this.stopOnFinish = Preferences.get(this.getContext(), "General").getBoolean("COUNTDOWN_STOP", true);
      this.extraRing = Preferences.get(this.getContext(), "General").getBoolean("COUNTDOWN_EXTRA_RING", true);
      // Inflating with a null parent means the layout's root layout params are not applied until
      // the view is attached.
      final View view = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(R.layout.app_08_countdown_view, null);
      this.rootView = view;
      final ImageButton start = (ImageButton)view.findViewById(R.id.app8_startButton);
      final ImageButton clear = (ImageButton)this.rootView.findViewById(R.id.app8_clearButton);
      final ImageButton reset = (ImageButton)this.rootView.findViewById(R.id.app8_resetButton);
      final ImageButton stopRing = (ImageButton)this.rootView.findViewById(R.id.app8_stopRingButton);
      final FaTextView hours = (FaTextView)this.rootView.findViewById(R.id.app8_hoursField);
      final FaTextView minutes = (FaTextView)this.rootView.findViewById(R.id.app8_minutesField);
      final FaTextView seconds = (FaTextView)this.rootView.findViewById(R.id.app8_secondsField);
      final TextView millis = (TextView)this.rootView.findViewById(R.id.app8_millisView);
      this.hoursField = hours;
      this.minutesField = minutes;
      this.secondsField = seconds;
      this.millisView = millis;
      this.startButton = start;
      this.stopButton = clear;
      this.primaryButton = stopRing;
      this.secondaryButton = reset;
      this.presetsLayout = (LinearLayout)this.rootView.findViewById(R.id.app8_presets);
      if (this.presetsLayout != null) {
         // Existing children are removed so the bar ends up with exactly the generated preset
         // buttons.
         this.presetsLayout.removeAllViews();

         // The bound 6 equals PRESETS.length, so every preset gets one button.
         for(int index = 0; index < 6; ++index) {
            final int preset = PRESETS[index];
            FaButtonLight button = new FaButtonLight(this.getContext());
            String label;
            // The hours check runs first, then the minutes check. For example, 3600 gives the
            // hours string with 1, 1800 fails the hours check and gives the minutes string with
            // 30, and 60 gives the minutes string with 1 before the seconds branch is ever tested.
            if (preset % 3600 == 0) {
               label = this.getContext().getString(R.string.app_countdown_preset_hours, preset / 3600);
            } else if (preset % 60 == 0) {
               label = this.getContext().getString(R.string.app_countdown_preset_minutes, preset / 60);
            } else if (preset < 60) {
               label = this.getContext().getString(R.string.app_countdown_preset_seconds, preset);
            } else if (preset < 3600) {
               label = String.format("%d:%02d", preset / 60, preset % 60);
            } else {
               label = String.format("%d:%02d:%02d", preset / 3600, (preset % 3600) / 60, preset % 60);
            }

            button.setText(label);
            // Each listener captures its own preset, in seconds.
            button.setOnClickListener(new ItemClickListener3(this, preset));
            float density = this.getContext().getResources().getDisplayMetrics().density;
            // -2 is WRAP_CONTENT for both width and height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            // A 2 dp right margin is converted to pixels, so a density of 2.0 gives 4 px between
            // buttons.
            params.setMargins(0, 0, (int)(2.0F * density), 0);
            this.presetsLayout.addView(button, params);
         }
      }

      // Each field listener receives the clicked field first, then the other two fields, plus a
      // byte that tells which field it is.
      hours.setOnClickListener(new FieldClickListener(this, hours, minutes, seconds, (byte)0));
      minutes.setOnClickListener(new FieldClickListener(this, minutes, hours, seconds, (byte)1));
      seconds.setOnClickListener(new FieldClickListener(this, seconds, hours, minutes, (byte)2));
      // The keypad codes are not the digits themselves. Keys 0, 1 and 2 map to 8, 9 and 10, keys 3
      // to 9 map to 0 to 6, and OK maps to 7.
      this.rootView.findViewById(R.id.app8k_0).setOnClickListener(new ButtonClickListener3(this, (byte)8));
      this.rootView.findViewById(R.id.app8k_1).setOnClickListener(new ButtonClickListener3(this, (byte)9));
      this.rootView.findViewById(R.id.app8k_2).setOnClickListener(new ButtonClickListener3(this, (byte)10));
      this.rootView.findViewById(R.id.app8k_3).setOnClickListener(new ButtonClickListener3(this, (byte)0));
      this.rootView.findViewById(R.id.app8k_4).setOnClickListener(new ButtonClickListener3(this, (byte)1));
      this.rootView.findViewById(R.id.app8k_5).setOnClickListener(new ButtonClickListener3(this, (byte)2));
      this.rootView.findViewById(R.id.app8k_6).setOnClickListener(new ButtonClickListener3(this, (byte)3));
      this.rootView.findViewById(R.id.app8k_7).setOnClickListener(new ButtonClickListener3(this, (byte)4));
      this.rootView.findViewById(R.id.app8k_8).setOnClickListener(new ButtonClickListener3(this, (byte)5));
      this.rootView.findViewById(R.id.app8k_9).setOnClickListener(new ButtonClickListener3(this, (byte)6));
      this.rootView.findViewById(R.id.app8k_ok).setOnClickListener(new ButtonClickListener3(this, (byte)7));
      // Clear and reset share one listener class and differ only by the mode byte, 0 or 1.
      clear.setOnClickListener(new ClearClickListener(this, start, hours, minutes, seconds, millis, (byte)0));
      reset.setOnClickListener(new ClearClickListener(this, start, hours, minutes, seconds, millis, (byte)1));
      // The start listener receives the stop-ring, clear and reset buttons so it can switch their
      // visibility as the countdown changes state.
      start.setOnClickListener(new StartClickListener(this, start, hours, minutes, seconds, millis, stopRing, clear, reset));
      return this.rootView;
   }

   @Override
   public final WindowMenuAdapter getContextMenu() {
      // Every item below is type 7 with ids 0 to 3, which are exactly the cases processContextMenu
      // handles.
      WindowMenuAdapter menu = new WindowMenuAdapter(this.getContext(), this, true);
      MenuItem4 vibrateItem = new MenuItem4(7, this.getContext().getString(R.string.app_countdown_vibrate));
      vibrateItem.checked = Preferences.get(this.getContext(), "General").getBoolean("COUNTDOWN_VIBRATE", true);
      vibrateItem.id = 0;
      MenuItem4 soundItem = new MenuItem4(7, this.getContext().getString(R.string.app_countdown_sound));
      soundItem.checked = Preferences.get(this.getContext(), "General").getBoolean("COUNTDOWN_SOUND", false);
      soundItem.id = 1;
      MenuItem4 stopItem = new MenuItem4(7, this.getContext().getString(R.string.app_countdown_stop));
      stopItem.checked = Preferences.get(this.getContext(), "General").getBoolean("COUNTDOWN_STOP", true);
      stopItem.id = 2;
      MenuItem4 extraRingItem = new MenuItem4(7, this.getContext().getString(R.string.app_countdown_extra_ring));
      extraRingItem.checked = Preferences.get(this.getContext(), "General").getBoolean("COUNTDOWN_EXTRA_RING", true);
      extraRingItem.id = 3;
      // Each item's menu reference is set before it is added to the list.
      vibrateItem.menu = menu;
      menu.items.add(vibrateItem);
      soundItem.menu = menu;
      menu.items.add(soundItem);
      stopItem.menu = menu;
      menu.items.add(stopItem);
      extraRingItem.menu = menu;
      menu.items.add(extraRingItem);
      // buildItems runs only after all four items have been added.
      menu.buildItems();
      return menu;
   }

   // Appends the pressed key's digit, keeping only the last two characters
   public final void appendDigit(FaButtonLight key) {
      if (this.inputField != null) {
         // For example, a field showing "12" plus key "3" gives "123", and only "23" is displayed.
         // A null inputField ignores the key.
         String text = this.inputField.getText() + key.getText().toString();
         String shown = text;
         if (text.length() > 2) {
            shown = text.substring(text.length() - 2, text.length());
         }

         this.inputField.setText(shown);
      }

   }

   @Override
   public final void destroy() {
      // The timers are nulled after cancelling so that showKeyboard and canClose no longer treat a
      // countdown as running.
      if (this.countdownTimer != null) {
         this.countdownTimer.cancel();
         this.countdownTimer = null;
      }

      if (this.secondaryTimer != null) {
         this.secondaryTimer.cancel();
         this.secondaryTimer = null;
      }

   }

   @Override
   public final boolean canClose() {
      if (this.countdownTimer != null) {
         // While a countdown is running, the window only shows a confirmation dialog and returns
         // false. Whether it closes is then left to the DispatchAdapter callback.
         AppDeleteDialog.showWithMessage(this.getContext(), this, this.getContext().getString(R.string.common_close_question), new DispatchAdapter((byte)0, this));
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final String getCurrentDescription() {
      // This returns whatever description holds, which may be null.
      return this.description;
   }
}
