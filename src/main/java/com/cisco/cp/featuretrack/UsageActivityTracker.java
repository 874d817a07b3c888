package com.cisco.cp.featuretrack;

import com.cisco.cp.logger.CPLogger;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * Records what the user does (actions on hub and toolbar nodes) and the device inventory as one
 * usage record: an XML element named ROOT_TAG carrying the CCP version, with an action element per
 * recorded action and one element per startEntity/endEntity pair, nested as the calls nest.
 * Nothing is recorded unless the user agreed to feature tracking (feature choice "true").
 * stop() closes the record and writes it to the log.
 */
public class UsageActivityTracker {
	private static final CPLogger _cpLogger = new CPLogger(
			"com.cisco.cp.featuretrack.UsageActivityTracker");

	public static final String INVENTORY_TAG = "inventory";
	public static final String DEVICE_TAG = "device";
	public static final String SOFTWARE_TAG = "software";
	public static final String TYPE_ATT = "type";
	public static final String VERSION_ATT = "version";

	private static final String ACTION_TAG = "action";
	private static final String CHUNK_TAG = "chunk";

	private static String ROOT_TAG = "CCP";
	private static String CCP_VERSION = "1.0";

	private static UsageActivityTracker _SINGLETON = null;

	private boolean _featureChoice = true;
	/**
	 * The open record, null while the tracker is stopped.
	 */
	private Element _record = null;
	/**
	 * The entity that attributes, chunks and child entities go to.
	 */
	private Element _currentEntity = null;

	private UsageActivityTracker() {
	}

	public static synchronized UsageActivityTracker getInstance() {
		if (null == _SINGLETON) {
			_SINGLETON = new UsageActivityTracker();
		}
		return _SINGLETON;
	}

	/**
	 * Takes effect for the next record started.
	 */
	public static void setROOT_TAG(String rootTag) {
		if (null != rootTag) {
			ROOT_TAG = rootTag;
		}
	}

	public static void setCCP_VERSION(String version) {
		if (null != version) {
			CCP_VERSION = version;
		}
	}

	/**
	 * Only a case-insensitive "true" allows recording.
	 */
	public void setFeatureChoice(String featureChoice) {
		_featureChoice = Boolean.parseBoolean(featureChoice);
	}

	/**
	 * Opens a record; a record already open is kept.
	 */
	public synchronized void start() {
		if (!_featureChoice || null != _record) {
			return;
		}
		_record = new Element(ROOT_TAG);
		_record.setAttribute(VERSION_ATT, CCP_VERSION);
		_record.setAttribute("start", String.valueOf(System.currentTimeMillis()));
		_currentEntity = _record;
	}

	public synchronized void stop() {
		if (null == _record) {
			return;
		}
		_record.setAttribute("stop", String.valueOf(System.currentTimeMillis()));
		_cpLogger.info("-. UsageActivityTracker.record="
				+ new XMLOutputter().outputString(_record));
		_record = null;
		_currentEntity = null;
	}

	public synchronized void recordActionEntry(String source, String feature,
			String desc) {
		if (null == _record) {
			return;
		}
		Element action = new Element(ACTION_TAG);
		setAttribute(action, "source", source);
		setAttribute(action, "feature", feature);
		setAttribute(action, "desc", desc);
		setAttribute(action, "time", String.valueOf(System.currentTimeMillis()));
		_record.addContent(action);
	}

	public synchronized void startEntity(String tag) {
		if (null == _currentEntity) {
			return;
		}
		Element entity = new Element(tag);
		_currentEntity.addContent(entity);
		_currentEntity = entity;
	}

	/**
	 * Closes the innermost open entity; the record itself stays open until stop().
	 */
	public synchronized void endEntity() {
		if (null == _currentEntity || _currentEntity == _record) {
			return;
		}
		_currentEntity = _currentEntity.getParentElement();
	}

	public synchronized void addAttribute(String attr, String value) {
		if (null == _currentEntity) {
			return;
		}
		setAttribute(_currentEntity, attr, value);
	}

	/**
	 * Data too big for an attribute goes into a chunk element of the current entity.
	 */
	public synchronized void addChunk(String inputData) {
		if (null == _currentEntity || null == inputData) {
			return;
		}
		_currentEntity.addContent(new Element(CHUNK_TAG).setText(inputData));
	}

	private static void setAttribute(Element element, String attr, String value) {
		if (null != value) {
			element.setAttribute(attr, value);
		}
	}
}
