// Stand-in for the mobile-ads SDK's reader of one transport-stream program map (its media player's copy); the SDK is not served here.
package unnamed;

public final class ProgramMapReader {
    public final Object reader;
    public final int pid;

    public ProgramMapReader(Object reader, int pid) {
        this.reader = reader;
        this.pid = pid;
    }
}
