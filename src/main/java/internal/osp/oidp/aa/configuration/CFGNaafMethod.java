/*
 * Represents one configured authentication method element: it can be built from an enum value,
 * deep-copied, or parsed from a DOM element through the factory, and it writes itself back out
 * with createElement. Each instance carries an enabled flag, a priority, an optional selection
 * expression, an optional auto-enroll child and a named-value collection that is never null.
 * validate checks the method id and auto-enroll support, then the child parts, and as its last
 * step hands the result to ConfigUtil.disableIfError. orderByPriority drops disabled methods and
 * wraps each of the rest in a holder that records its position. PriorityComparator then sorts
 * those holders.
 */
package internal.osp.oidp.aa.configuration;

import internal.atlaslite.jcce.configuration.ConfigUtil;
import internal.atlaslite.jcce.encoding.EncodingType;
import internal.atlaslite.jcce.enumerations.Cardinality;
import internal.atlaslite.jcce.enumerations.Required;
import internal.atlaslite.jcce.expressions.select.ExpressionException;
import internal.atlaslite.jcce.expressions.select.ExpressionParseException;
import internal.atlaslite.jcce.expressions.select.SelectExpression;
import internal.atlaslite.jcce.expressions.select.xml.XmlFactory;
import internal.atlaslite.jcce.interfaces.base.HasId;
import internal.atlaslite.jcce.interfaces.base.HasIsEnabled;
import internal.atlaslite.jcce.util.CollectionUtil;
import internal.atlaslite.jcce.util.StringUtil;
import internal.atlaslite.jcce.validation.ValidationMessages;
import internal.atlaslite.jcce.validation.items.AttrDefEnum;
import internal.atlaslite.jcce.validation.items.AttrDefInteger;
import internal.atlaslite.jcce.validation.items.ElementDefStaticChild;
import internal.atlaslite.jcce.validation.items.ValidationItem;
import internal.atlaslite.jcce.xml.w3c.ConfigNamedValue;
import internal.atlaslite.jcce.xml.w3c.ConfigNamedValues;
import internal.atlaslite.jcce.xml.w3c.HasNamedValues;
import internal.atlaslite.jcce.xml.w3c.Namespace;
import internal.atlaslite.jcce.xml.w3c.XMLBase;
import internal.atlaslite.jcce.xml.w3c.XMLBaseFactory;
import internal.atlaslite.jcce.xml.w3c.XMLBaseFactoryImpl;
import internal.atlaslite.jcce.xml.w3c.XMLUtil;
import internal.atlaslite.jcce.xml.w3c.XmlCreationException;
import internal.atlaslite.jcce.xml.w3c.XmlHasIsEnabledImpl;
import internal.osp.framework.configuration.schema.base.CFGOConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CFGNaafMethod
	extends XMLBase
	implements HasId, HasIsEnabled, HasNamedValues
{
	/**
	 * Only these two methods may carry an AutoEnroll child; validate reports an error when any
	 * other known method has one.
	 */
	public static final Collection<? extends NaafAuthMethod> AUTO_ENROLLABLE_METHODS =
		CollectionUtil.finalHashSet(NaafAuthMethod.EMAIL_OTP, NaafAuthMethod.SMS_OTP);
	public static final Comparator<? super NaafMethodHolder> PRIORITY_COMPARATOR = new PriorityComparator();

	/**
	 * A priority of 0 means no explicit priority; such methods sort after every prioritized method
	 * and keep their definition order among themselves.
	 */
	public static final int PRIORITY_UNSPECIFIED = 0;

	public static final String NAME_POLLING_INTERVAL = "pollingInterval";
	public static final String NAME_RECIPIENT_MASK = "RecipientMask";
	public static final String NAME_SSPR_URL = "ssprUrl";

	private static final String TAG_NAME = "Method";
	private static final String ATTR_PRIORITY = "priority";
	public static final ElementDefStaticChild ELEMENT_DEF_ZERO_OR_MORE =
		new ElementDefStaticChild(TAG_NAME, CFGOConstants.CFGO_NS, Cardinality.ZEROORMORE);
	/**
	 * Parsing goes through the private Element constructor, so every parsed method reads its
	 * attributes and children the same way.
	 */
	private static final XMLBaseFactory<CFGNaafMethod> FACTORY =
		new XMLBaseFactoryImpl<CFGNaafMethod>(CFGOConstants.CFGO_NS, TAG_NAME)
		{
			@Override
			public CFGNaafMethod newInstance(Element elem)
			{
				return new CFGNaafMethod(elem);
			}
		};

	public static XMLBaseFactory<CFGNaafMethod> getFactory()
	{
		return FACTORY;
	}

	/**
	 * Holds the enabled attribute, with true as the default.
	 */
	private final XmlHasIsEnabledImpl m_isEnabledImpl;

	/**
	 * Never null: a null constructor argument or an unrecognized id becomes UNKNOWN.
	 */
	private final NaafAuthMethod m_method;
	/**
	 * The raw id text, kept apart from m_method so validate can tell a missing id from an id that
	 * names no known method.
	 */
	private final String m_methodName;

	private int m_priority;
	private SelectExpression m_expression;
	private CFGNaafAutoEnroll m_autoEnroll;
	private ConfigNamedValues m_namedValues;

	/**
	 * A null method gives UNKNOWN with a null name, which validate then reports as a missing
	 * method name.
	 */
	public CFGNaafMethod(NaafAuthMethod method)
	{
		super(TAG_NAME, CFGOConstants.CFGO_NS);

		m_isEnabledImpl = new XmlHasIsEnabledImpl(this, true);
		m_method = method != null ? method : NaafAuthMethod.UNKNOWN;
		m_methodName = method != null ? method.getMethodName() : null;

		// Passing null installs an empty collection in this element's namespace, so getNamedValues
		// never returns null.
		setNamedValues(null);
	}

	/**
	 * The named values, the auto-enroll child and the expression get their own copies, so later
	 * edits to the copy do not reach the source.
	 */
	public CFGNaafMethod(CFGNaafMethod copyOf)
	{
		super(copyOf);

		m_isEnabledImpl = new XmlHasIsEnabledImpl(this, copyOf.getIsEnabledImpl());
		m_method = copyOf.getMethod();
		m_methodName = copyOf.getMethodName();

		setPriority(copyOf.getPriority());
		setNamedValues(new ConfigNamedValues(copyOf.getNamedValues()));
		if(copyOf.getAutoEnroll() != null)
		{
			setAutoEnroll(new CFGNaafAutoEnroll(copyOf.getAutoEnroll()));
		}

		if(copyOf.getExpression() != null)
		{
			setExpression(copyOf.getExpression().copyOf());
		}
	}

	/**
	 * Parse failures do not throw: an unknown id becomes UNKNOWN with the raw text kept, a missing
	 * priority becomes 0, and an expression that fails to parse is recorded as a construction
	 * message, leaving the expression null.
	 */
	private CFGNaafMethod(Element elem)
	{
		super(elem);

		m_isEnabledImpl = new XmlHasIsEnabledImpl(this, true, elem);
		m_method = XMLUtil.getEnumAttributeNS(elem, Namespace.NULL, "id", NaafAuthMethod.UNKNOWN);
		m_methodName = XMLUtil.getAttributeNS(elem, Namespace.NULL, "id");

		setPriority(XMLUtil.getIntegerAttributeNS(elem, Namespace.NULL, ATTR_PRIORITY, PRIORITY_UNSPECIFIED));
		setAutoEnroll(newInstance(elem, CFGNaafAutoEnroll.getFactory()));
		setNamedValues(newInstance(elem, ConfigNamedValues.getFactory(getNamespace())));

		try
		{
			setExpression(XmlFactory.newGeneralInstance(getNamespace()).fromXml(elem));
		}
		catch(ExpressionParseException e)
		{
			getConstructionMessages().addConstructionMessage(e);
		}
	}

	protected XmlHasIsEnabledImpl getIsEnabledImpl()
	{
		return m_isEnabledImpl;
	}

	public NaafAuthMethod getMethod()
	{
		return m_method;
	}

	/**
	 * Returns the enum's canonical name, not the raw attribute, so an unrecognized id such as
	 * "FOO:1" yields "Unknown".
	 */
	@Override
	public String getId()
	{
		return getMethod().getMethodName();
	}

	protected String getMethodName()
	{
		return m_methodName;
	}

	@Override
	public boolean isEnabled()
	{
		return getIsEnabledImpl().isEnabled();
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		getIsEnabledImpl().setEnabled(enabled);
	}

	public int getPriority()
	{
		return m_priority;
	}

	public void setPriority(int priority)
	{
		m_priority = priority;
	}

	public SelectExpression getExpression()
	{
		return m_expression;
	}

	public void setExpression(SelectExpression expression)
	{
		m_expression = expression;
	}

	public CFGNaafAutoEnroll getAutoEnroll()
	{
		return m_autoEnroll;
	}

	public void setAutoEnroll(CFGNaafAutoEnroll autoEnroll)
	{
		m_autoEnroll = autoEnroll;
	}

	@Override
	public ConfigNamedValues getNamedValues()
	{
		return m_namedValues;
	}

	@Override
	public void setNamedValues(ConfigNamedValues namedValues)
	{
		m_namedValues = namedValues != null
			? namedValues
			: new ConfigNamedValues(getNamespace());
	}

	@Override
	public void addNamedValue(String name, String value)
	{
		// The value is stored unencoded and in this element's namespace.
		addNamedValue(new ConfigNamedValue(getNamespace(), name, value, EncodingType.NONE));
	}

	public void addNamedValue(ConfigNamedValue namedValue)
	{
		getNamedValues().add(namedValue);
	}

	@Override
	public void removeNamedValue(String name)
	{
		getNamedValues().remove(name);
	}

	/**
	 * The id attribute is required, priority must lie between 0 and Integer.MAX_VALUE (default 0),
	 * and at most one named-values child and one AutoEnroll child are allowed.
	 */
	private static final Collection<? extends ValidationItem> VALIDATION_DEFINITIONS =
		CollectionUtil.finalCollection(
			ATTR_DEF_ENABLED_DEFAULT_TRUE,
			new AttrDefEnum("id", Required.REQUIRED, NaafAuthMethod.UNKNOWN),
			new AttrDefInteger(
				ATTR_PRIORITY,
				PRIORITY_UNSPECIFIED,
				Integer.MAX_VALUE).defaultValue(PRIORITY_UNSPECIFIED),
			
			ConfigNamedValues.ELEMENT_DEF_ZERO_OR_ONE,
			CFGNaafAutoEnroll.ELEMENT_DEF_ZERO_OR_ONE);

	@Override
	public Collection<ValidationItem> getValidationItems(Collection<ValidationItem> target)
	{
		target = super.getValidationItems(target);
		// If the superclass returns null, nothing is added and null is passed on.
		if(target != null)
		{
			// Adds the expression element definitions before this element's own attribute and
			// child definitions.
			target = XmlFactory.newGeneralInstance(getNamespace()).getValidationItems(target);
			target.addAll(VALIDATION_DEFINITIONS);
		}
		
		return target;
	}

	@Override
	protected String getValidationNameQualifier()
	{
		return getId();
	}

	@Override
	public void validate(ValidationMessages ctx)
	{
		// A disabled method is not checked at all, so it produces no messages.
		if(!isEnabled())
		{
			return;
		}

		try (ValidationMessages cCtx = ctx.pushEntityContext(this))
		{
			super.validate(ctx);

			// An empty id yields "Missing NAAF method name" and "FOO:1" yields "Unsupported NAAF
			// method: FOO:1". Auto-enroll support is checked only for recognized methods, so TOTP
			// with an AutoEnroll child is an error.
			if(getMethod() == NaafAuthMethod.UNKNOWN)
			{
				if(!StringUtil.isDefined(getMethodName()))
				{
					cCtx.addError("Missing NAAF method name).");
				}
				else
				{
					cCtx.addError("Unsupported NAAF method: " + getMethodName());
				}
			}
			else
			{
				if((getAutoEnroll() != null) && !AUTO_ENROLLABLE_METHODS.contains(getMethod()))
				{
					cCtx.addError("Auto-enrollment specified for a method that does not support it.");
				}
			}

			validate(cCtx, getAutoEnroll());
			validate(cCtx, getNamedValues());

			if(getExpression() != null)
			{
				XmlFactory.newGeneralInstance(getNamespace()).validate(cCtx, getExpression());
			}

			// This runs after every check above, so errors from the children and the expression
			// are also in cCtx when it is called.
			ConfigUtil.disableIfError(this, cCtx);
		}
	}

	@Override
	public Element createElement(Document doc)
	{
		Element elem = super.createElement(doc);

		getIsEnabledImpl().append(elem);
		XMLUtil.setAttributeNS(elem, Namespace.NULL, "id", getMethod());
		// PRIORITY_UNSPECIFIED is passed as the attribute's default value.
		XMLUtil.setAttributeNS(elem, Namespace.NULL, ATTR_PRIORITY, getPriority(), PRIORITY_UNSPECIFIED);
		append(elem, getAutoEnroll());
		append(elem, getNamedValues());

		if(getExpression() != null)
		{
			try
			{
				elem.appendChild(XmlFactory.newGeneralInstance(getNamespace()).toXml(doc, getExpression()));
			}
			catch(ExpressionException e)
			{
				// Serialization failures surface as an unchecked XmlCreationException, not as a
				// checked ExpressionException.
				throw new XmlCreationException("Error creating expression XML representation", e);
			}
		}

		return elem;
	}

	@Override
	public StringBuilder buildString(StringBuilder sb, int numTabs)
	{
		sb = super.buildString(sb, numTabs);

		StringUtil.toString(sb, TAG_NAME, getMethod(), numTabs + 1);
		StringUtil.toString(sb, getIsEnabledImpl(), numTabs + 1);
		StringUtil.toString(sb, "Priority", getPriority(), numTabs + 1);
		StringUtil.toString(sb, getAutoEnroll(), numTabs + 1);
		StringUtil.toString(sb, getNamedValues(), numTabs + 1);

		StringUtil.toString(sb, "Selection expression", getExpression(), numTabs + 1);
		return sb;
	}

	/**
	 * Returns a new list and leaves src unchanged. Disabled entries are skipped before numbering,
	 * so order counts only enabled methods. Example: A(0), B(5), C(2), D(0) comes out as C, B, A,
	 * D.
	 */
	public static Collection<? extends CFGNaafMethod> orderByPriority(Collection<? extends CFGNaafMethod> src)
	{
		List<NaafMethodHolder> holders = new ArrayList<NaafMethodHolder>(src.size());
	
		int order = 0;
		for(CFGNaafMethod m : src)
		{
			if(m.isEnabled())
			{
				holders.add(new NaafMethodHolder(order++, m));
			}
		}

		// With zero or one holder there is nothing to sort.
		if(holders.size() > 1)
		{
			Collections.sort(holders, PRIORITY_COMPARATOR);
		}

		Collection<CFGNaafMethod> dst = new ArrayList<CFGNaafMethod>(holders.size());
		for(NaafMethodHolder holder : holders)
		{
			dst.add(holder.getMethod());
		}

		return dst;
	}

	/**
	 * Pairs a method with its index among the enabled methods, which the comparator uses as a
	 * tiebreak when neither side has a priority.
	 */
	public static class NaafMethodHolder
	{
		private final int m_definitionOrder;
		private final CFGNaafMethod m_method;

		public NaafMethodHolder(int definitionOrder, CFGNaafMethod method)
		{
			m_definitionOrder = definitionOrder;
			m_method = method;
		}

		public int getDefinitionOrder()
		{
			return m_definitionOrder;
		}

		public CFGNaafMethod getMethod()
		{
			return m_method;
		}
	}

	/**
	 * Methods with an explicit priority come first, in ascending priority;
	 * the rest follow in definition order.
	 */
	private static class PriorityComparator
		implements Comparator<NaafMethodHolder>
	{
		@Override
		public int compare(NaafMethodHolder o1, NaafMethodHolder o2)
		{
			if(o1.getMethod().getPriority() != PRIORITY_UNSPECIFIED)
			{
				if(o2.getMethod().getPriority() != PRIORITY_UNSPECIFIED)
				{
					return Integer.compare(o1.getMethod().getPriority(), o2.getMethod().getPriority());
				}
				else
				{
					return -1;
				}
			}
			else if(o2.getMethod().getPriority() != PRIORITY_UNSPECIFIED)
			{
				return 1;
			}
			else
			{
				// Definition orders are the non-negative counters assigned in orderByPriority.
				return o1.getDefinitionOrder() - o2.getDefinitionOrder();
			}
		}
	}

	/**
	 * AutoEnroll child element that holds a selection expression; validation requires the
	 * expression.
	 */
	public static class CFGNaafAutoEnroll
		extends XMLBase
	{
		private static final String TAG_NAME = "AutoEnroll";

		public static final ElementDefStaticChild ELEMENT_DEF_ZERO_OR_ONE =
			new ElementDefStaticChild(TAG_NAME, CFGOConstants.CFGO_NS, Cardinality.ZEROORONE);

		private static final XMLBaseFactory<CFGNaafAutoEnroll> FACTORY =
			new XMLBaseFactoryImpl<CFGNaafAutoEnroll>(CFGOConstants.CFGO_NS, TAG_NAME)
			{
				@Override
				public CFGNaafAutoEnroll newInstance(Element elem)
				{
					return new CFGNaafAutoEnroll(elem);
				}
			};

		public static XMLBaseFactory<CFGNaafAutoEnroll> getFactory()
		{
			return FACTORY;
		}

		private SelectExpression m_expression;

		public CFGNaafAutoEnroll(SelectExpression expression)
		{
			super(TAG_NAME, CFGOConstants.CFGO_NS);

			setExpression(expression);
		}

		public CFGNaafAutoEnroll(CFGNaafAutoEnroll copyOf)
		{
			super(copyOf);

			if(copyOf.getExpression() != null)
			{
				setExpression(copyOf.getExpression().copyOf());
			}
		}

		/**
		 * As in the parent, a parse failure is recorded as a construction message and the
		 * expression stays null.
		 */
		private CFGNaafAutoEnroll(Element elem)
		{
			super(elem);

			try
			{
				setExpression(XmlFactory.newGeneralInstance(getNamespace()).fromXml(elem));
			}
			catch(ExpressionParseException e)
			{
				getConstructionMessages().addConstructionMessage(e);
			}
		}

		public SelectExpression getExpression()
		{
			return m_expression;
		}

		public void setExpression(SelectExpression expression)
		{
			m_expression = expression;
		}

		@Override
		public void validate(ValidationMessages ctx)
		{
			// Errors go under this element's context, and a missing expression is reported as an
			// error.
			try (ValidationMessages cCtx = ctx.pushContext(this))
			{
				super.validate(ctx);

				if(getExpression() != null)
				{
					XmlFactory.newGeneralInstance(getNamespace()).validate(cCtx, getExpression());
				}
				else
				{
					cCtx.addError("Missing expression.");
				}
			}
		}

		@Override
		public Element createElement(Document doc)
		{
			Element elem = super.createElement(doc);
			// A null expression writes an empty AutoEnroll element, which validate on a re-parsed
			// copy would flag.
			if(getExpression() != null)
			{
				try
				{
					elem.appendChild(XmlFactory.newGeneralInstance(getNamespace()).toXml(doc, getExpression()));
				}
				catch(ExpressionException e)
				{
					throw new XmlCreationException("Error creating expression XML representation", e);
				}
			}

			return elem;
		}

		@Override
		public StringBuilder buildString(StringBuilder sb, int numTabs)
		{
			sb = super.buildString(sb, numTabs);

			StringUtil.toString(sb, "Selection expression", getExpression(), numTabs + 1);
			return sb;
		}
	}
}
