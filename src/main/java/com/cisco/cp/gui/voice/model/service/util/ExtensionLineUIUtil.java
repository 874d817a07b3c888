/*
 * Orders extension lines by line number and loads lines through the service access interface with
 * queries keyed on object IDs. sortExtensionLines fills a TreeSet ordered by
 * LINE_NUMBER_COMPARATOR, and the query helpers turn empty results into an empty list or null.
 */
package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.ExtensionLineUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class ExtensionLineUIUtil {
	/**
	 * Sort the given extension lines on line number.
	 */
	public static SortedSet sortExtensionLines(Collection extensionLines) {
		// Lines whose numbers compare equal, including two null numbers, count as duplicates in
		// the TreeSet, so only the first added is kept; numbers 3, 1, 3 yield a set holding 1, 3.
		SortedSet sortedSet = new TreeSet(LINE_NUMBER_COMPARATOR);
		// A null collection yields an empty set instead of an exception.
		if (extensionLines != null) {
			sortedSet.addAll(extensionLines);
		}
		return sortedSet;
	}
	
	public static List getUserExtensionLines(CPUserAccount user) throws DatabaseException {
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		List extensionLines = serviceInterface.Query("select user.lines from CPUserAccount as user where user.OID=" + user.getOID());
		// A null query result is replaced by an empty list so callers can iterate without a null
		// check.
		if (extensionLines == null) {
			extensionLines = new ArrayList();
		}
		return extensionLines;
	}
	
	public static ExtensionLine getExtensionLine(CPUserAccount user, ExtensionLineUIBean lineUIBean) throws DatabaseException {
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		ExtensionLine extensionLine = null;
		List extensionLines = serviceInterface.Query("select line from ExtensionLine as line where line.OID=" + lineUIBean.getOid());
		// Only the first match is returned; the result stays null when no line has that OID.
		if (extensionLines != null && !extensionLines.isEmpty()) {
			extensionLine = (ExtensionLine)extensionLines.get(0);
		}
		return extensionLine;
	}

	
	private static class ExtensionLineNumberComparator implements Comparator, Serializable {
		@Override
		public int compare(Object lineObject1, Object lineObject2) {
			if (lineObject1 instanceof ExtensionLine && lineObject2 instanceof ExtensionLine) {
				Integer lineNumber1 = ((ExtensionLine)lineObject1).getNumber();
				Integer lineNumber2 = ((ExtensionLine)lineObject2).getNumber();
				// A null number sorts before any number, so null, 5, 1 orders as null, 1, 5.
				if (lineNumber1 == null && lineNumber2 == null) {
					return 0;
				} else if (lineNumber1 == null) {
					return -1;
				} else if (lineNumber2 == null) {
					return 1;
				}
				
				return lineNumber1.compareTo(lineNumber2);
			} else {
				// Any element that is not an ExtensionLine makes sortExtensionLines fail with this
				// exception.
				throw new ClassCastException(lineObject1.getClass().getName() + " " + lineObject2.getClass().getName());
			}
		}
	}

	public static final Comparator LINE_NUMBER_COMPARATOR = new ExtensionLineNumberComparator();
}
