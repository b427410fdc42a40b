package com.selvalix.tools.hockeyapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.selvalix.android.flapps.cloud.CloudInfo;
import com.selvalix.tools.log.FaLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.model.Element;
import org.acra.sender.ReportSender;

import unnamed.Preferences;
import unnamed.StorageUtils;

public class HockeySender implements ReportSender {

    private static String BASE_URL          = "https://rink.hockeyapp.net/api/2/apps/";
    private static String CRASHES_PATH      = "/crashes";

    /*
       +-------------------------------------------------------------------------+
       | Skipped exceptions
       +-------------------------------------------------------------------------+
     */
    private static String[] skippedExceptions = new String[]{
            ".addViewInner(",
            "android.view.WindowManager$BadTokenException",
            "token null is not for an application",
            "com.symantec.starmobile",
            "com.google.android.gms.ads.internal.report.",
            "com.google.android.gms.ads.internal.client.",
            "android.view.RenderNode.getNativeDisplayList(",
            "android.database.sqlite.SQLite",
            ".nativeReadFromParcel",
            "Bad notification posted",
            "java.lang.NoClassDefFoundError: com/google/android/gms/ads",
            "org.chromium.android_webview",
            "HTML5VideoFullscreen.enterFullscreen(",
            "android.os.MessageQueue.nativePollOnce(",
            "InputChannel is not initialized.",
            "Couldn't load iconv",
            "org.videolan.libvlc.LibVLC.loadLibraries(",
            "WindowManager$BadTokenException",
            "timed out after",
    };


    /*
       +------------------------------------------------------------------------------+
       | Creates crash report text
       +------------------------------------------------------------------------------+
     */
    private String createCrashLog(Context c, CrashReportData report) {

        Date crashDate = new Date();

        StringBuilder crash = new StringBuilder();

        String sVersion;

        try {
            PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            // A version code shorter than six digits makes substring throw. The catch then falls
            // back to the report's own version code.
            sVersion = pInfo.versionName + " (" + String.valueOf(pInfo.versionCode).substring(0, 6) + ")";
        }
        catch (Exception e) {
            sVersion = report.get(ReportField.APP_VERSION_CODE).toString();
        }

        crash.append("Package: " + report.get(ReportField.PACKAGE_NAME) + "\n");
        crash.append("Version: " + sVersion + "\n");
        crash.append("Android: " + report.get(ReportField.ANDROID_VERSION) + "\n");
        crash.append("Manufacturer: " + Build.MANUFACTURER + "\n");
        crash.append("Model: " + report.get(ReportField.PHONE_MODEL) + "\n");
        // The date is taken when the log is built, not from the report.
        crash.append("Date: " + crashDate + "\n");
        crash.append("\n");
        crash.append(report.get(ReportField.STACK_TRACE));
        return crash.toString();
    }

    /*
       +-------------------------------------------------------------------------+
       | Send crash report to server
       +-------------------------------------------------------------------------+
     */
    @Override
    public void send(Context c, CrashReportData report) {

        /*
           +-------------------------------------------------------------------------+
           | Base variables
           +-------------------------------------------------------------------------+
         */
        String crashText  = createCrashLog(c, report);
        String crashURL   = BASE_URL + "YOUR_HOCKEYAPP_APP_ID" + CRASHES_PATH;

        try {

            /*
               +-------------------------------------------------------------------------+
               | Skip some reports.
               +-------------------------------------------------------------------------+
             */
            for (String crSkip : skippedExceptions) {
                //noinspection ConstantConditions
                if (crashText.toLowerCase().contains(crSkip.toLowerCase())) {
                    return;
                }
            }
            

            /*
               +-------------------------------------------------------------------------+
               | Set up crash variables
               +-------------------------------------------------------------------------+
             */
            String crashUserID;
            String crashContact;
            String crashDescription = "";

            Element eID = report.get(ReportField.INSTALLATION_ID);
            Element eMail = report.get(ReportField.USER_EMAIL);

            // Missing report fields become empty strings, so the hashing and encoding below never
            // receive null.
            crashUserID = (eID != null ? String.valueOf(eID.value()) : "");
            crashContact = (eMail != null ? String.valueOf(eMail.value()) : "");

            try {
                // If the cloud description fails, the report is still sent with an empty
                // description.
                crashDescription = CloudInfo.describe(c, true);
            }
            catch (Exception ee) {
                crashDescription = "";
            }

            /*
               +-------------------------------------------------------------------------+
               | Try to save this specific error to remember and block future errors
             */
            try {

                // create source text and hash of the user ID and crash text
                String crashSourceText = crashUserID + "~" + crashText;
                // The hash covers both the installation ID and the full crash text, so the same
                // crash is sent once per installation. With no ID, the source text starts with
                // "~".
                String sBlockCrash = StorageUtils.sha1Hex(crashSourceText);

                // retrieve list of already sent crashes and check for this one
                SharedPreferences sp = Preferences.get(c, "Crashes");

                // If the crash already exists, it won't be sent again.
                if (sp.getBoolean(sBlockCrash, false)) {
                    // The marker is stored before the upload below, so a report whose upload later
                    // fails is still never sent again from this store.
                    return;
                }

                // Block this one from now on...
                sp.edit().putBoolean(sBlockCrash, true).apply();

                // Purge this list when it grows too large
                try {
                    // The purge clears every key, including the hash just stored, once the store
                    // holds more than 100 entries. Crashes seen before the purge may then be sent
                    // again.
                    if (sp.getAll().size() > 100) {
                        SharedPreferences.Editor editor = sp.edit();
                        for (String key : sp.getAll().keySet()) {
                            editor.remove(key);
                        }
                        editor.apply();
                    }
                }
                catch (Exception ignore) {
                    ;
                }

            }
            catch (Exception e) {
                // If the duplicate store fails, the report is still uploaded, just without
                // deduplication.
                FaLog.warn("Cannot save crash extra information.", e);
            }






            /*
               +-------------------------------------------------------------------------+
               | Send a post request to the server
               +-------------------------------------------------------------------------+
             */

            URL url = new URL(crashURL);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();

            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);

            // URL encode strings
            crashText = URLEncoder.encode(crashText, "utf-8");
            crashUserID = URLEncoder.encode(crashUserID, "utf-8");
            crashContact = URLEncoder.encode(crashContact, "utf-8");
            crashDescription = URLEncoder.encode(crashDescription, "utf-8");

            // Create post data
            String q = "raw=" + crashText + "&userID=" + crashUserID + "&contact=" + crashContact + "&description=" + crashDescription;

            // Write data to the stream
            OutputStream os = connection.getOutputStream();
            os.write(q.getBytes("utf-8"));
            os.flush();
            os.close();

            // Read reply data from the stream
            InputStream is = connection.getInputStream();
            // Reading the response completes the request. For an HTTP error status, getInputStream
            // throws, and the outer catch handles it.
            is.read();
            is.close();

        }
        catch (Exception e) {
            // Every failure ends here, so sending never throws back into the crash handler.
            e.printStackTrace();
        }
    }

}
