/*
 * Holds one named form field whose value is either a File or a String, checked once at
 * construction, and turns it into bytes for one of two encoding schemes. Form calls encode with
 * its own encoding type for each field, then writes a boundary line before each returned block and
 * a CRLF after it. The multipart path produces a part header followed by the content. The
 * url-encoded path produces a name=value pair and refuses file fields.
 */
package com.cisco.cpnm.frmwrk.gen.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class FormField {
    public static final int TEXT = 1;

    public static final int FILE = 2;

    public static final int BUTTON = 3;

    public static final int CHECKBOX = 4;

    public static final int HIDDEN = 5;

    public static final int PASSWORD = 6;

    public static final int RADIO = 7;

    public static final int TEXTAREA = 8;

    public static final int SELECT = 9;

    // Form element type
    private int type;

    // name
    private String name;

    // field object
    private Object value;

    /**
     * Ends each part header line; two in a row form the blank line that multipart needs between a
     * part's headers and its content.
     */
    private static String CRLF = "\r\n";

    /**
     * @param type
     *            Form elements
     * @param fieldName
     * @param value
     *            Field object could be String or File
     *
     */
    public FormField(int type, String fieldName, Object value)
            throws CMSException {
        if (fieldName == null) {
            throw new CMSException("FormField name cannot be null.");
        }

        // The type decides which value class is accepted: FILE needs a File, and the eight
        // text-like types need a String. A null value fails instanceof in both branches, so null
        // is rejected for every type. An unknown type is rejected before any field is assigned.
        switch (type) {
        case FILE: {
            if (!(value instanceof File)) {
                throw new CMSException(
                        "Unsupported FormField value type, expecting a File object.");
            }
            break;
        }
        case TEXT:
        case BUTTON:
        case CHECKBOX:
        case HIDDEN:
        case PASSWORD:
        case RADIO:
        case TEXTAREA:
        case SELECT: {
            if (!(value instanceof String)) {
                throw new CMSException(
                        "Unsupported FormField value type, expecting a String object.");
            }
            break;
        }
        default:{
            throw new CMSException("Unknown FormField type.");
        }
        }

        // Enough validated, assign it
        this.type = type;
        this.name = fieldName;
        this.value = value;
    }

    /**
     * Encodes this FormField according to encoding scheme selected
     *
     * @param method
     * @return
     * @throws CMSException
     */
    public byte[] encode(int method) throws CMSException {
        byte[] ret = new byte[0];

        switch (method) {
        case Form.MULTIPART_FORM_DATA: {
            ret = getPOSTMultiPartEncode();
            break;
        }

        case Form.URL_ENCODE: {
            ret = getURLEncode();
            break;
        }
        default:
            throw new CMSException("Unsupported encoding scheme " + method);
        }

        return ret;
    }

    /**
     * Constructs the url-encoded form of the text field.
     *
     * @return
     * @throws CMSException
     */
    private byte[] getURLEncode() throws CMSException {
        StringBuffer sb = new StringBuffer();

        // Only the value is URL-encoded; the name is appended as given. For example, name "q" and
        // value "a b" give "q=a+b".
        switch (type) {
        case FILE: {
            throw new CMSException("Unsupported encoding "
                    + "scheme for the FormField.FILE.");
        }
        default:
            try{
                sb.append(name);
                sb.append("=");
                sb.append(URLEncoder.encode((String) value, "UTF-8"));
            } catch (Exception e){
                // The UnsupportedEncodingException that UTF-8 could raise is rethrown as
                // CMSException carrying only its message.
                throw new CMSException (e.getMessage());
            }
            break;
        }

        return sb.toString().getBytes();
    }

    /**
     * Constructs the POST multipart encoded form of either the FILE or the
     * TEXT field.
     *
     * @return
     * @throws CMSException
     */
    private byte[] getPOSTMultiPartEncode() throws CMSException {
        StringBuffer sb = new StringBuffer();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        switch (type) {

        case FILE: {
            File file = (File) value;
            FileInputStream fIS = null;
            try {
                fIS = new FileInputStream(file);
                // The file is copied in 5120-byte chunks straight after the headers, with no
                // transformation, under a fixed application/octet-stream type.
                byte[] byteBuf = new byte[1024 * 5];
                int bufLen = 0;

                sb.append("Content-Disposition: form-data; name=\"");
                sb.append(name);
                sb.append("\"; filename=\"");
                sb.append(file.getName());
                sb.append("\"");
                sb.append(CRLF);
                sb.append("Content-Type: application/octet-stream");
                sb.append(CRLF);
                sb.append(CRLF);

                out.write(sb.toString().getBytes());

                while ((bufLen = fIS.read(byteBuf, 0, byteBuf.length)) != -1) {
                    out.write(byteBuf, 0, bufLen);
                }
            } catch (Exception e) {
                // A missing or unreadable file becomes a CMSException with the I/O message, and
                // the finally block still closes any stream that was opened.
                throw new CMSException(e.getMessage());
            } finally {
                if (fIS != null) {
                    try {
                        fIS.close();
                    } catch (IOException e) {
                        // Ignore this
                    }
                }
            }
            break;
        }
        default: {
            try {
                // Text parts carry only a Content-Disposition header, with no Content-Type.
                // String.getBytes uses the platform default charset.
                if (value instanceof String) {
                    sb.append("Content-Disposition: form-data; name=\"");
                    sb.append(name);
                    sb.append("\"");
                    sb.append(CRLF);
                    sb.append(CRLF);
                    sb.append(value);

                    out.write(sb.toString().getBytes());
                }
            } catch (Exception e) {
                throw new CMSException(e);
            }
            break;
        }
        }

        // Neither branch adds a trailing CRLF or a boundary; Form writes both around each part.
        return out.toByteArray();
    }
}
