/*
 * Builds a seek table once in the constructor from the cue points of one track. The table holds
 * byte sizes, byte positions, durations and start times per cue. Each entry spans from its cue to
 * the next, and the last kept entry runs to the end of the segment content and to the segment
 * duration. The seek methods answer from that table, or with a single start point when the track
 * has no cues.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.gms.internal.ads.zzafv;
import com.google.android.gms.internal.ads.zzahi;
import com.google.android.gms.internal.ads.zzahk;
import com.google.android.gms.internal.ads.zzahl;
import com.google.android.gms.internal.ads.zzeh;

import java.util.Arrays;
import java.util.List;

public final class MatroskaCueSeekMap implements zzahk {
    public final SparseArray cuePointsByTrack;
    public final zzafv seekPoints;
    public final long durationUs;
    public final int trackNumber;

    public MatroskaCueSeekMap(SparseArray cuePointsByTrack, long segmentDurationUs, int trackNumber, long segmentContentPosition, long segmentContentSize) {
        this.cuePointsByTrack = cuePointsByTrack;
        this.durationUs = segmentDurationUs;
        this.trackNumber = trackNumber;
        zzafv seekPoints = null;
        // A missing or empty cue list leaves seekPoints null.
        List list = (List) cuePointsByTrack.get(trackNumber);
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            int[] sizes = new int[size];
            long[] positions = new long[size];
            long[] durationsUs = new long[size];
            long[] timesUs = new long[size];
            for (int timeUs = 0; timeUs < size; timeUs++) {
                CuePoint cuePoint = (CuePoint) list.get(timeUs);
                timesUs[timeUs] = cuePoint.timeUs;
                positions[timeUs] = cuePoint.clusterPosition;
            }
            int current = 0;
            int lastIndex = size - 1;
            // Example: positions 100, 500, 900 and times 0, 1000000, 2000000 give sizes 400 and
            // 400 and durations 1000000 and 1000000 for the first two entries.
            while (current < lastIndex) {
                int next = current + 1;
                sizes[current] = (int) (positions[next] - positions[current]);
                durationsUs[current] = timesUs[next] - timesUs[current];
                current = next;
            }
            // Skip cue points that lie at or beyond the total duration.
            int lastInRange = size - 1;
            // Index 0 is always kept, even when its time is at or past the duration.
            while (lastInRange > 0 && timesUs[lastInRange] >= segmentDurationUs) {
                lastInRange--;
            }
            // Continuing the example with duration 1500000 and content ending at byte 1200: the
            // third cue is dropped, and entry 1 gets size 700 and duration 500000.
            sizes[lastInRange] = (int) ((segmentContentPosition + segmentContentSize) - positions[lastInRange]);
            durationsUs[lastInRange] = segmentDurationUs - timesUs[lastInRange];
            if (lastInRange < lastIndex) {
                zzeh.c("MatroskaExtractor", "Discarding trailing cue points with timestamps greater than total duration.");
                int newSize = lastInRange + 1;
                // All four arrays are cut to the same length, so entries stay aligned by index.
                sizes = Arrays.copyOf(sizes, newSize);
                positions = Arrays.copyOf(positions, newSize);
                durationsUs = Arrays.copyOf(durationsUs, newSize);
                timesUs = Arrays.copyOf(timesUs, newSize);
            }
            seekPoints = new zzafv(sizes, positions, durationsUs, timesUs);
        }
        this.seekPoints = seekPoints;
    }

    @Override
    public final long a() {
        return this.durationUs;
    }

    @Override
    public final boolean b() {
        // Checks the same per-track list the constructor used to decide whether to build
        // seekPoints.
        List list = (List) this.cuePointsByTrack.get(this.trackNumber);
        return list != null && !list.isEmpty();
    }

    @Override
    public final zzahi c(long timeUs) {
        zzafv seekPoints = this.seekPoints;
        if (seekPoints != null) {
            return seekPoints.c(timeUs);
        }
        // Without a table, any time maps to a pair built from zzahl.c on both sides.
        zzahl start = zzahl.c;
        return new zzahi(start, start);
    }

    @Override
    public final boolean j() {
        return false;
    }
}
