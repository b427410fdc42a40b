/*
 * Applies one of two checks, chosen by the mode byte given at construction. Mode 0 passes a zzggt
 * value to the verifier's checker; when the value is rejected or null, it reports error 15003 and
 * throws zzgmg(1). Any other mode takes a zzfzr. It throws zzgmg(3) on null, marks the held file
 * read-only on API 34 and up, and hands a ValidationTask to the reporter under code 15002. Both
 * modes return true when they do not throw.
 */
package unnamed;

import android.os.Build;

import com.google.android.gms.internal.ads.zzfzr;
import com.google.android.gms.internal.ads.zzggt;
import com.google.android.gms.internal.ads.zzgmg;
import com.google.android.gms.internal.ads.zzgub;

import java.io.File;

public final class FileValidator implements zzgub {
    public final byte mode;
    public final CertVerifier verifier;

    public FileValidator(CertVerifier certVerifier, byte b) {
        this.mode = b;
        this.verifier = certVerifier;
    }

    @Override // com.google.android.gms.internal.ads.zzgub
    public final Object apply(Object obj) {
        byte b = this.mode;
        CertVerifier certVerifier = this.verifier;
        switch (b) {
            case 0:
                zzggt zzggtVar = (zzggt) obj;
                if (!certVerifier.checker.isValid(zzggtVar) || zzggtVar == null) {
                    certVerifier.reporter.reportError(15003);
                    throw new zzgmg(1);
                }
                return new Boolean(true);
            default:
                zzfzr zzfzrVar = (zzfzr) obj;
                if (zzfzrVar == null) {
                    throw new zzgmg(3);
                }
                File file = zzfzrVar.b;
                // setReadOnly is applied only from API level 34.
                if (Build.VERSION.SDK_INT >= 34) {
                    file.setReadOnly();
                }
                certVerifier.reporter.runAsync(15002, new ValidationTask(certVerifier, zzfzrVar, (byte) 14));
                return new Boolean(true);
        }
    }
}
