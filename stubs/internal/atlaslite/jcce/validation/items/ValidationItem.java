// Stand-in for the jcce framework.
package internal.atlaslite.jcce.validation.items;

import internal.atlaslite.jcce.validation.ValidationMessages;

import org.w3c.dom.Element;

public interface ValidationItem
{
	void validate(Element elem, ValidationMessages ctx);
}
