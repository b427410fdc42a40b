package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Element node holding a tag, a base URI, optional attributes and a child list. All childless
 * instances share EMPTY_CHILDREN until ensureChildNodes gives one its own ItemSet.
 */
public class ObservableItem extends PageItem {

    /**
     * Immutable and shared by every childless element, so callers must go through ensureChildNodes
     * before adding children.
     */
    public static final List EMPTY_CHILDREN = Collections.EMPTY_LIST;

    public List childNodes;
    public String baseUri;
    public NodeAttributes attributes;
    public final NodeTag tag;

    static {
        Pattern.compile("\\s+");
    }

    /**
     * tag and baseUri must be non-null. attributes may be null and is created on first
     * getAttributes call.
     */
    public ObservableItem(NodeTag tag, String baseUri, NodeAttributes attributes) {
        ThemeUtils.requireNotNull(tag);
        ThemeUtils.requireNotNull(baseUri);

        this.childNodes = EMPTY_CHILDREN;
        this.baseUri = baseUri;
        this.attributes = attributes;
        this.tag = tag;
    }

    @Override
    public Object clone() {
        return copyElement();
    }

    @Override
    public final NodeAttributes getAttributes() {
        // Never returns null. hasAttributes stays false until this creates the attributes.
        if (!hasAttributes()) {
            attributes = new NodeAttributes();
        }
        return attributes;
    }

    @Override
    public final String getBaseUri() {
        return baseUri;
    }

    @Override
    public final int childNodeSize() {
        return childNodes.size();
    }

    @Override
    public PageItem cloneShallow() {
        return copyElement();
    }

    @Override
    public final PageItem cloneInto(PageItem parent) {
        // The clone gets its own attribute copy and its own child list filled with this node's
        // child entries, so later additions to one list do not show in the other.
        ObservableItem clone = (ObservableItem) super.cloneInto(parent);
        NodeAttributes attr = this.attributes;

        if (attr != null) {
            clone.attributes = attr.clone();
        } else {
            clone.attributes = null;
        }

        clone.baseUri = baseUri;
        clone.childNodes = new ItemSet(clone, childNodes.size());
        clone.childNodes.addAll(childNodes);

        return clone;
    }

    @Override
    public final void setBaseUri(final String baseUri) {
        this.baseUri = baseUri;
    }

    @Override
    public final List ensureChildNodes() {
        // Identity check: only the shared empty list is replaced. An owned list that has since
        // become empty is kept.
        if (childNodes == EMPTY_CHILDREN) {
            childNodes = new ItemSet(this, 4);
        }
        return childNodes;
    }

    @Override
    public final boolean hasAttributes() {
        return attributes != null;
    }

    @Override
    public String normalName() {
        return this.tag.name;
    }

    @Override
    public final void outerHtmlHead(StringBuilder sb, int depth, HtmlOutputSettings out) throws IOException {
        NodeTag scribeTag = this.tag;
        ObservableItem parent;
        // Indents before the tag when this element or its parent is block-formatted, but never at
        // the very start of the output.
        if (scribeTag.blockFormatted
                || ((parent = (ObservableItem) this.parentNode) != null && parent.tag.blockFormatted)) {
            if (sb.length() > 0) {
                indent(sb, depth, out);
            }
        }

        sb.append('<').append(tag.name);
        if (attributes != null) attributes.appendHtml(sb, out);

        // A childless empty tag closes with '>', a childless self-closing tag with " />". Anything
        // else leaves the tag open for children and a closing tag.
        if (childNodes.isEmpty() && (tag.emptyTag || tag.selfClosing)) {
            if (tag.emptyTag) {
                sb.append('>');
            } else {
                sb.append(" />");
            }
        } else {
            sb.append('>');
        }
    }

    @Override
    public final void outerHtmlTail(StringBuilder sb, int depth, HtmlOutputSettings out) throws IOException {
        // Writes a closing tag exactly when outerHtmlHead left the tag open.
        if (!childNodes.isEmpty() || !tag.emptyTag && !tag.selfClosing) {
            if (!childNodes.isEmpty() && tag.blockFormatted) {
                indent(sb, depth, out);
            }

            sb.append("</").append(tag.name).append('>');
        }
    }

    @Override
    public final String toString() {
        return this.outerHtml();
    }

    public final void appendChild(PageItem ts) {
        ThemeUtils.requireNotNull(ts);
        // Detaches the node from any previous parent first, so it never sits in two child lists.
        // siblingIndex then equals its position at the end of this list.
        PageItem oldParent = ts.parentNode;
        if (oldParent != null) {
            oldParent.removeChild(ts);
        }

        ts.parentNode = this;
        this.ensureChildNodes();
        this.childNodes.add(ts);
        ts.siblingIndex = this.childNodes.size() - 1;
    }

    public ObservableItem copyElement() {
        return (ObservableItem) super.cloneShallow();
    }
}
