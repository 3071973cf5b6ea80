// Stand-in for the jcce framework.
package internal.atlaslite.jcce.xml.w3c;

import internal.atlaslite.jcce.util.StringBuildable;
import internal.atlaslite.jcce.validation.ValidationMessages;
import internal.atlaslite.jcce.validation.items.ValidationItem;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class XMLBase
	implements StringBuildable
{
	private final String m_tagName;
	private final String m_namespace;
	// null when built or copied in code
	private final Element m_element;
	private final ConstructionMessages m_constructionMessages = new ConstructionMessages();

	protected XMLBase(String tagName, String namespace)
	{
		m_tagName = tagName;
		m_namespace = namespace;
		m_element = null;
	}

	protected XMLBase(XMLBase copyOf)
	{
		this(copyOf.getTagName(), copyOf.getNamespace());
	}

	protected XMLBase(Element elem)
	{
		m_tagName = elem.getLocalName();
		m_namespace = elem.getNamespaceURI();
		m_element = elem;
	}

	public String getTagName()
	{
		return m_tagName;
	}

	public String getNamespace()
	{
		return m_namespace;
	}

	protected static <T extends XMLBase> T newInstance(Element parent, XMLBaseFactory<T> factory)
	{
		for(Element child : XMLUtil.getChildElements(parent))
		{
			if(factory.matches(child))
			{
				return factory.newInstance(child);
			}
		}

		return null;
	}

	public ConstructionMessages getConstructionMessages()
	{
		return m_constructionMessages;
	}

	public Element createElement(Document doc)
	{
		return doc.createElementNS(getNamespace(), getTagName());
	}

	protected void append(Element parent, XMLBase child)
	{
		if(child != null)
		{
			parent.appendChild(child.createElement(parent.getOwnerDocument()));
		}
	}

	public Collection<ValidationItem> getValidationItems(Collection<ValidationItem> target)
	{
		return target;
	}

	protected String getValidationNameQualifier()
	{
		return null;
	}

	public String getValidationEntityName()
	{
		String qualifier = getValidationNameQualifier();
		return qualifier != null ? getTagName() + "[" + qualifier + "]" : getTagName();
	}

	public void validate(ValidationMessages ctx)
	{
		for(Exception e : getConstructionMessages())
		{
			ctx.addError(e.getMessage());
		}

		Element elem = m_element != null ? m_element : createElement(newDocument());
		for(ValidationItem item : getValidationItems(new ArrayList<ValidationItem>()))
		{
			item.validate(elem, ctx);
		}
	}

	protected void validate(ValidationMessages ctx, XMLBase child)
	{
		if(child != null)
		{
			child.validate(ctx);
		}
	}

	private static Document newDocument()
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
		catch(ParserConfigurationException e)
		{
			throw new XmlCreationException("Error creating a document", e);
		}
	}

	@Override
	public StringBuilder buildString(StringBuilder sb, int numTabs)
	{
		return sb.append("\t".repeat(numTabs)).append(getTagName()).append('\n');
	}

	@Override
	public String toString()
	{
		return buildString(new StringBuilder(), 0).toString();
	}

	public static class ConstructionMessages
		extends ArrayList<Exception>
	{
		public void addConstructionMessage(Exception e)
		{
			add(e);
		}
	}
}
