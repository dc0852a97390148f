/*
 * Builds small trees by hand and checks several things: attribute keys and their absolute forms,
 * moving and replacing children while sibling indexes stay in step, deep copies that share nothing
 * with their source, and printing after inserted HTML. Elements are put under a Document wherever
 * a base-URI or owner lookup needs a root.
 */
package unnamed;

import static org.junit.Assert.*;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.junit.Test;

public class NodeTest {

    @Test
    public void attributes() {
        Document doc = new Document("http://example.com/a/");
        Element a = new Element("a");
        doc.addChildren(a);
        // The padded upper-case key and the plain key reach one attribute. Under the default
        // settings keys are trimmed and lower-cased, so the second call overwrites the first.
        a.attr(" HREF ", "b.html").attr("href", "c.html");
        assertEquals("c.html", a.attr("Href"));
        assertEquals(1, a.attributes().size);
        assertEquals("", a.attr("title"));
        assertTrue(a.hasAttr("abs:href"));
        assertEquals("http://example.com/a/c.html", a.attr("abs:href"));
        assertTrue(a.hasAttr("HREF"));
        assertEquals("http://example.com/a/c.html", a.attr("abs:HREF"));
        a.attr("data-price", "1").attr("href", "?page=2");
        doc.doSetBaseUri("https://shop.example.org/catalog/shoes/index.html");
        // A query-only reference keeps the base's path and replaces only its query.
        assertEquals("https://shop.example.org/catalog/shoes/index.html?page=2", a.absUrl("href"));
        doc.parser.settings = new ParseSettings(true);
        // Under case-preserving settings, Title is a new key and lands at index 2. Data-Price
        // matches the existing data-price at index 1 and takes over its spelling and value.
        a.attr("Title", "t").attr("Data-Price", "99");
        assertEquals("Title", a.attributes().keys[2]);
        assertEquals("Data-Price=99", a.attributes().keys[1] + "=" + a.attributes().vals[1]);
        assertEquals(3, a.attributes().size);
        doc.doSetBaseUri("not a url");
        // A base that cannot be parsed leaves the relative href unresolved, which gives an empty
        // string rather than an exception.
        assertEquals("", a.absUrl("href"));
        a.attr("href", "http://x.org/");
        assertEquals("http://x.org/", a.absUrl("href"));
    }

    @Test
    public void children() {
        Document doc = new Document("");
        Element div = new Element("div"), p = new Element("p"), span = new Element("span");
        Element ul = new Element("ul"), li = new Element("li");
        doc.addChildren(div);
        div.addChildren(p, span);
        ul.addChildren(li);
        // Adding li to div moves it out of ul and between p and span, which shifts span to index
        // 2.
        div.addChildren(1, li);
        assertEquals(0, ul.childNodeSize());
        assertSame(li, p.nextSibling());
        assertSame(span, div.childNode(2));
        assertThrows(UnsupportedOperationException.class, () -> div.childNodes().add(p));
        assertThrows(IllegalArgumentException.class, () -> ul.addChildren(0, span, null));
        assertSame(div, span.parent());
        li.remove();
        // Removing a node reindexes the siblings after it, so span drops from 2 to 1.
        assertEquals(1, span.siblingIndex);
        Element em = new Element("em");
        div.replaceChild(p, em);
        assertSame(span, em.nextSibling());
        assertNull(p.parent());
        assertNull(span.nextSibling());
        assertSame(doc, span.root());
        assertSame(doc, span.ownerDocument());
        assertNull(ul.ownerDocument());
        em.addChildren(new Element("i"));
        // The result is i, not em, so the lookup goes below div's first child.
        assertEquals("i", div.firstElement(div).nodeName());
    }

    @Test
    public void deepClone() {
        Element div = new Element("div"), p = new Element("p");
        div.addChildren(p);
        p.attr("id", "a");
        p.addChildren(new TextNode("x"));
        Element copy = (Element) div.deepClone();
        copy.childNode(0).attr("id", "b");
        copy.childNode(0).addChildren(new Element("b"));
        copy.addChildren(new Element("hr"));
        assertEquals("a", p.attr("id"));
        assertEquals(1, p.childNodeSize());
        assertEquals(1, div.childNodeSize());
        assertSame(copy, copy.childNode(0).parent());
        assertEquals("<div>\n <p id=\"b\">x\n  <b></b>\n </p>\n <hr>\n</div>", copy.outerHtml());
        Document doc = new Document("");
        doc.addChildren(div);
        ((Document) doc.deepClone()).outputSettings.indentAmount = 4;
        assertEquals("<div>\n <p id=\"a\">x</p>\n</div>", div.outerHtml());
    }

    @Test
    public void outerHtml() {
        Document doc = new Document("http://example.com/");
        Element div = new Element("div"), p = new Element("p");
        doc.addChildren(div);
        div.addChildren(p);
        p.addChildren(new TextNode("Say"));
        // The parsed nodes go into the text node's parent starting at index 1, giving Say, then b,
        // then " there".
        p.childNode(0).insertHtml(1, "<b class=x>hi</b> there");
        assertEquals("<div>\n <p>Say\n  <b class=\"x\">hi</b> there\n </p>\n</div>", div.outerHtml());
        assertEquals("#text", p.childNode(2).nodeName());
        assertSame(p, p.childNode(1).parent());
    }
}
