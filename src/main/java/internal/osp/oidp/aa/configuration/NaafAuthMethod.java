/*
 * Lists the authentication methods with their configuration names, which are used as XML and JSON
 * values, and a generic authentication class type. Each constant also builds, once, an
 * authentication-context identifier with supplier "aa" and one data byte holding its ordinal.
 * fromAuthContextMethod turns that byte back into the constant. Every lookup falls back to UNKNOWN
 * when nothing matches.
 */
package internal.osp.oidp.aa.configuration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import internal.atlaslite.jcce.i18n.resources.ClassResources;
import internal.atlaslite.jcce.util.ArrayUtil;
import internal.atlaslite.jcce.xml.XMLEnum;
import internal.osp.oidp.configuration.auth.AuthClassType;
import internal.osp.oidp.configuration.auth.AuthContextMethod;

import java.util.Locale;

@SuppressWarnings("nls")
public enum NaafAuthMethod
	implements XMLEnum<NaafAuthMethod>
{
	/**
	 * Declaration order matters: each ordinal is stored as the context identifier byte, so
	 * reordering or inserting constants changes the identifiers of the existing ones.
	 */
	UNKNOWN("Unknown", AuthClassType.OTHER),
	LDAP_PASSWORD("LDAP_PASSWORD:1", AuthClassType.PASSWORD),
	HOTP("HOTP:1", AuthClassType.HOTP),
	TOTP("TOTP:1", AuthClassType.TOTP),
	FLEX_OTP("FLEX_OTP:1", AuthClassType.TOTP),
	EMAIL_OTP("EMAIL_OTP:1", AuthClassType.TOTP),
	SMS_OTP("SMS_OTP:1", AuthClassType.TOTP),
	RADIUS("RADIUS:1", AuthClassType.OTHER),
	SECQUEST("SECQUEST:1", AuthClassType.PASSWORD),
	SMARTPHONE("SMARTPHONE:1", AuthClassType.MOBILE_ONE_FACTOR_CONTRACT),
	PASSWORD("PASSWORD:1", AuthClassType.PASSWORD),
	VOICE("VOICE:1", AuthClassType.TELEPHONE),
	FIDO("U2F:1", AuthClassType.HARDWARE_KEY),
	FIDO2("FIDO2:1", AuthClassType.HARDWARE_KEY),
	EMERGPASSWORD("EMERG_PASSWORD:1", AuthClassType.PASSWORD),
	CARD("CARD:1", AuthClassType.SMARTCARD),
	FINGERPRINT("FINGER:1", AuthClassType.BIOMETRIC_FINGERPRINT),
	TOUCHID("TOUCHID:1", AuthClassType.BIOMETRIC_FINGERPRINT),
	PKI("PKI:1", AuthClassType.SMARTCARDPKI),
	DEVICE_AUTH("DEVICE_AUTH:1", AuthClassType.SMARTCARDPKI),
	SWISSCOM("SWISSCOM:1", AuthClassType.MOBILE_ONE_FACTOR_CONTRACT),
	@Deprecated
	BLUETOOTH("BLUETOOTH:1", AuthClassType.OTHER),
	BLUETOOTH_ESEC("BLUETOOTH_ESEC:1",AuthClassType.OTHER),
	VOICE_OTP("VOICE_OTP:1", AuthClassType.TOTP),
	WEBAUTH("WEBAUTH:1", AuthClassType.OUT_OF_BOUND_REDIRECTION),
	FACE("FACE:1", AuthClassType.BIOMETRIC_FACE),
	WINDOWSHELLO("WINHELLO:1", AuthClassType.BIOMETRIC_FACE),
	SAMLSP("SAML_SP:1", AuthClassType.PASSWORD),
	HANIS("HANIS:1", AuthClassType.BIOMETRIC),
	HANIS_FACE("HANIS_FACE:1", AuthClassType.BIOMETRIC_FACE),
	NEMID("NEMID:1", AuthClassType.TOTP),
	OOB("OOB:1", AuthClassType.MOBILE_ONE_FACTOR_CONTRACT);

	public static final int INITIAL_AUTH_METHOD_COUNT = 31;

	private final String m_methodName;
	private final AuthClassType m_genericType;
	private final AuthContextMethod m_genericMethod;
	private static final String AA_ID = "aa";

	private static final ClassResources RESOURCES = new ClassResources(NaafAuthMethod.class);

	private NaafAuthMethod(String methodName, AuthClassType genericType)
	{
		m_methodName = methodName;
		m_genericType = genericType;
		// Each ordinal here is below 128, so the byte cast keeps the value unchanged.
		m_genericMethod = new AuthContextMethod(getGenericType(), AA_ID, new byte[] {(byte)ordinal()});
	}

	@JsonValue
	public String getMethodName()
	{
		return m_methodName;
	}

	/**
	 * Does a linear, case-sensitive exact match on the method name. For example, "TOTP:1" gives
	 * TOTP, while "totp:1", null or an unlisted name gives UNKNOWN.
	 */
	@JsonCreator
	public static NaafAuthMethod fromMethodName(String name)
	{
		NaafAuthMethod found = UNKNOWN;
		for(NaafAuthMethod method : values())
		{
			if(method.getMethodName().equals(name))
			{
				found = method;
				break;
			}
		}

		return found;
	}

	@Override
	public NaafAuthMethod fromXml(String xmlValue)
	{
		return fromMethodName(xmlValue);
	}

	public String toXml()
	{
		return getMethodName();
	}

	public AuthClassType getGenericType()
	{
		return m_genericType;
	}

	@Override
	public NaafAuthMethod[] enumValues()
	{
		return values();
	}

	/**
	 * @return the authentication context identifier that corresponds
	 *	to this method.
	 */
	public AuthContextMethod toAuthContextMethod()
	{
		return m_genericMethod;
	}

	public static NaafAuthMethod fromAuthContextMethod(AuthContextMethod method)
	{
		// Only identifiers from the "aa" supplier with at least one data byte are decoded, and
		// only the first byte is read.
		if((method != null) && AA_ID.equals(method.getSupplier()) && !ArrayUtil.isEmpty(method.getSupplierData()))
		{
			// Masking with 0x7f keeps the low seven bits, giving 0 to 127. A byte of 5 maps to
			// EMAIL_OTP, and a value with no matching ordinal falls through to UNKNOWN.
			int id = method.getSupplierData()[0] & 0x7f;
			for(NaafAuthMethod authMethod : values())
			{
				if(id == authMethod.ordinal())
				{
					return authMethod;
				}
			}
		}

		return UNKNOWN;
	}

	public String getLocalizedString(Locale aLocale)
	{
		// Resources are looked up by the constant name, such as FIDO, not by the method name, such
		// as "U2F:1".
		return RESOURCES.getSelectorString(name(), aLocale);
	}

	public String getLocalizedDescription(Locale aLocale)
	{
		return RESOURCES.getDescriptionString(name(), aLocale);
	}
}
