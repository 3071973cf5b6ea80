/*
 * Holds the namespace URI that the tests put on Method elements.
 */
package internal.osp.framework.configuration.schema.base;

public final class CFGOConstants
{
	public static final String CFGO_NS = "urn:internal:osp:cfgo";
}
