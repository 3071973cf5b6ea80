// Stand-in for the jcce framework.
package internal.atlaslite.jcce.xml.w3c;

import internal.atlaslite.jcce.xml.XMLEnum;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XMLUtil
{
	public static String getAttributeNS(Element elem, String ns, String name)
	{
		return elem.hasAttributeNS(ns, name) ? elem.getAttributeNS(ns, name) : null;
	}

	public static int getIntegerAttributeNS(Element elem, String ns, String name, int defaultValue)
	{
		String value = getAttributeNS(elem, ns, name);
		try
		{
			return value != null ? Integer.parseInt(value.trim()) : defaultValue;
		}
		catch(NumberFormatException e)
		{
			return defaultValue;
		}
	}

	public static <E extends XMLEnum<E>> E getEnumAttributeNS(Element elem, String ns, String name, E defaultValue)
	{
		String value = getAttributeNS(elem, ns, name);
		return value != null ? defaultValue.fromXml(value) : defaultValue;
	}

	public static void setAttributeNS(Element elem, String ns, String name, XMLEnum<?> value)
	{
		elem.setAttributeNS(ns, name, value.toXml());
	}

	public static void setAttributeNS(Element elem, String ns, String name, int value, int defaultValue)
	{
		if(value != defaultValue)
		{
			elem.setAttributeNS(ns, name, Integer.toString(value));
		}
	}

	public static List<Element> getChildElements(Element parent)
	{
		List<Element> children = new ArrayList<Element>();
		for(Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if(node instanceof Element)
			{
				children.add((Element)node);
			}
		}

		return children;
	}
}
