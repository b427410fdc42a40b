/*
 * Holds a provider and a list of request items, and on construction copies each item's id, as a
 * string, into two lists in list order; finished starts false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ContinuationChain {

    public static final String TAG = Logger3.tag("WorkContinuationImpl");

    public final List requestList;

    public final ArrayList ids;

    public final ArrayList allIds;

    public final WorkDatabaseProvider workRequest;

    public boolean finished;

    public ContinuationChain(WorkDatabaseProvider provider, List list) {
        this.workRequest = provider;
        this.requestList = list;
        // ids is presized to the list length and allIds starts empty, but both end up with the
        // same strings in the same order: two items give two entries in each.
        int size = list.size();
        this.ids = new ArrayList(size);
        this.allIds = new ArrayList();
        for (int i = 0; i < size; i++) {
            String id = ((RequestItem) list.get(i)).id.toString();
            this.ids.add(id);
            this.allIds.add(id);
        }
    }

    public static HashSet newIdSet(ContinuationChain chain) {
        HashSet hashSet = new HashSet();
        chain.getClass();
        return hashSet;
    }
}
