package unnamed;

/**
 * Opens a document on the render thread (DispatchTask's last branch); a failure clears the viewer's
 * callback, which shows the error view.
 */
public interface PdfOpener {
    void open(PdfSource source) throws Exception;
}
