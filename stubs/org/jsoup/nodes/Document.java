// Stands in for jsoup's org.jsoup.nodes.Document: the root of a tree of unnamed.Node, with its output
// settings and parser.
package org.jsoup.nodes;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

import unnamed.HtmlParser;
import unnamed.Node;

public class Document extends Element {
    public OutputSettings outputSettings = new OutputSettings();
    public HtmlParser parser = new HtmlParser();

    public Document(String baseUri) {
        super("#document");
        doSetBaseUri(baseUri);
    }

    /** A copy gets its own output settings. */
    @Override
    public Node shallowClone(Node parent) {
        Document clone = (Document) super.shallowClone(parent);
        clone.outputSettings = new OutputSettings();
        clone.outputSettings.indentAmount = outputSettings.indentAmount;
        clone.outputSettings.charset = outputSettings.charset;
        return clone;
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, OutputSettings out) {
    }

    @Override
    public void outerHtmlTail(Appendable accum, int depth, OutputSettings out) {
    }

    /** How HTML is written: indent width per depth (indentAmount) and the charset. */
    public static class OutputSettings {
        public int indentAmount = 1;
        public Charset charset = StandardCharsets.UTF_8;
        CharsetEncoder encoder;

        /** Prepares the encoder for one serialisation; characters it can't encode are written as entities. */
        public CharsetEncoder prepareEncoder() {
            return encoder = charset.newEncoder();
        }
    }
}
