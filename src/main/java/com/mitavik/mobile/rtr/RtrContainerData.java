/*
 * Holds one container record and reads or writes it as a binary stream. The stream holds the id, a
 * presence flag, then the token, signature, request time and license signature as modified-UTF-8
 * strings. Both methods close the wrappers, which also closes the file stream they are given, so
 * each read or write needs a fresh stream.
 */
package com.mitavik.mobile.rtr;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class RtrContainerData {
    public String ContainerId;
    public String XmlToken;
    public String RequestTime;
    public String LicenseSignature;
    public String Signature;

    public RtrContainerData() {
    }

    public void ReadContainerData(FileInputStream input) throws IOException {
        BufferedInputStream bufferedInput = new BufferedInputStream(input);
        DataInputStream dataInput = new DataInputStream(bufferedInput);

        // Each readUTF expects the two-byte length prefix that writeUTF produces, so the field
        // order must match WriteContainerData exactly.
        ContainerId = dataInput.readUTF();

        boolean containerExists = dataInput.readBoolean();
        if (containerExists) {
            XmlToken = dataInput.readUTF();
            Signature = dataInput.readUTF();
            RequestTime = dataInput.readUTF();
            try{
                // If the data ends early, LicenseSignature keeps its previous value, which is null
                // on a new object.
                LicenseSignature = dataInput.readUTF();
            }catch (EOFException eofException){
                //data may end before LicenseSignature
            }
        }
        else {
            XmlToken = null;
            Signature = null;
            RequestTime = null;
            LicenseSignature = null;
        }

        dataInput.close();
        bufferedInput.close();

    }

    public void WriteContainerData(FileOutputStream output) throws IOException {
        BufferedOutputStream bufferedOutput = new BufferedOutputStream(output);
        DataOutputStream dataOutput = new DataOutputStream(bufferedOutput);

        dataOutput.writeUTF(ContainerId);

        // The flag depends only on XmlToken. When it is set, the other three strings are written
        // after the token, and writeUTF fails for any string longer than 65535 encoded bytes.
        boolean containerExists = (null != XmlToken);
        dataOutput.writeBoolean(containerExists);

        if (containerExists) {
            dataOutput.writeUTF(XmlToken);
            dataOutput.writeUTF(Signature);
            dataOutput.writeUTF(RequestTime);
            dataOutput.writeUTF(LicenseSignature);
        }

        dataOutput.flush();
        bufferedOutput.flush();
        dataOutput.close();
        bufferedOutput.close();
    }
}
