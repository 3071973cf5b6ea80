// Stand-in for the jcce framework.
package internal.atlaslite.jcce.configuration;

import internal.atlaslite.jcce.interfaces.base.HasIsEnabled;
import internal.atlaslite.jcce.validation.ValidationMessages;

public final class ConfigUtil
{
	public static void disableIfError(HasIsEnabled obj, ValidationMessages ctx)
	{
		if(ctx.hasErrors())
		{
			obj.setEnabled(false);
		}
	}
}
