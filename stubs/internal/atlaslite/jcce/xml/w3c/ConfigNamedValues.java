// Stand-in for the jcce framework.
package internal.atlaslite.jcce.xml.w3c;

import internal.atlaslite.jcce.encoding.EncodingType;
import internal.atlaslite.jcce.enumerations.Cardinality;
import internal.atlaslite.jcce.util.StringUtil;
import internal.atlaslite.jcce.validation.items.ElementDefStaticChild;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConfigNamedValues
	extends XMLBase
{
	private static final String TAG_NAME = "NamedValues";

	public static final ElementDefStaticChild ELEMENT_DEF_ZERO_OR_ONE =
		new ElementDefStaticChild(TAG_NAME, null, Cardinality.ZEROORONE);

	public static XMLBaseFactory<ConfigNamedValues> getFactory(String namespace)
	{
		return new XMLBaseFactoryImpl<ConfigNamedValues>(namespace, TAG_NAME)
		{
			@Override
			public ConfigNamedValues newInstance(Element elem)
			{
				return new ConfigNamedValues(elem);
			}
		};
	}

	private final Map<String, ConfigNamedValue> m_values = new LinkedHashMap<String, ConfigNamedValue>();

	public ConfigNamedValues(String namespace)
	{
		super(TAG_NAME, namespace);
	}

	public ConfigNamedValues(ConfigNamedValues copyOf)
	{
		super(copyOf);

		m_values.putAll(copyOf.m_values);
	}

	private ConfigNamedValues(Element elem)
	{
		super(elem);

		for(Element child : XMLUtil.getChildElements(elem))
		{
			if(ConfigNamedValue.TAG_NAME.equals(child.getLocalName()))
			{
				String name = XMLUtil.getAttributeNS(child, Namespace.NULL, ConfigNamedValue.ATTR_NAME);
				add(new ConfigNamedValue(getNamespace(), name, child.getTextContent(), EncodingType.NONE));
			}
		}
	}

	public void add(ConfigNamedValue value)
	{
		m_values.put(value.getName(), value);
	}

	public void remove(String name)
	{
		m_values.remove(name);
	}

	public String get(String name)
	{
		ConfigNamedValue value = m_values.get(name);
		return value != null ? value.getValue() : null;
	}

	@Override
	public Element createElement(Document doc)
	{
		Element elem = super.createElement(doc);
		for(ConfigNamedValue value : m_values.values())
		{
			append(elem, value);
		}

		return elem;
	}

	@Override
	public StringBuilder buildString(StringBuilder sb, int numTabs)
	{
		sb = super.buildString(sb, numTabs);
		for(ConfigNamedValue value : m_values.values())
		{
			StringUtil.toString(sb, value.getName(), value.getValue(), numTabs + 1);
		}

		return sb;
	}
}
