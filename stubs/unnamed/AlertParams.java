// Stand-in for the AppBrain ad SDK's app-alert action parameters (a protobuf-lite message there; type: DIALOG, SLIDER, NOTIFICATION or WEB_VIEW), which UiUtils.handleAlertLink builds; the SDK is not served here.
package unnamed;

public final class AlertParams {
    public String type;

    public void setType(String type) {
        this.type = type;
    }
}
