/*
 * Floating window that shows a PDF or another document named by the path in its window settings,
 * paging through it with a view pager. getView inflates the layout, wires the page arrows, seek
 * bar and page-number field to listeners, resolves the document and starts a DocumentService to
 * load it; a blank path only posts a runnable and returns the bare layout. The context menu offers
 * choosing another document, rotating, toggling the toolbar and sharing, and processContextMenu
 * acts on each by action code. destroy disconnects the loader and stops its render thread, and
 * updatePageControls turns a typed page number into a pager position.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selvalix.android.flapps.common.FaViewPager;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.tools.log.FaLog;

import java.util.Vector;

public final class PdfViewerWindow extends AppWindow {
    public View rootView;
    public FaViewPager pager;
    public Button pagerButton;
    public View panelView;
    /**
     * Mirrors PDF_TOOLBAR in the General preferences; read in getView and rewritten when the
     * toolbar menu item is used.
     */
    public boolean toolbarVisible;
    public View progressView;
    public View errorView;
    public EditText pagerSpinner;
    public PointF lastTouch = new PointF();

    public FolderPager document;
    /**
     * Total pages, the upper bound when a typed page number is clamped.
     */
    public int pageCount;
    public DocumentService documentLoader;

    /**
     * Degrees applied to the page views; the rotate actions keep it at 0, 90, 180 or 270.
     */
    public float rotation;
    public float scale;
    public View fastPageView;
    public SeekBar fastSeekBar;
    public String documentName;

    @Override
    public final View getView() {
        // Defaults to shown when the preference was never stored.
        toolbarVisible = Preferences.get(getContext(), "General").getBoolean("PDF_TOOLBAR", true);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.app_30_pdf_view, null);

        // The path may carry a docs:: or pdf:: prefix that forces the document type.
        String path = getWindowSettings().data;

        // A null or blank path skips every view lookup and the loader, so those fields and
        // documentLoader stay null; destroy copes through its null check.
        if (path == null || path.trim().length() == 0) {
            rootView.post(new PostRunnable2(this, (byte) 0));
            return rootView;
        }

        progressView = rootView.findViewById(R.id.app30_progress);
        pagerButton = (Button) rootView.findViewById(R.id.app30_pager);
        panelView = rootView.findViewById(R.id.app30_panel);
        errorView = rootView.findViewById(R.id.app30_error);
        pagerSpinner = (EditText)rootView.findViewById(R.id.app30_pager_spinner);
        fastPageView = rootView.findViewById(R.id.app30_fastpage);
        fastSeekBar = (SeekBar)rootView.findViewById(R.id.app30_fastseek);
        pager = (FaViewPager) rootView.findViewById(R.id.app30_render);

        ((ImageView) rootView.findViewById(R.id.app30_error_icon_1)).setColorFilter(getTheme().getAppRedText(), PorterDuff.Mode.SRC_IN);

        // The byte given to each PageClickListener selects the control it serves: 0 next arrow, 1
        // previous arrow, 2 pager button, 3 pager OK.
        rootView.findViewById(R.id.app30_page_next).setOnClickListener(new PageClickListener(this, (byte) 0));
        rootView.findViewById(R.id.app30_page_prev).setOnClickListener(new PageClickListener(this, (byte) 1));

        fastSeekBar.setOnSeekBarChangeListener(new ProgressChangeListener((byte) 1, this));

        pagerButton.setOnClickListener(new PageClickListener(this, (byte) 2));
        rootView.findViewById(R.id.app30_pager_ok).setOnClickListener(new PageClickListener(this, (byte) 3));

        pagerSpinner.setOnKeyListener(new KeyHandler((byte) 2, this));
        pagerSpinner.setOnEditorActionListener(new PagerEditorListener(this, (byte) 1));

        // 1 = PDF renderer, 2 = other document formats
        int type = 1;
        // Prefixes are stripped before resolving: 'docs::a.pdf' becomes 'a.pdf' opened as DOCS
        // with type 2, a bare 'a.PDF' passes the case-insensitive .pdf test as PDF with type 1,
        // and anything else falls to DOCS.
        if (path.startsWith("docs::")) {
            path = path.substring(6);
            type = 2;
            document = PathResolver.resolveWithMode(getContext(), DocumentType.DOCS, path, true);
        } else if (path.startsWith("pdf::")) {
            path = path.substring(5);
            type = 1;
            document = PathResolver.resolveWithMode(getContext(), DocumentType.PDF, path, true);
        } else if (path.toLowerCase().endsWith(".pdf")) {
            type = 1;
            document = PathResolver.resolveWithMode(getContext(), DocumentType.PDF, path, true);
        } else {
            type = 2;
            document = PathResolver.resolveWithMode(getContext(), DocumentType.DOCS, path, true);
        }
        // Cached so getCurrentDescription can report the name without going back to the document.
        documentName = document.getCurrent().getName();

        // Runs later on the UI thread, after getView has returned the layout.
        rootView.post(new PostRunnable2(this, (byte) 1));

        // The loader gets the same type and resolved document chosen above, plus a ClearCallback
        // bound to this window.
        documentLoader = new DocumentService(getContext(), type, document, new ClearCallback((byte) 9, this));

        return rootView;
    }

    @Override
    public final String getCurrentDescription() {
        // Null until getView resolves a document.
        return documentName == null ? null : documentName;
    }

    @Override
    public final String getInternalForBackButton() {
        // Back leads to pdf_selector, the same app id the select-document menu entry launches.
        return "pdf_selector";
    }

    @Override
    public final void destroy() {
        if (documentLoader != null) {
            documentLoader.destroyed = true;
            documentLoader.queue.clear();
            // With the loader in state 1, disconnecting is handed to the loader's queue as
            // DispatchRunnable mode 19; otherwise it is done inline here.
            if (documentLoader.state == 1) {
                documentLoader.enqueue(new DispatchRunnable((byte) 19, documentLoader));
            } else {
                try {
                    if (documentLoader.bound) {
                        boolean disconnecting = documentLoader.state == 1;
                        String token = documentLoader.token;
                        if (!disconnecting) {
                            // Message code 51 carries the loader's token under "key" and its reply
                            // messenger, sent before unbinding.
                            Message msg = Message.obtain(null, 51, 0, 0);
                            Bundle data = new Bundle();
                            data.putString("key", token);
                            msg.setData(data);
                            msg.replyTo = documentLoader.replyTo;
                            try {
                                // A failed send is ignored so unbinding still goes ahead.
                                documentLoader.messenger.send(msg);
                            } catch (RemoteException ignore) {}
                        }
                        // Only reached when bound, since unbindService throws for a connection
                        // that is not registered.
                        documentLoader.context.unbindService(documentLoader.connection);
                    }
                } catch (Exception ignore) {}
            }
            // The render thread is shut down after either disconnect path; a failure is only
            // logged.
            try {
                documentLoader.renderThread.shutdown();
            } catch (Exception e) {
                FaLog.warn("Cannot stop the render thread.", e);
            }
        }
    }

    @Override
    public final WindowMenuAdapter getContextMenu() {
        // Items go into the adapter's vector in display order, each pointed back at the adapter,
        // and buildItems runs only after all are added.
        WindowMenuAdapter wma = new WindowMenuAdapter(getContext(), this, true);

        MenuItem4 item;
        // Id 53 with action 0 is the pair processContextMenu checks to open the document selector.
        item = new MenuItem4(53, getContext().getString(R.string.dialog_select_docs));
        item.action = 0;

        // the share item is created here but added as the last entry
        MenuItem4 shareItem = new MenuItem4(5, getContext().getString(R.string.app_pdf_share));
        shareItem.action = 1;

        item.menu = wma;
        Vector items = wma.items;
        items.add(item);

        // Actions 12 and 13 rotate right and left by 90 degrees.
        item = new MenuItem4(31, getContext().getString(R.string.app_imageviewer_rotate_right));
        item.action = 12;
        item.menu = wma;
        items.add(item);

        item = new MenuItem4(30, getContext().getString(R.string.app_imageviewer_rotate_left));
        item.action = 13;
        item.menu = wma;
        items.add(item);

        item = new MenuItem4(7, getContext().getString(R.string.app_pdf_toolbar));
        item.action = 3;

        Preferences prefs = Preferences.get(getContext(), "General");
        // Seeded from the stored preference so the toggle shows the current setting.
        item.checked = prefs.getBoolean("PDF_TOOLBAR", true);
        item.menu = wma;
        items.add(item);

        shareItem.menu = wma;
        items.add(shareItem);

        wma.buildItems();

        return wma;
    }

    @Override
    public final void processContextMenu(MenuItem4 item) {
        // The action values tested below all differ, so at most one branch runs for an item.
        if (item.action == 3) {
            Preferences prefs = Preferences.get(getContext(), "General");
            PreferencesEditor edit = new PreferencesEditor(prefs);
            edit.putBoolean("PDF_TOOLBAR", item.checked);
            edit.commit();
            // The received checked value is both stored and applied; panelView is set only when
            // getView found a path.
            toolbarVisible = item.checked;
            if (toolbarVisible) {
                panelView.setVisibility(View.VISIBLE);
            } else {
                panelView.setVisibility(View.GONE);
            }
        }

        if (item.action == 1) {
            try {
                // The MIME type defaults to PDF and the matching extension overrides it:
                // 'Report.DOCX' lowercases to 'report.docx' and gets the wordprocessingml type,
                // while an unlisted extension stays application/pdf.
                String name = document.getCurrent().getName().toLowerCase();
                String mime = "application/pdf";
                if (name.endsWith(".doc")) mime = "application/msword";
                if (name.endsWith(".docx")) mime = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                if (name.endsWith(".dotx")) mime = "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
                if (name.endsWith(".rtf")) mime = "application/rtf";
                if (name.endsWith(".odt")) mime = "application/vnd.oasis.opendocument.text";
                if (name.endsWith(".ott")) mime = "application/vnd.oasis.opendocument.text-template";
                if (name.endsWith(".txt")) mime = "text/plain";
                if (name.endsWith(".xps")) mime = "application/vnd.ms-xpsdocument";
                AppHelpers.openWithShareFile(getContext(), document, mime);
                getWindow().updateView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If starting the service throws, the failure is swallowed and closeWindow is not reached,
        // so the window stays open.
        if (item.id == 53 && item.action == 0) {
            try {
                Intent intent = new Intent(getContext(), FloatingService.class);
                intent.putExtra("APPID", "pdf_selector");
                ServiceLauncher.startService(getContext(), intent);
                closeWindow();
            } catch (Exception ignore) {}
        }

        if (item.action == 12) {
            try {
                // Adds 90 and wraps 360 to 0, so 270 becomes 0; only pager children that are
                // SubsamplingScaleImageView get the new angle.
                rotation = rotation + 90f;
                if (rotation == 360f) {
                    rotation = 0f;
                }
                if (pager != null) {
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        View view = pager.getChildAt(i);
                        if (view instanceof SubsamplingScaleImageView) {
                            ((SubsamplingScaleImageView) view).setRotation(rotation);
                        }
                    }
                }
            } catch (Exception e) {
                FaLog.warn("Cannot rotate document.", e);
            }
        }

        if (item.action == 13) {
            try {
                // Subtracts 90 and wraps -90 to 270, so 0 becomes 270.
                rotation = rotation - 90f;
                if (rotation == -90f) {
                    rotation = 270f;
                }
                if (pager != null) {
                    for (int i = 0; i < pager.getChildCount(); i++) {
                        View view = pager.getChildAt(i);
                        if (view instanceof SubsamplingScaleImageView) {
                            ((SubsamplingScaleImageView) view).setRotation(rotation);
                       }
                    }
                }
            } catch (Exception e) {
                FaLog.warn("Cannot rotate document.", e);
            }
        }
    }

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(250, 330, true);
    }

    /**
     * Leaves page-number entry: restores the arrows and pager button, hides the OK button, seek
     * panel and text field, then jumps to the typed page.
     */
    public final void updatePageControls() {
        rootView.findViewById(R.id.app30_page_next).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.app30_page_prev).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.app30_pager_ok).setVisibility(View.GONE);
        pagerButton.setVisibility(View.VISIBLE);
        fastPageView.setVisibility(View.GONE);

        EditText txt = (EditText)rootView.findViewById(R.id.app30_pager_spinner);
        txt.setVisibility(View.GONE);
      
        try {
            // A non-numeric entry throws and is swallowed, leaving the pager where it was with
            // both arrows visible.
            int p = Integer.parseInt(txt.getText().toString().trim());
            // Clamps to 1..pageCount: 0 becomes 1, and 99 with 12 pages becomes 12, the last page.
            if (p < 1) {
                p = 1;
            }
            if (p > pageCount) {
                p = pageCount;
            }
            // Fails only when pageCount is below 1; with 0, the clamp leaves p at 0 and the method
            // returns with both arrows visible.
            if (p >= 1 && p <= pageCount) {
                pager.setCurrentItem(p - 1);
            } else {
                return;
            }
            // INVISIBLE keeps each arrow's space in the layout; on page 1 the previous arrow
            // hides, and on page 12 of 12, p - 1 = 11 >= 11 hides the next arrow.
            if (p - 1 == 0) {
                rootView.findViewById(R.id.app30_page_prev).setVisibility(View.INVISIBLE);
            } else {
                rootView.findViewById(R.id.app30_page_prev).setVisibility(View.VISIBLE);
            }
            if (p - 1 >= pageCount - 1) {
                rootView.findViewById(R.id.app30_page_next).setVisibility(View.INVISIBLE);
            } else {
                rootView.findViewById(R.id.app30_page_next).setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {}
    }
}
