// Stand-in for the jcce framework.
package internal.atlaslite.jcce.expressions.select.xml;

import internal.atlaslite.jcce.enumerations.Cardinality;
import internal.atlaslite.jcce.expressions.select.ExpressionException;
import internal.atlaslite.jcce.expressions.select.ExpressionParseException;
import internal.atlaslite.jcce.expressions.select.SelectExpression;
import internal.atlaslite.jcce.validation.ValidationMessages;
import internal.atlaslite.jcce.validation.items.ElementDefStaticChild;
import internal.atlaslite.jcce.validation.items.ValidationItem;
import internal.atlaslite.jcce.xml.w3c.Namespace;
import internal.atlaslite.jcce.xml.w3c.XMLUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlFactory
{
	private static final List<String> OPERATORS =
		List.of(SelectExpression.AND, SelectExpression.OR, SelectExpression.NOT, SelectExpression.EQUALS);

	private final String m_namespace;

	private XmlFactory(String namespace)
	{
		m_namespace = namespace;
	}

	public static XmlFactory newGeneralInstance(String namespace)
	{
		return new XmlFactory(namespace);
	}

	private boolean isOperator(Element elem)
	{
		return Objects.equals(m_namespace, elem.getNamespaceURI()) && OPERATORS.contains(elem.getLocalName());
	}

	public SelectExpression fromXml(Element parent)
		throws ExpressionParseException
	{
		SelectExpression found = null;
		for(Element child : XMLUtil.getChildElements(parent))
		{
			if(isOperator(child))
			{
				if(found != null)
				{
					throw new ExpressionParseException("More than one expression in " + parent.getLocalName() + ".");
				}
				found = read(child);
			}
		}

		return found;
	}

	private SelectExpression read(Element elem)
		throws ExpressionParseException
	{
		if(!isOperator(elem))
		{
			throw new ExpressionParseException("Unknown element: " + elem.getLocalName());
		}

		if(SelectExpression.EQUALS.equals(elem.getLocalName()))
		{
			String name = XMLUtil.getAttributeNS(elem, Namespace.NULL, "name");
			if(name == null)
			{
				throw new ExpressionParseException("Equals without a name.");
			}
			return new SelectExpression(name, XMLUtil.getAttributeNS(elem, Namespace.NULL, "value"));
		}

		List<SelectExpression> operands = new ArrayList<SelectExpression>();
		for(Element child : XMLUtil.getChildElements(elem))
		{
			operands.add(read(child));
		}

		return new SelectExpression(elem.getLocalName(), operands);
	}

	public Element toXml(Document doc, SelectExpression expr)
		throws ExpressionException
	{
		if(!OPERATORS.contains(expr.getOperator()))
		{
			throw new ExpressionException("Unknown expression operator: " + expr.getOperator());
		}

		Element elem = doc.createElementNS(m_namespace, expr.getOperator());
		if(SelectExpression.EQUALS.equals(expr.getOperator()))
		{
			elem.setAttributeNS(Namespace.NULL, "name", expr.getName());
			if(expr.getValue() != null)
			{
				elem.setAttributeNS(Namespace.NULL, "value", expr.getValue());
			}
		}

		for(SelectExpression operand : expr.getOperands())
		{
			elem.appendChild(toXml(doc, operand));
		}

		return elem;
	}

	public void validate(ValidationMessages ctx, SelectExpression expr)
	{
		String operator = expr.getOperator();
		int count = expr.getOperands().size();
		if((SelectExpression.AND.equals(operator) || SelectExpression.OR.equals(operator)) && (count == 0))
		{
			ctx.addError(operator + " needs at least one expression.");
		}
		else if(SelectExpression.NOT.equals(operator) && (count != 1))
		{
			ctx.addError("Not needs exactly one expression, not " + count + ".");
		}

		for(SelectExpression operand : expr.getOperands())
		{
			validate(ctx, operand);
		}
	}

	public Collection<ValidationItem> getValidationItems(Collection<ValidationItem> target)
	{
		for(String operator : OPERATORS)
		{
			target.add(new ElementDefStaticChild(operator, m_namespace, Cardinality.ZEROORONE));
		}

		return target;
	}
}
