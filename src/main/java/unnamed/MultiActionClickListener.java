/*
 * Dialog button handler whose action is picked by kind, with the target cast to the type that kind
 * expects. Kind 0 opens a web page from ActivityMain, and kind 1 runs pending work on the hosting
 * ActivityMain's adRemoval holder. Kind 2 runs an optional Runnable, and kind 3 adds the clicked
 * entry of AppListAdapter2.apps to the user's apps as a URL app. Any other kind opens a web page
 * from QLAddAction and then finishes it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;

import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.android.flapps.activities.QLAddAction;
import com.selvalix.tools.log.FaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick; the target must match that branch's expected type, or the
     * cast throws ClassCastException.
     */
    public final byte kind;
    public final Object target;

    public MultiActionClickListener(byte b, Object obj) {
        this.kind = b;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                ActivityMain activityMain = (ActivityMain) obj;
                ActivityMain activityMain2 = ActivityMain.instance;
                dialogInterface.dismiss();
                activityMain.openUrl("https://quarobex.com/?utm_source=appsite&utm_medium=referral&utm_campaign=awareness&utm_content=app");
                return;
            case 1:
                BuddyListController buddyListController = (BuddyListController) obj;
                FragmentActivity hostContext = buddyListController.getActivity();
                dialogInterface.dismiss();
                // The cast sits inside the try, so a host that is not ActivityMain, a missing
                // holder and any failure in runPending all end in the same toast (length 1 is
                // Toast.LENGTH_LONG).
                try {
                    ActivityMain activityMain3 = (ActivityMain) hostContext;
                    MultiTypeHolder holder = activityMain3.adRemoval;
                    if (holder != null) {
                        holder.runPending();
                    } else {
                        Toast.makeText(hostContext, "We are sorry, something went wrong while processing your payment!", 1).show();
                    }
                    return;
                } catch (Exception unused) {
                    Toast.makeText(hostContext, "We are sorry, something went wrong while processing your payment!", 1).show();
                    return;
                }
            case 2:
                // A null target is allowed here, and then only the dismissal happens.
                Runnable runnable = (Runnable) obj;
                if (runnable != null) {
                    runnable.run();
                }
                dialogInterface.dismiss();
                return;
            case 3:
                MyAppsFragment myAppsFragment = (MyAppsFragment) obj;
                myAppsFragment.requireContext();
                // initApps runs before apps is read. Here i is the clicked list index and selects
                // the entry, so an index past the array throws before the try and escapes onClick.
                AppListAdapter2.initApps();
                AppItem2 appItem2 = AppListAdapter2.apps[i];
                try {
                    // One fresh id names both files, <id>.json and <id>.png in the myapps folder,
                    // and also keys the two back-button preferences.
                    String strGenerateUniqueAppId = AppHelper.generateUniqueAppId(myAppsFragment.requireContext());
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("id", strGenerateUniqueAppId);
                    jSONObject.put("type", "url");
                    jSONObject.put("configure", false);
                    jSONObject.put("delete", false);
                    jSONObject.put("url", (String) appItem2.url);
                    jSONObject.put("name", (String) appItem2.name);
                    jSONObject.put("desktop", false);
                    jSONObject.put("popular", true);
                    File file = FileUtils.getFile(myAppsFragment.requireContext(), "myapps", strGenerateUniqueAppId + ".json");
                    String json = jSONObject.toString();
                    Charset charset = Charset.forName("UTF-8");
                    FileOutputStream stream = null;
                    try {
                        stream = FileStreams.openOutputStream(file);
                        if (json != null) {
                            stream.write(json.getBytes(charset == null ? Charset.defaultCharset() : charset));
                        }
                        stream.close();
                    } catch (Throwable e) {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        throw e;
                    }
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                    Preferences prefs = Preferences.get(myAppsFragment.requireContext(), "General");
                    PreferencesEditor editor = new PreferencesEditor(prefs);
                    editor.putString("ALLAPPS_BACKBUTTON_widget_" + strGenerateUniqueAppId, "go_back");
                    editor.putString("ALLAPPS_BACKBUTTONL_widget_" + strGenerateUniqueAppId, "close");
                    editor.save(false);
                    // The list refreshes before the icon PNG below is written.
                    myAppsFragment.refreshView();
                    try (FileOutputStream iconStream = new FileOutputStream(FileUtils.getFile(myAppsFragment.requireContext(), "myapps", strGenerateUniqueAppId + ".png"))) {
                        BitmapFactory.decodeResource(myAppsFragment.requireContext().getResources(), appItem2.iconRes).compress(Bitmap.CompressFormat.PNG, 100, iconStream);
                    }
                } catch (Exception e) {
                    FaLog.warn("Cannot save URL app.", e);
                }
                dialogInterface.dismiss();
                return;
            default:
                QLAddAction qLAddAction = (QLAddAction) obj;
                int i2 = QLAddAction.INITIAL_STATE;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://www.appsite.example"));
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(268435456);
                try {
                    qLAddAction.startActivity(intent);
                } catch (Exception unused2) {
                    qLAddAction.startActivity(Intent.createChooser(intent, qLAddAction.getResources().getString(R.string.common_openwith)));
                }
                dialogInterface.dismiss();
                qLAddAction.finish();
                return;
        }
    }
}
