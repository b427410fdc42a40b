package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Answers ProductPurchaseInvoker's details query: every product the store returned is handed to
 * onResult as a Product (id, no price text, the details); a failed query hands it an empty list.
 */
public final class ProductDetailsCallback implements ProductDetailsResponseListener {
    public final Bookmarks context;
    public final Function1 onResult;
    public final boolean isUpgrade;

    public ProductDetailsCallback(Bookmarks context, Function1 onResult, boolean isUpgrade) {
        this.context = context;
        this.onResult = onResult;
        this.isUpgrade = isUpgrade;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List productDetailsList) {
        ArrayList products = new ArrayList();
        if (result.getResponseCode() == 0 && productDetailsList != null) {
            Iterator it = productDetailsList.iterator();
            while (it.hasNext()) {
                com.android.billingclient.api.ProductDetails details = (com.android.billingclient.api.ProductDetails) it.next();
                products.add(new Product(details.getProductId(), null, details));
            }
        }
        onResult.invoke(products);
    }
}
