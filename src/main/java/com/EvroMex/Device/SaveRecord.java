/*
 * Builds a DOM with one record element per list entry under a records root and serialises it with
 * an identity Transformer, indented. Fields go out as attributes, so quotes, ampersands and angle
 * brackets are escaped on write and read back unchanged.
 */
package com.EvroMex.Device;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveRecord {
	/**
	 * Writes list to path in the form ReadXML reads, making the missing folder; a failure is
	 * printed, never thrown.
	 */
	public static void saveRecordXml(String path, List<Record> list) {
		// Made absolute so getParentFile is never null, e.g. for a bare History.xml it is the
		// working folder.
		File file = new File(path).getAbsoluteFile();
		// The mkdirs result is ignored; if the folder cannot be made, the open below fails and is
		// printed.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("records");
			doc.appendChild(root);
			for (Record r : list) {
				Element e = doc.createElement("record");
				e.setAttribute("Address", r.Address);
				e.setAttribute("Port", r.Port);
				e.setAttribute("ShowName", r.ShowName);
				e.setAttribute("UserName", r.UserName);
				e.setAttribute("Password", r.Password);
				e.setAttribute("MaxChannel", r.MaxChannel);
				e.setAttribute("CurrentC", r.CurrentC);
				e.setAttribute("Channels", r.Channels);
				e.setAttribute("time", r.time);
				root.appendChild(e);
			}
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(out));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
