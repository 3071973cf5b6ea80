// Stand-in for the jcce framework.
package internal.atlaslite.jcce.xml.w3c;

public final class Namespace
{
	public static final String NULL = null;
}
