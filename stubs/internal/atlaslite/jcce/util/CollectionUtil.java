// Stand-in for the jcce framework.
package internal.atlaslite.jcce.util;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class CollectionUtil
{
	@SafeVarargs
	public static <T> Set<T> finalHashSet(T... items)
	{
		return Set.of(items);
	}

	@SafeVarargs
	public static <T> Collection<T> finalCollection(T... items)
	{
		return List.of(items);
	}
}
