package unnamed;

/**
 * A view's text color and paddings as ThemeStyler.extractTextStyle reads them before a themed view
 * restyles itself, so ThemeStyler.applyTextStyle can put them back.
 */
public final class ViewState3 {
    public final int textColor;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;
    public final int paddingBottom;

    public ViewState3(int textColor, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        this.textColor = textColor;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }
}
