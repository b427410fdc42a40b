/*
 * A thin subclass that only passes the view group to ViewGroupWrapper.
 */
package unnamed;

import android.view.ViewGroup;

public final class GroupViewHolder extends ViewGroupWrapper {

    public GroupViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
