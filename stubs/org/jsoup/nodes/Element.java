// Stands in for jsoup's org.jsoup.nodes.Element: an HTML element (tag, attributes, children) as an
// unnamed.Node.
package org.jsoup.nodes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.Attributes;
import unnamed.HtmlParser;
import unnamed.Node;

public class Element extends Node {
    private final String tagName;
    private Attributes attributes = new Attributes();
    private List<Node> childNodes = new ArrayList<>();
    private String baseUri;

    public Element(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String nodeName() {
        return tagName;
    }

    @Override
    public Attributes attributes() {
        return attributes;
    }

    @Override
    public boolean hasAttributes() {
        return attributes.size > 0;
    }

    /** The base URI set on this element, else its parent's. */
    @Override
    public String baseUri() {
        return baseUri != null ? baseUri : parentNode != null ? parentNode.baseUri() : "";
    }

    @Override
    public void doSetBaseUri(String baseUri) {
        this.baseUri = baseUri;
    }

    @Override
    public List<Node> ensureChildNodes() {
        return childNodes;
    }

    @Override
    public int childNodeSize() {
        return childNodes.size();
    }

    @Override
    public Node empty() {
        childNodes.clear();
        return this;
    }

    /** The child elements. */
    public ArrayList<Element> childElementsList() {
        ArrayList<Element> elements = new ArrayList<>();
        for (Node node : childNodes)
            if (node instanceof Element)
                elements.add((Element) node);
        return elements;
    }

    @Override
    public Node shallowClone(Node parent) {
        Element clone = (Element) super.shallowClone(parent);
        clone.attributes = attributes.clone();
        clone.childNodes = new ArrayList<>(childNodes);
        return clone;
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, Document.OutputSettings out) throws IOException {
        if (depth > 0)
            indent(accum, depth, out);
        accum.append('<').append(tagName);
        for (int i = 0; i < attributes.size; i++) {
            // Every attribute is written as key="value", even an empty one; jsoup, in HTML syntax,
            // writes a boolean attribute such as checked with an empty value as the bare key.
            accum.append(' ').append(attributes.keys[i]).append("=\"");
            escape(accum, attributes.vals[i], true, out);
            accum.append('"');
        }
        accum.append('>');
    }

    @Override
    public void outerHtmlTail(Appendable accum, int depth, Document.OutputSettings out) throws IOException {
        if (HtmlParser.VOID.contains(tagName))
            return;
        if (!childElementsList().isEmpty())
            indent(accum, depth, out);
        accum.append("</").append(tagName).append('>');
    }

    static void escape(Appendable accum, String s, boolean inAttribute, Document.OutputSettings out) throws IOException {
        for (int i = 0; i < s.length(); ) {
            int c = s.codePointAt(i);
            String ch = new String(Character.toChars(c));
            i += ch.length();
            // Unlike jsoup, which writes a no-break space as &nbsp; and uses a named entity where
            // its escape mode has one, this stub writes any character the charset can't encode as
            // a hex reference.
            accum.append(c == '&' ? "&amp;" : c == '"' && inAttribute ? "&quot;"
                    : (c == '<' || c == '>') && !inAttribute ? (c == '<' ? "&lt;" : "&gt;")
                    : out.encoder.canEncode(ch) ? ch : "&#x" + Integer.toHexString(c) + ";");
        }
    }
}
