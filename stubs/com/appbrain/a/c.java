// Stand-in for the AppBrain SDK's offer check task (com.appbrain.a.c: parses the offer response, keeps its report builder and result); the SDK is not served here.
package com.appbrain.a;

import unnamed.MessageBuilder;
import unnamed.OfferResult;
import unnamed.ReportMessage;
import unnamed.ResponseMessage;

public class c {
    public final MessageBuilder report = new MessageBuilder(ReportMessage.DEFAULT_INSTANCE);
    public OfferResult result;

    /** No offer response is ever read here, so there is none. */
    public static ResponseMessage a(String impData) {
        return null;
    }

    public static MessageBuilder a(c task) {
        return task.report;
    }

    public static void a(c task, OfferResult result) {
        task.result = result;
    }
}
