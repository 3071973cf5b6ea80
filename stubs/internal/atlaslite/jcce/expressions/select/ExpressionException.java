// Stand-in for the jcce framework.
package internal.atlaslite.jcce.expressions.select;

public class ExpressionException
	extends Exception
{
	public ExpressionException(String message)
	{
		super(message);
	}
}
