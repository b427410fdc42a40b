// Stand-in for the AppCenter SDK's device model (ingestion.models.Device), which AppHelper.buildDeviceInfo names DeviceInfo and fills; the SDK is not served here, so nothing sends it.
package unnamed;

public class DeviceInfo {
    public String appVersion;
    public String appBuild;
    public String appNamespace;
    public String carrierCountry;
    public String carrierName;
    public String locale;
    public String model;
    public String oemName;
    public Integer osApiLevel;
    public String osName;
    public String osVersion;
    public String osBuild;
    public String screenSize;
    public String sdkName;
    public String sdkVersion;
    public Integer timeZoneOffset;
}
