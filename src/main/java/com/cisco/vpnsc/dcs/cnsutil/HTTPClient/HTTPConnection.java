/*
 * Sends url-encoded form posts to one server whose base URL is fixed at construction, adding a
 * Basic Authorization header once addBasicAuthorization has been called. Post builds the body and
 * opens a fresh HttpURLConnection for the path resolved against the base. It writes the body,
 * reads the whole answer into memory and wraps the status, reason and bytes in an HTTPResponse,
 * then disconnects in all cases.
 */
package com.cisco.vpnsc.dcs.cnsutil.HTTPClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * HTTP requests to one server, over java.net.HttpURLConnection. Credentials given with
 * addBasicAuthorization are sent with every request.
 */
public class HTTPConnection {

    private final URL base;
    private String authorization = null;

    public HTTPConnection(URL url) {
        base = url;
    }

    public HTTPConnection(String host, int port) throws IOException {
        base = new URL("http", host, port, "/");
    }

    /**
     * The header value is "Basic " plus the Base64 of user:password in ISO-8859-1 bytes; a later
     * call replaces it.
     */
    public void addBasicAuthorization(String realm, String user, String password) {
        authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Posts the form data, url-encoded, to the path file on the server and returns the answer.
     */
    public HTTPResponse Post(String file, NVPair[] formData) throws IOException, ModuleException {
        StringBuffer body = new StringBuffer();
        // A null formData gives an empty body; pairs are joined by '&', so ("a","x y") and
        // ("b","1") give a=x+y&b=1.
        for (int i = 0; formData != null && i < formData.length; i++) {
            if (i > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(formData[i].getName(), "UTF-8")).append('=')
                .append(URLEncoder.encode(formData[i].getValue(), "UTF-8"));
        }
        HttpURLConnection con = (HttpURLConnection) new URL(base, file).openConnection();
        try {
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (authorization != null) {
                con.setRequestProperty("Authorization", authorization);
            }
            OutputStream out = con.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = con.getResponseCode();
            // getResponseCode returns -1 when the reply has no valid HTTP status line.
            if (status < 0) {
                throw new ModuleException("Not an HTTP response from " + base);
            }
            // For statuses of 400 and up the body comes on the error stream, which can be null,
            // hence the check below.
            InputStream in = (status >= 400) ? con.getErrorStream() : con.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    data.write(buf, 0, n);
                }
                in.close();
            }
            return new HTTPResponse(status, con.getResponseMessage(), data.toByteArray());
        } finally {
            con.disconnect();
        }
    }
}
