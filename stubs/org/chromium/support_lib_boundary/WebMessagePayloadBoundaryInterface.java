// Stand-in for WebView's support-library boundary interface of a web message payload (string or array buffer), which androidx.webkit 1.4.0 does not have yet.
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface extends FeatureFlagHolderBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
