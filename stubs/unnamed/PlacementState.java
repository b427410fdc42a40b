// Stand-in for the AppBrain SDK's saved state of one ad placement (status 4: no fill); the SDK is not served here.
package unnamed;

public final class PlacementState {
    public int status;
}
