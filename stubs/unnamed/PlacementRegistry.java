// Stand-in for the AppBrain SDK's registry of ad placements and their failed offers; the SDK is not served here, so it knows no placement and keeps nothing.
package unnamed;

public final class PlacementRegistry {
    private static final PlacementRegistry instance = new PlacementRegistry();

    public static PlacementRegistry getInstance() {
        return instance;
    }

    public PlacementState findState(String placementId) {
        return null;
    }

    public void save(PlacementState state) {
    }

    public void markFailed(String placementId, String adId, ErrorReason reason) {
    }
}
