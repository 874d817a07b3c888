package com.cisco.cp.engine.util.db;

/**
 * Quoting of strings that are stored in the database and placed inside quoted HQL literals:
 * a single quote is doubled on the way in and made single again on the way out.
 */
public class DBUtil {

	private DBUtil() {
	}

	public static String escapeStringForDB(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public static String deescapeDBString(String value) {
		return value == null ? null : value.replace("''", "'");
	}
}
