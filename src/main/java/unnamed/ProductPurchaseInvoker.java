/*
 * Runs once billing availability is known. With in-app purchases supported, it asks the billing
 * client for details of the single in-app product "remove"; otherwise it reports an empty product
 * list straight to onResult. Results of the asynchronous query go to a ProductDetailsCallback
 * built from the same context, onResult and isUpgrade.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductPurchaseInvoker implements Function2 {
    public final Bookmarks context;
    public final Function1 onResult;
    /**
     * Forwarded unchanged to ProductDetailsCallback.
     */
    public final boolean isUpgrade;

    public ProductPurchaseInvoker(Bookmarks context, Function1 onResult, boolean isUpgrade) {
        this.onResult = onResult;
        this.isUpgrade = isUpgrade;
        this.context = context;
    }

    @Override
    public final Object invoke(Object isIAPSupported, Object billingClientResult) {
        // Both arguments arrive as Object: the first must be a Boolean and the second a
        // BillingClient, or the casts throw.
        boolean iAPSupported = (Boolean) isIAPSupported;
        BillingClient billingClient = (BillingClient) billingClientResult;
        Function1 onResult = this.onResult;
        if (iAPSupported) {
            QueryProductDetailsParams.Builder holderSource = QueryProductDetailsParams.newBuilder();
            // "remove" is the one product the app sells (PurchaseHandler and EventDispatchFunction check it).
            List listOf = CollectionsKt.listOf(QueryProductDetailsParams.Product.newBuilder().setProductId("remove").setProductType("inapp").build());
            // Each validation failure reports through ErrorLogger and returns null instead of
            // Unit. No query is sent and onResult is not called on these paths.
            if (listOf == null || listOf.isEmpty()) {
                ErrorLogger.report("Product list cannot be empty.");
                return null;
            } else {
                HashSet hashSet = new HashSet();
                Iterator it = listOf.iterator();
                while (it.hasNext()) {
                    QueryProductDetailsParams.Product productWrapper = (QueryProductDetailsParams.Product) it.next();
                    productWrapper.getClass();
                    hashSet.add("inapp");
                }
                if (hashSet.size() > 1) {
                    ErrorLogger.report("All products should be of the same product type.");
                    return null;
                } else {
                    holderSource.setProductList(listOf);
                    if (listOf == null) {
                        ErrorLogger.report("Product list must be set to a non empty list.");
                        return null;
                    } else {
                        // The query completes asynchronously, and this method returns Unit without
                        // waiting for it.
                        billingClient.queryProductDetailsAsync(holderSource.build(), new ProductDetailsCallback(this.context, onResult, isUpgrade));
                    }
                }
            }
        } else {
            // Unsupported billing still answers the caller, with an empty list.
            onResult.invoke(CollectionsKt.emptyList());
        }
        return Unit.INSTANCE;
    }
}
