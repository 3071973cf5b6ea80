/*
 * Parses the XML file named by the first argument and builds a CFGNaafMethod from each child of
 * the root element that the method factory matches, validating each one into a single shared
 * ValidationMessages. It then prints all collected errors, the ids in priority order and, for
 * every method read, its text form followed by its XML.
 */
package example;

import internal.atlaslite.jcce.validation.ValidationMessages;
import internal.atlaslite.jcce.xml.w3c.XMLUtil;
import internal.osp.oidp.aa.configuration.CFGNaafMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PrintMethods
{
	public static void main(String[] args)
		throws Exception
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Without namespace awareness the parsed elements report a null local name and namespace
		// URI.
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().parse(new File(args[0]));

		List<CFGNaafMethod> methods = new ArrayList<CFGNaafMethod>();
		ValidationMessages ctx = new ValidationMessages();
		for(Element child : XMLUtil.getChildElements(doc.getDocumentElement()))
		{
			if(CFGNaafMethod.getFactory().matches(child))
			{
				CFGNaafMethod method = CFGNaafMethod.getFactory().newInstance(child);
				// Each method is kept even when validation reports errors for it.
				method.validate(ctx);
				methods.add(method);
			}
		}

		System.out.println("Validation messages:");
		ctx.getErrors().forEach(error -> System.out.println("\t" + error));

		System.out.println("Order by priority:");
		CFGNaafMethod.orderByPriority(methods).forEach(method -> System.out.println("\t" + method.getId()));

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		Document out = dbf.newDocumentBuilder().newDocument();
		for(CFGNaafMethod method : methods)
		{
			// print, not println: the text form already ends with a newline.
			System.out.print(method);
			transformer.transform(new DOMSource(method.createElement(out)), new StreamResult(System.out));
		}
	}
}
