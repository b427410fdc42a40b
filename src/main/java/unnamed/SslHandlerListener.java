package unnamed;

import android.webkit.SslErrorHandler;

/**
 * The answer to a question about a web page, picked by kind: 18 a certificate error (browser):
 * "yes" loads the page anyway, anything else (no, or the dialog closed) stops it.
 */
public final class SslHandlerListener implements ValueListener {
    public final byte kind;
    public final Object target;

    public SslHandlerListener(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onValue(Object response) {
        switch (this.kind) {
            case 18: {
                SslErrorHandler handler = (SslErrorHandler) this.target;
                if ("yes".equals(response)) {
                    handler.proceed();
                } else {
                    handler.cancel();
                }
                return;
            }
        }
    }
}
