package com.cisco.cp.engine.dichecker.impl;

import com.cisco.cp.engine.dichecker.iface.DIChecker;
import com.cisco.cp.engine.exception.CPRuleEngineException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPRuleUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the compiled DI checker rule package for the CP rule engine; a single shared instance is
 * used.
 */
public final class FrameworkDICheckerImpl implements DIChecker {
	
	private static FrameworkDICheckerImpl instance = null;
	
	
	// compiled rule file, loaded as a resource relative to this class
	private final static String ruleFile="rule/com.cisco.cp.engine.dichecker.DICheckerTaskRule.dat";
	
	private FrameworkDICheckerImpl(){
		;
    }
	
	/**
	 * Singleton Implementation. Single instance of this object is used by the framework.
	 */
	public static FrameworkDICheckerImpl getInstance(){
		// Lazy singleton; getInstanceSync repeats the null check under the lock so only one
		// instance is created.
		if (FrameworkDICheckerImpl.instance == null)
			return getInstanceSync();

		return FrameworkDICheckerImpl.instance;
	}
	
    /**
     * Singleton Implementation. This method is synchronized to create singleton instance of this class.
     */
    private static synchronized FrameworkDICheckerImpl getInstanceSync(){
        if (FrameworkDICheckerImpl.instance == null)
        	FrameworkDICheckerImpl.instance = new FrameworkDICheckerImpl();

        return FrameworkDICheckerImpl.instance;
    }

	
	/**
	 * This method retrieves the rules for CP rule engine.
	 * 
	 * @return List<Package>
	 */
	@Override
	public List<org.drools.rule.Package> getRulePackages() throws CPRuleEngineException {
		// create a container of rule packages
		List<org.drools.rule.Package> packages = new ArrayList<org.drools.rule.Package>();
		
		try {
			// The relative path is resolved against this class's package; a missing resource
			// yields null, which is turned into a CPRuleEngineException.
			InputStream inputStream = this.getClass().getResourceAsStream(ruleFile);
			if(inputStream == null) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
						   "frameworkcomponentrulefileurlnotfound",
						   new Object[]{"framework DI component", "could not get input stream"});		
				throw new CPRuleEngineException(errorMessage);
			}
			
			// Exactly one package is returned, built from the compiled rule file.
			packages.add(CPRuleUtil.getPackageFromCompiledRuleFileInputStream(inputStream));

		} catch (CPRuleEngineException e) {
			throw e;
		}	
		
		return packages;
	}
}
