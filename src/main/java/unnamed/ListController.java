/*
 * The constructor starts every inherited field empty: no request, zero tempValues, an empty
 * provider list, not converged, and a ResultHolder bound to this controller.
 */
package unnamed;

import java.util.ArrayList;

public final class ListController extends ControllerBase {

    public ListController(EmojiMetadataRepo emojiMetadataRepo) {
        this.request = null;
        this.tempValues = 0.0f;
        this.provider = new ArrayList<>();
        this.isConverged = false;
        this.onResultHolder = new ResultHolder(this, emojiMetadataRepo);
    }
}
