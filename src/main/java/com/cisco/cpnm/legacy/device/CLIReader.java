/*
 * Reads CLI output wrapped in HTML pages, returning only the command text between each page's
 * header and its form footer. Input comes either from an HTTP GET issued with Commons HttpClient
 * or from a supplied Reader. It is decoded and buffered, and the header is skipped up to the first
 * quote-then-greater-than pair. The read methods treat "</FORM>" as end of data; readLine matches
 * it exactly and the others ignore case. On finding it they discard lines up to the next line
 * containing "<HTML>", skip that page's header, and report end or a short count.
 */
package com.cisco.cpnm.legacy.device;

import com.cisco.cpnm.frmwrk.gen.httpclient.HttpClientInitiator;
import com.cisco.cpnm.frmwrk.gen.util.HttpCliDecodeReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;

public class CLIReader extends Reader {
	private BufferedReader br;

	final String START_OF_FOOTER = "</FORM>";
	
	/**
	 * Scratch buffer for the seven characters compared with START_OF_FOOTER in the array read.
	 */
	private char footer[];
	
	/**
	 * Set only by the URL constructors; Reader-based instances leave it 0 and method null.
	 */
	private int numberOfCmds;

	private HttpMethod method;

	public CLIReader(URL url) throws IOException {
		this(url.toString());
	}

	/**
	 * Counts one more than the number of '*' separators, or zero for an empty path; for example
	 * "/x/a*b" gives 2.
	 */
	private int countCmdNumber(String cmdURL) {
		int length = cmdURL.length();
		if (length == 0) return 0;
		int count = 1;
		for(int i=0; i<cmdURL.length();i++) {
			if (cmdURL.charAt(i)=='*') count++;
		}
		return count;
	}
	
	public CLIReader(String fullUrlString) throws IOException {
		method = null;
		footer=new char[START_OF_FOOTER.length()];
		HttpClient client = HttpClientInitiator.createHttpClient();

		// Only the path is counted, so a '*' in the query string does not add a command.
		method = new GetMethod(fullUrlString);
		String cmdPath = method.getPath();
		numberOfCmds = countCmdNumber(cmdPath);
		HostConfiguration hostConfig = HttpClientInitiator
				.createHostConfiguration(method.getURI().getScheme(), true);
		client.setHostConfiguration(hostConfig);
		try {
			client.executeMethod(method);

			InputStream iStream = method.getResponseBodyAsStream();
			br = new BufferedReader(new HttpCliDecodeReader(new InputStreamReader(
					iStream)), 4096);
			skipHTMLHeader();
		} catch (IOException e) {
			// The connection is released before rethrowing because the caller gets no reader to
			// close.
			method.releaseConnection();
			throw e;
		}
	}

	public CLIReader(Reader r) throws IOException {
		this(r, true);
	}

	public CLIReader(Reader r, boolean skipHeader) throws IOException {
		footer=new char[START_OF_FOOTER.length()];
		Reader decoder = new HttpCliDecodeReader(r);
		br = new BufferedReader(decoder, 4096);
		if (skipHeader)
			skipHTMLHeader();
	}

	/**
	 * Returns to the latest mark, which may come from skipHTMLHeader or a footer peek rather than
	 * from lookAhead.
	 */
	public void resetReader() throws IOException {
		br.reset();
	}
	
	public void lookAhead(int len) throws IOException {
		if (br.markSupported())
			br.mark(len);
	}
	
	void skipHTMLHeader() throws IOException {
		// Skipping till "\">", then past an optional "\n" or "\r\n"
		int c;
		while ((c = br.read()) != -1) {
			if (c == '"' && br.read() == '>') {
				break;
			}
		}
		// The mark lets the line-ending peek be undone; a lone '\r' not followed by '\n' is also
		// put back. If no quote-greater pair was found, the loop above has already consumed all
		// input.
		br.mark(2);
		c = br.read();
		if (c == '\n') {
			return;
		}
		if (c == '\r') {
			int nextchar = br.read();
			if (nextchar == '\n') {
				return;
			}
		}
		br.reset();
	}

	public int read() throws IOException {
		int c;
		String line;
		// Only a '<' triggers the footer check, which peeks without consuming. After a footer, -1
		// is returned even when another page follows, and the next read continues in that page.
		if ((c = br.read()) == '<') {
			if (isNextHTMLFooter()) {
				while((line=br.readLine())!=null) {
					if (line.indexOf("<HTML>")>=0) {
						skipHTMLHeader();
						break;
					}
				}
				return -1;
			}
		}
		return c;
	}

	boolean isNextHTMLFooter() throws IOException {
		// Reads six characters, the footer without the '<' already consumed, and compares them
		// ignoring case. A short read at end of stream leaves NUL characters, which do not match.
		br.mark(10);

		char [] startOfLine = new char[START_OF_FOOTER.length()-1];
		
		br.read(startOfLine, 0, startOfLine.length);
		String strStartOfLine=new String(startOfLine);
		br.reset();
		
		return strStartOfLine.regionMatches(true, 0, START_OF_FOOTER, 1, strStartOfLine.length());
	}

	public int read(char cbuf[], int off, int len) throws IOException {
		int readChars = br.read(cbuf, off, len);
		String line;
		// Scans only the characters just read and cuts the count at a '<' that starts the footer.
		// For example, with off 0, 20 characters read and the footer at index 12, it returns 12.
		// Zero is returned when the footer opens the chunk.
		for (int i=off; readChars>0 && i<off+readChars; i++) {
			if (cbuf[i]=='<') {
				int remainChars = off+readChars-i;
				if (remainChars >= START_OF_FOOTER.length()) {
					System.arraycopy(cbuf, i, footer, 0, START_OF_FOOTER.length());
					if (START_OF_FOOTER.equalsIgnoreCase(new String(footer))) {
						while((line=br.readLine())!=null) {
							if (line.indexOf("<HTML>")>=0) {
								skipHTMLHeader();
								break;
							}
						}
						readChars = i - off;
						break;
					}
				} else {
						// The footer may continue past the buffer end; peek the rest into footer
						int charsToRead = START_OF_FOOTER.length() - remainChars;
						// With fewer than seven characters left, say 3, the 3 come from cbuf and 4
						// are peeked from the stream under a mark. The reset lets those 4 still be
						// read normally.
						System.arraycopy(cbuf, i, footer, 0, remainChars);
						br.mark(10);
						br.read(footer, remainChars, charsToRead );
						br.reset();
						if (START_OF_FOOTER.equalsIgnoreCase(new String(footer))) {
							while((line=br.readLine())!=null) {
								if (line.indexOf("<HTML>")>=0) {
									skipHTMLHeader();
									break;
								}
							}
							readChars = i - off;
							break;
						}
				}
			}
		}
		return readChars;
	}

	public int read(char cbuf[]) throws IOException {
		return this.read(cbuf, 0, cbuf.length);
	}

	public String readLine() throws IOException {
		String line = br.readLine();
		if (line == null)
			return null;
		// Exact-case match: text before the footer is kept, and a line that starts with the footer
		// yields null as if the stream had ended.
		int footerInd = line.indexOf(START_OF_FOOTER);
		if (footerInd >= 0) {
			String tmpline;
			while((tmpline=br.readLine())!=null) {
				if (tmpline.indexOf("<HTML>")>=0) {
					skipHTMLHeader();
					break;
				}
			}
			line = line.substring(0, footerInd);
			if (line.length() == 0)
				return null;
			else
				return line;
		}
		return line;
	}

	public void close() throws IOException {
		if (method != null) {
			method.releaseConnection();
		}
		br.close();
	}

	/**
	 * Closes when collected, so an unclosed URL reader still releases its connection.
	 */
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}

	public int getCommandsCount() {
		return numberOfCmds;
	}
}
