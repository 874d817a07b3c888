package com.cisco.vpnsc.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * <code>IOSPlatform</code> is a perl-like map of IOS platform families.  The map
 * maps a specific platform to a platform family, viz. cat6k -> 6kx family.<p>
 *
 * The platform map is usually created from a text file, which contains
 * a two-column table wherein the first column usually contains the "key"
 * torep resent the platform and the second column contains the "value" to
 * be mapped to.<p>
 *
 * Sample platform map text file below:<br>
 * <PRE>
 * # O<platform>   <platform family/target substitute>
 * C5xxx           C5XXX                 // non-elixir platform
 * C7010           C7200                 // non-elixir platform
 * 7513            GSR
 * 7505            GSR
 * C6500           6500
 * GSR             GSR
 * 61xx            6500
 * 12014           12xxx
 * 12000           12xxx
 * 10154           10xxx
 * 10008           10xxx
 * WS-C5xxx(g)*    CATALYST5000          // non-Elixir
 */
public class IOSPlatform
{
	/**
	 * Default constructor.  This will attempt to create the mapper object
	 * using the default platforms file.
	 */
	public IOSPlatform()
	{
		m_platform_mapper = new HashMap();
		// If vpnsc.home is unset, getProperty returns null and the path starts with "null"; load
		// then finds no file and the table stays empty, so canMap is always false.
		load(System.getProperty("vpnsc.home")+File.separator+
		     "resources"+File.separator+"elixir"+File.separator+
		     DEFAULT_PLATFORM_FILE_OFFSET);
	}

	/**
	 * Constructor wherein the platform mapping file to be input is specified.
	 * This is the constructor to use if the default platform mapping file is
	 * to be overridden.
	 *
	 * @param platform_file String - path of the platform mapping file.
	 *
	 */
	public IOSPlatform(String platform_file)
	{
		m_platform_mapper = new HashMap();
		load(platform_file);
	}

	/**
	 * Method to determine if the input platform supports linecards.
	 *
	 * @param inval String - Required.
	 *
	 * @return boolean - true if the platform is supported.  Supported
	 * linecard platforms are the 10xxx, 12xxx and 76xx families.
	 */
	public boolean isLinecardSupported(final String inval)
	{
		final String platform = getPlatform(inval);
		if (platform == null || platform.length() == 0)
			return false;

		// Maps before generalising, so a table entry can move a platform into another family. For
		// example, "12014" maps to "12XXX", whose family is "12xxx".
		final String pf_family = getPlatformFamily(canMap(platform) ? map(platform) : platform);

		// Case-insensitive because load upper-cases every mapped value, and getPlatformFamily
		// copies the first two characters unchanged.
		if (pf_family.equalsIgnoreCase("10xxx") ||
		    pf_family.equalsIgnoreCase("12xxx") ||
		    pf_family.equalsIgnoreCase("76xx"))
			return true;
		return false;
	}

	/**
	 * Method to sanitize an input IOS version to make it best conform
	 * to the format major(rev)ed_num.  For example:<br>
	 * <pre>
	 *    Input		Rev field
	 * =============	=================
	 * 12.0(W5)d3		==> 12.0(W5)d
	 * 12.0(W5)d		==> null (no need to sanitize)
	 * 11.x33		==> null (no modification or sanitization)
	 * </pre>
	 *
	 * @param in_ver String - the input IOS version.
	 *
	 * @return String - a sanitized rev field that best conforms to
	 * the major(rev)ed_num format.  Returns null if the input rev field
	 * does not need to be sanitized (i.e. it already conforms in general
	 * to the desired format).
	 */
	public static String sanitizeIosVersion(final String in_ver)
	{
		final StringBuffer sanitized = new StringBuffer();
		final String major = majorIosVersion(in_ver);
		final String rev = revIosVersion(in_ver);
		final String ed = edNumIosVersion(in_ver);

		// majorIosVersion never returns null, but a null in_ver throws NullPointerException there.
		if (major.length() > 0) {
			sanitized.append(major);
		}

		if (rev != null)
			sanitized.append("("+rev+")");

		if (ed != null)
			sanitized.append(ed);

		final String cleaned = sanitized.toString().trim();
		// Returns null only when rebuilding the version gives back the input exactly. For example,
		// "12.0(W5)d3" splits into "12.0", "W5" and "d" and is rebuilt as "12.0(W5)d". The
		// trailing digits are dropped, so the result differs from the input and is returned.
		return (cleaned.equals(in_ver)) ? null : cleaned;
	}

	/**
	 * Test if the input platform can be translated.
	 *
	 * @param platform String - platform.
	 *
	 * @return boolean - true if mapping can be done.
	 */
	public boolean canMap(final String platform)
	{
		if (m_platform_mapper != null && platform != null) {
			if (platform.length() == 0)
				return false;
			// Keys are stored upper-cased by load, so lookups ignore case.
			return m_platform_mapper.containsKey(platform.toUpperCase());
		}
		return false;
	}

	/**
	 * Method to get just the platform or chassis designator of an
	 * input IOS platform string.  Examples:
	 <pre>
	 Input		Stripped
	 =====		========
	 6500		6500
	 C6500		6500
	 GSR		GSR
	 WS-C6500	6500
	 WS-C2924M-XL	2924
	 </pre>
	 * @param inval String - the platform string.
	 *
	 * @return String - the platform designator, representing a particular
	 * hardware/chassis.
	 */
	public static String getPlatform(final String inval)
	{
		final StringBuffer sb = new StringBuffer();
		int start_idx = 0;

		if (inval == null || inval.length() == 0)
			return inval;

		// Only a leading "C" or "WS-C" is stripped. "Cable" strips to "able"; because 'a' is not a
		// digit, the whole input comes back.
		if (inval.startsWith("C"))
			start_idx = 1;
		else if (inval.startsWith("WS-C"))
			start_idx = 4;

		for (int i=start_idx; i<inval.length(); i++) {
			if (Character.isDigit(inval.charAt(i)) ||
			    inval.charAt(i) == 'x' || inval.charAt(i) == 'X')
				sb.append(inval.charAt(i));
			else
				break;
		}
		// If no leading digit or 'x' is found, the input comes back unchanged. "GSR" stays "GSR",
		// while "7206VRX" gives "7206".
		return (sb.length() > 0) ? sb.toString() : inval;
	}

	/**
	 * <code>getPlatformFamily</code> - returns a generalized platform
	 * family from an input IOS platform designator.  Unlike
	 * {@link #map(String)} and {@link #canMap(String)}, this method
	 * is not a table-driven map operation.  It is a generic generalizer
	 * of IOS platform designators.  Examples:
	 <pre>
	 Input		Family
	 =====		========
	 6500		65xx
	 GSR		GS
	 6400		64xx
	 11xxx		11xxx
	 2924		29xx
	 </pre>
	 *
	 * @param inval String - platform designator.
	 *
	 * @return String - an IOS platform family designator.
	 */
	public static String getPlatformFamily(final String inval)
	{
		final String platform = getPlatform(inval);
		if (platform == null || platform.length() == 0)
			return "";

		// Every designator starting with '8' falls into "8xx", whatever its length.
		if (platform.charAt(0) == '8')
			return new String("8xx");

		// Needs at least two characters. A one-character designator such as "7" throws
		// StringIndexOutOfBoundsException.
		final StringBuffer tmp = new StringBuffer(platform.substring(0, 2));
		// Each further digit or 'x' becomes "x", and the first other character stops the loop.
		// "2924" gives "29xx"; "GSR" gives "GS".
		for (int i=2; i<platform.length(); i++) {
			if (Character.isDigit(platform.charAt(i)) ||
			    platform.charAt(i) == 'x' || platform.charAt(i) == 'X')
				tmp.append("x");
			else
				break;
		}
		return tmp.toString();
	}

	/**
	 * Method to map the input IOS platform designator.
	 *
	 * @param platform String - the platform string to map.
	 *
	 * @return String - the mapped value.  Null if unable to map.
	 */
	public String map(final String platform)
	{
		if (m_platform_mapper != null && platform != null) {
			if (platform.length() == 0)
				return null;
			return (String) m_platform_mapper.get(platform.toUpperCase());
		}
		return null;
	}

	/**
	 * Returns the major rev field of the input IOS version.
	 *
	 * @param in_version String - the input IOS version.
	 *
	 * @return String - the major rev field of the input IOS
	 * version.
	 */
	public static String majorIosVersion(final String in_version)
	{
		// Without '(' the whole version is the major field, e.g. "12.2".
		final int end = in_version.indexOf('(');
		if (end < 0)
			return new String(in_version);
		return new String(in_version.substring(0, end));
	}

	/**
	 * Returns the rev field of the input IOS version.
	 *
	 * @param in_version String - the input IOS version.
	 *
	 * @return String - the version field of the input IOS version.
	 */
	public static String revIosVersion(final String in_version)
	{
		final int beg = in_version.indexOf('(');
		final int end = in_version.indexOf(')');
		// Rejects a missing bracket, a ')' before '(', and empty brackets such as "12.0()".
		if (end < 0 || beg < 0 || end < beg+2)
			return null;
		return new String(in_version.substring(beg+1, end));
	}

	/**
	 * Returns the engineering designator from the input IOS version.
	 *
	 * @param in_version String - the input IOS version.
	 *
	 * @return String - the engineering designator from the input version.
	 * Returns null if there is none.
	 */
	public static String edNumIosVersion(final String in_version)
	{
		// Only the text after the first ')' is read, and the first digit ends the designator.
		// "12.0(W5)d3" gives "d"; "12.0(W5)" gives null.
		final int beg = in_version.indexOf(')');
		if (beg < 0)
			return null;

		final String tmp = in_version.substring(beg+1);
		final StringBuffer sb = new StringBuffer("");
		for (int i=0; i<tmp.length(); i++) {
			char c = tmp.charAt(i);
			if (Character.isDigit(c))
				break;
			sb.append(c);
		}

		return (sb.length() > 0) ? sb.toString() : null;
	}

	/**
	 * Returns a string representation of this object.
	 *
	 * @return String - the object in string form.
	 */
	public String toString()
	{
		return new String("Mapping table size <"+m_platform_mapper.size()+">\n"+m_platform_mapper.toString());
	}

	/**
	 * Code to test this object.
	 */
	public static void main(String[] args)
	{
		// Uses ELIXIR_HOME directly, not the vpnsc.home layout of the default constructor.
		final IOSPlatform pp = new IOSPlatform(
			System.getProperty("ELIXIR_HOME")+DEFAULT_PLATFORM_FILE_OFFSET);
		System.out.println(pp.toString());

		final String[] tests = new String[]{"7504", "12xxx", "GSR", "12014", "10154", "7206VRX"};
		for (int i=0; i<tests.length; i++) {
			final StringBuffer sb = new StringBuffer("Input platform: "+tests[i]);
			String mapped = null;
			if (pp.canMap(tests[i])) {
				mapped = pp.map(tests[i]);
				sb.append("\tMapped to: "+mapped);
			}
			else
				sb.append("\tNo mapping.");

			sb.append("\tPlatform family: "+getPlatformFamily((mapped == null) ? tests[i] : mapped));
			sb.append("\tLinecard-supported: "+pp.isLinecardSupported((mapped == null) ? tests[i] : mapped));
			System.out.println(sb.toString());
		}

		final String ios = new String("12.2");
		System.out.println("major for <"+ios+">: "+majorIosVersion(ios));
		System.out.println("rev for <"+ios+">: "+revIosVersion(ios));
		System.out.println("ed_num for <"+ios+">: "+edNumIosVersion(ios));
	}

	// Private methods.

	/**
	 * Method to load the platform mapping table from disk.
	 *
	 * @param fn String - name of the file to load.
	 */
	private void load(final String fn)
	{
		// Cleared first so that a reload replaces the table instead of merging into it.
		m_platform_mapper.clear();

		FileReader fr = null;
		BufferedReader reader = null;
		

		try {
			fr = new FileReader(fn);
			reader = new BufferedReader(fr);
		}
		catch (FileNotFoundException e) {
			// A missing or unreadable file leaves the table empty rather than failing
			// construction.
			return;
		}
		catch (Exception e) {
			return;
		}

		if (reader != null) {
			String ln = null;
			String key = null;
			String val = null;
			StringTokenizer st = null;
			

			try {
				while ((ln = reader.readLine()) != null) {
					ln = ln.trim();
					// The comment prefix only counts at the start of a trimmed line.
					if (ln.startsWith(COMMENT_PREFIX) || ln.length() == 0)
						continue;

					st = new StringTokenizer(ln);
					if (st.hasMoreTokens() == false)
						continue;
					key = st.nextToken();

					// A quoted key may span several tokens.
					if (key.startsWith("\"")) {
						// Drops the opening quote and joins tokens with single spaces until one
						// ends in a quote, so runs of spaces inside a quoted key collapse to one.
						final StringBuffer sbkey = new StringBuffer(key.substring(1));
						final boolean closed = key.length() > 1 && key.endsWith("\"");
						if (closed)
							sbkey.setLength(sbkey.length()-1);
						while (!closed && st.hasMoreTokens()) {
							sbkey.append(" ");
							val = st.nextToken();
							if (val.endsWith("\"")) {
								sbkey.append(val.substring(0, val.length()-1));
								break;
							}
							sbkey.append(val);
						}
						key = sbkey.toString();
					}

					// A line with a key but no value is skipped.
					if (st.hasMoreTokens() == false)
						continue;
					// Only the second token is used. Trailing text such as "// non-elixir
					// platform" is ignored.
					val = st.nextToken();

					if (key == null || val == null)
						continue;
					key.trim();
					val.trim();

					// Both sides are upper-cased, and a repeated key overwrites the earlier entry.
					m_platform_mapper.put(new String(key.toUpperCase()),
							      new String(val.toUpperCase()));
				}
			}
			catch (Exception e) {
			}
			// Reached even after a read error was swallowed above. Closing the BufferedReader also
			// closes the FileReader.
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				System.out.println("Error in closing the platform file:");
				e.printStackTrace();
			}
		}
	}

	////////////////////////////////////////////////////////////////////
	// Members
	private final String COMMENT_PREFIX = "#";
	private final String PLATFORM_TYPE = "ios";
	/**
	 * Starts with a separator, so it is appended straight to a directory path.
	 */
	public static final String DEFAULT_PLATFORM_FILE_OFFSET =
		new StringBuffer()
			.append(System.getProperty("file.separator"))
			.append("configuration")
			.append(System.getProperty("file.separator"))
			.append("services")
			.append(System.getProperty("file.separator"))
			.append("qos")
			.append(System.getProperty("file.separator"))
			.append("constraints")
			.append(System.getProperty("file.separator"))
			.append("ios")
			.append(System.getProperty("file.separator"))
			.append("platform.txt").toString();

	// a perl-like map with key = specific platform
	// value = the platform or family it maps to.
	private Map m_platform_mapper;
}
