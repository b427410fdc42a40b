package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content an input method commits: its URI, description and optional link, the platform object
 * it wraps (if any), and the read permission it asks for before the content is used.
 */
public interface InputContentHolder {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object getInputContentInfo();

    void requestPermission();
}
