// Stand-in for the jcce framework.
package internal.atlaslite.jcce.enumerations;

public enum Cardinality
{
	ZEROORONE,
	ZEROORMORE
}
