// Stand-in for the Play Billing library's logged event (its message is sent through the transport runtime as "PLAY_BILLING_LIBRARY"), which Bookmarks.send names BillingEvent; the library's internals are not served here.
package unnamed;

public final class BillingEvent {
    public GeneratedMessage message;
}
