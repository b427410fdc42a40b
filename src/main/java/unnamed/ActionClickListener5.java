/*
 * Click handler for buttons in an AllAppsView window; the byte code chosen at construction picks
 * the action, and every branch closes the window afterwards.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

public final class ActionClickListener5 implements View.OnClickListener {
   public final byte action;
   public final AllAppsView window;

   public ActionClickListener5(AllAppsView wndActivesPanel, byte action) {
      this.action = action;
      this.window = wndActivesPanel;
   }

   @Override
   public final void onClick(View view) {
      byte action = this.action;
      AllAppsView window = this.window;
      // Code 0 calls ActivesPanel.resumeAll, 1 calls clearAll, 2 starts an activity and 3 only
      // closes; any other value, such as 7, calls closeOrHideAll.
      switch(action) {
      case 0:
         ActivesPanel.resumeAll();
         window.closeWindow();
         return;
      case 1:
         ActivesPanel.clearAll();
         window.closeWindow();
         return;
      case 2: {
         Intent intent = new Intent();
         // The component pairs the window context's own package name with a fixed activity class
         // name, and the three flags below are combined by addFlags.
         intent.setComponent(new ComponentName(window.getContext().getPackageName(),
               "com.selvalix.android.flapps.activities.ActivityMain"));
         intent.addFlags(268435456);
         intent.addFlags(67108864);
         intent.addFlags(536870912);
         window.getContext().startActivity(intent);
         window.closeWindow();
         return;
      }
      case 3:
         window.closeWindow();
         return;
      default:
         ActivesPanel.closeOrHideAll();
         window.closeWindow();
         return;
      }
   }
}
