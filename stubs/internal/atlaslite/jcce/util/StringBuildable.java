// Stand-in for the jcce framework.
package internal.atlaslite.jcce.util;

public interface StringBuildable
{
	StringBuilder buildString(StringBuilder sb, int numTabs);
}
