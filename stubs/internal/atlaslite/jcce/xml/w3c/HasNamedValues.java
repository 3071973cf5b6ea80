// Stand-in for the jcce framework.
package internal.atlaslite.jcce.xml.w3c;

public interface HasNamedValues
{
	ConfigNamedValues getNamedValues();

	void setNamedValues(ConfigNamedValues namedValues);

	void addNamedValue(String name, String value);

	void removeNamedValue(String name);
}
