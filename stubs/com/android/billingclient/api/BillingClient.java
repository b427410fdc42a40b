// Stand-in for the billing library's BillingClient: connects at once, knows no purchase, offers no product and ends every purchase flow as cancelled by the user.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;

        private ConnectionState() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /** Purchases the stand-in reports; empty unless a test sets them through setPurchasesForTest. */
    private static volatile List<Purchase> purchases = Collections.emptyList();

    /** Test hook: the purchases that every later query answers with. Nothing in the app calls it. */
    public static void setPurchasesForTest(List<Purchase> list) {
        purchases = list == null ? Collections.<Purchase>emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract int getConnectionState();

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stub ignores the params, and its build never requires them; the billing library's
         * build throws unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new StandIn(listener);
        }
    }

    private static final class StandIn extends BillingClient {
        private final PurchasesUpdatedListener listener;
        private int state = ConnectionState.DISCONNECTED;

        StandIn(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public synchronized int getConnectionState() {
            return state;
        }

        @Override
        public synchronized boolean isReady() {
            return state == ConnectionState.CONNECTED;
        }

        /**
         * Connects and reports OK at once on the calling thread; the billing library binds to the
         * store service and calls back later.
         */
        @Override
        public void startConnection(BillingClientStateListener listener) {
            synchronized (this) {
                state = ConnectionState.CONNECTED;
            }
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        }

        @Override
        public synchronized void endConnection() {
            state = ConnectionState.CLOSED;
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            if (!isReady()) {
                listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "Not connected."), Collections.<Purchase>emptyList());
                return;
            }
            listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            if (!isReady()) {
                listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "Not connected."), Collections.<ProductDetails>emptyList());
                return;
            }
            // No store answers here, so no product is ever offered.
            listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), Collections.<ProductDetails>emptyList());
        }

        /**
         * Reports USER_CANCELED to the update listener and returns it without showing anything;
         * the billing library opens the purchase screen and returns OK once it is launched.
         */
        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            BillingResult cancelled = new BillingResult(BillingResponseCode.USER_CANCELED, "The purchase was cancelled.");
            listener.onPurchasesUpdated(cancelled, null);
            return cancelled;
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            // Answers ITEM_NOT_OWNED for any token without checking the connection.
            listener.onConsumeResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Nothing is owned."), params.getPurchaseToken());
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Nothing is owned."));
        }
    }
}
