// Stand-in for the jcce framework.
package internal.atlaslite.jcce.interfaces.base;

public interface HasId
{
	String getId();
}
