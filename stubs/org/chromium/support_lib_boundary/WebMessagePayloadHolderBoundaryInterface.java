// Stand-in for the newer WebView boundary interface of a web message that also hands over its payload (getMessagePayload), which androidx.webkit 1.4.0's WebMessageBoundaryInterface lacks; the WebView answers it by method name.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessagePayloadHolderBoundaryInterface extends WebMessageBoundaryInterface {
    InvocationHandler getMessagePayload();
}
