/*
 * Parses a menu XML stream with the platform DOM parser into Menu objects, one per <menu> element
 * found at any depth under the root, in document order. Each title, memo and image value is looked
 * up by tag name and trimmed, and a missing tag gives an empty string; the stream is closed once
 * the list is built.
 */
package com.calmevik.Menu;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a menu file: &lt;menu&gt; elements, each with &lt;title&gt;, &lt;memo&gt; and &lt;image&gt;.
 */
public class DomParseXML {

	public static List<Menu> ReadMenuMainXML(InputStream inStream) throws Exception {
		List<Menu> menus = new ArrayList<Menu>();
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inStream).getDocumentElement();
		NodeList items = root.getElementsByTagName("menu");
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			menus.add(new Menu(Text(item, "title"), Text(item, "memo"), Text(item, "image")));
		}
		inStream.close();
		return menus;
	}

	private static String Text(Element item, String tag) {
		NodeList nodes = item.getElementsByTagName(tag);
		// Only the first match counts, and getElementsByTagName searches all depths, so a
		// same-named element nested deeper inside the menu also matches.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
	}
}
