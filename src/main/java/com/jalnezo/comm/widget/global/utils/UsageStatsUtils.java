package com.jalnezo.comm.widget.global.utils;

import java.util.Locale;

import org.jsoup.nodes.Document;

import unnamed.HtmlParser;
import unnamed.Node;
import unnamed.NodeVisitor;

/** Static helpers shared by the app's parts. */
public class UsageStatsUtils {

    public static void notNull(Object obj) {
        if (obj == null)
            throw new IllegalArgumentException("Object must not be null");
    }

    public static void notEmpty(String string) {
        if (string == null || string.isEmpty())
            throw new IllegalArgumentException("String must not be empty");
    }

    public static void isTrue(boolean val) {
        if (!val)
            throw new IllegalArgumentException("Must be true");
    }

    /** The parser of the node's document, or a default HTML parser. */
    public static HtmlParser getParser(Node node) {
        Document doc = node.ownerDocument();
        return doc != null ? doc.parser : new HtmlParser();
    }

    public static String lowerCase(String input) {
        return input == null ? "" : input.toLowerCase(Locale.ENGLISH);
    }

    /** Depth-first walk from the node: head on entry, tail after the children. */
    public static void traverse(NodeVisitor visitor, Node node) {
        traverse(visitor, node, 0);
    }

    private static void traverse(NodeVisitor visitor, Node node, int depth) {
        visitor.head(node, depth);
        for (Node child : node.childNodes())
            traverse(visitor, child, depth + 1);
        visitor.tail(node, depth);
    }
}
