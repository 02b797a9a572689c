/*
 * Parses a token XML document with root Token into a binding key, validity start and end strings,
 * and a blocked flag. ParseXmlToken reads every value into locals and assigns the fields only
 * after all checks pass, so a failed parse leaves the object unchanged. Parser and XPath
 * exceptions are caught and turned into null, which ParseXmlToken reports as false.
 */
package com.mitavik.mobile.rtr;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class RtrToken {
    String BindingKey;
    boolean IsBlocked;
    String ValidFrom;
    String ValidTill;

    public RtrToken() {
        IsBlocked = false;
    }

    /**
     * Returns false on any parse or read failure, or when the blocked flag is not a boolean word.
     * The two dates are kept as raw text without any date check.
     */
    public boolean ParseXmlToken(String xmlToken) {
        Document tokenDocument = parseXMLString(xmlToken);
        if (null == tokenDocument)
            return false;

        XPath xPath = XPathFactory.newInstance().newXPath();
        String bindingKey = readBindingKey(tokenDocument, xPath);
        if (null == bindingKey)
            return false;

        String validFromDate = readValidFromDate(tokenDocument, xPath);
        if (null == validFromDate)
            return false;
        String validTillDate = readValidTillDate(tokenDocument, xPath);
        if (null == validTillDate)
            return false;

        String isBlockedString = readIsBlockedString(tokenDocument, xPath);
        if (null == isBlockedString)
            return false;
        // The flag must be true or false in any letter case. For example, TRUE passes while yes or
        // 1 fail, so a malformed flag rejects the whole token instead of reading as not blocked.
        if (!isValidBooleanString(isBlockedString))
            return false;

        BindingKey = bindingKey;
        ValidFrom = validFromDate;
        ValidTill = validTillDate;
        IsBlocked = parseBooleanString(isBlockedString);
        return true;
    }

    @Nullable
    private static Document parseXMLString(String xmlToken) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Refuse DTDs and external entities where the parser supports it
            try {
                // Rejecting any DOCTYPE means the token text cannot declare entities at all.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (ParserConfigurationException e) {
                // feature not supported by this parser
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            byte[] bytes = xmlToken.getBytes("UTF-8");
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
            return builder.parse(input);
        }
        catch (Exception e) {
            // Any failure, including malformed XML or a null xmlToken that makes getBytes throw,
            // yields null, so ParseXmlToken returns false instead of throwing.
            return null;
        }
    }

    @Nullable
    private static String readBindingKey(Document document, XPath xPath) {
        try {
            // The path is compiled on every call, and the string evaluation returns the text of
            // the first matching element.
            return xPath.compile("/Token/BindingKey").evaluate(document);
        }
        catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private static String readValidFromDate(Document document, XPath xPath) {
        try {
            return xPath.compile("/Token/ValidFrom").evaluate(document);
        }
        catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private static String readValidTillDate(Document document, XPath xPath) {
        try {
            return xPath.compile("/Token/ValidTill").evaluate(document);
        }
        catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private static String readIsBlockedString(Document document, XPath xPath) {
        try {
            // The element name differs from the field: the XML must use IsAppIDBlocked.
            return xPath.compile("/Token/IsAppIDBlocked").evaluate(document);
        }
        catch (Exception e) {
            return null;
        }
    }

    private static boolean isValidBooleanString(String boolString) {
        return boolString.equalsIgnoreCase("true") || boolString.equalsIgnoreCase("false");
    }

    private static boolean parseBooleanString(String boolString) {
        // This is only called after isValidBooleanString, so anything other than true here means
        // false.
        return boolString.equalsIgnoreCase("true");
    }
}
