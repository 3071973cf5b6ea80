// Stand-in for the jcce framework.
package internal.atlaslite.jcce.validation.items;

import internal.atlaslite.jcce.enumerations.Required;
import internal.atlaslite.jcce.validation.ValidationMessages;
import internal.atlaslite.jcce.xml.XMLEnum;
import internal.atlaslite.jcce.xml.w3c.Namespace;
import internal.atlaslite.jcce.xml.w3c.XMLUtil;

import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;

public class AttrDefEnum
	implements ValidationItem
{
	private final String m_name;
	private final Required m_required;
	private final Set<String> m_xmlValues = new HashSet<String>();

	public <E extends XMLEnum<E>> AttrDefEnum(String name, Required required, E defaultValue)
	{
		m_name = name;
		m_required = required;
		for(E value : defaultValue.enumValues())
		{
			m_xmlValues.add(value.toXml());
		}
	}

	@Override
	public void validate(Element elem, ValidationMessages ctx)
	{
		String value = XMLUtil.getAttributeNS(elem, Namespace.NULL, m_name);
		if(value == null)
		{
			if(m_required == Required.REQUIRED)
			{
				ctx.addError("Missing attribute " + m_name + ".");
			}
		}
		else if(!m_xmlValues.contains(value))
		{
			ctx.addError("Invalid value of attribute " + m_name + ": " + value);
		}
	}
}
