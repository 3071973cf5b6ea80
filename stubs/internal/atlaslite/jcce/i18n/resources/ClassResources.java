// Stand-in for the jcce framework.
package internal.atlaslite.jcce.i18n.resources;

import java.util.Locale;
import java.util.ResourceBundle;

public class ClassResources
{
	private final Class<?> m_class;

	public ClassResources(Class<?> cls)
	{
		m_class = cls;
	}

	public String getSelectorString(String key, Locale locale)
	{
		return getString(key + ".selector", locale);
	}

	public String getDescriptionString(String key, Locale locale)
	{
		return getString(key + ".description", locale);
	}

	private String getString(String key, Locale locale)
	{
		return ResourceBundle.getBundle(m_class.getName(), locale, m_class.getClassLoader()).getString(key);
	}
}
