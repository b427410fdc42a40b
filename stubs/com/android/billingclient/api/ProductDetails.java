// Stand-in for the billing library's ProductDetails: a product the store offers (its id, getProductId()), with its one-time offer (a(), getOneTimePurchaseOfferDetails()) and that offer's token (b, getOfferToken()). No store answers here, so none is ever queried or bought.
package com.android.billingclient.api;

public final class ProductDetails {
    public final OneTimePurchaseOfferDetails offer;
    public final String productId;

    public ProductDetails(OneTimePurchaseOfferDetails offer) {
        this(null, offer);
    }

    public ProductDetails(String productId, OneTimePurchaseOfferDetails offer) {
        this.productId = productId;
        this.offer = offer;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails a() {
        return offer;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        public final String b;

        public OneTimePurchaseOfferDetails(String offerToken) {
            this.b = offerToken;
        }

        public String getOfferToken() {
            return b;
        }
    }
}
