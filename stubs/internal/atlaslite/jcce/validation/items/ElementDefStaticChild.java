// Stand-in for the jcce framework.
package internal.atlaslite.jcce.validation.items;

import internal.atlaslite.jcce.enumerations.Cardinality;
import internal.atlaslite.jcce.validation.ValidationMessages;
import internal.atlaslite.jcce.xml.w3c.XMLUtil;

import java.util.Objects;

import org.w3c.dom.Element;

// A null namespace matches the tag in any namespace.
public class ElementDefStaticChild
	implements ValidationItem
{
	private final String m_tagName;
	private final String m_namespace;
	private final Cardinality m_cardinality;

	public ElementDefStaticChild(String tagName, String namespace, Cardinality cardinality)
	{
		m_tagName = tagName;
		m_namespace = namespace;
		m_cardinality = cardinality;
	}

	@Override
	public void validate(Element elem, ValidationMessages ctx)
	{
		int count = 0;
		for(Element child : XMLUtil.getChildElements(elem))
		{
			if(m_tagName.equals(child.getLocalName())
				&& ((m_namespace == null) || Objects.equals(m_namespace, child.getNamespaceURI())))
			{
				count++;
			}
		}

		if((m_cardinality == Cardinality.ZEROORONE) && (count > 1))
		{
			ctx.addError("More than one " + m_tagName + " element.");
		}
	}
}
