// Stand-in for the jcce framework.
package internal.atlaslite.jcce.validation;

import internal.atlaslite.jcce.xml.w3c.XMLBase;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class ValidationMessages
	implements AutoCloseable
{
	private final List<String> m_errors = new ArrayList<String>();
	private final Deque<String> m_contexts = new ArrayDeque<String>();
	private final Deque<Integer> m_errorCounts = new ArrayDeque<Integer>();

	public ValidationMessages pushContext(XMLBase obj)
	{
		return push(obj.getTagName());
	}

	public ValidationMessages pushEntityContext(XMLBase obj)
	{
		return push(obj.getValidationEntityName());
	}

	private ValidationMessages push(String name)
	{
		m_contexts.addLast(name);
		m_errorCounts.addLast(m_errors.size());
		return this;
	}

	@Override
	public void close()
	{
		m_contexts.removeLast();
		m_errorCounts.removeLast();
	}

	public void addError(String text)
	{
		m_errors.add(m_contexts.isEmpty() ? text : String.join("/", m_contexts) + ": " + text);
	}

	public boolean hasErrors()
	{
		return m_errors.size() > (m_errorCounts.isEmpty() ? 0 : m_errorCounts.getLast());
	}

	public List<String> getErrors()
	{
		return m_errors;
	}
}
