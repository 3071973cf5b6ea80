// Stand-in for the jcce framework.
package internal.atlaslite.jcce.xml.w3c;

import org.w3c.dom.Element;

public interface XMLBaseFactory<T extends XMLBase>
{
	boolean matches(Element elem);

	T newInstance(Element elem);
}
