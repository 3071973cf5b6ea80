// Stand-in for the jcce framework.
package internal.atlaslite.jcce.xml.w3c;

import internal.atlaslite.jcce.encoding.EncodingType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConfigNamedValue
	extends XMLBase
{
	static final String TAG_NAME = "NamedValue";
	static final String ATTR_NAME = "name";

	private final String m_name;
	private final String m_value;

	// Only EncodingType.NONE exists, so the value is kept as given.
	public ConfigNamedValue(String namespace, String name, String value, EncodingType encoding)
	{
		super(TAG_NAME, namespace);

		m_name = name;
		m_value = value;
	}

	public String getName()
	{
		return m_name;
	}

	public String getValue()
	{
		return m_value;
	}

	@Override
	public Element createElement(Document doc)
	{
		Element elem = super.createElement(doc);
		elem.setAttributeNS(Namespace.NULL, ATTR_NAME, getName());
		elem.setTextContent(getValue());
		return elem;
	}
}
