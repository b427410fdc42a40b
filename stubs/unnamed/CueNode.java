// Stand-in for the node of the media library's TTML parser, which AdLoadHandler names CueNode; the library is not served here and its own class is package-private. It has no children, times, images or text.
package unnamed;

import android.util.Pair;

import com.google.android.gms.internal.ads.zzcx;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class CueNode {
    public String regionId = "";

    public void collectEventTimes(TreeSet<Long> times, boolean inBody) {
    }

    public void collectImages(long timeUs, String regionId, List<Pair<String, String>> images) {
    }

    public void collectText(long timeUs, boolean inBody, String regionId, Map<String, zzcx> cues) {
    }

    public void applyRegionStyles(long timeUs, Map<String, ?> styles, Map<String, CueRegion> regions, String regionId, Map<String, zzcx> cues) {
    }
}
