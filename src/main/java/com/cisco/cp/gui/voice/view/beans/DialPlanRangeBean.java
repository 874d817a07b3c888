package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bean that holds the information about a avtive range. The active range can be
 * exten bin, did bin, forward digits or translation renage bin
 * 
 * 
 */

public class DialPlanRangeBean extends CPUIBean implements Serializable {

	/**
	 * Type codes shared by matchingType and replacementType. Both fields start at INVALID (0), and
	 * the setters accept any int, not only these seven values.
	 */
	public final static int INVALID = 0;

	public final static int NO_TRANSLATION = 1;

	public final static int SINGLE_NUMBER_TYPE = 2;

	public final static int NUMBER_RANGE_TYPE = 3;

	public final static int PATTERN_TYPE = 4;

	public final static int NO_PREFIX_TYPE = 5;

	public final static int PREFIX_TYPE = 6;

	/**
	 * Package-private fields, so classes in this package can change them without going through the
	 * setters.
	 */
	int matchingType = INVALID;

	String matchingStart;

	String matchingEnd;

	int replacementType = INVALID;

	String replacementStart;

	String replacementEnd;

	String prefix;

	public int getMatchingType() {
		return matchingType;
	}

	/**
	 * @param matchingType
	 *            The matchingType to set.
	 */
	public void setMatchingType(int matchingType) {
		this.matchingType = matchingType;
	}

	/**
	 * @return Returns the replacementType.
	 */
	public int getReplacementType() {
		return replacementType;
	}

	/**
	 * @param replacementType
	 *            The replacementType to set.
	 */
	public void setReplacementType(int replacementType) {
		this.replacementType = replacementType;
	}

	/**
	 * @return Returns the matchingStart.
	 */
	public String getMatchingStart() {
		return matchingStart;
	}

	/**
	 * @param matchingStart
	 *            The matchingStart to set.
	 */
	public void setMatchingStart(String matchingStart) {
		this.matchingStart = matchingStart;
	}

	/**
	 * @return Returns the matchingEnd.
	 */
	public String getMatchingEnd() {
		return matchingEnd;
	}

	/**
	 * @param matchingEnd
	 *            The matchingEnd to set.
	 */
	public void setMatchingEnd(String matchingEnd) {
		this.matchingEnd = matchingEnd;
	}

	/**
	 * @return Returns the prefix.
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * @param prefix
	 *            The prefix to set.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * @return Returns the replacementStart.
	 */
	public String getReplacementStart() {
		return replacementStart;
	}

	/**
	 * @param replacementStart
	 *            The replacementStart to set.
	 */
	public void setReplacementStart(String replacementStart) {
		this.replacementStart = replacementStart;
	}

	/**
	 * @return Returns the replacementEnd.
	 */
	public String getReplacementEnd() {
		return replacementEnd;
	}

	/**
	 * @param replacementEnd
	 *            The replacementEnd to set.
	 */
	public void setReplacementEnd(String replacementEnd) {
		this.replacementEnd = replacementEnd;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false. Subclasses pass this check.
		if (!(obj instanceof DialPlanRangeBean)) {
			return false;
		}
		DialPlanRangeBean pbean = (DialPlanRangeBean) obj;
		// Compares all seven range fields in a null-safe way: two nulls match, but null against
		// "100" does not. The inherited oid is not compared, so beans with different oids but the
		// same range are equal.
		return ((matchingType == pbean.getMatchingType())
				&& (replacementType == pbean.getReplacementType())
				&& ((matchingStart == null && pbean.getMatchingStart() == null) || (matchingStart != null && matchingStart
						.equals(pbean.getMatchingStart())))
				&& ((matchingEnd == null && pbean.getMatchingEnd() == null) || (matchingEnd != null && matchingEnd
						.equals(pbean.getMatchingEnd())))
				&& ((replacementStart == null && pbean.getReplacementStart() == null) || (replacementStart != null && replacementStart
						.equals(pbean.getReplacementStart())))
				&& ((replacementEnd == null && pbean.getReplacementEnd() == null) || (replacementEnd != null && replacementEnd
						.equals(pbean.getReplacementEnd()))) && ((prefix == null && pbean
				.getPrefix() == null) || (prefix != null && prefix.equals(pbean
				.getPrefix()))));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int result = 31 * matchingType + replacementType;
		result = 31 * result + (matchingStart == null ? 0 : matchingStart.hashCode());
		result = 31 * result + (matchingEnd == null ? 0 : matchingEnd.hashCode());
		result = 31 * result + (replacementStart == null ? 0 : replacementStart.hashCode());
		result = 31 * result + (replacementEnd == null ? 0 : replacementEnd.hashCode());
		result = 31 * result + (prefix == null ? 0 : prefix.hashCode());
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Fields are joined without separators, e.g. "Range OID:3Matching type:2...". prefix is
		// not printed.
		StringBuffer buff = new StringBuffer();
		buff.append("Range OID:" + this.oid);
		buff.append("Matching type:" + this.matchingType);
		buff.append("Replacement type:" + this.replacementType);
		buff.append("Matching start:" + this.matchingStart);
		buff.append("Matching end:" + this.matchingEnd);
		buff.append("Replacement start:" + this.replacementStart);
		buff.append("Replacement end" + this.replacementEnd);
		return buff.toString();
	}
}
