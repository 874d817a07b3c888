/*
 * Discovers the embedded hardware components of a network entity in two phases that share state
 * through the entity's attributes. doComponentsCaching runs first: it stores the component count,
 * and each component's config, type and name under keys suffixed with a position, plus the highest
 * position used. discoverComponents then walks the positions from 0, and at each position
 * discoverAllEmbedded and discoverEmbeddedComponents build an embedded entity by type and discover
 * its interfaces. discoverComponents recurses into every entity it finds and ends with the
 * parent's own interfaces. Without the cached attributes, discoverComponents returns at once.
 */
package com.cisco.cp.engine.router.base;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/** 
 * Helper functions for discovering the embedded components of a network entity.
 */

public class ComponentDiscovery {

	private static final CPLogger _cpLogger =	new CPLogger(
	"com.cisco.cp.engine.router.base.ComponentDiscovery");
	
	/**
	 * Per-entity keys; the three keys ending in an underscore get a position appended, for example
	 * the config key plus 3 for position 3.
	 */
	public static final	String _ATTR_EMBEDDED_COMPONENT_SIZE = 
		"ComponentDiscovery._ATTR_EMBEDDED_COMPONENT_SIZE";
	public static final	String _ATTR_EMBEDDED_COMPONENT_TYPE_ = 
		"ComponentDiscovery._ATTR_EMBEDDED_COMPONENT_TYPE_";
	public static final	String _ATTR_EMBEDDED_COMPONENT_NAME_ = 
		"ComponentDiscovery._ATTR_EMBEDDED_COMPONENT_NAME_";
	public static final	String _ATTR_EMBEDDED_COMPONENT_CONFIG_ = 
		"ComponentDiscovery._ATTR_EMBEDDED_COMPONENT_CONFIG_";
	public static final	String _ATTR_EMBEDDED_COMPONENT_MAX_POSITION = 
		"ComponentDiscovery._ATTR_EMBEDDED_COMPONENT_MAX_POSITION";
	/**
	 * Display name cached when a component reports no name.
	 */
	public static final String _UNKNOWN_COMPONENT_NAME = "unknown";
		
  /**
   * Only static helpers are exposed, so no instances are made.
   */
  private ComponentDiscovery() {
  }
  
  /** 
   * Prepare caches for further components discovery. 
   */
  public static void doComponentsCaching(
    CPNetworkEntity cpne, List components) {
    // With either argument null nothing is stored, and a later discoverComponents on this entity
    // returns early for lack of a size attribute.
    if ((null == cpne) || (null == components)) {
	    _cpLogger.debug("-X doComponentsCaching.error=unexpected null");
	    return;
    }
    // The stored size is the number of list entries, even when several of them share a position.
    int componentsSize = components.size();
    cpne.addAttribute(
    	_ATTR_EMBEDDED_COMPONENT_SIZE, new Integer(componentsSize));
    _cpLogger.debug("-. doComponentsCaching.componentsSize=" + componentsSize); 
    // Prepare caches, where component configuration is stored
    // with index = hwCompConfig.getPos()
    // since position of components may skip indexies, 
    // number of iterations my be > componentsSize 
    boolean flag = false;
    int maxCompPos = 0;
    int count = 0;
    // Example with positions 0, 2, 2: the first two go to slots 0 and 2; the third finds slot 2
    // taken, is retried with count 1 and lands at 2 + 1 = 3, and 3 is stored as the max position.
    for (int index = 0; index < componentsSize; index++) {
      HWCompConfig embeddedComponent = (HWCompConfig)components.get(index);
      int portPos = embeddedComponent.getPos();
      if (maxCompPos < portPos) {
      	maxCompPos = portPos;
      }
      String attrKey = _ATTR_EMBEDDED_COMPONENT_CONFIG_ + portPos;
      // A moved component goes past the highest position seen plus one slot per earlier move, so
      // two moved components never pick the same slot.
      if (flag) {
	    	count++;
  			portPos = maxCompPos + count;
  			attrKey = _ATTR_EMBEDDED_COMPONENT_CONFIG_ + portPos;
  			flag = false;
      }
      // Any attribute already under this key counts as taken, and the slot is never overwritten.
      if (cpne.getAttribute(attrKey) != null) {
				// Position already taken: retry this component at a free position
				flag = true; 
				// The decrement cancels the loop's increment, so the same component is retried and
				// the flag relocates it.
				index--;
			}    
			else {
				// Config, type and name are all stored under the same final position, which is
				// where discoverEmbeddedComponents looks them up.
				cpne.addAttribute(attrKey, embeddedComponent);
			  // Save type of porting config - it is used later		
			  attrKey = _ATTR_EMBEDDED_COMPONENT_TYPE_ + portPos;   
			  int embeddedComponentType = embeddedComponent.getType();
			  cpne.addAttribute(attrKey, new Integer(embeddedComponentType));
			  // Save name	  
			  attrKey = _ATTR_EMBEDDED_COMPONENT_NAME_ + portPos;   
			  String embeddedComponentName = embeddedComponent.getName(); 
			  if (null != embeddedComponentName) {
			  	cpne.addAttribute(attrKey, embeddedComponentName);
			  }
			  else {
			  	cpne.addAttribute(attrKey, new String(_UNKNOWN_COMPONENT_NAME));
			  }
			  _cpLogger.debug("-. doComponentsCaching.embeddedComponent." + portPos +
					".type=" + embeddedComponentType);			  	
		    _cpLogger.debug("-. doComponentsCaching.embeddedComponent." + portPos +
					".name=" + embeddedComponent.getName());						
			}
    }
    // Save maximum component position for further loop breaks
    cpne.addAttribute(
      _ATTR_EMBEDDED_COMPONENT_MAX_POSITION, new Integer(maxCompPos + count));
	    // This logs the highest position without the relocation count, so it can be lower than the
	    // value just stored.
	    _cpLogger.debug("-. doComponentsCaching.maxComponentPosition=" 
				+ maxCompPos); 
  }
	
  /**
   * Get configuration from cache.
   * Create embedded NE with interfaces.	    
   */
	public static CPNetworkEntity discoverEmbeddedComponents(
		CPNetworkEntity currentNE, int embeddedNumber, CPNEDSJob job)
	  throws TransportException	{
		// A position with no cached type gives null, which discoverComponents treats as an empty
		// slot.
		_cpLogger.debug("-> discoverEmbeddedComponent." + embeddedNumber);

		// Get type
		String attrKey = _ATTR_EMBEDDED_COMPONENT_TYPE_ + embeddedNumber; 
		Object attrObj = currentNE.getAttribute(attrKey);		
		if (null == attrObj) {
	    _cpLogger.debug("-X discoverEmbeddedComponent.type=null");		   
	    return null;		
		}		
		// The type was stored as an Integer by doComponentsCaching.
		int componentType = ((Integer)attrObj).intValue();
		_cpLogger.debug("-. discoverEmbeddedComponent." + embeddedNumber + 
			".type=" + componentType);		

		// Create embedded NE
		CPNetworkEntity embeddedNE = null;
		// Types 1, 2 and 3 go to NMModuleDiscovery, WICModuleDiscovery and VICModuleDiscovery; any
		// other type leaves the result null, so that position counts as empty.
		switch (componentType) {
			case 1:
			embeddedNE = NMModuleDiscovery.discoverEmbedded(
				currentNE, embeddedNumber, job);
			break;  

			case 2:
			embeddedNE = WICModuleDiscovery.discoverEmbedded(
				currentNE, embeddedNumber, job);
			break;  
			
			case 3:
			embeddedNE = VICModuleDiscovery.discoverEmbedded(
				currentNE, embeddedNumber, job);
			break;  
		
			default:
			break;	
		}
		if (null == embeddedNE) {
		    _cpLogger.debug("-X discoverEmbeddedComponents.embeddedNE=null");		   
		    return null;
		}
		
		// Get name
		attrKey = _ATTR_EMBEDDED_COMPONENT_NAME_ + embeddedNumber; 
		attrObj = currentNE.getAttribute(attrKey);		
		// A missing name is only logged, and the embedded entity keeps its default display name.
		if (null == attrObj) {
		    _cpLogger.debug("-X discoverEmbeddedComponent.name=null");		   
		}
		else {				
			String componentName = (String)attrObj;
			_cpLogger.debug("-. discoverEmbeddedComponent." + embeddedNumber + 
				".name=" + componentName);	
	    embeddedNE.setDisplayName(componentName);
		}		

		// Done
		_cpLogger.debug("<- discoverEmbeddedComponent." + embeddedNumber);
    return embeddedNE;
	}
	
	/** 
	 * Discover component with all interfaces.
	 * Relies on pre-discovered configuration stored in cache.
	 * Returns embedded NE.
	 */
	public static CPNetworkEntity discoverAllEmbedded(
		CPNetworkEntity currentNE, int embeddedNumber, CPNEDSJob job) 
	  throws TransportException {	
    // Builds the embedded entity, attaches the cached config for its position, then discovers its
    // interfaces from an interface count read off the embedded entity.
    _cpLogger.debug("-> discoverAllEmbedded." + embeddedNumber);
  	
    // Discover embedded component    
    CPNetworkEntity embeddedNE = discoverEmbeddedComponents(
    	currentNE, embeddedNumber, job);
    if (null == embeddedNE) {
  	  return null;
    }
    
    // Cache complete configuration in the parent NE
    String attrKey = _ATTR_EMBEDDED_COMPONENT_CONFIG_ + embeddedNumber;
    Object attrObj = currentNE.getAttribute(attrKey);
    if (null != attrObj) {	
  	  // The name goes under a fixed key on the parent, not one per position, so after several
  	  // components only the last one's name stays there.
  	  HWCompConfig hwCompConfig = (HWCompConfig)attrObj;
  	  if (null == hwCompConfig) {
  		  // Hardware configuration was NOT discovered
  		  currentNE.addAttribute(
  		    "_cpcd._ATTR_HW_CONFIG_ALTR_NAME", null);
  	  }
  	  else {
  		  // Hardware configuration was discovered
  		  currentNE.addAttribute(
  			  "_cpcd._ATTR_HW_CONFIG_NAME", hwCompConfig.getName());
  	  }
    	
  	  // Cache complete hwCompConfig
  	  DiscoveryUtil.cacheHWCompConfig(embeddedNE, hwCompConfig);
    }
  
    // get interface size
    attrObj = embeddedNE.getAttribute(
	    "ComponentDiscovery._ATTR_EMBEDDED_INTERFACE_SIZE");
    // With no interface count the embedded entity is returned without any interfaces discovered.
    if (null == attrObj) {
      _cpLogger.debug("<- discoverAllEmbedded." + embeddedNumber 
	      +  " - no interface found");     						      
			return embeddedNE;
   	}
	  int interfacesSize = ((Integer)attrObj).intValue();		
	  _cpLogger.debug("-. discoverComponents." + embeddedNumber + 
		  ".interfacesSize=" + interfacesSize); 
    // discover each interface
	  for (int index = 0; index < interfacesSize; index++) {
		  // Interfaces are discovered by index from 0, and the results are not kept here.
		  InterfaceDiscovery.discoverEmbedded(embeddedNE, index, job);
	  }				
    _cpLogger.debug("<- discoverAllEmbedded." + embeddedNumber);
	  return embeddedNE;
	}

	/** 
	 * Analyze device to discover hardware configuration including:
	 * all interfaces and installed components.
	 */
	public static void discoverComponents(
		CPNetworkEntity currentNE, CPNEDSJob job) throws TransportException {
		// Both the size and the max position cached by doComponentsCaching are needed; if either
		// is missing the method returns without discovering components or interfaces.
		_cpLogger.debug("-> discoverComponents");
		if (null == currentNE) {
		  _cpLogger.debug("-X discoverComponents.error=unexpected null");
			return;
		}    
		
	  // get embedded component pre-discovered configuration
	  int componentsSize = 0;   
	  Object attrObj = currentNE.getAttribute(_ATTR_EMBEDDED_COMPONENT_SIZE);
	  if (null == attrObj) {
      _cpLogger.debug("-X discoverComponents.size=null");     						      
			return;
	  }
    componentsSize = ((Integer)attrObj).intValue();
		_cpLogger.debug("-. discoverComponents.componentsSize=" + 
			componentsSize);
		
		// Get maximum position
		int maxCompPos = 0;
		attrObj = 
			currentNE.getAttribute(_ATTR_EMBEDDED_COMPONENT_MAX_POSITION);
		if (null == attrObj) {
		    _cpLogger.debug("-X discoverComponents.maxComponentPosition=null");
		    return;
		}
		maxCompPos = ((Integer)attrObj).intValue();
		
	  // get each hardware configuration
	  // max components number limit is added to prevent infinite loop  
		int compCount = 0;  
	  // The loop stops once componentsSize components are found or the position passes 2 * (max +
	  // 1). For example, with a cached size of 3, positions 0, 2 and 3 and a max of 3, it visits
	  // positions 0 to 3, finds position 1 empty and stops after position 3.
	  for (int compPos = 0; compCount < componentsSize 
	  	&& compPos <= 2 * (maxCompPos + 1); compPos++) {
	  	CPNetworkEntity embeddedNE = discoverAllEmbedded(
	  		currentNE, compPos, job);
    	_cpLogger.debug("-. discoverComponents.embedded." + compPos + 
    		embeddedNE);   
      if (null != embeddedNE) {	
      	// Recursion only goes further if the embedded entity carries its own cached size and max
      	// position; otherwise that call returns at once.
      	discoverComponents(embeddedNE, job);
    	  // Only positions that produced an entity count toward componentsSize.
    	  compCount++;
      }
  	}
  	_cpLogger.debug("<- discoverComponents");
  
    // get top level interface size
    attrObj = currentNE.getAttribute(
	    "ComponentDiscovery._ATTR_EMBEDDED_INTERFACE_SIZE");
    // With no interface count on the entity, only its components are discovered.
    if (null == attrObj) {
      _cpLogger.debug("<- discoverComponents.device - no interface found");     						      
      return;
    }
	  int interfacesSize = ((Integer)attrObj).intValue();  
	  _cpLogger.debug("-. discoverComponents.device.interfacesSize=" + 
  		interfacesSize); 
    // discover each interface
	  for (int index = 0; index < interfacesSize; index++) {
	  	// Top-level interfaces are discovered after every embedded component.
	  	InterfaceDiscovery.discoverEmbedded(currentNE, index, job);
	  }
	}
  
}
