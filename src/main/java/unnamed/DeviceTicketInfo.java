/*
 * Carries a list of ticket keys plus a device make and model. The fields are filled from a
 * JSONObject and written back through a JSONStringer under the same three keys. equals and
 * hashCode compare all three fields and treat two nulls as equal.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class DeviceTicketInfo implements JsonWritable {
    public ArrayList ticketKeys;
    public String devMake;
    public String devModel;

    @Override
    public void writeToJsonObject(JSONObject json) throws JSONException {
        // Despite its name, this method reads: it replaces all three fields from json, and a
        // missing devMake or devModel key becomes null because of the null fallback.
        this.ticketKeys = BaseDecoder.readList("ticketKeys", json);
        this.devMake = json.optString("devMake", null);
        this.devModel = json.optString("devModel", null);
    }

    @Override
    public void writeToJsonStringer(JSONStringer stringer) throws JSONException {
        BaseDecoder.writeList(stringer, "ticketKeys", this.ticketKeys);
        BaseDecoder.writeString(stringer, "devMake", this.devMake);
        BaseDecoder.writeString(stringer, "devModel", this.devModel);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceTicketInfo that = (DeviceTicketInfo) o;

        if (ticketKeys != null ? !ticketKeys.equals(that.ticketKeys) : that.ticketKeys != null) return false;
        if (devMake != null ? !devMake.equals(that.devMake) : that.devMake != null) return false;
        return devModel != null ? devModel.equals(that.devModel) : that.devModel == null;

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual multiplier of 31, so equal
        // objects hash equally; a null field contributes 0.
        int result = ticketKeys != null ? ticketKeys.hashCode() : 0;
        result = 31 * result + (devMake != null ? devMake.hashCode() : 0);
        result = 31 * result + (devModel != null ? devModel.hashCode() : 0);
        return result;
    }
}
