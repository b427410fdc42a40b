package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Content a keyboard commits (API 25 and above): its uri, description and optional link.
 */
public final class ClipData2 {
   public final InputContentInfo info;

   public ClipData2(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.info = new InputContentInfo(contentUri, description, linkUri);
   }
}
