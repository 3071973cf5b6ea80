// Stand-in for the jcce framework.
package internal.atlaslite.jcce.expressions.select;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SelectExpression
{
	public static final String AND = "And";
	public static final String OR = "Or";
	public static final String NOT = "Not";
	public static final String EQUALS = "Equals";

	private final String m_operator;
	private final String m_name;
	private final String m_value;
	private final List<SelectExpression> m_operands = new ArrayList<SelectExpression>();

	public SelectExpression(String name, String value)
	{
		m_operator = EQUALS;
		m_name = name;
		m_value = value;
	}

	public SelectExpression(String operator, List<SelectExpression> operands)
	{
		m_operator = operator;
		m_name = null;
		m_value = null;
		m_operands.addAll(operands);
	}

	public String getOperator()
	{
		return m_operator;
	}

	public String getName()
	{
		return m_name;
	}

	public String getValue()
	{
		return m_value;
	}

	public List<SelectExpression> getOperands()
	{
		return m_operands;
	}

	public SelectExpression copyOf()
	{
		if(EQUALS.equals(m_operator))
		{
			return new SelectExpression(m_name, m_value);
		}

		return new SelectExpression(m_operator, m_operands.stream().map(SelectExpression::copyOf).collect(Collectors.toList()));
	}

	@Override
	public String toString()
	{
		if(EQUALS.equals(m_operator))
		{
			return m_name + " = " + m_value;
		}

		String joined = m_operands.stream().map(String::valueOf).collect(Collectors.joining(" " + m_operator.toUpperCase() + " "));
		return NOT.equals(m_operator) ? "NOT " + joined : "(" + joined + ")";
	}
}
