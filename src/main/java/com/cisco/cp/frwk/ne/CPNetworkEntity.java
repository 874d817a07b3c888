/*
 * Models a network entity as a node in a tree. Each entity has a string id, an optional one-time
 * parent, named child entities, and several key/value maps: attributes, a temporary cache, a saved
 * copy of that cache, interface-to-implementation class names and feature availability. It also
 * acts as a CPInstanceProvider. An interface class name maps to an implementation class name, and
 * getInstance loads that class, reuses an instance from a CPInstanceCache or builds one with the
 * no-argument constructor, then hands this entity to instances that are CPNEAware. Equality and
 * hashing rest on the id, which is generated from the clock plus a shared static counter when none
 * is given. invalidate tears down a whole subtree and leaves each entity with a null id.
 */
package com.cisco.cp.frwk.ne;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.frwk.dynamic.CPInstanceCache;
import com.cisco.cp.frwk.dynamic.CPInstanceNotFoundException;
import com.cisco.cp.frwk.dynamic.CPInstanceProvider;
import com.cisco.cp.logger.CPPLogger;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Representation of the Network Entity
 * 
 * 
 */
public class CPNetworkEntity implements CPInstanceProvider, Serializable {

	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.frwk.ne.CPNetworkEntity");

	private static final String _ATTRIBUTE_PREFIX = "_cpne._ATTR";

	/**
	 * The display name is kept in the attribute map under this key rather than in a field, so
	 * copyAttributes or addAttribute with this key overwrite it.
	 */
	private static final String _ATTR_DISPLAY_NAME = _ATTRIBUTE_PREFIX
			+ "_DISPLAY_NAME";

	private static final String[] _attributes = { _ATTR_DISPLAY_NAME };

	/**
	 * Shared by all instances and starts at 2008; each construction that has to generate an id
	 * raises it by two.
	 */
	private static long _seed = 2008;

	/**
	 * When true, each rejected or null-valued add also logs the output of ExceptionUtil.bugtrace()
	 * after its debug line.
	 */
	private boolean _traceBug = true;

	/**
	 * Null only after invalidate, when equals and hashCode fall back to object identity.
	 */
	private String _id;

	private Integer OID;

	private CPNetworkEntity _parentNE;

	/**
	 * Guards setParentNE; becomes true once a parent is given by the constructor or the setter,
	 * even when the setter was passed null.
	 */
	private boolean _isParentSet = false;

	/**
	 * Child entities keyed by caller-chosen names; invalidate recurses through its values.
	 */
	private Map _embeddedNEMap;

	private Map _attributeMap;

	/**
	 * Transient, so it is null after deserialization (Java or XStream); the temp-cache methods
	 * that check for null tolerate that, and addTempCache recreates it.
	 */
	private transient Map _tempCacheMap;

	/**
	 * Not transient, so it is written out with the entity and can later repopulate the temp cache
	 * through restoreFromOfflineMode.
	 */
	private Map _demoModetempCacheMap;

	/**
	 * Maps interface class names to implementation class names, both as strings; supports and
	 * getInstance resolve through this map.
	 */
	private Map _interfaceMap;

	private Map _featureAvailabilityMap;

	/**
	 * Created lazily by getInstanceCache, so a deserialized or invalidated entity gets a fresh,
	 * empty cache on next use.
	 */
	private transient CPInstanceCache _instanceCache = null;

	/**
	 * Dispose the entire NE hierarchy
	 * 
	 */
	public void invalidate() {
		// Read before the attribute map is dropped, because getDisplayName returns null once that
		// map is gone.
		String displayName = getDisplayName();
		if (null != _embeddedNEMap) {
			Collection values = _embeddedNEMap.values();
			if (null != values) {
				// Takes a snapshot of the children; each child invalidates its own subtree
				// depth-first before this map is cleared and released.
				Object[] objList = values.toArray();
				_cpLogger.debug("-. CPNetworkEntity.invalidate.objList="
						+ objList);
				for (int index = 0, size = objList.length; index < size; index++) {
					CPNetworkEntity embedded = (CPNetworkEntity) objList[index];
					embedded.invalidate();
				}
			}
			_embeddedNEMap.clear();
			_embeddedNEMap = null;
		}
		if (null != _attributeMap) {
			_attributeMap.clear();
			_attributeMap = null;
		}
		if (null != _tempCacheMap) {
			_tempCacheMap.clear();
			_tempCacheMap = null;
		}
		if (null != _interfaceMap) {
			_interfaceMap.clear();
			_interfaceMap = null;
		}
		if (null != _featureAvailabilityMap) {
			_featureAvailabilityMap.clear();
			_featureAvailabilityMap = null;
		}
		// OID and the saved demo-mode cache map are left untouched. With _id null, hashCode
		// changes, so an invalidated entity held in a hash-based collection no longer hashes as it
		// did.
		_id = null;
		_parentNE = null;
		_isParentSet = false;
		_instanceCache = null;
		_cpLogger.debug("-. CPNetworkEntity.invalidate.ne=" + displayName);
	}

	private String getNewId() {
		_seed++;
		// Example: with the clock at 1000 ms and _seed at 2009 on entry, _seed becomes 2010 and
		// the id is "cpne.3010". Two calls in the same millisecond still differ because _seed
		// grows each time.
		String cpneId = new String("cpne."
				+ (new Long(System.currentTimeMillis() + _seed)).toString());
		return cpneId;
	}

	/**
	 * Parameterised constructor
	 * 
	 * @param existingId
	 * @param displayName
	 * @param parentNE
	 */
	public CPNetworkEntity(String existingId, String displayName,
			CPNetworkEntity parentNE) {
		// All maps are created up front; addAttribute, addEmbeddedNE, addMapping and the copy
		// methods assume they are non-null.
		_embeddedNEMap = new HashMap();
		_attributeMap = new HashMap();
		_tempCacheMap = new HashMap();
		_interfaceMap = new HashMap();
		_featureAvailabilityMap = new HashMap();
		// Bumps the shared counter even when an id is supplied; getNewId bumps it again, so a
		// generated id advances it by two.
		_seed++;
		_cpLogger.debug("-. CPNetworkEntity.existingId: " + existingId);
		if (null == existingId) {
			existingId = getNewId();
		}
		// A null id has been replaced by a generated one, so _id is non-null after construction.
		_id = new String(existingId);
		_cpLogger.debug("-. CPNetworkEntity._id: " + _id);
		if (null == displayName) {
			// Without a display name the id is used, so getDisplayName returns a non-null value
			// until invalidate.
			displayName = new String(_id);
		}
		this.setDisplayName(displayName);
		// A null parent leaves _isParentSet false, so setParentNE can still be called once later.
		if (null != parentNE) {
			_parentNE = parentNE;
			_isParentSet = true;
		}
	}

	public CPNetworkEntity() {
		this(null, null, null);
	}

	public CPNetworkEntity(CPNetworkEntity parentNE) {
		this(null, null, parentNE);
	}

	public CPNetworkEntity(String existingId, String displayName) {
		this(existingId, displayName, null);
	}

	public String getId() {
		return _id;
	}

	/**
	 * @return the oID
	 */
	public Integer getOID() {
		return OID;
	}

	/**
	 * @param oid
	 *            the OID to set
	 */

	public void setOID(Integer oid) {
		OID = oid;
	}

	public String getDisplayName() {
		return (String) this.getAttribute(_ATTR_DISPLAY_NAME);
	}

	/**
	 * Final because the constructor calls it. displayName must be non-null, since new
	 * String(displayName) dereferences it.
	 */
	public final void setDisplayName(String displayName) {
		this.addAttribute(_ATTR_DISPLAY_NAME, new String(displayName));
		return;
	}

	public final void setParentNE(CPNetworkEntity parentNE) {
		// A parent may be assigned only once, whether through the constructor or this setter.
		if (_isParentSet) {
			throw new IllegalStateException("Parent has already been set.");
		}
		_parentNE = parentNE;
		_isParentSet = true;
		return;
	}

	public final CPNetworkEntity getParentNE() {
		return _parentNE;
	}

	/**
	 * Follows parent links upward recursively; an entity without a parent is its own root.
	 */
	public final CPNetworkEntity getRootNE() {
		if (null == _parentNE) {
			return this;
		} else {
			return _parentNE.getRootNE();
		}
	}

	// ATTRIBUTES

	public final void copyAttributes(Map attrMap) {
		if (null == attrMap) {
			return;
		}
		// putAll bypasses addAttribute's null checks, so null values are stored as given and
		// existing keys, including the display-name key, are overwritten.
		_attributeMap.putAll(attrMap);
		return;
	}

	public void addAttribute(String attrKey, Object attrObj) {
		if (null == attrKey) {
			_cpLogger.debug("-X CPNetworkEntity.addAttribute.attrKey=null");
			if (_traceBug) {
				_cpLogger
						.debug("-X CPNetworkEntity.addAttribute.bugtrace="
								+ ExceptionUtil.bugtrace());
			}
			return;
		}
		// A null value acts as a delete: addAttribute("x", null) removes "x" rather than storing
		// null.
		if (null == attrObj) {
			_cpLogger.debug("-X CPNetworkEntity.addAttribute." + attrKey
					+ ".attrObj=null");
			_attributeMap.remove(attrKey);
			if (_traceBug) {
				_cpLogger
						.debug("-X CPNetworkEntity.addAttribute.bugtrace="
								+ ExceptionUtil.bugtrace());
			}
			return;
		}
		_attributeMap.put(attrKey, attrObj);
		return;
	}

	public Object getAttribute(String attrKey) {
		// _attributeMap is null only after invalidate; lookups then return null instead of
		// throwing.
		if (null == attrKey || null == _attributeMap) {
			return null;
		}
		return _attributeMap.get(attrKey);
	}

	// TEMPORARY CACHE

	public Map getTempCacheMap() {
		// Returns the live map, so callers' changes affect this entity directly.
		return _tempCacheMap;
	}

	public final void clearTempCache() {
		// Swaps in a new map rather than clearing the old one, so a map obtained earlier from
		// getTempCacheMap keeps its entries.
		_tempCacheMap = new HashMap();
		return;
	}

	public final void copyTempCache(Map tempCacheMap) {
		if (null == tempCacheMap) {
			return;
		}
		_tempCacheMap.putAll(tempCacheMap);
		return;
	}

	public final void addTempCache(String tempCacheKey, Object tempCacheObj) {
		if (null == tempCacheKey) {
			_cpLogger.debug("-X CPNetworkEntity.addTempCache.tempCacheKey=null");
			if (_traceBug) {
				_cpLogger
						.debug("-X CPNetworkEntity.addTempCache.bugtrace="
								+ ExceptionUtil.bugtrace());
			}
			return;
		}
		if (null == tempCacheObj) {
			_cpLogger.debug("-X CPNetworkEntity.addTempCache." + tempCacheKey
					+ ".tempCacheObj=null");
			// The map may be null after deserialization, so removal is skipped in that case.
			if (null != _tempCacheMap) {
				_tempCacheMap.remove(tempCacheKey);
			}
			if (_traceBug) {
				_cpLogger
						.debug("-X CPNetworkEntity.addTempCache.bugtrace="
								+ ExceptionUtil.bugtrace());
			}
			return;
		}
		if (null == _tempCacheMap) {
			_tempCacheMap = new HashMap();
		}
		_tempCacheMap.put(tempCacheKey, tempCacheObj);
		return;
	}

	public final void removeTempCache(String tempCacheKey) {
		if (null == tempCacheKey) {
			return;
		}
		if (null == _tempCacheMap) {
			return;
		}
		_tempCacheMap.remove(tempCacheKey);
		return;
	}

	public final Object getTempCache(String tempCacheKey) {
		if (null == tempCacheKey) {
			return null;
		}
		if (null == _tempCacheMap) {
			return null;
		}
		return _tempCacheMap.get(tempCacheKey);
	}

	// EMBEDDED NE

	public final void addEmbeddedNE(String embeddedKey,
			CPNetworkEntity embeddedNE) {
		if (null == embeddedKey) {
			_cpLogger.debug("-X CPNetworkEntity.addEmbeddedNE.embeddedKey=null");
			if (_traceBug) {
				_cpLogger
						.debug("-X CPNetworkEntity.addEmbeddedNE.bugtrace="
								+ ExceptionUtil.bugtrace());
			}
			return;
		}
		// As with attributes, a null child removes the key instead of being stored.
		if (null == embeddedNE) {
			_cpLogger.debug("-X CPNetworkEntity.addEmbeddedNE." + embeddedKey
					+ "embeddedNE=null");
			_embeddedNEMap.remove(embeddedKey);
			if (_traceBug) {
				_cpLogger
						.debug("-X CPNetworkEntity.addEmbeddedNE.bugtrace="
								+ ExceptionUtil.bugtrace());
			}
			return;
		}
		// The child is not given this entity as its parent here; parent links are set separately
		// through the constructor or setParentNE.
		_embeddedNEMap.put(embeddedKey, embeddedNE);
		return;
	}

	public final CPNetworkEntity getEmbeddedNE(String embeddedKey) {
		if (null == embeddedKey) {
			return null;
		}
		Object embeddedObj = _embeddedNEMap.get(embeddedKey);
		if (null == embeddedObj) {
			return null;
		}
		return (CPNetworkEntity) embeddedObj;
	}

	public Collection getAllEmbeddedNE() {
		if (null == _embeddedNEMap) {
			return null;
		}
		// Returns the live values view, so later additions and removals show through; returns null
		// after invalidate.
		return _embeddedNEMap.values();
	}

	// IMPLEMENTATION CACHE

	public final void copyInterfaceMapping(Map interfaceMap) {
		if (null == interfaceMap) {
			return;
		}
		_interfaceMap.putAll(interfaceMap);
		return;
	}

	public final void addMapping(String interfaceClassName,
			String implementationClassName) {
		if (null == interfaceClassName) {
			_cpLogger
					.debug("-X CPNetworkEntity.addMapping.interfaceClassName=null");
			if (_traceBug) {
				_cpLogger
						.debug("-X CPNetworkEntity.addMapping.bugtrace="
								+ ExceptionUtil.bugtrace());
			}
			return;
		}
		if (null == implementationClassName) {
			_cpLogger.debug("-X CPNetworkEntity.addMapping."
					+ interfaceClassName + ".implementationClassName=null");
			// A null implementation name removes the mapping for that interface.
			_interfaceMap.remove(interfaceClassName);
			if (_traceBug) {
				_cpLogger
						.debug("-X CPNetworkEntity.addMapping.bugtrace="
								+ ExceptionUtil.bugtrace());
			}
			return;
		}
		_interfaceMap.put(interfaceClassName, implementationClassName);
		return;
	}

	@Override
	public boolean supports(Class interfaceClass) {
		// A null class is rejected with InvalidParameterException rather than a
		// NullPointerException.
		if (null == interfaceClass) {
			throw new java.security.InvalidParameterException(
					"interfaceClass cannot be null");
		}
		String interfaceClassName = interfaceClass.getName();
		// Answers from the mapping alone; it does not check that the implementation class can be
		// loaded or instantiated.
		return _interfaceMap.containsKey(interfaceClassName);
	}

	// OBJECT CACHE (optional)

	public final void addInstance(String interfaceClassName, Object instanceObj) {
		if (null == interfaceClassName) {
			_cpLogger
					.debug("-X CPNetworkEntity.addInstance.interfaceClassName=null");
			if (_traceBug) {
				_cpLogger
						.debug("-X CPNetworkEntity.addInstance.bugtrace="
								+ ExceptionUtil.bugtrace());
			}
			return;
		}
		if (null == instanceObj) {
			_cpLogger.debug("-X CPNetworkEntity.addInstance."
					+ interfaceClassName + "instanceObj=null");
			// A null instance removes the mapping but leaves any instance already in the cache.
			_interfaceMap.remove(interfaceClassName);
			if (_traceBug) {
				_cpLogger
						.debug("-X CPNetworkEntity.addInstance.bugtrace="
								+ ExceptionUtil.bugtrace());
			}
			return;
		}
		Class instanceClass = instanceObj.getClass();
		// The mapping records the instance's runtime class. For example, registering an ArrayList
		// under List maps "java.util.List" to "java.util.ArrayList".
		String instanceClassName = instanceClass.getName();
		// map the interface classname to the implementation class
		_interfaceMap.put(interfaceClassName, instanceClassName);
		// add the instance object to the default cache
		CPInstanceCache cache = getInstanceCache();
		// Cached by Class, the same key the three-argument getInstance looks up after running
		// Class.forName on the mapped name.
		cache.putInstance(instanceClass, instanceObj);
		return;
	}

	public final void addInstance(Class interfaceClass, Object instanceObj) {
		// NPE if interfaceClass is null
		String interfaceClassName = interfaceClass.getName();
		this.addInstance(interfaceClassName, instanceObj);
		return;
	}

	// GETTERS

	public Object getInstance(String interfaceClassName) {
		// Looks in the default cache by implementation class name first. On a miss it falls back
		// to the resolving overload with no cache, which builds a new instance on each call and
		// does not store it.
		String instanceClassName = (String) _interfaceMap
				.get(interfaceClassName);
		CPInstanceCache cache = getInstanceCache();
		Object instanceObj = cache.getInstance(instanceClassName);
		if (null == instanceObj) {
			return getInstance(interfaceClassName, (CPInstanceCache) null,
					(Object) null);
		}
		return instanceObj;
	}

	public Object getInstance(String interfaceClassName,
			CPInstanceCache cache, Object lifetime)
			throws CPInstanceNotFoundException {
		// Check for mapping from interface to implementation class
		String implementationClassName = (String) _interfaceMap
				.get(interfaceClassName);
		// Unmapped interfaces fail here, before any class loading.
		if (implementationClassName == null) {
			throw new CPInstanceNotFoundException("No mapping found for "
					+ interfaceClassName);
		}
		// create Class object for implementation
		Class instanceClass = null;
		try {
			// Any loading failure, including ClassNotFoundException, becomes
			// CPInstanceNotFoundException carrying the cause's message.
			instanceClass = Class.forName(implementationClassName);
		} catch (Exception exp) {
			throw new CPInstanceNotFoundException("Error with implementation "
					+ implementationClassName + " for interface "
					+ interfaceClassName + ": " + exp.getMessage());
		}
		Object instance = null;
		// is instance in cache?
		if (cache != null) {
			instance = cache.getInstance(instanceClass);
			if (instance != null) {
				// A cached instance is re-bound to this entity on every hit, so if one cache is
				// passed for several entities, the instance points at whichever entity fetched it
				// last.
				initInstance(instance);
				return instance;
			}
		}
		// create a new instance of the implementation
		instance = createInstance(instanceClass);
		// add to cache if specified
		if (cache != null) {
			// Only newly created instances are stored, with the caller's lifetime object (null
			// from the shorter overloads).
			cache.putInstance(instanceClass, instance, lifetime);
		}
		return instance;
	}

	@Override
	public Object getInstance(Class interfaceClass, CPInstanceCache cache,
			Object lifetime) throws CPInstanceNotFoundException {
		// NPE if interfaceClass is null
		String interfaceClassName = interfaceClass.getName();
		return this.getInstance(interfaceClassName, cache, lifetime);
	}

	@Override
	public final Object getInstance(Class interfaceClass, CPInstanceCache cache)
			throws CPInstanceNotFoundException {
		// no lifetime objects, all cache
		return this.getInstance(interfaceClass, cache, (Object) null);
	}

	@Override
	public final Object getInstance(Class interfaceClass, Object lifetime)
			throws CPInstanceNotFoundException {
		// use default cache
		CPInstanceCache cache = getInstanceCache();
		return this.getInstance(interfaceClass, cache, lifetime);
	}

	@Override
	public final Object getInstance(Class interfaceClass)
			throws CPInstanceNotFoundException {
		// use default cache
		CPInstanceCache cache = getInstanceCache();
		// no lifetimes, all cache
		return this.getInstance(interfaceClass, cache, (Object) null);
	}

	// CACHES

	@Override
	public final CPInstanceCache getInstanceCache() {
		// Lazy creation means this never returns null, including after invalidate or
		// deserialization.
		if (_instanceCache == null) {
			_instanceCache = new CPInstanceCache();
		}
		return _instanceCache;
	}

	private Object createInstance(Class instanceClass)
			throws CPInstanceNotFoundException {
		Object instance = null;
		try {
			// Requires an accessible no-argument constructor. Reflection failures are printed,
			// then rethrown as CPInstanceNotFoundException with the message and class name.
			instance = instanceClass.newInstance();
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new CPInstanceNotFoundException(exp.getMessage() + ":"
					+ instanceClass.getName());
		}
		// Runs after construction, so a CPNEAware constructor cannot yet see its entity.
		initInstance(instance);
		return instance;
	}

	private void initInstance(Object instance) {
		if (instance instanceof CPNEAware) {
			((CPNEAware) instance).setNE(this);
		}
	}

	@Override
	public String toString() {
		// The display name is null after invalidate, and Object's default string is used instead.
		String dumpPrefix = this.getDisplayName();
		if (null == dumpPrefix) {
			dumpPrefix = super.toString();
		}
		if (null == dumpPrefix) {
			dumpPrefix = "cpne";
		}
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\n -." + dumpPrefix + ".id=" + _id);
		// The embedded section is appended only when the helper returns non-null.
		String embeddedDetails = CPNEHelper.getEmbeddedDetails(_embeddedNEMap);
		if (null != embeddedDetails) {
			stringBuffer.append("\n -." + dumpPrefix + ".embedded");
			stringBuffer.append(embeddedDetails);
		}
		return stringBuffer.toString();
	} // toString

	/**
	 * Overriding the equals method to check if two CPNE objects are the same
	 * 
	 * @param obj
	 * @return
	 */
	@Override
	public boolean equals(Object obj) {
		// Entities with ids compare by id alone, so two separate objects built with the same
		// existingId are equal; without an id, identity applies.
		if (_id == null) {
			return super.equals(obj);
		}
		if (obj == null) {
			return false;
		}
		CPNetworkEntity that = null;
		try {
			// A failed cast, rather than instanceof, screens out other types, so a subclass
			// instance with the same id also compares equal.
			that = (CPNetworkEntity) obj;
		} catch (ClassCastException cce) {
			return false;
		}
		return _id.equals(that._id);
	}

	/**
	 * Generates the hashCode for the NE Object
	 */
	@Override
	public int hashCode() {
		// Kept consistent with equals: the id's hash when present, identity hash otherwise.
		if (_id == null) {
			return super.hashCode();
		}
		return _id.hashCode();
	}

	/**
	 * Returns cpcdFeatureAvailabilityobject
	 */

	public Map getFeatureAvailabilityMap() {
		return _featureAvailabilityMap;
	}

	/**
	 * Sets cpcdFeatureAvailabilityobject
	 * 
	 * @param availabilityMap
	 */

	public void setFeatureAvailabilityMap(Map availabilityMap) {
		// Stores the caller's map itself, so resetFeatureAvailabilityMap later clears the caller's
		// map too.
		this._featureAvailabilityMap = availabilityMap;
	}

	/**
	 * @return the demoModetempCacheMap
	 */
	public Map getDemoModeTempCacheMap() {
		return _demoModetempCacheMap;
	}

	/**
	 * @param tempCacheMap
	 *            the demoModetempCacheMap to set (a copy is stored)
	 */
	public void setDemoModeTempCacheMap(Map tempCacheMap) {
		// Copies so that later changes to the caller's map do not reach the saved state; a null
		// argument throws NullPointerException from HashMap's copy constructor.
		Map tCM = new HashMap(tempCacheMap);
		this._demoModetempCacheMap = tCM;
	}

	/**
	 * Replaces the _tempCacheMap with a copy of the demoModetempCacheMap, if
	 * one is set
	 */
	public void restoreFromOfflineMode() {
		if (null != _demoModetempCacheMap) {
			// Copies again so temp-cache writes after the restore do not alter the saved map; with
			// no saved map, the current temp cache is kept.
			Map tCM = new HashMap(_demoModetempCacheMap);
			this._tempCacheMap = tCM;
		}
		return;
	}

	/**
	 * clear the contents of the _featureAvailabilityMap
	 * 
	 */
	public void resetFeatureAvailabilityMap() {
		// Clears in place, which also empties any map passed to setFeatureAvailabilityMap; the
		// field is null after invalidate.
		_featureAvailabilityMap.clear();
		return;
	}

}
