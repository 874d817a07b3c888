package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmxml;

import java.util.Hashtable;

/**
 *      Class name      : VnmXmlBuffer
 *      File name       : VnmXmlBuffer.java
 */
/**
 * VnmXmlBuffer is a very simple class for holding XML document in its
 * entirety in a string buffer.
 * 
 */
public class VnmXmlBuffer {

    /**
     * The whole document accumulates here in call order; nothing checks that start and end tags
     * pair up.
     */
    public StringBuffer strbuf = new StringBuffer();

    public VnmXmlBuffer(String header) {
        strbuf.append(header);
    }

    public void beginStartElement(String a_element) {
        strbuf.append("<");
        strbuf.append(a_element);
    }

    /**
     * Only the value is escaped; the attribute name goes in as given.
     */
    public void addElementAttr(String a_attr, String a_value) {
        strbuf.append(" ");
        strbuf.append(a_attr);
        strbuf.append("=\"");
        strbuf.append(scrubSpecialChars(a_value));
        // Each attribute ends with a newline, which XML accepts as whitespace between attributes.
        strbuf.append("\"\n");
    }

    public void endStartElement() {
        strbuf.append(">\n");
    }

    public void endStartElementNoChild() {
        strbuf.append("/>\n");
    }

    public void endElement(String a_element) {
        strbuf.append("</");
        strbuf.append(a_element);
        strbuf.append(">\n");
    }

    public String toString() {
        return strbuf.toString();
    }

    // ------------ Special Chars handling -----------------------
    private static final String[] specialChars = { "&", "\"", "<", ">", "\n" };

    // static map of special chars to their entity codes
    private static final Hashtable specialCharMap = new Hashtable();
    static {
        // Only these five characters are replaced. For example, a<b becomes a&#60;b.
        specialCharMap.put("&", "&#38;");
        specialCharMap.put("\"", "&#34;");
        specialCharMap.put("<", "&#60;");
        specialCharMap.put(">", "&#62;");
        specialCharMap.put("\n", "&#10;");
    }

    /**
     * A null string counts as having no special characters.
     */
    public boolean hasSpecialChar(String str) {
        if (str == null)
          return false;
        // TODO: use hash table instead
        for (int i = 0; i < str.length(); i++) {
          char c = str.charAt(i);
          for (int j = 0; j < specialChars.length; j++) {
            if (c == specialChars[j].charAt(0))
              return true;
          }
        }
        return false;
    }

    // replace special chars with entity code
    public String scrubSpecialChars(String str) {
        // Strings with nothing to replace, including null, are returned as the same object without
        // copying.
        if (!hasSpecialChar(str))
          return str;
        // now we know it has special chars in it
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
          char c = str.charAt(i);
          for (int j = 0; j < specialChars.length; j++) {
            if (c == specialChars[j].charAt(0)) {
              buf.append((String) specialCharMap.get(specialChars[j]));
              // Zero marks the character as already written as an entity, so the check below does
              // not append it again.
              c = 0;
              break;
            }
          }
          if (c != 0)
            buf.append(c);
        }
        return buf.toString();
    }

} // class VnmXmlBuffer
