// Stand-in for the jcce framework.
package internal.atlaslite.jcce.validation.items;

import internal.atlaslite.jcce.validation.ValidationMessages;
import internal.atlaslite.jcce.xml.w3c.Namespace;
import internal.atlaslite.jcce.xml.w3c.XMLUtil;

import org.w3c.dom.Element;

public class AttrDefInteger
	implements ValidationItem
{
	private final String m_name;
	private final int m_min;
	private final int m_max;
	private boolean m_hasDefault;

	public AttrDefInteger(String name, int min, int max)
	{
		m_name = name;
		m_min = min;
		m_max = max;
	}

	public AttrDefInteger defaultValue(int defaultValue)
	{
		m_hasDefault = true;
		return this;
	}

	@Override
	public void validate(Element elem, ValidationMessages ctx)
	{
		String value = XMLUtil.getAttributeNS(elem, Namespace.NULL, m_name);
		if(value == null)
		{
			if(!m_hasDefault)
			{
				ctx.addError("Missing attribute " + m_name + ".");
			}
			return;
		}

		try
		{
			int number = Integer.parseInt(value.trim());
			if((number < m_min) || (number > m_max))
			{
				ctx.addError("Attribute " + m_name + " must be from " + m_min + " to " + m_max + ": " + value);
			}
		}
		catch(NumberFormatException e)
		{
			ctx.addError("Attribute " + m_name + " is not an integer: " + value);
		}
	}
}
