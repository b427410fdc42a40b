/*
 * Holds up to nine optional JSON sections and converts them between a JSONObject, a JSONStringer
 * and plain fields. writeToJsonObject fills the fields by reading a JSONObject, building each part
 * and asking it to read its own sub-object. writeToJsonStringer emits the non-null parts back as
 * nested objects under the same keys. equals and hashCode walk all nine fields in declaration
 * order, so a parsed and re-serialized payload compares equal to itself when the parts' own equals
 * and hashCode agree.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class AnalyticsPayload implements JsonWritable {

    public MetadataPart metadata;

    public DeviceTicketInfo protocol;

    public UserPart user;

    public DevicePart device;

    public OsPart os;

    public AppPart app;

    public NetPart net;

    public LogHeader sdk;

    /**
     * Stored under the JSON key "loc" both when reading and when writing.
     */
    public LocationPart location;

    /**
     * Reads rather than writes. Each key present in payload replaces its field with a newly built
     * part, while an absent key leaves the field as it was, so reusing an instance can mix old and
     * new sections. getJSONObject throws JSONException when a key holds a non-object; fields
     * handled before that point remain updated.
     */
    @Override
    public final void writeToJsonObject(JSONObject payload) throws JSONException {
        if (payload.has("metadata")) {
            // Unlike the other sections, metadata is not parsed: the raw JSONObject is stored in
            // the part's json field as is.
            MetadataPart deviceMetaData = new MetadataPart();
            deviceMetaData.json = payload.getJSONObject("metadata");
            this.metadata = deviceMetaData;
        }
        if (payload.has("protocol")) {
            DeviceTicketInfo protocolInfo =
                    new DeviceTicketInfo();
            // The field is assigned only after the part has read its data, so a section that
            // throws keeps its previous value.
            protocolInfo.writeToJsonObject(payload.getJSONObject("protocol"));
            this.protocol = protocolInfo;
        }
        if (payload.has("user")) {
            UserPart javaUser = new UserPart();
            javaUser.writeToJsonObject(payload.getJSONObject("user"));
            this.user = javaUser;
        }
        if (payload.has("device")) {
            DevicePart sysDevice = new DevicePart();
            sysDevice.writeToJsonObject(payload.getJSONObject("device"));
            this.device = sysDevice;
        }
        if (payload.has("os")) {
            OsPart osData = new OsPart();
            osData.writeToJsonObject(payload.getJSONObject("os"));
            this.os = osData;
        }
        if (payload.has("app")) {
            AppPart appInfo = new AppPart();
            appInfo.writeToJsonObject(payload.getJSONObject("app"));
            this.app = appInfo;
        }
        if (payload.has("net")) {
            NetPart networkInfo = new NetPart();
            networkInfo.writeToJsonObject(payload.getJSONObject("net"));
            this.net = networkInfo;
        }
        if (payload.has("sdk")) {
            LogHeader sdkInfo = new LogHeader();
            sdkInfo.writeToJsonObject(payload.getJSONObject("sdk"));
            this.sdk = sdkInfo;
        }
        if (payload.has("loc")) {
            LocationPart locationInfo = new LocationPart();
            locationInfo.writeToJsonObject(payload.getJSONObject("loc"));
            this.location = locationInfo;
        }

    }

    /**
     * Expects the caller to have opened the enclosing object already, since keys are emitted
     * directly into it. Each non-null part gets its own nested object, and null parts are left out
     * entirely, so a payload with no sections writes nothing.
     */
    @Override
    public final void writeToJsonStringer(JSONStringer stringer) throws JSONException {
        if (this.metadata != null) {
            stringer.key("metadata").object();
            this.metadata.writeToJsonStringer(stringer);
            stringer.endObject();
        }
        if (this.protocol != null) {
            stringer.key("protocol").object();
            this.protocol.writeToJsonStringer(stringer);
            stringer.endObject();
        }
        if (this.user != null) {
            stringer.key("user").object();
            this.user.writeToJsonStringer(stringer);
            stringer.endObject();
        }
        if (this.device != null) {
            stringer.key("device").object();
            this.device.writeToJsonStringer(stringer);
            stringer.endObject();
        }
        if (this.os != null) {
            stringer.key("os").object();
            this.os.writeToJsonStringer(stringer);
            stringer.endObject();
        }
        if (this.app != null) {
            stringer.key("app").object();
            this.app.writeToJsonStringer(stringer);
            stringer.endObject();
        }
        if (this.net != null) {
            stringer.key("net").object();
            this.net.writeToJsonStringer(stringer);
            stringer.endObject();
        }
        if (this.sdk != null) {
            stringer.key("sdk").object();
            this.sdk.writeToJsonStringer(stringer);
            stringer.endObject();
        }
        if (this.location != null) {
            stringer.key("loc").object();
            this.location.writeToJsonStringer(stringer);
            stringer.endObject();
        }

    }

    /**
     * Requires the exact same runtime class, then compares the parts in field order and returns
     * false at the first difference. A field that is null on both sides counts as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && AnalyticsPayload.class == o.getClass()) {
            AnalyticsPayload payload = (AnalyticsPayload) o;
            MetadataPart data = this.metadata;

            if ((data != null ? !data.equals(payload.metadata)
                    : payload.metadata
                              != null)) {
                return false;
            } else {
                DeviceTicketInfo config = this.protocol;
                if ((config
                        !=
                        null
                        ?
                        !config
                         .equals(payload.protocol)
                        : payload.protocol != null)) {
                    return false;
                } else {
                    UserPart info = this.user;

                    if ((info != null
                            ? !info.equals(payload.user) : payload.user != null)) {
                        return false;
                    } else {
                        DevicePart device = this.device;

                        if ((device
                                != null
                                ? !device.equals(payload.device)
                                : payload.device != null)) {
                            return false;
                        } else {
                            OsPart os = this.os;
                            if ((os !=
                                    null
                                    ? !os.equals(payload.os)
                                    : payload.os
                                      != null)) {
                                return false;
                            } else {
                                AppPart app = this.app;

                                if ((app != null ? !app.equals(payload.app)
                                        : payload.app != null)) {
                                    return false;
                                } else {
                                    NetPart net = this.net;
                                    if (
                                            (net !=
                                                    null
                                                    ?
                                                    !net.equals(payload.net)
                                                    : payload.net != null)) {
                                        return false;
                                    } else {
                                        LogHeader sdk = this.sdk;
                                        if ((sdk != null
                                                ? !sdk.equals(payload.sdk)
                                                : payload.sdk != null)) {
                                            return false;
                                        } else {
                                            LocationPart location = this.location;

                                            // The last field decides the result directly instead
                                            // of falling through to a final true.
                                            return location != null ? location.equals(payload.location) : payload.location == null;
                                        }

                                    }
                                }

                            }

                        }

                    }

                }

            }

        } else {
            return false;
        }

    }

    /**
     * Folds the parts in the same order as equals, multiplying the running value by 31 before
     * adding the next part, with a null part adding 0. An all-null payload hashes to 0. With only
     * location set to hash h, the result is h. With only metadata set to m, the result is m times
     * 31 to the eighth power, wrapping on int overflow.
     */
    @Override
    public final int hashCode() {
        MetadataPart metaData = this.metadata;
        int result = metaData != null ? metaData.hashCode() : 0;
        DeviceTicketInfo setupInfo = this.protocol;

        result = (setupInfo != null ?
                setupInfo.hashCode() : 0) + result * 31;
        UserPart profile = this.user;


        result = (profile != null ? profile.hashCode() : 0) + result * 31;
        DevicePart deviceInfo = this.device;


        result = (deviceInfo != null ? deviceInfo.hashCode() : 0) + result * 31;
        OsPart os = this.os;


        result = (os != null ? os.hashCode() : 0) + result * 31;
        AppPart app = this.app;


        result = (app != null ? app.hashCode() : 0) + result * 31;
        NetPart net = this.net;


        result = (net != null ? net.hashCode() : 0) + result * 31;
        LogHeader sdk = this.sdk;


        result = (sdk != null ? sdk.hashCode() : 0) +
                 result * 31;
        LocationPart location = this.location;
        return (location != null ? location.hashCode() : 0) + result * 31;
    }
}
