/*
 * Parses constraint strings made of keyword(args) parts, such as values(...), strlen(...),
 * size(...), regex(...) and default(...), into argument text, range bounds, enum tokens and flags.
 * It also produces Java literal text, type names, package and file names, and random sample
 * strings. Most parsers split on the keyword and take the text from the first "(" to the next ")"
 * of the piece after it. No state is kept, so calls can come in any order. For strlen ranges,
 * getRandomString cuts off default(...) with getStrlenString, reads the bounds, and passes them
 * through getRandomNumber into randomString.
 */
package oaw.util;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	public StringUtil() {
	}

	/**
	 * returns the text inside the parentheses after "values". For ex:
	 * values(ADD | DELETE) will return "ADD | DELETE". Returns an empty
	 * string if there is no "values".
	 * 
	 * @param aString
	 * @return
	 */

	public static final String getConstantValue(String aString) {
		// split takes its argument as a regex, and only the piece between the first and any second
		// "values" is read. When "values" ends the string, the trailing empty piece is dropped, so
		// the length is 1 and "" is returned.
		String[] temp = aString.split("values");
		String temp1 = "";
		if (temp != null && temp.length > 1) {
			// With "values(ADD | DELETE)" the piece is "(ADD | DELETE)", so substring(1, 13) gives
			// "ADD | DELETE". A missing ")" makes substring throw StringIndexOutOfBoundsException.
			temp1 = temp[1].substring(temp[1].indexOf("(") + 1, temp[1]
					.indexOf(")"));
		}
		return temp1;
	}

	public static final String getStringValue(String aString) {
		// Values may carry a part in square brackets, e.g.
		// values(sysmon[ciq],vpdn[ciq]); the text inside the brackets is
		// returned, otherwise the string unchanged

		if (aString == null)
			return aString;

		if (!aString.contains("["))
			return aString;

		// Only the first bracket pair is read, so "sysmon[ciq],vpdn[ciq]" yields "ciq". A missing
		// "]" or one before "[" makes substring throw.
		return aString.substring(aString.indexOf("[") + 1, aString
				.indexOf("]"));
	}

	/**
	 * returns the regular expression. For ex: regex(^[a-zA-Z]{1}[a-zA-Z0-9\_]*$)
	 * will return ^[a-zA-Z]{1}[a-zA-Z0-9\_]*$. Returns an empty string if
	 * there is no "regex".
	 * 
	 * @param aString
	 * @return
	 */

	public static final String getRegex(String aString) {
		// regex(^[a-zA-Z]{1}[a-zA-Z0-9\_]*$)
		// strlen(16),regex(^[0-9]{16}$)

		String[] temp = aString.split("regex");
		String temp1 = "";
		if (temp != null && temp.length > 1) {
			// The closing parenthesis is found with lastIndexOf, so a pattern containing its own
			// groups stays whole. With "strlen(16),regex(^[0-9]{16}$)" the piece after "regex"
			// gives "^[0-9]{16}$".
			temp1 = temp[1].substring(temp[1].indexOf("(") + 1, temp[1]
					.lastIndexOf(")"));
		}
		return temp1;
	}

	public static final String getDefaultValue(String aString) {
		String temp1 = "";
		if (aString.indexOf("default") > -1) {
			String defaultValueStr = aString.substring(aString
					.indexOf("default"));
			// The search starts at "default" rather than splitting on it, so
			// "strlen(5),default(abc)" yields "abc" from the first parentheses after the keyword.
			temp1 = defaultValueStr.substring(defaultValueStr.indexOf("(") + 1,
					defaultValueStr.indexOf(")"));
		}

		return temp1;
	}

	public static final String getSizeValue(String aString) {
		String[] temp = aString.split("size");
		String temp1 = "";
		if (temp != null && temp.length > 1) {
			temp1 = temp[1].substring(temp[1].indexOf("(") + 1, temp[1]
					.indexOf(")"));
		}
		return temp1;
	}

	/**
	 * returns boolean value. For ex: strlen(16..24) will return TRUE For ex:
	 * strlen(24) will return FALSE
	 * 
	 * @param aString
	 * @return
	 */

	public static final boolean isStrlenRange(String aString) {
		String[] temp = aString.split("strlen");
		if (temp != null && temp.length > 1) {
			String temp1 = temp[1].substring(temp[1].indexOf("(") + 1, temp[1]
					.indexOf(")"));
			// A strlen range may be written with ".." or with a comma, so both "strlen(16..24)"
			// and "strlen(16,24)" return true.
			if (temp1.contains("..")) {
				return true;
			}
			if (temp1.contains(",")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * returns boolean value. For ex: values(1..24) will return TRUE For ex:
	 * values(1|24) will return FALSE
	 * 
	 * @param aString
	 * @return
	 */
	public static final boolean isValueRange(String aString) {
		String[] temp = aString.split("values");
		if (temp != null && temp.length > 1) {
			String temp1 = temp[1].substring(temp[1].indexOf("(") + 1, temp[1]
					.indexOf(")"));
			// Only ".." marks a values range here; a comma list such as values(1,24) returns
			// false.
			if (temp1.contains("..")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * returns boolean value. For ex: size(1..24) will return TRUE For ex:
	 * size(5) will return FALSE
	 * 
	 * @param aString
	 * @return
	 */
	public static final boolean isSizeRange(String aString) {
		String[] temp = aString.split("size");
		String temp1 = "";
		if (temp != null && temp.length > 1) {
			temp1 = temp[1].substring(temp[1].indexOf("(") + 1, temp[1]
					.indexOf(")"));
			if (temp1.contains("..")) {
				return true;
			}
		}
		return false;
	}

	public static final List getEnum(String aString) {
		// StringTokenizer drops empty tokens but keeps spaces, so "ADD | DELETE" gives ["ADD ", "
		// DELETE"].
		StringTokenizer st = new StringTokenizer(aString, "|");
		List result = new ArrayList();
		int i = 0;
		while (st.hasMoreTokens()) {
			String token = st.nextElement().toString();
			result.add(token);
			i++;
		}
		return result;
	}

	public static final String getMin(String aString) {
		// e.g. 1..24
		String value = aString;
		String min = "";
		if (value.contains("..")) {
			// The input is the bare range without parentheses: "1..24" gives "1" and "16,24" gives
			// "16". Input with neither separator gives "".
			min = value.substring(0, value.indexOf("."));
		} else if (value.contains(",")) {
			min = value.substring(0, value.indexOf(","));
		}
		return min;
	}

	public static final String getMax(String aString) {

		String value = aString;
		// When there is no separator, the whole input is returned, so "24" gives "24", whereas
		// getMin gives "" for the same input.
		String max = aString;
		if (value.contains("..")) {
			max = value.substring(value.lastIndexOf(".") + 1, value
					.length());
		} else if (value.contains(",")) {
			max = value.substring(value.lastIndexOf(",") + 1, value
					.length());
		}
		return max;
	}

	public static final boolean isEnumValueConstant(String aString) {
		// values(ADD | DELETE) will return TRUE
		// values(1..4) will return FALSE
		String[] temp = aString.split("values");
		String temp1 = "";
		if (temp != null && temp.length > 1) {
			temp1 = temp[1].substring(temp[1].indexOf("(") + 1, temp[1]
					.indexOf(")"));
			if (temp1.contains("|")) {
				return true;
			}
		}
		return false;
	}

	public static final String getStringLengthValue(String aString) {
		// if aString = "strlen(16..24)"; - will return 16..24
		// aString = "strlen(48)" -- will return 48
		// without strlen -- will return 255

		String defaultStringLength = "255";
		String temp1 = "";
		// The range text is returned unparsed, such as "16..24"; getRandomString calls this only
		// for a single length, which then parses as an int.
		String[] temp = aString.split("strlen");
		if (temp != null && temp.length > 1) {
			temp1 = temp[1].substring(temp[1].indexOf("(") + 1, temp[1]
					.indexOf(")"));
		} else {
			temp1 = defaultStringLength;
		}
		return temp1;
	}

	public static final boolean isPrimitiveType(String aString) {
		if (aString == null) {
			return false;
		}
		// The match is exact and case-sensitive, so "Integer" or "void" return false.
		if (aString.equals("int")) {
			return true;
		}
		if (aString.equals("boolean")) {
			return true;
		}
		if (aString.equals("long")) {
			return true;
		}
		if (aString.equals("float")) {
			return true;
		}
		if (aString.equals("double")) {
			return true;
		}
		if (aString.equals("short")) {
			return true;
		}
		if (aString.equals("byte")) {
			return true;
		}
		if (aString.equals("char")) {
			return true;
		}
		return false;

	}

	public static final String getData(String aString) {
		// The values are Java source text for sample arguments, such as "5.5f" or "'a'". An
		// unlisted type gives "", and null throws NullPointerException because equals is called on
		// it.
		if (aString.equals("int")) {
			return "5";
		}
		if (aString.equals("boolean")) {
			return "true";
		}
		if (aString.equals("long")) {
			return "5";
		}
		if (aString.equals("float")) {
			return "5.5f";
		}
		if (aString.equals("double")) {
			return "5.5";
		}
		if (aString.equals("short")) {
			return "1";
		}
		if (aString.equals("byte")) {
			return "1";
		}
		if (aString.equals("char")) {
			return "'a'";
		}
		if (aString.equals("String")) {
			return "new String(\"abc\")";
		}

		if (aString.equals("Integer")) {
			return "new Integer(5)";
		}
		if (aString.equals("Boolean")) {
			return "new Boolean(true)";

		}
		return "";

	}

	public static final String getFullyQualifiedPath(String datamodelName) {

		// The package name joins a fixed prefix, the result of Feature.getFeaturePathName, and
		// ".datamodel".
		return "com.cisco.cp.engine." + Feature.getFeaturePathName(datamodelName)
				+ ".datamodel";

	}

	/**
	 * Gets the validation file name without the xml suffix
	 * 
	 * @param datamodelName
	 * @return
	 */
	public static final String getValidationXmlFilePath(String datamodelName) {
		// This uses Feature.getFeatureName with underscores, not the path-name call used by
		// getFullyQualifiedPath.
		return "com_cisco_cp_engine_"
				+ Feature.getFeatureName(datamodelName) + "_datamodel";
	}

	public static final List removeDuplicates(List aList) {
		if (aList.size() < 1) {
			return new ArrayList();
		} else {
			// LinkedHashSet keeps the first occurrence in its original order, so [a, b, a, c]
			// becomes [a, b, c]. The argument list is left unchanged.
			Set set = new LinkedHashSet();
			set.addAll(aList);
			return new ArrayList(set);
		}
	}

	public static final List clearList(List aList) {
		// The list is emptied in place and the same object returned, so every other reference to
		// it also sees it empty.
		aList.clear();
		return aList;

	}

	public static final String getReferenceDataType(String map, String list) {
		// Only null-ness is checked, and map wins over list; when both are null the result is
		// "Set".
		if (map != null) {
			return "Map";
		} else if (list != null) {
			return "List";
		} else {
			return "Set";
		}

	}

	public static final String getJavaDataType(String type) {
		if (type == null) {
			return "";
		}
		// Only the last dot-separated token is kept, so "java.util.List" gives "List" and a name
		// without dots is returned whole. "" or "..." give "".
		StringTokenizer st = new StringTokenizer(type, ".");
		List result = new ArrayList();
		int i = 0;
		String token = "";
		while (st.hasMoreTokens()) {
			token = st.nextElement().toString();
			result.add(token);
			i++;
		}
		return token;
	}

	public static final boolean isValidName(String name) {
		if (name == null || name.length() == 0) {
			return false;
		}

		boolean result = false;
		// The pattern is anchored at both ends, so find() must match the whole name: "a_1" passes,
		// while "1a" and "_a" fail.
		Pattern pattern = Pattern.compile("^[a-zA-Z]{1}[a-zA-Z0-9\\_]*$");
		Matcher matcher = pattern.matcher(name);
		result = matcher.find();

		return result;

	}

	public static final String getValueString(String aString) {
		String temp = "";
		// values,default(b) /values,head
		// default(b),values
		if (aString.contains("default")) {
			// When default follows values, the text before "default" is kept:
			// "values(1..4),default(2)" gives "values(1..4),". When values is absent, indexOf
			// gives -1, so this branch also applies. When default comes first, the text from
			// "values" on is kept.
			if (aString.indexOf("default") > aString.indexOf("values")) {
				temp = aString.substring(0, aString.indexOf("default"));
				return temp;
			} else {
				temp = aString.substring(aString.indexOf("values"), aString
						.length());
				return temp;
			}
		} else {
			return aString;
		}

	}

	public static final String getStrlenString(String aString) {
		String temp = "";
		// strlen,default(b)
		// default(b),strlen
		if (aString.contains("default")) {
			// The same cut as getValueString, keyed on "strlen": "default(3),strlen(5)" gives
			// "strlen(5)".
			if (aString.indexOf("default") > aString.indexOf("strlen")) {
				temp = aString.substring(0, aString.indexOf("default"));
				return temp;
			} else {
				temp = aString.substring(aString.indexOf("strlen"), aString
						.length());
				return temp;
			}
		} else {
			return aString;
		}

	}

	public static final String getMinInteger(String aString) {
		// values(1..24)
		String value = "";
		String min = "";

		value = getValueString(aString);

		if (value.contains("..")) {
			// "values(1..24),default(3)" becomes "values(1..24),", and substring(7, 8) gives "1".
			// Without ".." or "," the result is "".
			min = value.substring(value.indexOf("(") + 1, value.indexOf("."));
		} else if (value.contains(",")) {
			min = value.substring(value.indexOf("(") + 1, value.indexOf(","));
		}
		return min;
	}

	public static final String getMaxInteger(String aString) {
		// values(24)
		// values(1..24)

		String value = "";
		String max = aString;

		value = getValueString(aString);

		// "values(1..24)" gives "24", read from after the last "." up to the first ")". Without a
		// separator, the unchanged input such as "values(24)" is returned, not a number.
		if (value.contains("..")) {
			max = value.substring(value.lastIndexOf(".") + 1, value
					.indexOf(")"));
		} else if (value.contains(",")) {
			max = value.substring(value.lastIndexOf(",") + 1, value
					.indexOf(")"));
		}
		return max;
	}

	public static final String getRandomNumber(String min1, String max1) {
		min1 = min1.trim();
		max1 = max1.trim();
		int min = Integer.parseInt(min1);
		int max = Integer.parseInt(max1);

		Random r = new Random();
		// nextInt(max - min) yields 0 to max-min-1, so min 16 and max 24 give 16 to 23, and max
		// itself never comes back. max <= min throws IllegalArgumentException, and non-numeric
		// text throws NumberFormatException.
		Integer temp = r.nextInt(max - min) + min;
		return temp.toString();
	}

	public static String randomString(int length) {
		String sKey = "";

		// Seeding from the clock makes calls within the same millisecond return the same string.
		Random random = new Random(System.currentTimeMillis());
		long r1 = random.nextLong();
		long r2 = random.nextLong();
		String hash1 = Long.toHexString(r1);
		String hash2 = Long.toHexString(r2);
		// toHexString drops leading zeros, so each part is 1 to 16 characters and the joined key
		// at most 32. A longer requested length is not padded, and a negative one makes substring
		// throw.
		sKey = hash1 + hash2;
		if (sKey.length() > length) {
			sKey = sKey.substring(0, length);
		}
		return sKey.toUpperCase();

	}

	public static final String getRandomString(String aString) {
		String temp = "";
		String min = "0";
		String max = "255";
		if (aString.contains("regex")) {
			// Any regex constraint gets the fixed placeholder before strlen is looked at.
			return "CHANGEME";
		} else if (aString.contains("strlen")) {
			if (isStrlenRange(aString)) {
				temp = getStrlenString(aString);
				if (temp.contains("..")) {
					// For "strlen(16..24)", min is "16" and max is "24", so the length drawn is
					// between 16 and 23.
					min = temp.substring(temp.indexOf("(") + 1, temp
							.indexOf(".")).trim();
					max = temp.substring(temp.lastIndexOf(".") + 1, temp
							.indexOf(")")).trim();
				} else if (temp.contains(",")) {
					min = temp.substring(temp.indexOf("(") + 1,
							temp.indexOf(",")).trim();
					max = temp.substring(temp.indexOf(",") + 1, temp
							.indexOf(")")).trim();
				}
				temp = randomString(Integer.parseInt(getRandomNumber(min, max)));
				return temp;
			} else {
				// A single length such as "strlen(48)" is used directly, giving up to 48
				// characters.
				temp = randomString(Integer.parseInt(getStringLengthValue(aString)));
				return temp;
			}
		}
		return temp;

	}

	public static final Boolean isFilePresent(String aString) {
		File file = new File(aString);
		// exists() is also true for directories. A relative path is resolved against the working
		// directory, and the result is autoboxed to Boolean.
		return file.exists();
	}

}
