/*
 * Parses the whole stream into a DOM and turns each record element into a Record by reading nine
 * attributes by name; an absent attribute reads back as an empty string.
 */
package com.EvroMex.Device;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the records that SaveRecord writes: a "records" element holding one "record" element per
 * record, its fields as attributes.
 */
public class ReadXML {
	/**
	 * Returns the records in file order; an empty or unreadable stream gives what was read before
	 * the fault, an empty list at worst, never null.
	 */
	public static ArrayList<Record> ReadoutXML(InputStream input) {
		ArrayList<Record> list = new ArrayList<Record>();
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// Without a handler the parser prints every fault, an empty file's included.
			builder.setErrorHandler(new DefaultHandler());
			// getElementsByTagName walks the whole tree in document order, so record elements are
			// found at any depth.
			NodeList items = builder.parse(input).getElementsByTagName("record");
			for (int i = 0; i < items.getLength(); i++) {
				Element e = (Element) items.item(i);
				// The index i is passed as id, which Record does not keep.
				list.add(new Record(i, e.getAttribute("Address"), e.getAttribute("Port"),
						e.getAttribute("ShowName"), e.getAttribute("UserName"),
						e.getAttribute("Password"), e.getAttribute("MaxChannel"),
						e.getAttribute("CurrentC"), e.getAttribute("Channels"),
						e.getAttribute("time")));
			}
		} catch (Exception e) {
		}
		return list;
	}
}
