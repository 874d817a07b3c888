package com.cisco.cpnm.frmwrk.gen.util;

import com.cisco.cpnm.frmwrk.gen.security.ssl.SSLContextManager;
import com.cisco.cpnm.frmwrk.gen.security.ssl.SilentHostNameVerifier;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Form object to generate request for the given action and form
 * elements and submit it. This objects builds a controlled client
 * for the communication.
 *
 * It sends out Form data using multipart/form-data scheme, which is
 * the standard way of transferring files over HTTP, and is also used
 * for normal text fields.
 *
 */
public class Form
{
    public static final int MULTIPART_FORM_DATA = 1;

    public static final int URL_ENCODE = 2;

    public static final int GET = 1;

    public static final int POST = 2;

    // base URL for resolving relative action
    private URL baseUrl;

    // Action to perform on POST/GET etc.
    private String action;

    // field List
    private List fieldList;

    // content encoding type
    private int encodeType;

    // request method type
    private int method;

    private URL fullUrl;

    /**
     * @param base
     *            base URL for this request
     * @param action
     *            (action must be supplied in relative form)
     * @param encodeScheme -
     *            MULTIPART_FORM_DATA or URL_ENCODE
     * @param formFields
     *            form elements
     * @param method
     *            POST/GET etc.
     * @throws CMSException
     */
    public Form(URL base, String action, int encodeScheme,
            FormField[] formFields, int method) throws CMSException
    {
        if (encodeScheme != Form.MULTIPART_FORM_DATA) {
            throw new CMSException("Unsupported encoding type.");
        }

        if (method != Form.POST) {
            throw new CMSException("Unsupported request method value.");
        }

        this.baseUrl = base;
        this.encodeType = encodeScheme;
        this.method = method;
        this.action = action;
        this.fieldList = new ArrayList();
        if (formFields != null) {
            fieldList.addAll(Arrays.asList(formFields));
        }
    }

    /**
     * Submits this form
     *
     * @return response from POST
     * @throws CMSException
     */
    public Reader submit() throws CMSException
    {
        // Needs to handle only POST for now
        if (method == Form.POST) {
            return doPOST();
        }

        return null;
    }

    private Reader doPOST() throws CMSException
    {
        if (!action.endsWith("\n")) {
            action = action + "\n";
        }

        String CRLF = "\r\n";
        try {

            URL coreURL = new URL(baseUrl.getProtocol(), baseUrl.getHost(),
                baseUrl.getPort(), "");

            HttpURLConnection conn = (HttpURLConnection)coreURL.openConnection();
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection secureConn = (HttpsURLConnection)conn;
            	SSLContext sslContext =
                        SSLContextManager.getSharedContextForHost(baseUrl.getHost());
                secureConn.setSSLSocketFactory(sslContext.getSocketFactory());
                secureConn.setHostnameVerifier(new SilentHostNameVerifier());
            }
            InputStream input = conn.getInputStream();
            input.close();

            // Posted to the full URL when one was set, else to the action on the base URL.
            URL postURL = (fullUrl != null) ? fullUrl : new URL(baseUrl, URLEncoder.encode(action));

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(512);
            Iterator iterator = fieldList.iterator();
            List encodedFields = new ArrayList();
            while (iterator.hasNext()) {
                encodedFields.add(((FormField)iterator.next())
                        .encode(encodeType));
            }
            String boundary = createBoundary(encodedFields);

            // prepare content for each element
            iterator = encodedFields.iterator();
            byte[] byteBoundry = ("--" + boundary).getBytes();
            byte[] byteCRLF = CRLF.getBytes();
            while (iterator.hasNext()) {
                byteStream.write(byteBoundry);
                byteStream.write(byteCRLF);
                byteStream.write((byte[])iterator.next());
                byteStream.write(byteCRLF);
            }
            if (fieldList.size() > 0) {
                byteStream.write(byteBoundry);
                byteStream.write("--".getBytes());
                byteStream.write(byteCRLF);
            }
            HttpURLConnection postConn = (HttpURLConnection)postURL.openConnection();

            if (postConn instanceof HttpsURLConnection) {
                HttpsURLConnection secureConn = (HttpsURLConnection)postConn;
                SSLContext sslContext =
                        SSLContextManager.getSharedContextForHost(postURL.getHost());

                secureConn.setSSLSocketFactory(sslContext.getSocketFactory());
                secureConn.setHostnameVerifier(new SilentHostNameVerifier());
            }
            postConn.setDoInput(true);
            postConn.setDoOutput(true);
            postConn.setUseCaches(false); // Post cannot use caches
            postConn.setRequestMethod("POST");
            postConn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + boundary);
            postConn.setRequestProperty("Content-Length", ""
                    + byteStream.size());
            postConn.setRequestProperty("Connection", "Keep-Alive");
            postConn.setRequestProperty("Cache-Control", "no-cache");

            OutputStream postOutStream = postConn.getOutputStream();
            try {
                byteStream.writeTo(postOutStream);
                byteStream.close();
                postOutStream.flush();
                postOutStream.close();
            } catch (IOException writeE) {
                try {
                    postOutStream.close();
                } finally {
                    postConn.disconnect();
                }
                throw writeE;
            }

            return new HttpCliDecodeReader(new InputStreamReader(postConn
                    .getInputStream()));

        } catch (MalformedURLException mUE) {
            throw new CMSException("Unknown command " + action);
        } catch (IOException ioE) {
            throw new CMSException("Failed to execute the command " + action);
        }

    }

    /**
     * Creates a boundary for this form. Takes list of all
     * encoded content to create a unique boundary
     */
    private String createBoundary(List encodedFields)
    {
        boolean unique = false;
        String boundary = null;
        Iterator iterator = null;
        Random rand = null;
        while (!unique) {
            rand = new Random(System.currentTimeMillis());
            boundary = "---" + Integer.toHexString(hashCode()) + rand.nextLong();
            iterator = encodedFields.iterator();
            unique = true;
            while (iterator.hasNext()) {
                if (containsBoundary((byte[])iterator.next(), boundary)) {
                    unique = false;
                    break;
                }
            }
        }

        return boundary;
    }

    /**
     * Performs Pattern match for finding boundary string
     * @param encodedField
     * @param boundaryStr -
     *            boundary to be checked
     */
    private boolean containsBoundary(byte[] encodedField, String boundaryStr)
    {
        byte[] boundary = boundaryStr.getBytes();

        boolean found = true;
        if (encodedField.length < boundary.length) {
            return false;
        }
        for (int pos = 0; pos <= encodedField.length - boundary.length; pos++) {
            found = true;
            for (int index = 0, outer = pos; (index < boundary.length); index++, outer++) {
                if (encodedField[outer] != boundary[index]) {
                    found = false;
                    break;
                }
            }
            if (found) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param url
     *            The baseUrl to set.
     */
    public void setBaseUrl(URL url)
    {
        baseUrl = url;
    }

    public String getAction()
    {
        return action;
    }

    /**
     * @param url The fullUrl to set.
     */
    public void setFullUrl(URL url)
    {
        fullUrl = url;
    }
}
