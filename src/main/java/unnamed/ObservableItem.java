/*
 * A jsoup Element subclass that keeps its own child list, base URI and attributes alongside the
 * superclass's. Children start as a shared empty list and move to a private list on the first
 * write, and attributes are created on demand. Cloning copies the attributes and builds a new
 * child list holding the same child nodes. The head and tail output methods write the opening and
 * closing tags and indent for block-formatted tags.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.jsoup.helper.Validate;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.Tag;

public class ObservableItem extends Element {

    /**
     * Immutable shared list; ensureChildNodes compares against it by identity to decide when to
     * allocate.
     */
    public static final List EMPTY_CHILDREN = Collections.EMPTY_LIST;

    public List childNodes;
    public String baseUri;
    public Attributes attributes;
    public final Tag tag;

    static {
        Pattern.compile("\\s+");
    }

    public ObservableItem(Tag tag, String baseUri, Attributes attributes) {
        super(tag, baseUri, attributes);
        Validate.notNull(tag);
        Validate.notNull(baseUri);

        // Elements without children share the empty list and allocate nothing.
        this.childNodes = EMPTY_CHILDREN;
        this.baseUri = baseUri;
        this.attributes = attributes;
        this.tag = tag;
    }

    @Override
    public ObservableItem clone() {
        return copyElement();
    }

    @Override
    public final Attributes attributes() {
        // A null attributes field is replaced with a new empty Attributes on first access, so this
        // method does not return null.
        if (!hasAttributes()) {
            attributes = new Attributes();
        }
        return attributes;
    }

    @Override
    public final String baseUri() {
        return baseUri;
    }

    @Override
    public final int childNodeSize() {
        return childNodes.size();
    }

    @Override
    public ObservableItem shallowClone() {
        return copyElement();
    }

    @Override
    protected final ObservableItem doClone(Node parent) {
        // super.doClone makes the copy, then its fields are replaced so the clone shares neither
        // the attributes nor the child list; the child nodes themselves are shared, not copied.
        ObservableItem clone = (ObservableItem) super.doClone(parent);
        Attributes attr = this.attributes;

        if (attr != null) {
            clone.attributes = attr.clone();
        } else {
            clone.attributes = null;
        }

        clone.baseUri = baseUri;
        // The clone always gets a new ArrayList, even when this element still holds the shared
        // empty list.
        clone.childNodes = new ArrayList(childNodes.size());
        clone.childNodes.addAll(childNodes);

        return clone;
    }

    @Override
    protected final void doSetBaseUri(final String baseUri) {
        this.baseUri = baseUri;
    }

    @Override
    protected final List ensureChildNodes() {
        // Identity check: only the shared empty list is swapped, for a new list with room for 4.
        if (childNodes == EMPTY_CHILDREN) {
            childNodes = new ArrayList(4);
        }
        return childNodes;
    }

    @Override
    protected final boolean hasAttributes() {
        return attributes != null;
    }

    @Override
    public String normalName() {
        return this.tag.normalName();
    }

    public final void outerHtmlHead(StringBuilder sb, int depth, Document.OutputSettings out) throws IOException {
        Tag scribeTag = this.tag;
        ObservableItem parent;
        // Indents before the tag when it or its parent formats as block, except at the very start
        // of the output.
        if (scribeTag.formatAsBlock()
                || ((parent = (ObservableItem) this.parentNode()) != null && parent.tag.formatAsBlock())) {
            if (sb.length() > 0) {
                indent(sb, depth, out);
            }
        }

        sb.append('<').append(tag.getName());
        if (attributes != null) sb.append(attributes.html());

        // A childless empty tag ends with ">" and a childless self-closing one with " />"; for
        // example, a childless br writes <br>.
        if (childNodes.isEmpty() && (tag.isEmpty() || tag.isSelfClosing())) {
            if (tag.isEmpty()) {
                sb.append('>');
            } else {
                sb.append(" />");
            }
        } else {
            sb.append('>');
        }
    }

    public final void outerHtmlTail(StringBuilder sb, int depth, Document.OutputSettings out) throws IOException {
        // Mirrors the head: a childless empty or self-closing tag gets no closing tag, while a
        // childless div still gets </div>.
        if (!childNodes.isEmpty() || !tag.isEmpty() && !tag.isSelfClosing()) {
            // Indents before the closing tag only for a block tag that has children.
            if (!childNodes.isEmpty() && tag.formatAsBlock()) {
                indent(sb, depth, out);
            }

            sb.append("</").append(tag.getName()).append('>');
        }
    }

    @Override
    public final String toString() {
        return this.outerHtml();
    }

    public final ObservableItem appendChild(Node ts) {
        // A node that already has a parent is removed from it first.
        Validate.notNull(ts);
        Node oldParent = ts.parentNode();
        if (oldParent != null) {
            ts.remove();
        }

        // jsoup keeps a node's parent and sibling index settable only through its own appendChild.
        super.appendChild(ts);
        // The node also goes into this class's own list, created on first use, which childNodeSize
        // and the output methods read.
        this.ensureChildNodes();
        this.childNodes.add(ts);
        return this;
    }

    public ObservableItem copyElement() {
        // Copies the tag, base URI and a clone of the attributes, but no children.
        return new ObservableItem(tag, baseUri, attributes == null ? null : attributes.clone());
    }
}
