package com.cisco.cpnm.frmwrk.gen.util;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;

/**
 * This is to pre-process the output coming from Client Decoder. Transforms
 * specified HTML character entities into native Java characters.
 */
public class HttpCliDecodeReader extends Reader {

    /**
     * Pattern length for all String entities to be converted
     */
    private static final int PATTERN_LENGTH = 5;

    /**
     * Number of extra characters to use while parsing for the string. Using 4
     * here so that we take care of all the conversions happening at the
     * boundary. Change it when the PATTERN_LENGTH is changed
     */
    private static final int NUM_EXTRA_CHARS = 4;

    private Reader in;

    private PushbackReader pbin;

    public HttpCliDecodeReader(Reader in) {
        this.in = in;
        pbin = new PushbackReader(in, NUM_EXTRA_CHARS);
    }

    /**
     * This is to be inline in its behaviour with other java Readers. Since our
     * readTranslated call does not guarantee the number of characters read
     * equals to the number of characters requested we need to ensure that this
     * gives that behaviour.
     *
     * This method also takes care of Translation occuring at the boundary of
     * the given buffer. For further details check the implementation of next
     * method.
     */
    public int read(char[] cbuf, int off, int len) throws IOException {
        int totalRead = off;
        for (int toRead = len; toRead > 0;) {
            int justRead = readTranslated(cbuf, totalRead, toRead);
            if (justRead == -1) {
                break;
            }
            totalRead += justRead;
            toRead -= justRead;
        }
        return (totalRead != off) ? (totalRead - off) : -1;
    }

    /**
     * This method is for use internally for read(). It takes care of the
     * following things
     *
     *   1. Parses for the pattern while reading from the stream and
     *      substitutes the characters as they occur.
     *   2. Takes care of the characters that need to be translated when they
     *      fall at the boundary
     *
     * For 1. cbuf is filled with the characters read from the stream. The way
     * we read len characters from the stream is to read len + NUM_EXTRA_CHARS
     * and check for the pattern till read - NUM_EXTRA_CHARS. Then use
     * PushbackReader to unread the appropriate number of characters till
     * which the match has not occured.
     *
     * For 2.
     * - If the pattern occurs at the boundary we skip the substitution, and
     * wait for the next call, with appropriate offset.
     * - Enough extra charaters are read from the stream, buffered and matched.
     * The stream is read repeatedly until len + NUM_EXTRA_CHARS characters
     * are buffered or the end of the stream is reached.
     */
    public int readTranslated(char[] cbuf, int off, int len) throws IOException {

        char[] srcBuf = new char[len + NUM_EXTRA_CHARS];

        // Read up to len + NUM_EXTRA_CHARS characters
        int read = 0;
        for (int toRead = len + NUM_EXTRA_CHARS; toRead > 0;) {
            int justRead = pbin.read(srcBuf, read, toRead);
            if (justRead == -1) {
                break;
            }
            read += justRead;
            toRead -= justRead;
        }

        int i = 0;
        int j = off;
        int fin = (read - NUM_EXTRA_CHARS);
        while (i < fin) {

            // Cache the current character we are working on
            char ch = srcBuf[i];

            boolean isMatched = false;

            if (srcBuf[i] == '&' && srcBuf[i + 1] == '#'
                    && srcBuf[i + PATTERN_LENGTH - 1] == ';') {
                if (srcBuf[i + 2] == '3' && srcBuf[i + 3] == '4') {
                    ch = '\"';
                    isMatched = true;
                } else if (srcBuf[i + 2] == '3' && srcBuf[i + 3] == '8') {
                    ch = '&';
                    isMatched = true;
                } else if (srcBuf[i + 2] == '6' && srcBuf[i + 3] == '0') {
                    ch = '<';
                    isMatched = true;
                } else if (srcBuf[i + 2] == '6' && srcBuf[i + 3] == '2') {
                    ch = '>';
                    isMatched = true;
                }
            }

            cbuf[j++] = ch;
            if (isMatched) {
                i += PATTERN_LENGTH; // 5 is the length of all the patterns
            } else {
                i++;
            }

        }

        // Check which one is smaller and apply that
        int unreadLen = (read - i);
        int bufRemaining = (len - (j - off));

        // Only a few characters were read, nothing was matched; copy them as is
        if (read <= NUM_EXTRA_CHARS) {
            for (int k = (read - unreadLen), fin1 = Math.min(unreadLen,
                    bufRemaining); k < fin1; k++) {
                cbuf[j++] = srcBuf[i++];
            }
        }
        // If everything read fits into the requested length, copy the
        // remaining characters; otherwise push them back so that they are
        // read by the next call.
        unreadLen = (read - i);
        if (read <= len) {
            // Copy the unprocessed characters
            for (int k = 0, fin1 = unreadLen; k < fin1; k++) {
                cbuf[j++] = srcBuf[i++];
            }
        } else {
            // For the remaining do an unread
            pbin.unread(srcBuf, i, unreadLen);
        }

        return (j != off) ? (j - off) : -1;
    }

    public void close() throws IOException {
        pbin.close();
        in.close();
    }

}
