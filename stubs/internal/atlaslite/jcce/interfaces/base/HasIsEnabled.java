// Stand-in for the jcce framework.
package internal.atlaslite.jcce.interfaces.base;

import internal.atlaslite.jcce.validation.ValidationMessages;
import internal.atlaslite.jcce.validation.items.ValidationItem;
import internal.atlaslite.jcce.xml.w3c.Namespace;
import internal.atlaslite.jcce.xml.w3c.XMLUtil;

import org.w3c.dom.Element;

public interface HasIsEnabled
{
	ValidationItem ATTR_DEF_ENABLED_DEFAULT_TRUE = new ValidationItem()
	{
		@Override
		public void validate(Element elem, ValidationMessages ctx)
		{
			String value = XMLUtil.getAttributeNS(elem, Namespace.NULL, "enabled");
			if((value != null) && !value.equals("true") && !value.equals("false"))
			{
				ctx.addError("Invalid value of attribute enabled: " + value);
			}
		}
	};

	boolean isEnabled();

	void setEnabled(boolean enabled);
}
