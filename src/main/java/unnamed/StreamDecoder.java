/*
 * Incremental byte-stream charset detector. decode feeds each input byte to the Adapter2 state
 * machine and hands every completed character to both the SlidingWindow and the estimator. Status
 * starts at 1 after reset and moves to 3 or 2 when the model returns 1 or 2, or to 2 when progress
 * passes 0.95. The buffer carries the last byte of each chunk into the next chunk.
 */
package unnamed;

import java.util.Arrays;

public final class StreamDecoder extends BaseDecoder {
    public byte[] buffer;
    public int status;
    public SlidingWindow slidingWindow;
    public Adapter2 model;
    public Estimator estimator;

    @Override // unnamed.BaseDecoder
    public final String getEncodingName() {
        return Algorithm.STREAM_CHARSET;
    }

    @Override // unnamed.BaseDecoder
    public final void reset() {
        this.model.currentState = 0;
        this.status = 1;
        this.slidingWindow.clearCounts();
        this.estimator.resetState();
        Arrays.fill(this.buffer, (byte) 0);
    }

    @Override // unnamed.BaseDecoder
    public final int decode(int len, byte[] output) {
        Encoder encoder = this.estimator;
        Adapter2 model = this.model;
        SlidingWindow window = this.slidingWindow;
        byte[] bytes = this.buffer;
        for (int i = 0; i < len; i++) {
            int res = model.nextState(output[i]);
            if (res == 1) {
                this.status = 3;
                break;
            }
            if (res == 2) {
                this.status = 2;
                break;
            }
            if (res == 0) {
                int match = model.charLength;
                // A character completed at the first byte starts in the previous chunk, so it is
                // read from buffer, whose slot 0 holds that chunk's last byte.
                if (i == 0) {
                    bytes[1] = output[0];
                    window.addChar(0, match, bytes);
                    encoder.analyzeChar(0, match, bytes);
                } else {
                    int ik1 = i - 1;
                    window.addChar(ik1, match, output);
                    encoder.analyzeChar(ik1, match, output);
                }
            }
        }
        bytes[0] = output[len - 1];
        // More than 100 counted characters are required, so a short run of bytes cannot switch the
        // status to 2 on progress alone.
        if (this.status == 1 && window.total > 100 && getProgress() > 0.95f) {
            this.status = 2;
        }
        return this.status;
    }

    @Override // unnamed.BaseDecoder
    public final float getProgress() {
        SlidingWindow slidingWindow = this.slidingWindow;
        int i = slidingWindow.total;
        // Takes the larger of the estimator's confidence and the share of characters outside
        // counts[0]. With total 200 and counts[0] equal to 6, that share is 0.97; with a total of
        // 4 or fewer it is -1.
        return Math.max(i > 4 ? (float) (i - slidingWindow.counts[0]) / i : -1.0f, this.estimator.getConfidence());
    }

    @Override // unnamed.BaseDecoder
    public final int getStatus() {
        return this.status;
    }

    public static final Parameters DEFAULT_PARAMS = new Parameters(new MemoryCache((byte) 8, Parameters.FIRST_TABLE), 6, new MemoryCache((byte) 8, Parameters.SECOND_TABLE), Parameters.LENGTH_TABLE, Algorithm.STREAM_CHARSET);
}
