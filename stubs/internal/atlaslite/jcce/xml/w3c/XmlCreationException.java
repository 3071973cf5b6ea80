// Stand-in for the jcce framework.
package internal.atlaslite.jcce.xml.w3c;

public class XmlCreationException
	extends RuntimeException
{
	public XmlCreationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
