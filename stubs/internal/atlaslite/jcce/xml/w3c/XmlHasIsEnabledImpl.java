// Stand-in for the jcce framework.
package internal.atlaslite.jcce.xml.w3c;

import internal.atlaslite.jcce.util.StringBuildable;
import internal.atlaslite.jcce.util.StringUtil;

import org.w3c.dom.Element;

public class XmlHasIsEnabledImpl
	implements StringBuildable
{
	private final boolean m_defaultValue;
	private boolean m_enabled;

	public XmlHasIsEnabledImpl(XMLBase owner, boolean defaultValue)
	{
		m_defaultValue = defaultValue;
		m_enabled = defaultValue;
	}

	public XmlHasIsEnabledImpl(XMLBase owner, XmlHasIsEnabledImpl copyOf)
	{
		m_defaultValue = copyOf.m_defaultValue;
		m_enabled = copyOf.m_enabled;
	}

	public XmlHasIsEnabledImpl(XMLBase owner, boolean defaultValue, Element elem)
	{
		this(owner, defaultValue);

		String value = XMLUtil.getAttributeNS(elem, Namespace.NULL, "enabled");
		if("true".equals(value) || "false".equals(value))
		{
			m_enabled = Boolean.parseBoolean(value);
		}
	}

	public boolean isEnabled()
	{
		return m_enabled;
	}

	public void setEnabled(boolean enabled)
	{
		m_enabled = enabled;
	}

	public void append(Element elem)
	{
		if(m_enabled != m_defaultValue)
		{
			elem.setAttributeNS(Namespace.NULL, "enabled", Boolean.toString(m_enabled));
		}
	}

	@Override
	public StringBuilder buildString(StringBuilder sb, int numTabs)
	{
		StringUtil.toString(sb, "Enabled", m_enabled, numTabs);
		return sb;
	}
}
