// Stands in for jsoup's org.jsoup.nodes.TextNode: a run of text as an unnamed.Node (no children or
// attributes).
package org.jsoup.nodes;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import unnamed.Attributes;
import unnamed.Node;

public class TextNode extends Node {
    public final String text;

    public TextNode(String text) {
        this.text = text;
    }

    @Override
    public String nodeName() {
        return "#text";
    }

    @Override
    public Attributes attributes() {
        return new Attributes();
    }

    @Override
    public boolean hasAttributes() {
        return false;
    }

    @Override
    public String baseUri() {
        return parentNode != null ? parentNode.baseUri() : "";
    }

    @Override
    public void doSetBaseUri(String baseUri) {
    }

    @Override
    public List<Node> ensureChildNodes() {
        return Collections.emptyList();
    }

    @Override
    public int childNodeSize() {
        return 0;
    }

    @Override
    public Node empty() {
        return this;
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, Document.OutputSettings out) throws IOException {
        // The text is written escaped but otherwise as is; jsoup, when pretty-printing, also
        // collapses runs of whitespace outside elements such as pre.
        Element.escape(accum, text, false, out);
    }

    @Override
    public void outerHtmlTail(Appendable accum, int depth, Document.OutputSettings out) {
    }
}
