// Stand-in for the jcce framework.
package internal.atlaslite.jcce.xml.w3c;

import java.util.Objects;

import org.w3c.dom.Element;

public abstract class XMLBaseFactoryImpl<T extends XMLBase>
	implements XMLBaseFactory<T>
{
	private final String m_namespace;
	private final String m_tagName;

	public XMLBaseFactoryImpl(String namespace, String tagName)
	{
		m_namespace = namespace;
		m_tagName = tagName;
	}

	@Override
	public boolean matches(Element elem)
	{
		return Objects.equals(m_namespace, elem.getNamespaceURI()) && m_tagName.equals(elem.getLocalName());
	}
}
