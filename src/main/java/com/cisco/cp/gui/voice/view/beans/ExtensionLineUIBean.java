package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

public class ExtensionLineUIBean extends CPUIBean{
	/**
	 * The qualified names let these initializers use constants declared further down. A fresh bean
	 * has ring NORMAL (0) and type EXTENSION_TYPE (0).
	 */
	private int ringBehaviour= ExtensionLineUIBean.NORMAL;
	
	private int lineNumber;
	
	private int lineType= ExtensionLineUIBean.EXTENSION_TYPE;
	
	private List extensions;
	
	private String action;
	
	/**
	 * Line types 0 to 4 and ring behaviours 0 to 3 share values, so an int alone does not tell
	 * which set it came from. The setters check neither range.
	 */
	public static final int EXTENSION_TYPE 		= 0;
	public static final int OVERYLAY_TYPE 		= 1;
	public static final int MONITOR_TYPE 			= 2;
	public static final int CALL_WAITING_TYPE 	= 3;
	public static final int WATCH_TYPE			= 4;
	
	public static final int NORMAL 			= 0;
	public static final int FEATURE_RING 	= 1;
	public static final int BEEP 			= 2;
	public static final int SILENT 			= 3;
	
	/**
	 * setAction takes any string. Nothing here limits it to these three.
	 */
	public static final String ASSOCIATE_ACTION 		= "associate";
	public static final String DISSOCIATE_ACTION 		= "dissociate";
	public static final String REASSOCIATE_ACTION 		= "reassociate";
	
	
	
	public ExtensionLineUIBean(){	
	}
	
	/**
	 * Only the line number is set, and the other fields keep their defaults.
	 */
	public ExtensionLineUIBean(int _lineNumber){
		this.lineNumber= _lineNumber;
	}
	
	/**
	 * @return Returns the extensions.
	 */
	public List getExtensions() {
		return extensions;
	}
	/**
	 * @param _extensions
	 *            The extensions to set.
	 */
	public void setExtensions(List _extensions) {
		this.extensions = _extensions;
	}
	/**
	 * @return Returns the lineNumber.
	 */
	public int getLineNumber() {
		return lineNumber;
	}
	/**
	 * @param _lineNumber
	 *            The lineNumber to set.
	 */
	public void setLineNumber(int _lineNumber) {
		this.lineNumber = _lineNumber;
	}
	
	/**
	 * @return Returns the lineType.
	 */
	public int getLineType() {
		return lineType;
	}
	/**
	 * @param _lineType The lineType to set.
	 */
	public void setLineType(int _lineType) {
		this.lineType = _lineType;
	}
	
	/**
	 * @return Returns the ringBehaviour.
	 */
	public int getRingBehaviour() {
		return ringBehaviour;
	}
	/**
	 * @param _ringBehaviour The ringBehaviour to set.
	 */
	public void setRingBehaviour(int _ringBehaviour) {
		this.ringBehaviour = _ringBehaviour;
	}
	/**
	 * @return Returns the action.
	 */
	public String getAction() {
		return action;
	}
	/**
	 * @param _action The action to set.
	 */
	public void setAction(String _action) {
		this.action = _action;
	}
}
