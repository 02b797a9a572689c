/*
 * Verifies SHA256withRSA signatures over UTF-8 strings using one RSA public key embedded as XML
 * key-value text. Creating an instance runs the field initializer, which calls loadPublicKey. That
 * method parses the XML, reads the Base64 modulus and exponent with XPath, and builds the key
 * through KeyFactory. IsValidSignature then checks each data and signature pair against that
 * stored key.
 */
package com.mitavik.mobile.rtr;

import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class RsaSignatureValidator {
    /**
     * The element names here must match the XPath paths /RSAKeyValue/Modulus and
     * /RSAKeyValue/Exponent that the read methods query.
     */
    private static final String RsaXmlPublicKey = "<RSAKeyValue><Modulus>zEhxavJUWpzhdm88m2Te7nYUHDDifsszR+M58VkgdT0UyhnmhrPAXkf/MZp02NdBZerNHfsBzcCLTzcnk5A7yqQCtdHblM6NNvVzPd2VpSINWmX8JAAr+SB9Ti1wdZDmMTOT6W8IoWUJrPIR2tY32NBSOGDl1oVpH+JcSo1dG6/dXUYok4mKXMmA9bEGY9z0IXCzyQbSRAcpOV3PWmcr6WNKPcDWpNVmFUzBAyq338CFf49gLaxQT2vqDFznJp+6185J5S02L0Qm7FDMpCc5qfLsndiHiFwJWl3lm1Iv6hHopucMRxXA4zes3ZuSMsAQw7R+melr+6C5WMqiT/ktcw==</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";
    /**
     * This runs before the constructor body, so any XML or key error reaches the caller as one of
     * the checked exceptions the constructor declares.
     */
    private PublicKey publicKey = loadPublicKey();

    public RsaSignatureValidator() throws ParserConfigurationException, NoSuchAlgorithmException, IOException, XPathExpressionException, SAXException, InvalidKeySpecException {
    }

    /**
     * Returns true only when the Base64-decoded signature verifies over the UTF-8 bytes of data. A
     * new Signature object is made on each call, so calls share no verify state.
     */
    public boolean IsValidSignature(String data, String signature) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException, SignatureException {
        Signature publicSignature = Signature.getInstance("SHA256withRSA");
        publicSignature.initVerify(publicKey);

        byte[] dataBytes = data.getBytes("UTF-8");
        publicSignature.update(dataBytes);

        byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        return publicSignature.verify(signatureBytes);
    }

    private static PublicKey loadPublicKey() throws IOException, SAXException, ParserConfigurationException, XPathExpressionException, NoSuchAlgorithmException, InvalidKeySpecException {
        Document document = parseXMLString(RsaXmlPublicKey);
        XPath xPath = XPathFactory.newInstance().newXPath();

        BigInteger modulus = readKeyModulus(document, xPath);
        BigInteger exponent = readKeyExponent(document, xPath);
        // If either value is null, the method returns a null key and does not call KeyFactory.
        return null == modulus || null == exponent ? null : KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
    }

    // Always parses the built-in public key, whatever is passed in.
    private static Document parseXMLString(String data) throws ParserConfigurationException, IOException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();

        byte[] bytes = RsaXmlPublicKey.getBytes("UTF-8");
        ByteArrayInputStream input = new ByteArrayInputStream(bytes);
        return builder.parse(input);
    }

    @Nullable
    private static BigInteger readKeyModulus(Document document, XPath xPath) throws XPathExpressionException {
        String modulus = xPath.compile("/RSAKeyValue/Modulus").evaluate(document);
        // Signum 1 reads the decoded bytes as an unsigned big-endian number, so a modulus whose
        // first byte is 0x80 or higher stays positive.
        return null == modulus ? null : new BigInteger(1, Base64.decode(modulus, Base64.DEFAULT));
    }

    @Nullable
    private static BigInteger readKeyExponent(Document document, XPath xPath) throws XPathExpressionException {
        String exponent = xPath.compile("/RSAKeyValue/Exponent").evaluate(document);
        // Decoded the same unsigned way as the modulus.
        return null == exponent ? null : new BigInteger(1, Base64.decode(exponent, Base64.DEFAULT));
    }
}
