/*
 * Copies a raw RtrContainerData record into parsed form and turns its XML token into an RtrToken.
 */
package com.mitavik.mobile.rtr;

public class RtrContainer {
    public String ContainerId;
    RtrToken Token;
    String RequestTime;
    String LicenseSignature;

    public RtrContainer() {
    }

    public boolean ParseContainerData(RtrContainerData data) {
        ContainerId = data.ContainerId;
        if (null == data.XmlToken)
            return true;

        RequestTime = data.RequestTime;
        LicenseSignature = data.LicenseSignature;

        RtrToken token = new RtrToken();
        if (token.ParseXmlToken(data.XmlToken)) {
            Token = token;
            return true;
        }
        // RequestTime and LicenseSignature stay set even when the token fails to parse.
        return false;
    }
}
