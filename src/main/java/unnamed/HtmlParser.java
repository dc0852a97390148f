/*
 * Parses an HTML fragment with two regular expressions: TAG finds comments, start tags and end
 * tags, and the text between matches becomes text nodes of the open element. Start tags become
 * children and, unless void or ending in a slash, become the new open element. End tags close back
 * to the nearest open element of that name, and unmatched ones are ignored. Attribute names are
 * lower-cased unless the settings preserve case, and the first of a repeated attribute wins.
 */
package unnamed;

import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;

/** Parses HTML fragments into elements, attributes and text nodes. */
public class HtmlParser {
    /** Tags that never have content or an end tag. */
    public static final Set<String> VOID = Set.of("br", "hr", "img", "input", "link", "meta");
    /**
     * Group 1 holds an end tag's slash, group 2 the name and group 3 the raw attributes, where
     * quoted values may hold '>'; comments match with group 2 null.
     */
    static final Pattern TAG = Pattern.compile(
            "<!--.*?-->|<(/?)([A-Za-z][^\\s/>]*)((?:[^>\"']|\"[^\"]*\"|'[^']*')*)>", Pattern.DOTALL);
    static final Pattern ATTR = Pattern.compile("([^\\s=/]+)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+)))?");

    public ParseSettings settings = new ParseSettings(false);
    public final TreeBuilder treeBuilder = new TreeBuilder();

    /** Builds the node tree of a fragment. */
    public static class TreeBuilder {
        public List<Node> parseFragment(String html, Element context, String baseUri, HtmlParser parser) {
            Element root = new Element("#root");
            Element cur = root;
            Matcher m = TAG.matcher(html);
            // at marks where unconsumed text begins; text after the last tag is added after the
            // loop.
            int at = 0;
            while (m.find()) {
                text(cur, html.substring(at, m.start()));
                at = m.end();
                if (m.group(2) == null)
                    continue; // comment
                String name = UsageStatsUtils.lowerCase(m.group(2));
                // E.g. in "<b><i>x</b>y" the end tag closes both i and b, so y lands beside b.
                if (!m.group(1).isEmpty()) { // end tag: close up to the open element of that name
                    for (Element e = cur; e != root; e = (Element) e.parent())
                        if (e.nodeName().equals(name)) {
                            cur = (Element) e.parent();
                            break;
                        }
                    continue;
                }
                Element el = new Element(name);
                Matcher a = ATTR.matcher(m.group(3));
                while (a.find()) {
                    String key = parser.settings.preserveAttributeCase ? a.group(1) : UsageStatsUtils.lowerCase(a.group(1));
                    String val = a.group(2) != null ? a.group(2) : a.group(3) != null ? a.group(3) : a.group(4);
                    if (el.attributes().indexOfKey(key) == -1)
                        el.attributes().add(key, val == null ? "" : unescape(val));
                }
                cur.addChildren(el);
                if (!VOID.contains(name) && !m.group(3).trim().endsWith("/"))
                    cur = el;
            }
            text(cur, html.substring(at));
            List<Node> nodes = new ArrayList<>(root.childNodes());
            for (Node node : nodes)
                node.doSetBaseUri(baseUri);
            return nodes;
        }

        private static void text(Element parent, String text) {
            if (!text.isEmpty())
                parent.addChildren(new TextNode(unescape(text)));
        }

        private static String unescape(String s) {
            // &amp; goes last so "&amp;lt;" becomes "&lt;" and not "<".
            return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
        }
    }
}
