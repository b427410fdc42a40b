// Stand-in for the mobile-ads SDK's internal signal-generation context, which AdLoadHandler names SignalContext; the SDK is not served here.
package unnamed;

public class SignalContext {
}
