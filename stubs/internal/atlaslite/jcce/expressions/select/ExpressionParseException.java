// Stand-in for the jcce framework.
package internal.atlaslite.jcce.expressions.select;

public class ExpressionParseException
	extends ExpressionException
{
	public ExpressionParseException(String message)
	{
		super(message);
	}
}
