/*
 * Kotlin callback that receives a list of Purchase objects and acts in one of two ways chosen by
 * kind. Kind 0 keeps purchases whose signature verifies, finds the first product of each that has
 * actions registered in the owner's map, and either hands the purchase to the billing client for
 * acknowledgement or runs the actions at once. Any other kind looks for a verified purchase
 * containing the "remove" product and, when that result differs from the stored premium flag,
 * saves the new mark and posts a UI update.
 */
package unnamed;

import com.android.billingclient.api.Purchase;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.tools.log.FaLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class PurchaseHandler implements Function1 {
    public final byte kind;
    public final Bookmarks owner;

    public PurchaseHandler(Bookmarks owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object input) {
        final byte kind = this.kind;
        final Bookmarks owner = this.owner;
        switch (kind) {
            case 0: {
                LinkedHashMap actionsBySku = (LinkedHashMap) owner.data;
                Iterable purchases = (List) input;
                // Throws NullPointerException at once if the list is null.
                purchases.getClass();
                ArrayList verified = new ArrayList<>();
                // Purchases whose signature fails verification are dropped before any product
                // lookup.
                for (Object item : purchases) {
                    if (PurchaseVerifier.verifySignature((Purchase) item)) {
                        verified.add(item);
                    }
                }

                if (!verified.isEmpty()) {
                    for (Purchase purchase : (ArrayList<Purchase>) verified) {
                        try {
                            // First product of the purchase that has registered actions
                            String sku = null;
                            // Products with no entry or an empty action list are skipped; if no
                            // product qualifies, sku stays null and the purchase is ignored.
                            for (Object product : purchase.getProducts()) {
                                Collection actions = (List) actionsBySku.get((String) product);
                                if (actions != null && !actions.isEmpty()) {
                                    sku = (String) product;
                                    break;
                                }
                            }

                            if (sku != null) {
                                List actions = (List) actionsBySku.get(sku);
                                if (actions != null) {
                                    // Works on a copy, so later changes to the map's list do not
                                    // affect this dispatch.
                                    List snapshot = CollectionsKt.toList(actions);
                                    if (snapshot == null) {
                                        continue;
                                    }

                                    EventDispatchFunction dispatch = new EventDispatchFunction((byte) 0, snapshot);
                                    ((PurchaseAction) CollectionsKt.first(snapshot)).getClass();
                                    // The expression maps purchaseState 4 to 2 and every other
                                    // value, including the default 1 when the key is missing, to
                                    // 1; only the second group is processed.
                                    if ((purchase.json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                                        // A missing acknowledged key counts as acknowledged. An
                                        // unacknowledged purchase goes to the billing client with
                                        // the dispatch function and skips the direct call below.
                                        if (!purchase.json.optBoolean("acknowledged", true)) {
                                            ((AdLoadHandler) owner.context).withBillingClient(false, new ActionHandler(purchase, dispatch, (byte) 0));
                                            continue;
                                        }
                                        String token = purchase.getPurchaseToken();
                                        token.getClass();
                                        // An acknowledged purchase runs its actions at once with
                                        // the product, the token and TRUE.
                                        dispatch.invoke(sku, token, Boolean.TRUE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure in one purchase is logged, and the loop moves on to the
                            // next.
                            FaLog.info("Exception ocurred while processing your purchases.", e);
                        }
                    }
                }

                return Unit.INSTANCE;
            }
            default: {
                ActivityMain activity = (ActivityMain) owner.source;
                List purchases = (List) input;
                purchases.getClass();

                try {
                    boolean paid = false;
                    if (!purchases.isEmpty()) {
                        // Stops at the first purchase that passes all three tests; the state and
                        // product checks run before the signature check.
                        for (Object item : purchases) {
                            Purchase purchase = (Purchase) item;
                            if ((purchase.json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1
                                    && purchase.getProducts().contains("remove")
                                    && PurchaseVerifier.verifySignature(purchase)) {
                                paid = true;
                                break;
                            }
                        }
                    }

                    // Only a change from the stored premium flag is saved, logged and shown, so
                    // repeating the same result does nothing.
                    if (paid != AppSettings.getInstance().premium) {
                        FaLog.info("BILLING: Play says the full version is {}.", paid ? "paid for" : "not paid for");
                        AppUtils2.setPurchaseMark(activity, paid);
                        activity.runOnUiThread(new UiRunnable(activity, (byte) 3));
                    }
                } catch (Exception e) {
                    // Any failure while checking or saving is logged as a warning, and the
                    // callback still returns Unit.
                    FaLog.warn("BILLING: Cannot read the state of the full version.", e);
                }

                return Unit.INSTANCE;
            }
        }
    }
}
