/*
 * Condition element that checks a network entity's modules by their FRU name and, when a software
 * version child is present, by that version as well. evaluate matches by exact name if one is set,
 * otherwise by name pattern, otherwise it returns true. A match requires a single module that
 * satisfies both the name and the version.
 */
package com.cisco.cp.loader.ep.feature;

import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;

class ModuleElement extends AbstractConditionElemObject {
	
	private static final CPLogger _cpLogger = new CPLogger(ModuleElement.class.getName());
	
	private SoftwareVersionElement moduleVersion;
	
	public ModuleElement() {
		
		moduleVersion = null;
	}
	
	@Override
	public boolean evaluate(CPNetworkEntity target) {
		
		boolean result = true;

		List moduleTargets = CPNEHelper.getAllModules(target, null);
		
		if (name != null) 	{
			result = evaluateByName(moduleTargets);
		}	else if (namePattern != null)	{	
			result = evaluateByNamePattern(moduleTargets);
		}
		
		return result;
	}
	
	/**
	 * Returns toInclude when there is no name or no module list. With an empty list the loop is
	 * skipped and true is returned; otherwise the result is true as soon as one module matches and
	 * false if none does.
	 */
	private boolean evaluateByName(List moduleTargets)	{
		
		if (name == null)	return this.toInclude;
		
		if (moduleTargets == null) return this.toInclude;
		
		Iterator iter = moduleTargets.iterator();
		
		boolean result = true;
		
		while (iter.hasNext())	{
			
			CPNetworkEntity moduleTarget = (CPNetworkEntity)iter.next();
			String moduleName = (String)moduleTarget.getAttribute("_cpcm._ATTR_FRU"); 	
			
			result = evaluateByName(moduleName) && (moduleVersion == null || moduleVersion.evaluate(moduleTarget));
			if (result)	{
				result = true;
				break; 
			}
		}
		
		return result;
	}
	
	private boolean evaluateByNamePattern(List moduleTargets)	{
		
		if (namePattern == null)	return this.toInclude;
		
		if (moduleTargets == null)	return this.toInclude;
		
		Iterator iter = moduleTargets.iterator();
		
		// Unlike evaluateByName, an empty module list yields false here.
		boolean result = false;
		
		while (iter.hasNext())	{
			CPNetworkEntity moduleTarget = (CPNetworkEntity)iter.next();
			String moduleName = (String)moduleTarget.getAttribute("_cpcm._ATTR_FRU"); 
			
			result = evaluateByNamePattern(moduleName) && (moduleVersion == null || moduleVersion.evaluate(moduleTarget));
			if (result)	{
				result = true;
				break; 
			}
		}
		
		return result;
	}
	
	@Override
	public void setChild(ExtensionElement elem)	{
		
		// Only a software version child is kept, and a later one replaces an earlier one; children
		// of other types are logged and ignored.
		if (elem instanceof SoftwareVersionElement)	{
			moduleVersion = (SoftwareVersionElement)elem;
		} else {
			_cpLogger.debug("The type of the child element is not compatible:" + elem.getClass());
		}
		
		return;
	}

}
