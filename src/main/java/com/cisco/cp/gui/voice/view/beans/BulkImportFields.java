/*
 * Keeps an ordered Vector of BulkImportField columns; addColumn appends, and getColumns returns
 * the live vector that BulkImportColumns reads.
 */
package com.cisco.cp.gui.voice.view.beans;

import java.util.Vector;

public class BulkImportFields {
	
	private Vector columns = new Vector();

	public BulkImportFields() {
	}

	public void addColumn(BulkImportField col) {columns.add(col);}

	public Vector getColumns() {return columns;}

}
