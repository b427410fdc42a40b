package unnamed;

import android.webkit.JsPromptResult;

/**
 * A prompt dialog's answer, picked by kind: 25 answers a web page's prompt (BrowserChromeClient)
 * with the text entered; closed without one, the prompt is cancelled.
 */
public final class PromptListener implements ValueListener {
    public final byte kind;
    public final Object target;

    public PromptListener(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onValue(Object response) {
        switch (this.kind) {
            case 25: {
                JsPromptResult result = (JsPromptResult) this.target;
                if (response != null) {
                    result.confirm(response.toString());
                } else {
                    result.cancel();
                }
                return;
            }
        }
    }
}
