/*
 * Tests CFGNaafMethod by parsing Method elements from XML strings, writing them back to DOM and
 * comparing text forms. read() wraps a fragment in a Method element in the CFGO namespace, write()
 * serializes into a fresh document, and toString() serves as the equality check throughout. The
 * cases cover parsing of attributes and children, defaults left out on write, editing in code,
 * deep copies, ordering by priority, the text layout and the errors that validation reports.
 */
package internal.osp.oidp.aa.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import internal.atlaslite.jcce.expressions.select.SelectExpression;
import internal.atlaslite.jcce.validation.ValidationMessages;
import internal.osp.framework.configuration.schema.base.CFGOConstants;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class CFGNaafMethodTest
{
	/**
	 * Fragments start inside the Method start tag: read() adds the opening tag with its namespace
	 * before them and "</Method>" after, so each fragment begins with attributes (or none) and the
	 * ">" that closes the tag.
	 */
	private static final String AUTO = "<AutoEnroll><Equals name='dept' value='sales'/></AutoEnroll>";
	private static final String FULL = "id='EMAIL_OTP:1' enabled='false' priority='3'>" + AUTO
		+ "<NamedValues><NamedValue name='pollingInterval'>30</NamedValue><NamedValue name='ssprUrl'>u</NamedValue></NamedValues>"
		+ "<And><Equals name='dept' value='sales'/><Not><Equals name='role' value='guest'/></Not></And>";

	private static CFGNaafMethod read(String method)
		throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		String xml = "<Method xmlns='" + CFGOConstants.CFGO_NS + "' " + method + "</Method>";
		return CFGNaafMethod.getFactory().newInstance(dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement());
	}

	private static Element write(CFGNaafMethod method)
		throws Exception
	{
		return method.createElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
	}

	private static CFGNaafMethod withPriority(int priority)
	{
		CFGNaafMethod method = new CFGNaafMethod(NaafAuthMethod.TOTP);
		method.setPriority(priority);
		return method;
	}

	@Test
	void readsMethod()
		throws Exception
	{
		CFGNaafMethod method = read(FULL);
		assertEquals(NaafAuthMethod.EMAIL_OTP, method.getMethod());
		assertFalse(method.isEnabled());
		assertEquals(3, method.getPriority());
		assertEquals("dept = sales", method.getAutoEnroll().getExpression().toString());
		assertEquals("30", method.getNamedValues().get(CFGNaafMethod.NAME_POLLING_INTERVAL));
		assertEquals("u", method.getNamedValues().get(CFGNaafMethod.NAME_SSPR_URL));
		assertEquals("(dept = sales AND NOT role = guest)", method.getExpression().toString());

		// An unrecognised id maps to UNKNOWN while getMethodName keeps the raw id; with no id the
		// name is null.
		assertEquals(NaafAuthMethod.UNKNOWN, read("id='NOPE:1'>").getMethod());
		assertEquals("NOPE:1", read("id='NOPE:1'>").getMethodName());
		assertNull(read(">").getMethodName());
	}

	@Test
	void writesBackWithoutDefaults()
		throws Exception
	{
		assertEquals(read(FULL).toString(), CFGNaafMethod.getFactory().newInstance(write(read(FULL))).toString());

		Element plain = write(read("id='TOTP:1' enabled='true' priority='0'>"));
		assertEquals("TOTP:1", plain.getAttribute("id"));
		// enabled='true' and priority='0' are dropped on write, so they are the defaults.
		assertFalse(plain.hasAttribute("enabled") || plain.hasAttribute("priority"));
	}

	@Test
	void buildsAndEditsInCode()
		throws Exception
	{
		CFGNaafMethod method = new CFGNaafMethod(NaafAuthMethod.SMS_OTP);
		method.setPriority(4);
		method.setAutoEnroll(new CFGNaafMethod.CFGNaafAutoEnroll(new SelectExpression("role", "staff")));
		method.addNamedValue("a", "1");
		method.addNamedValue("b", "2");
		method.removeNamedValue("b");
		method.setEnabled(false);

		Element elem = write(method);
		assertEquals("4", elem.getAttribute("priority"));
		assertEquals("false", elem.getAttribute("enabled"));
		// Only a survives the removal of b, and the tail shows AutoEnroll before NamedValues, each
		// one tab in with its contents two tabs in.
		assertTrue(CFGNaafMethod.getFactory().newInstance(elem).toString().endsWith("\tAutoEnroll\n\t\tSelection expression: role = staff\n\tNamedValues\n\t\ta: 1\n"));
	}

	@Test
	void copyIsIndependentOfSource()
		throws Exception
	{
		CFGNaafMethod source = read(FULL);
		CFGNaafMethod copy = new CFGNaafMethod(source);
		assertEquals(source.toString(), copy.toString());

		// Each edit hits a different part of the copy: the priority, a named value, the
		// auto-enroll expression and the operand list in place. Because source still equals a
		// fresh read, none of these parts is shared.
		copy.setPriority(7);
		copy.addNamedValue(CFGNaafMethod.NAME_POLLING_INTERVAL, "99");
		copy.getAutoEnroll().setExpression(null);
		copy.getExpression().getOperands().clear();
		assertEquals(read(FULL).toString(), source.toString());
	}

	@Test
	void ordersByPriority()
	{
		CFGNaafMethod a = withPriority(0), b = withPriority(5), c = withPriority(0), d = withPriority(2), off = withPriority(1);
		off.setEnabled(false);
		// Trace: off is disabled and left out, d (2) comes before b (5), and the two priority-0
		// methods follow in input order, a then c.
		assertEquals(List.of(d, b, a, c), List.copyOf(CFGNaafMethod.orderByPriority(List.of(a, b, off, c, d))));

		CFGNaafMethod lowest = withPriority(Integer.MIN_VALUE);
		// Integer.MIN_VALUE must sort before 2, which a comparator that subtracts priorities would
		// get wrong through overflow.
		assertEquals(List.of(lowest, d), List.copyOf(CFGNaafMethod.orderByPriority(List.of(d, lowest))));
	}

	@Test
	void describesMethod()
		throws Exception
	{
		// Expected layout: the tag name, then one "Label: value" line per field one tab deeper,
		// with children nested a further tab.
		assertEquals("Method\n\tMethod: EMAIL_OTP\n\tEnabled: false\n\tPriority: 3\n\tAutoEnroll\n\t\tSelection expression: dept = sales\n"
			+ "\tNamedValues\n\t\tpollingInterval: 30\n\t\tssprUrl: u\n\tSelection expression: (dept = sales AND NOT role = guest)\n", read(FULL).toString());
	}

	private static List<String> validate(CFGNaafMethod method)
	{
		ValidationMessages ctx = new ValidationMessages();
		method.validate(ctx);
		return ctx.getErrors();
	}

	private static void assertInvalid(String method, String error)
		throws Exception
	{
		CFGNaafMethod read = read(method);
		List<String> errors = validate(read);
		// Every expected error carries the method's entity prefix "Method["; the full list is
		// shown when the assertion fails.
		assertTrue(errors.stream().anyMatch(e -> e.startsWith("Method[") && e.contains(error)), errors.toString());
		// Any validation error also disables the method.
		assertFalse(read.isEnabled());
	}

	@Test
	void validatesAndDisablesMethod()
		throws Exception
	{
		CFGNaafMethod valid = read(FULL.replace("enabled='false'", ""));
		assertEquals(List.of(), validate(valid));
		assertTrue(valid.isEnabled());

		// Nothing is reported for a disabled method, even with an unknown id, priority -1 and two
		// AutoEnroll children.
		assertEquals(List.of(), validate(read("id='NOPE:1' enabled='false' priority='-1'>" + AUTO + AUTO)));
		// The same priority on an enabled method built in code gives exactly one error.
		assertEquals(1, validate(withPriority(-1)).size());
	}

	@Test
	void reportsBadAttributes()
		throws Exception
	{
		assertInvalid(">", "Missing NAAF method name");
		assertInvalid("id='NOPE:1'>", "Unsupported NAAF method: NOPE:1");
		assertInvalid("id='TOTP:1' priority='-1'>", "priority");
		assertInvalid("id='TOTP:1' priority='abc'>", "abc");
		assertInvalid("id='TOTP:1' enabled='maybe'>", "maybe");
	}

	@Test
	void reportsBadChildrenAndExpressions()
		throws Exception
	{
		// EMAIL_OTP accepts the AutoEnroll that TOTP rejects, so auto-enrollment is allowed per
		// method.
		assertInvalid("id='TOTP:1'>" + AUTO, "Method[TOTP:1]: Auto-enrollment specified");
		// An empty AutoEnroll is reported under the path Method[id]/AutoEnroll.
		assertInvalid("id='EMAIL_OTP:1'><AutoEnroll/>", "]/AutoEnroll: Missing expression");
		assertInvalid("id='EMAIL_OTP:1'>" + AUTO + AUTO, "AutoEnroll");
		// Expression errors: an unknown element inside And, and a Not with two operands instead of
		// one.
		assertInvalid("id='TOTP:1'><And><Equals name='a'/><Unknown/></And>", "Unknown");
		assertInvalid("id='TOTP:1'><Not><Equals name='a'/><Equals name='b'/></Not>", "Not");
	}
}
