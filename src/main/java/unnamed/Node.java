package unnamed;

import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.jsoup.SerializationException;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * The base, abstract Node model.
 */
public abstract class Node implements Cloneable {

    // Nodes don't always have parents; a root node has none
    public Node parentNode;
    /**
     * Position of this node in its parent's child list. reindexChildren keeps it in step, and
     * nextSibling, removeChild and replaceChild rely on it.
     */
    public int siblingIndex;

    /**
     * Get the node name of this node.
     */
    public abstract String nodeName();

    /**
     * Get an attribute's value by its key. <b>Case insensitive</b>
     * <p>
     * To get an absolute URL from an attribute that may be a relative URL, prefix the key with <code><b>abs:</b></code>,
     * which is a shortcut to the {@link #absUrl} method.
     * </p>
     *
     * @param attributeKey The attribute key.
     * @return The attribute, or empty string if not present (to avoid nulls).
     * @see #attributes()
     * @see #hasAttr(String)
     * @see #absUrl(String)
     */
    public String attr(String attributeKey) {
        UsageStatsUtils.notNull(attributeKey);
        if (!hasAttributes())
            return "";

        // An empty value counts as absent. The "abs:" form is resolved only when no non-empty
        // attribute with the literal key exists, e.g. "abs:href" resolves href.
        String val = attributes().getIgnoreCase(attributeKey);
        if (val.length() > 0)
            return val;
        else if (attributeKey.startsWith("abs:"))
            return absUrl(attributeKey.substring("abs:".length()));
        else return "";
    }

    /**
     * Get all of the element's attributes.
     *
     * @return attributes
     */
    public abstract Attributes attributes();

    /**
     * Set an attribute (key=value). If the attribute already exists, it is replaced.
     *
     * @param attributeKey   The attribute key.
     * @param attributeValue The attribute value.
     * @return this (for chaining)
     */
    public Node attr(String attributeKey, String attributeValue) {
        // The key is trimmed and lower-cased unless the parser preserves attribute case.
        ParseSettings settings = UsageStatsUtils.getParser(this).settings;
        attributeKey = attributeKey.trim();
        if (!settings.preserveAttributeCase)
            attributeKey = UsageStatsUtils.lowerCase(attributeKey);

        Attributes attributes = attributes();
        int index = attributes.indexOfKey(attributeKey);
        // An existing key is overwritten in place, so attribute order is kept and the stored key
        // takes the normalized spelling.
        if (index != -1) {
            attributes.vals[index] = attributeValue;
            // keep the normalized key
            if (!attributes.keys[index].equals(attributeKey))
                attributes.keys[index] = attributeKey;
        } else {
            attributes.add(attributeKey, attributeValue);
        }
        return this;
    }

    /**
     * Test if this element has an attribute. <b>Case insensitive</b>
     *
     * @param attributeKey The attribute key to check.
     * @return true if the attribute exists, false if not.
     */
    public boolean hasAttr(String attributeKey) {
        UsageStatsUtils.notNull(attributeKey);
        // "abs:key" is true only if the plain key exists and resolves to a non-empty URL.
        // Otherwise the literal key is checked.
        if (attributeKey.startsWith("abs:")) {
            String key = attributeKey.substring("abs:".length());
            if (attributes().indexOfKey(key) != -1 && !absUrl(key).equals(""))
                return true;
        }
        return attributes().indexOfKey(attributeKey) != -1;
    }

    /**
     * Get the base URI of this node.
     *
     * @return base URI
     */
    public abstract String baseUri();

    /**
     * Set the base URI of this node.
     */
    public abstract void doSetBaseUri(String baseUri);

    /**
     * Get an absolute URL from a URL attribute that may be relative, resolved against this node's {@link #baseUri}.
     * If the base URI is not a valid URL, the attribute value is used as is when it is a valid URL.
     *
     * @param attributeKey The attribute key
     * @return An absolute URL if one could be made, or an empty string (not null) if the attribute was missing or
     * could not be made successfully into a URL.
     */
    public String absUrl(String attributeKey) {
        UsageStatsUtils.notEmpty(attributeKey);

        if (!hasAttr(attributeKey)) {
            return ""; // nothing to make absolute with
        } else {
            String baseUri = baseUri();
            String relUrl = attr(attributeKey);
            try {
                URL base;
                // Two levels: a malformed base falls back to the value as an absolute URL, and if
                // that is malformed too the result is "".
                try {
                    base = new URL(baseUri);
                } catch (MalformedURLException e) {
                    // the base is unsuitable, but the attribute may be abs on its own, so try that
                    URL abs = new URL(relUrl);
                    return abs.toExternalForm();
                }
                return JsoupUtil.resolve(base, relUrl).toExternalForm();
            } catch (MalformedURLException e) {
                return "";
            }
        }
    }

    /**
     * Get a child node by index
     *
     * @param index index of child node
     * @return the child node at this index. Throws a {@code IndexOutOfBoundsException} if the index is out of bounds.
     */
    public Node childNode(int index) {
        return ensureChildNodes().get(index);
    }

    /**
     * Get this node's children, presented as an unmodifiable list.
     *
     * @return a list of child nodes
     */
    public List<Node> childNodes() {
        return Collections.unmodifiableList(ensureChildNodes());
    }

    /**
     * Get a deep copy of this node, with all the descendants of this node cloned as well
     * (siblings are not cloned).
     *
     * @return a deep copy of this node and its descendants
     */
    public Node deepClone() {
        // The root clone has no parent and sibling index 0. Children are cloned breadth-first with
        // a queue, so deep trees do not grow the call stack.
        Node thisClone = shallowClone(null); // splits for orphan

        // Queue up nodes that need their children cloned (BFS).
        LinkedList<Node> nodesToProcess = new LinkedList<>();
        nodesToProcess.add(thisClone);

        while (!nodesToProcess.isEmpty()) {
            Node currParent = nodesToProcess.remove();

            int size = currParent.childNodeSize();
            for (int i = 0; i < size; i++) {
                List<Node> childNodes = currParent.ensureChildNodes();
                // Each child clone is attached to the cloned parent and keeps its sibling index,
                // then queued so its own children get cloned.
                Node childClone = childNodes.get(i).shallowClone(currParent);
                childNodes.set(i, childClone);
                nodesToProcess.add(childClone);
            }
        }

        return thisClone;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepClone();
    }

    /*
     * Return a clone of the node using the given parent (which can be null).
     * Not a deep copy of children.
     */
    public Node shallowClone(Node parent) {
        Node clone;

        try {
            clone = (Node) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }

        clone.parentNode = parent; // can be null, to create an orphan split
        clone.siblingIndex = parent == null ? 0 : siblingIndex;

        return clone;
    }

    /**
     * Get the outer HTML of this node.
     *
     * @return HTML
     */
    public String outerHtml() {
        // The borrowed builder must be released. releaseBuilder returns the text.
        StringBuilder accum = JsoupUtil.borrowBuilder();
        outerHtml(accum);
        return JsoupUtil.releaseBuilder(accum);
    }

    public void outerHtml(Appendable accum) {
        Document owner = ownerDocument();
        // if this node has no document, the default output settings are used
        UsageStatsUtils.traverse(new OuterHtmlVisitor(accum, (owner == null ? new Document("") : owner).outputSettings), this);
    }

    /**
     * Gets this node's parent node.
     *
     * @return parent node; or null if no parent.
     */
    public Node parent() {
        return parentNode;
    }

    /**
     * Get this node's next sibling.
     *
     * @return next sibling, or {@code null} if this is the last sibling
     */
    public Node nextSibling() {
        if (parentNode == null)
            return null; // root

        List<Node> siblings = parentNode.ensureChildNodes();
        int index = siblingIndex + 1;
        if (siblings.size() > index)
            return siblings.get(index);
        else
            return null;
    }

    /**
     * Writes the outer HTML of each visited node.
     */
    public static class OuterHtmlVisitor implements NodeVisitor {
        public Appendable accum;
        public Document.OutputSettings out;

        public OuterHtmlVisitor(Appendable accum, Document.OutputSettings out) {
            this.accum = accum;
            this.out = out;
            out.prepareEncoder();
        }

        @Override
        public void head(Node node, int depth) {
            try {
                node.outerHtmlHead(accum, depth, out);
            } catch (IOException exception) {
                // Visitor methods cannot throw IOException, so errors from the Appendable are
                // rethrown unchecked.
                throw new SerializationException(exception);
            }
        }

        @Override
        public void tail(Node node, int depth) {
            if (!node.nodeName().equals("#text")) { // saves a void hit.
                try {
                    node.outerHtmlTail(accum, depth, out);
                } catch (IOException exception) {
                    throw new SerializationException(exception);
                }
            }
        }
    }

    public abstract void outerHtmlHead(Appendable accum, int depth, Document.OutputSettings out) throws IOException;

    public abstract void outerHtmlTail(Appendable accum, int depth, Document.OutputSettings out) throws IOException;

    /**
     * Writes a new line followed by the padding for the given depth.
     */
    public void indent(Appendable accum, int depth, Document.OutputSettings out) throws IOException {
        Appendable result = accum.append('\n');
        // A negative product is rejected, including one produced by int overflow for a very large
        // depth.
        int width = depth * out.indentAmount;
        if (width < 0)
            throw new IllegalArgumentException("width must be > 0");

        String padding;
        // Widths inside the cached padding table reuse its string. Wider ones are built as a run
        // of spaces.
        if (width < JsoupUtil.padding.length) {
            padding = JsoupUtil.padding[width];
        } else {
            char[] spaces = new char[width];
            for (int i = 0; i < width; i++) {
                spaces[i] = ' ';
            }
            padding = String.valueOf(spaces);
        }
        result.append(padding);
    }

    /**
     * Get this node's root node; that is, its topmost ancestor. If this node is the top ancestor, returns {@code this}.
     *
     * @return topmost ancestor.
     */
    public Node root() {
        Node node = this;
        while (node.parentNode != null)
            node = node.parentNode;
        return node;
    }

    /**
     * Gets the Document associated with this Node.
     *
     * @return the Document associated with this Node, or null if there is no such Document.
     */
    public Document ownerDocument() {
        Node root = root();
        return (root instanceof Document) ? (Document) root : null;
    }

    /**
     * Parses the given HTML in the context of this node's parent and inserts the result into the parent at the
     * given index.
     *
     * @param index position in the parent's children
     * @param html  HTML to insert
     */
    public final void insertHtml(int index, String html) {
        // This node must have a parent. The HTML is parsed with the parent as context when it is
        // an Element and inserted among this node's siblings at index.
        UsageStatsUtils.notNull(html);
        UsageStatsUtils.notNull(parentNode);

        Element context = parent() instanceof Element ? (Element) parent() : null;
        HtmlParser htmlParser = UsageStatsUtils.getParser(this);
        List<Node> nodes = htmlParser.treeBuilder.parseFragment(html, context, baseUri(), htmlParser);
        parentNode.addChildren(index, nodes.toArray(new Node[0]));
    }

    /**
     * Remove (delete) this node and all of its children from the DOM tree.
     */
    public void remove() {
        UsageStatsUtils.notNull(parentNode);
        parentNode.removeChild(this);
    }

    /**
     * Identity only: two nodes with the same content are unequal. This matches the inherited
     * hashCode.
     */
    @Override
    public boolean equals(Object o) {
        // identity test
        return this == o;
    }

    @Override
    public String toString() {
        return outerHtml();
    }

    public void addChildren(Node... children) {
        //most used. short circuit addChildren(int), which hits reindex children and array copy
        List<Node> nodes = ensureChildNodes();

        for (Node child : children) {
            // A child already under another parent is detached from it first, then appended with
            // its index set to the new last slot.
            reparentChild(child);
            nodes.add(child);
            child.siblingIndex = nodes.size() - 1;
        }
    }

    public void addChildren(int index, Node... children) {
        UsageStatsUtils.notNull(children);
        if (children.length == 0) {
            return;
        }
        List<Node> nodes = ensureChildNodes();

        // fast path - if used as a wrap (index=0, children = child[0].parent.children - do inplace
        Node firstParent = children[0].parent();
        // Fast path when the children are exactly one parent's full child list in the same order.
        // That parent is emptied and all of them are moved in one insert.
        if (firstParent != null && firstParent.childNodeSize() == children.length) {
            List<Node> firstParentNodes = firstParent.childNodes();
            // identical check, avoids copy, allocation:
            boolean sameList = true;
            for (int i = children.length - 1; i >= 0; i--) {
                if (children[i] != firstParentNodes.get(i)) {
                    sameList = false;
                    break;
                }
            }
            if (sameList) { // moving, so OK to empty firstParent and short-circuit
                firstParent.empty();
                nodes.addAll(index, Arrays.asList(children));
                for (int i = children.length - 1; i >= 0; i--) {
                    // Parents are set directly because the source parent was already emptied, so
                    // reparentChild is not needed.
                    children[i].parentNode = this;
                }
                reindexChildren(index);
                return;
            }
        }

        // Nulls are rejected before any child is moved, so a failing call leaves every child where
        // it was.
        for (Node child : children) {
            if (child == null) {
                throw new IllegalArgumentException("Array must not contain any null objects");
            }
        }
        for (Node child : children) {
            reparentChild(child);
        }

        nodes.addAll(index, Arrays.asList(children));
        // Insertion shifts later siblings, so indexes are renumbered from index onward.
        reindexChildren(index);
    }

    public void reparentChild(Node child) {
        Objects.requireNonNull(child);
        UsageStatsUtils.notNull(this);

        if (child.parentNode != null)
            child.parentNode.removeChild(child);

        child.parentNode = this;
    }

    public void removeChild(Node out) {
        // Only a direct child can be removed. Later siblings are renumbered, and the removed node
        // keeps its old siblingIndex.
        UsageStatsUtils.isTrue(out.parentNode == this);
        int index = out.siblingIndex;
        ensureChildNodes().remove(index);
        reindexChildren(index);
        out.parentNode = null;
    }

    public void replaceChild(Node out, Node in) {
        UsageStatsUtils.isTrue(out.parentNode == this);
        UsageStatsUtils.notNull(in);
        // in is detached first. out's index is read after that removal, which has already
        // renumbered it.
        if (in.parentNode != null)
            in.parentNode.removeChild(in);

        int index = out.siblingIndex;
        ensureChildNodes().set(index, in);
        in.parentNode = this;
        in.siblingIndex = index;
        // out is detached but keeps its old siblingIndex.
        out.parentNode = null;
    }

    public abstract List<Node> ensureChildNodes();

    public abstract int childNodeSize();

    public abstract boolean hasAttributes();

    public abstract Node empty();

    // reset sibling indexes
    public final void reindexChildren(int start) {
        List<Node> nodes = ensureChildNodes();
        for (int i = start; i < nodes.size(); i++) {
            nodes.get(i).siblingIndex = i;
        }
    }

    // descends through first child elements to the deepest one
    public final Element firstElement(Element element) {
        // Follows the first child element down at each level. An element with no child elements is
        // returned as is.
        List<Element> childElements = element.childElementsList();
        if (childElements.size() > 0) {
            return firstElement(childElements.get(0));
        } else {
            return element;
        }
    }
}
