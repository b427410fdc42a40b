// Stand-in for the consent SDK's internal request parameters, which AppUtils names ConsentRequestParams; the SDK is not served here.
package unnamed;

public class ConsentRequestParams {
}
