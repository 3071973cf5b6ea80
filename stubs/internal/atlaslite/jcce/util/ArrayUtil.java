// Stand-in for the jcce framework.
package internal.atlaslite.jcce.util;

public final class ArrayUtil
{
	public static boolean isEmpty(byte[] array)
	{
		return (array == null) || (array.length == 0);
	}
}
