// Stand-in for the AppBrain SDK's internal image download task, which TaggedHolder (kind 19) names ListenerTask; the SDK is not served here, so nothing is fetched.
package unnamed;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

// Fetches nothing: every callback waiting on the key gets a result without data (the failure path)
// and the key's entry is removed, so a later request starts a new task.
public class ListenerTask extends AsyncTask<Void, Void, DownloadResult> {
    public final TaggedHolder holder;
    public final String key;

    public ListenerTask(TaggedHolder holder, String key) {
        this.holder = holder;
        this.key = key;
    }

    @Override
    protected DownloadResult doInBackground(Void... voids) {
        return new DownloadResult(null);
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        List list;
        synchronized ((HashMap) this.holder.payload) {
            list = (List) ((HashMap) this.holder.payload).remove(this.key);
        }
        if (list != null) {
            for (Object callback : list) {
                ((ValueConsumer) callback).accept(result);
            }
        }
    }
}
