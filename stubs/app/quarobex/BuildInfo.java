// Stand-in for the outside SDK's build information that AppBootstrap.initialize takes; it holds nothing.
package app.quarobex;

public final class BuildInfo {

    private BuildInfo() {
    }

    public static BuildInfo get() {
        return new BuildInfo();
    }
}
