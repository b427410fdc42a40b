/*
 * Plugs into ACRA's report sender factory hook, giving ACRA a HockeyReportSender for delivering
 * crash reports.
 */
package com.selvalix.tools.hockeyapp;

import android.content.Context;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class HockeySenderFactory  implements ReportSenderFactory {
    @Override
    public ReportSender create(Context context, ACRAConfiguration config) {
        // Context and config are ignored, and each call builds a new sender.
        return new HockeyReportSender();
    }
}
