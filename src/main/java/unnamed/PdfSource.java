package unnamed;

/**
 * The document a {@link PdfOpener} opens.
 */
public final class PdfSource {
    public final FolderPager document;

    public PdfSource(FolderPager document) {
        this.document = document;
    }
}
