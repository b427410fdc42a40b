// Stand-in for the AppBrain ad SDK's action event (a payload and its event type), which UiUtils.handleAlertLink hands to DeviceChecks.sendAction; the SDK is not served here, so the event goes nowhere.
package unnamed;

public final class ActionEvent {
    public static final String APP_ALERT = "APP_ALERT";

    public final ActionPayload payload;
    public final String type;

    public ActionEvent(ActionPayload payload, String type) {
        this.payload = payload;
        this.type = type;
    }
}
