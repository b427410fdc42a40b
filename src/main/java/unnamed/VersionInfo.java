/*
 * A name and version pair that fills itself from a JSONObject and writes itself to a JSONStringer
 * under the keys "name" and "ver".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class VersionInfo implements JsonWritable {
    public String name;
    public String version;

    public VersionInfo() {
    }

    /** A library's name and version, as a component of AppUtils2.createComponent carries them. */
    public VersionInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public void writeToJsonObject(JSONObject json) {
        // Reads rather than writes: overwrites both fields from the object, and a missing key
        // gives null.
        this.name = json.optString("name", null);
        this.version = json.optString("ver", null);
    }

    @Override
    public void writeToJsonStringer(JSONStringer stringer) throws JSONException {
        // Writes only keys and values, so the caller must have opened an object; null fields are
        // left out.
        if (this.name != null) stringer.key("name").value(this.name);
        if (this.version != null) stringer.key("ver").value(this.version);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VersionInfo that = (VersionInfo) o;

        // Null-safe comparison: two nulls match, while null against non-null does not.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return version != null ? version.equals(that.version) : that.version == null;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, which stays consistent with equals.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }
}
