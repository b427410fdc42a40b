/*
 * Page type whose type name is the string "page".
 */
package unnamed;

public final class PageType
        extends PageTypeBase {
    @Override
    public final String typeName() {
        return "page";
    }
}
