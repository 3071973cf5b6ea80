// Stand-in for the jcce framework.
package internal.atlaslite.jcce.util;

public final class StringUtil
{
	public static boolean isDefined(String str)
	{
		return (str != null) && !str.isBlank();
	}

	public static void toString(StringBuilder sb, String label, Object value, int numTabs)
	{
		if(value != null)
		{
			sb.append("\t".repeat(numTabs)).append(label).append(": ").append(value).append('\n');
		}
	}

	public static void toString(StringBuilder sb, StringBuildable item, int numTabs)
	{
		if(item != null)
		{
			item.buildString(sb, numTabs);
		}
	}
}
