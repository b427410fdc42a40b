// Stand-in for the mobile-ads SDK's bundled media player's renderer event listener (video or audio), handed to HolderSource.createRenderers; the SDK is not served here.
package unnamed;

public interface RenderEventListener {
}
