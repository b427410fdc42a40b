/*
 * Checks a billing purchase's signature against a public key that is created lazily on first use.
 * The payload's UTF-8 bytes are verified with SHA1withRSA against the Base64-decoded signature. A
 * missing key, a mismatch or any thrown error yields false, and each logs a warning naming the
 * product.
 */
package unnamed;

import android.util.Base64;

import com.android.billingclient.api.Purchase;

import com.selvalix.tools.log.FaLog;

import java.security.PublicKey;
import java.security.Signature;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.Charsets;

public abstract class PurchaseVerifier {

    public static final Lazy publicKey = LazyKt.lazy(new LazyValueFactory((byte) 8));

    public static boolean verifySignature(Purchase purchase) {

        Objects.requireNonNull(purchase);
        PublicKey key = (PublicKey) PurchaseVerifier.publicKey.getValue();
        // without a key the signature cannot be checked
        if (key == null) {
            // Returning false treats a purchase that cannot be checked the same as one whose
            // signature is wrong.
            String name0 = purchase.getProductId();
            FaLog.warn("BILLING: Cannot test the signature of the purchase of {}.", name0);
            return false;
        }

        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            String data = purchase.payload;
            Objects.requireNonNull(data);
            byte[] bytes = data.getBytes(Charsets.UTF_8);
            Objects.requireNonNull(bytes);
            sig.update(bytes);
            byte[] sig2 = Base64.decode(purchase.signature, 0);
            boolean result = sig.verify(sig2);
            if (!result) {
                String name = purchase.getProductId();
                FaLog.warn("BILLING: The signature of the purchase of {} is wrong.", name);
            }
            return result;
        } catch (Throwable cause) {
            // Catching Throwable also covers a null payload rejected by requireNonNull and a
            // signature that is not valid Base64, so callers only ever get a boolean.
            Object name2 = purchase.getProductId();
            FaLog.warn("BILLING: Cannot test the signature of the purchase of {}.", name2, cause);
            return false;
        }

    }
}
