/*
 * Checks that PurchaseVerifier.verifySignature rejects a purchase whose signature cannot be
 * confirmed, using a minimal purchase JSON and a signature that does not match it.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseVerifierTest {

    @Test
    public void aPurchaseWhoseSignatureCannotBeCheckedIsNotAccepted() throws Exception {
        Purchase purchase = new Purchase("{\"productId\":\"premium\",\"purchaseState\":0}", "c2lnbmF0dXJl");

        assertFalse(PurchaseVerifier.verifySignature(purchase));
    }
}
