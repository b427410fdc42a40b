/*
 * Converts one input object per call according to the mode byte fixed at construction, and always
 * returns the result of zzhcy.a on the converted value. requestInfo is shared by all modes: mode 0
 * reads it and the default mode writes to it.
 */
package unnamed;

import android.util.JsonReader;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbc;
import com.google.android.gms.internal.ads.zzcbv;
import com.google.android.gms.internal.ads.zzehq;
import com.google.android.gms.internal.ads.zzham;
import com.google.android.gms.internal.ads.zzhcg;
import com.google.android.gms.internal.ads.zzhcy;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public final class ResponseTransformer implements zzhcg {

    public final byte mode;
    public final zzcbv requestInfo;

    public ResponseTransformer(zzcbv requestInfo, byte mode) {
        this.mode = mode;
        this.requestInfo = requestInfo;
    }

    @Override
    public final j51 i(Object obj) throws IOException {
        byte mode = this.mode;
        zzcbv requestInfo = this.requestInfo;
        switch (mode) {
            case 0:
                zzehq response = (zzehq) obj;
                // An InputStreamReader built without a charset decodes with the platform default
                // charset.
                JsonReader jsonReader = new JsonReader(new InputStreamReader(response.a));
                zzbc signals = new zzbc(jsonReader, response.b);
                // Only a JSONException from building the string is caught; on that path signals.b
                // falls back to the literal "{}", so it is never left unset.
                try {
                    String json = zzay.g.a.m(requestInfo.c).toString();
                    signals.b = json;
                    return zzhcy.a(signals);
                } catch (JSONException e) {
                    signals.b = "{}";
                    return zzhcy.a(signals);
                }
            // Modes 1 and 2 take the same path: the stream is paired with requestInfo in a new
            // zzehq without being read here.
            case 1:
                InputStream inputStream = (InputStream) obj;
                zzehq wrapped = new zzehq(inputStream, requestInfo);
                return zzhcy.a(wrapped);
            case 2:
                InputStream inputStream2 = (InputStream) obj;
                zzehq wrapped2 = new zzehq(inputStream2, requestInfo);
                return zzhcy.a(wrapped2);
            // Every other mode value, negative bytes included, decodes the bytes returned by
            // zzham.a as UTF-8 into requestInfo.A and returns requestInfo itself, so the shared
            // object is changed.
            default:
                InputStream inputStream3 = (InputStream) obj;
                byte[] bytesFromInputStream = zzham.a(inputStream3);
                String str = new String(bytesFromInputStream, StandardCharsets.UTF_8);
                requestInfo.A = str;
                return zzhcy.a(requestInfo);
        }
    }
}
