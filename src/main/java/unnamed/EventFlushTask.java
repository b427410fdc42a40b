/*
 * Sends queued events in the background and then schedules the next run. doInBackground sends each
 * pending event in the shared holder's list, removes the ones that get a parsed reply, and reports
 * whether the whole pass finished. onPostExecute uses that flag to pick the delay, schedules the
 * next run and then calls the finish callback.
 */
package unnamed;

import java.util.List;

public final class EventFlushTask extends AsyncTaskBase {
    
    public final MultiTypeHolder holder;
    public final long delayMillis;
    public final Runnable onFinished;
    
    public EventFlushTask(MultiTypeHolder holder, long delayMillis, Runnable onFinished) {
        this.holder = holder;
        this.delayMillis = delayMillis;
        this.onFinished = onFinished;
    }
    
    @Override
    public final Object doInBackground() {
        MultiTypeHolder holder = this.holder;
        boolean flushed;
        flush: {
            // Locking the holder keeps other users of the same list out while events are sent and
            // removed.
            synchronized (holder) {
                List events = (List) holder.value;
                flushed = false;
                // Looping over an array copy lets acknowledged events be removed from the list
                // without disturbing the loop.
                for (PendingEvent event : (PendingEvent[]) events.toArray(new PendingEvent[0])) {
                    AppEventResponse response;
                    try {
                        EventClient client = EventClients.get();
                        MessageParser parser = AppEventResponse.DEFAULT_INSTANCE.getParser();
                        byte[] bytes = client.request(event, "ev");
                        response = (AppEventResponse) (bytes == null ? null : parser.parse(bytes));
                    } catch (Exception e) {
                        // A failed request or parse ends the whole pass, so flushed stays false
                        // and the unsent events remain queued.
                        break flush;
                    }
                    // A null reply keeps the event in the list for a later pass, but the loop
                    // carries on.
                    if (response == null) {
                        AdsLog.log("Empty response saving SendAppEvent");
                    } else {
                        ((List) holder.value).remove(event);
                    }
                }
                flushed = true;
            }
        }
        return flushed;
    }
    
    @Override
    public final void onPostExecute(Object result) {
        long delay = delayMillis;
        boolean flushResult = (boolean) result;
        boolean elapsed = (flushResult);
        // After a failed pass, a negative or over-long delay is capped at 450000: for example -1
        // or 600000 becomes 450000, while 1000 stays 1000. A successful pass keeps the given
        // delay.
        if (!elapsed) {
            if (delay < 0L || delay > 450000L) {
                delay = 450000L;
            }
        }
        
        AppHelper.scheduleWithBestScheduler(delay);
        
        onFinished.run();
    }
    
}
