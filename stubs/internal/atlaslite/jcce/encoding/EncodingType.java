// Stand-in for the jcce framework.
package internal.atlaslite.jcce.encoding;

public enum EncodingType
{
	NONE
}
