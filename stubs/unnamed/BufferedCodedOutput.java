// Stand-in for the protobuf-lite output stream over a buffer of AppBrain's bundled protobuf runtime, which AppBrainPingStore writes its ping file with; that runtime is not served here, so nothing is buffered (position stays 0) and nothing is written.
package unnamed;

import java.io.OutputStream;

public final class BufferedCodedOutput extends CodedOutput {
    public final OutputStream out;
    public final int bufferSize;
    public int position;

    public BufferedCodedOutput(OutputStream out, int bufferSize) {
        this.out = out;
        this.bufferSize = bufferSize;
    }

    public void flush() {
    }
}
