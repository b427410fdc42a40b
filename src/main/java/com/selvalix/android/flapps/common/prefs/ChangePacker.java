package com.selvalix.android.flapps.common.prefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import unnamed.PrefValue;
import unnamed.StoreWriter;

/**
 * Packs and unpacks one or multiple changes: new stored values and removed keys.
 */
public abstract class ChangePacker {

    public static final class UnpackedChange {

        public final Map<String, PrefValue> values;

        public final Set<String> removedKeys;

        UnpackedChange(Map<String, PrefValue> values, Set<String> removedKeys) {
            this.values = values;
            this.removedKeys = removedKeys;
        }

    }

    /**
     * Layout is a marker, the value count, each value as written by StoreWriter.writeEntry, the
     * removed-key count, then the keys as UTF. Any failure is logged and gives an empty array,
     * which unpack turns into an empty change.
     */
    public static byte[] pack(Map<String, PrefValue> values, Set<String> removedKeys) {
        ByteArrayOutputStream collector = new ByteArrayOutputStream();
        try (DataOutputStream output = new DataOutputStream(collector)) {
            output.writeInt(0xFA9E0003);
            output.writeInt(values.size());
            for (Map.Entry<String, PrefValue> v : values.entrySet()) {
                StoreWriter.writeEntry(output, v.getKey(), v.getValue());
            }
            output.writeInt(removedKeys.size());
            for (String k : removedKeys) {
                output.writeUTF(k);
            }
        } catch (Exception any) {
            PrefsLogger.log("A change could not be packed: " + any);
            return new byte[0];
        }
        return collector.toByteArray();
    }

    public static UnpackedChange unpack(byte[] data) {
        Map<String, PrefValue> values = new LinkedHashMap<>();
        Set<String> removedKeys = new LinkedHashSet<>();
        if (data == null || data.length == 0) return new UnpackedChange(values, removedKeys);
        try (DataInputStream input = new DataInputStream(new ByteArrayInputStream(data))) {
            int magic = input.readInt();
            // A wrong marker gives an empty change rather than an error.
            if (magic != 0xFA9E0003) return new UnpackedChange(new LinkedHashMap<>(), new LinkedHashSet<>());
            int count = input.readInt();
            for (int i = 0; i < count; i++) {
                // The type byte comes before the key here, as StoreWriter.writeEntry writes them;
                // readValue reads only the value.
                byte type = input.readByte();
                String key = input.readUTF();
                PrefValue value = StoreWriter.readValue(input, type);
                values.put(key, value);
            }
            int removedCount = input.readInt();
            for (int i = 0; i < removedCount; i++) {
                removedKeys.add(input.readUTF());
            }
        } catch (Exception any) {
            PrefsLogger.log("A change could not be unpacked: " + any);
            return new UnpackedChange(new LinkedHashMap<>(), new LinkedHashSet<>());
        }
        return new UnpackedChange(values, removedKeys);
    }

}
