package unnamed;

import android.content.Intent;

import com.selvalix.android.flapps.FloatingService;

/**
 * The document chooser's answer: the chosen document (a file of the list, or a path) opens in the
 * document viewer ("pdfviewer").
 */
public final class DocsCallback implements ValueListener {
    public final DocsWidget owner;

    public DocsCallback(DocsWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object response) {
        String path = response instanceof FileDirectory ? ((FileDirectory) response).getUrl() : (String) response;
        Intent intent = new Intent(owner.getContext(), FloatingService.class);
        intent.putExtra("APPID", "pdfviewer");
        intent.putExtra("APPDATA", path);
        ServiceLauncher.startService(owner.getContext(), intent);
    }
}
