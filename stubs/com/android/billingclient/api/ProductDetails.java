// Stand-in for the billing library's ProductDetails: a product the store offers, with its one-time offer (a()) and that offer's token (b). No store answers here, so none is ever queried or bought.
package com.android.billingclient.api;

public final class ProductDetails {
    public final OneTimePurchaseOfferDetails offer;

    public ProductDetails(OneTimePurchaseOfferDetails offer) {
        this.offer = offer;
    }

    public OneTimePurchaseOfferDetails a() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        public final String b;

        public OneTimePurchaseOfferDetails(String offerToken) {
            this.b = offerToken;
        }
    }
}
