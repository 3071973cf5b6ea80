/*
 * Checks that every NaafAuthMethod constant maps both ways between its method name, its XML value,
 * its Jackson JSON string and its AuthContextMethod form, with unmatched input giving UNKNOWN. It
 * also checks that each constant has non-blank English strings.
 */
package internal.osp.oidp.aa.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.ObjectMapper;

import internal.osp.oidp.configuration.auth.AuthClassType;
import internal.osp.oidp.configuration.auth.AuthContextMethod;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class NaafAuthMethodTest
{
	@Test
	void mapsMethodNames()
		throws Exception
	{
		for(NaafAuthMethod method : NaafAuthMethod.values())
		{
			assertEquals(method, NaafAuthMethod.fromMethodName(method.getMethodName()));
			// fromXml is called on a constant, so UNKNOWN serves only as the receiver.
			assertEquals(method, NaafAuthMethod.UNKNOWN.fromXml(method.toXml()));
		}
		assertEquals(NaafAuthMethod.UNKNOWN, NaafAuthMethod.fromMethodName(null));

		ObjectMapper mapper = new ObjectMapper();
		assertEquals("\"U2F:1\"", mapper.writeValueAsString(NaafAuthMethod.FIDO));
		assertEquals(NaafAuthMethod.FIDO, mapper.readValue("\"U2F:1\"", NaafAuthMethod.class));
		// JSON uses the method name, "U2F:1" for FIDO; the constant name "FIDO" reads as UNKNOWN
		// rather than failing.
		assertEquals(NaafAuthMethod.UNKNOWN, mapper.readValue("\"FIDO\"", NaafAuthMethod.class));
	}

	@Test
	void mapsAuthContextMethods()
	{
		for(NaafAuthMethod method : NaafAuthMethod.values())
		{
			AuthContextMethod id = method.toAuthContextMethod();
			// The context method carries supplier "aa" and one byte holding the ordinal.
			assertEquals(method.getGenericType() + "/aa/[" + method.ordinal() + "]", id.toString());
			assertEquals(method, NaafAuthMethod.fromAuthContextMethod(id));
		}
		// A null id, another supplier and empty data each give UNKNOWN.
		for(AuthContextMethod id : new AuthContextMethod[] {null, new AuthContextMethod(AuthClassType.TOTP, "x", new byte[] {3}),
			new AuthContextMethod(AuthClassType.TOTP, "aa", new byte[0])})
		{
			assertEquals(NaafAuthMethod.UNKNOWN, NaafAuthMethod.fromAuthContextMethod(id));
		}
	}

	@Test
	void givesLocalizedStrings()
	{
		for(NaafAuthMethod method : NaafAuthMethod.values())
		{
			assertFalse(method.getLocalizedString(Locale.ENGLISH).isBlank() || method.getLocalizedDescription(Locale.ENGLISH).isBlank());
		}
		assertEquals("FIDO U2F", NaafAuthMethod.FIDO.getLocalizedString(Locale.ENGLISH));
	}
}
