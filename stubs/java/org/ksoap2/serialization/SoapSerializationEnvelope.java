/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes a SOAP 1.1
 * request and reads the answer into SoapObjects, through Android's pull parser and serializer.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** Document/literal as .NET services expect: the properties in the method's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first child of the answer's response element. */
	public Object getResult() {
		return ((SoapObject) bodyIn).getProperty(0);
	}

	public void write(XmlSerializer xml) throws IOException {
		SoapObject body = (SoapObject) bodyOut;
		String propertyNamespace = dotNet ? body.getNamespace() : "";
		xml.setPrefix("soap", ENV);
		xml.startTag(ENV, "Envelope");
		xml.startTag(ENV, "Body");
		xml.setPrefix(dotNet ? "" : "n0", body.getNamespace());
		xml.startTag(body.getNamespace(), body.getName());
		for (int i = 0; i < body.getPropertyCount(); i++) {
			xml.startTag(propertyNamespace, body.getPropertyName(i));
			xml.text(String.valueOf(body.getProperty(i)));
			xml.endTag(propertyNamespace, body.getPropertyName(i));
		}
		xml.endTag(body.getNamespace(), body.getName());
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
		xml.endDocument();
	}

	/** Reads Envelope > Body > the response element into bodyIn. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		bodyIn = read(parser);
	}

	/**
	 * An element with child elements, or with no text, becomes a SoapObject; an element with
	 * text only, a SoapPrimitive. Attributes are passed over.
	 */
	private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		boolean children = false;
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				children = true;
				element.addProperty(parser.getName(), read(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		if (children || text.toString().trim().length() == 0) {
			return element;
		}
		return new SoapPrimitive(text.toString());
	}
}
