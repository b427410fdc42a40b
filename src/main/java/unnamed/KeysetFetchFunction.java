/*
 * Runs one of two steps over a keyset, chosen by the kind byte. Kind 0 takes the current keyset
 * and requests a fresh one using its two stored strings and the context, key and config of the
 * shared KeysetOperations. It returns either a built result holding the new keyset and its
 * contents or an error result from resultFor. Any other kind checks a key and returns 0 or throws
 * KeysetValidationException.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzbei;
import com.google.android.gms.internal.ads.zzbek;
import com.google.android.gms.internal.ads.zzber;
import com.google.android.gms.internal.ads.zzfyr;
import com.google.android.gms.internal.ads.zzfzf;
import com.google.android.gms.internal.ads.zzfzw;
import com.google.android.gms.internal.ads.zzggr;
import com.google.android.gms.internal.ads.zzggt;
import com.google.android.gms.internal.ads.zzgme;
import com.google.android.gms.internal.ads.zzgrf;
import com.google.android.gms.internal.ads.zzgrh;
import com.google.android.gms.internal.ads.zzgub;
import com.google.android.gms.internal.ads.zzhat;
import com.google.android.gms.internal.ads.zziei;
import com.google.android.gms.internal.ads.zziew;
import com.google.android.gms.internal.ads.zzifg;
import com.google.android.gms.internal.ads.zzige;
import com.google.android.gms.internal.ads.zzinq;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

public final class KeysetFetchFunction implements zzgub {
    /**
     * Chooses the branch in apply: 0 runs the fetch, and any other value runs the key check.
     */
    public final byte kind;
    
    public KeysetFetchFunction(KeysetOperations keysetOperations, byte b) {
        this.kind = b;
        this.keysetOperations = keysetOperations;
    }
    
    public final KeysetOperations keysetOperations;
    
    @Override
    public final Object apply(Object input) {
        byte kind = this.kind;
        KeysetOperations keysetOperations = this.keysetOperations;
        switch (kind) {
            case 0: {
                zzggt current = (zzggt) input;
                zzinq keyProvider = keysetOperations.keyProvider;
                String first = current.D().D();
                String second = current.D().E();
                zzgrh monitor = keysetOperations.monitor;
                // The span is ended on both paths: in the catch after the error is recorded, and
                // on success after the status is read.
                zzgrf span = monitor.a(15203);
                zzfzw response;
                try {
                    span.a();
                    response = zzfyr.a(keysetOperations.context, (zzbei) keyProvider.b(), first, second, keysetOperations.config);
                } catch (Throwable e) {
                    try {
                        span.b(e);
                        // The failure is rethrown after it is recorded, so the caller still
                        // receives it.
                        throw e;
                    } finally {
                        span.c();
                    }
                }
                int status = response.t;
                span.c();
                zzggr result;
                // Status 2 returns resultFor(4) at once, without looking at the payload.
                if (status == 2) {
                    monitor.b(15208);
                    result = KeysetOperations.resultFor(4);
                } else {
                    byte[] payload = response.s;
                    // A null or empty payload gives resultFor(8). Parse failures return
                    // immediately, with 9 for a decode error and 10 for a null pointer.
                    if (payload != null && payload.length != 0) {
                        zzbek fetched;
                        try {
                            fetched = zzbek.H(payload, zziew.a());
                        } catch (zzige e) {
                            monitor.d(15205, e);
                            return KeysetOperations.resultFor(9);
                        } catch (NullPointerException e) {
                            monitor.b(15210);
                            return KeysetOperations.resultFor(10);
                        }
                        // The fetched keyset needs both strings non-empty and non-empty F bytes;
                        // otherwise the code falls to resultFor(11).
                        if (!fetched.D().D().isEmpty() && !fetched.D().E().isEmpty() && fetched.F().g().length != 0) {
                            // A result is built only if the current keyset equals zzggt.J() or
                            // either string differs from the fetched one. A keyset that matches
                            // falls through to resultFor(11).
                            if (current.equals(zzggt.J())
                                    || !TextUtils.equals(current.D().D(), fetched.D().D())
                                    || !TextUtils.equals(current.D().E(), fetched.D().E())) {
                                // Status 4 first writes the fetched E bytes to the helper's file
                                // and asks the helper to accept it. The file is deleted whatever
                                // the outcome, and a rejected or failed write returns
                                // resultFor(12).
                                if (status == 4) {
                                    boolean installed = false;
                                    zzgme fileHelper = keysetOperations.fileHelper;
                                    byte[] fileBytes = fetched.E().g();
                                    File file = fileHelper.a;
                                    try {
                                        zzhat.b(file);
                                        zzhat.a(file, fileBytes);
                                        installed = fileHelper.b.a(file);
                                    }
                                    catch (GeneralSecurityException | IOException e) {
                                        fileHelper.c.d(2027, e);
                                    }
                                    try {
                                        file.delete();
                                    }
                                    catch (SecurityException e) {
                                        // deleting the temporary file is best effort
                                    }
                                    if (!installed) {
                                        monitor.b(15206);
                                        return KeysetOperations.resultFor(12);
                                    }
                                }
                                zzifg resultBuilder = zzggr.G();
                                // map the response status to the stored result code
                                int code;
                                // The response status becomes the stored code: 3 gives 2, 4 gives
                                // 3, 6 gives 5, and any value not listed gives 1.
                                switch (status) {
                                    case 2: {
                                        code = 4;
                                        break;
                                    }
                                    case 3: {
                                        code = 2;
                                        break;
                                    }
                                    default: {
                                        code = 1;
                                        break;
                                    }
                                    case 4: {
                                        code = 3;
                                        break;
                                    }
                                    case 6: {
                                        code = 5;
                                    }
                                }
                                resultBuilder.k();
                                ((zzggr) resultBuilder.s).L(code);
                                // The new keyset pairs the fetched info with the key from
                                // keyProvider.
                                zzifg keysetBuilder = zzggt.I();
                                zzber info = fetched.D();
                                keysetBuilder.k();
                                ((zzggt) keysetBuilder.s).K(info);
                                zzbei key = (zzbei) keyProvider.b();
                                keysetBuilder.k();
                                ((zzggt) keysetBuilder.s).M(key);
                                zzggt keyset = (zzggt) keysetBuilder.m();
                                resultBuilder.k();
                                ((zzggr) resultBuilder.s).H(keyset);
                                zziei fileContent = fetched.E();
                                resultBuilder.k();
                                ((zzggr) resultBuilder.s).J(fileContent);
                                zziei extraContent = fetched.F();
                                resultBuilder.k();
                                ((zzggr) resultBuilder.s).I(extraContent);
                                return (zzggr) resultBuilder.m();
                            }
                            monitor.b(15209);
                        } else {
                            monitor.b(15207);
                        }
                        result = KeysetOperations.resultFor(11);
                    } else {
                        monitor.b(5010);
                        result = KeysetOperations.resultFor(8);
                    }
                }
                return result;
            }
            default: {
                zzbei key = (zzbei) input;
                // A key that zzfzf.a accepts yields 0; otherwise the key's name is reported and
                // the check throws.
                if (zzfzf.a(key)) {
                    Integer n = 0;
                    return n;
                }
                keysetOperations.monitor.c(15204, key.name());
                throw new KeysetValidationException();
            }
        }
    }
    
}
