// Stand-in for the jcce framework.
package internal.atlaslite.jcce.xml;

public interface XMLEnum<E>
{
	E fromXml(String xmlValue);

	E[] enumValues();

	String toXml();
}
