// Stand-in for the jcce framework.
package internal.atlaslite.jcce.enumerations;

public enum Required
{
	REQUIRED
}
