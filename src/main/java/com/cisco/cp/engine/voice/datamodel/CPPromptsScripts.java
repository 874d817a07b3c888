package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * <code>PromptsScripts</code> represents file cue's prompts and scripts.
 * 
 *  
 */
public class CPPromptsScripts extends CounterPointObject {	
    /**
     * Extensions are kept in pairs, one for prompts and one for scripts, for each of the two file
     * families.
     */
    public static final String CUE_PROMPT_FILE_EXTENSION = ".wav";
    public static final String CUE_SCRIPT_FILE_EXTENSION = ".aef";	
    public static final String BACD_PROMPT_FILE_EXTENSION = ".au";
    public static final String BACD_SCRIPT_FILE_EXTENSION = ".tcl";	
	
	/**
	 * This is the name of the prompts and scripts files
	 */
	private String name;
	
	/**
	 * This is the lastModified prompts and scripts files
	 */
	private String lastModified;	
	
	/**
	 * This is the size of the prompts and scripts files
	 */
	private Integer size;	

	/**
	 * This is the directory name of the prompts and scripts files
	 */
	private String directoryName;		
	
	/**
	 * Possible attributes of the given class.
	 *
	 */
	public enum ATTRIBUTE {
		/**
		 * The ordinals of these constants are the attribute keys passed to the helper and stored
		 * in changesets. Reordering or inserting entries changes the keys.
		 */
		NAME,
		LASTMODIFIED,
		SIZE,
		DIRECTORYNAME
	};

	/**
	 * Possible attribute names.
	 */
	public static final String NAME ="name";
	public static final String LASTMODIFIED ="lastModified";
	public static final String SIZE ="size";
	public static final String DIRECTORYNAME ="directoryName";
	
	/**
	 * Transient, so it is not serialized. getHelper recreates it on first use whenever it is null.
	 */
	private transient CounterPointObjectHelper CPPromptsScriptsHelper;

	/**
	 * Contructor.
	 */
	public CPPromptsScripts() {
	}
	/**
	 * Constructor, sets the <code>name</code>.
	 * @param name - String
	 *              name of the CPPromptsScripts
	 */
	public CPPromptsScripts(String name) {
		this.name = name;
	}
	
	/**
	 * Get method of the <code>name</code>
	 * @return 
	 *              the name of the CPPromptsScripts
	 */
	public String getName() {
		return name;
	}
	
    /**
     * Set method for <code>name</code>
     * @param name
     *              name of the CPPromptsScripts
     */
    public void setName(String name) {
        // The helper is called before the assignment so it can read the old value through getName
        // and record old and new. The same order holds in every setter.
        getHelper().setAttribute(
                ATTRIBUTE.NAME.ordinal(), name);
        this.name = name;
    }	
    
	/**
	 * Get method of the <code>lastModified</code>
	 * @return 
	 *              the lastModified of the CPPromptsScripts
	 */
	public String getLastModified() {
		return lastModified;
	}
	
    /**
     * Set method for <code>lastModified</code>
     * @param lastModified
     *              lastModified of the CPPromptsScripts
     */
	public void setLastModified(String lastModified) {
        getHelper().setAttribute(
                ATTRIBUTE.LASTMODIFIED.ordinal(), lastModified);
        this.lastModified = lastModified;
	}	
	
	/**
	 * Get method of the <code>size</code>
	 * @return 
	 *              the size of the CPPromptsScripts
	 */
	public Integer getSize() {
		return size;
	}
	
    /**
     * Set method for <code>size</code>
     * @param size
     *              size of the CPPromptsScripts
     */
    public void setSize(Integer size) {
        getHelper().setAttribute(
                ATTRIBUTE.SIZE.ordinal(), size);
        this.size = size;
    }   
    
	/**
	 * Get method of the <code>directoryName</code>
	 * @return 
	 *              the directoryName of the CPPromptsScripts
	 */
	public String getDirectoryName() {
		return directoryName;
	}
	
    /**
     * Set method for <code>directoryName</code>
     * @param directoryName
     *              directoryName of the CPPromptsScripts
     */
	public void setDirectoryName(String directoryName) {
        getHelper().setAttribute(
                ATTRIBUTE.DIRECTORYNAME.ordinal(), directoryName);
        this.directoryName = directoryName;
	}	    
    
	/**
	 * Overrides equals of the super class <code>Object</code> to compare the member
	 * variables of this object with those of the input
	 * @param obj -
	 *              Object type that the subject is compared to
	 * @return boolean
	 *               return false if the member variables or the hash codes differ
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		// Each field is compared null-safely. Two nulls match, and null never matches a non-null
		// value.
		CPPromptsScripts rhs = (CPPromptsScripts) obj;
	 	if (name == null) {
	 		if (rhs.name != null)
				return false;
	  	} else if (!name.equals(rhs.name)) {
	  		return false;
	  	}  		
	 	
	 	if (lastModified == null) {
	 		if (rhs.lastModified != null)
				return false;
	  	} else if (!lastModified.equals(rhs.lastModified)) {
	  		return false;
	  	}  	
	 	
	 	if (size == null) {
	 		if (rhs.size != null)
				return false;
	  	} else if (!size.equals(rhs.size)) {
	  		return false;
	  	}  	
	 	
	 	if (directoryName == null) {
	 		if (rhs.directoryName != null)
				return false;
	  	} else if (!directoryName.equals(rhs.directoryName)) {
	  		return false;
	  	}  		 
	 	
		// Even when every field matches, the objects are equal only if their hash codes agree.
		// This includes the superclass hash.
		return hashCode() == obj.hashCode();
	}

	/**
	 * Overides super class <code>Object<code> method to get the hashcode value
	 * 
	 */
	public int hashCode() {
		final int PRIME = 31;
		// Starting from super.hashCode ties the result to the superclass hash, not only to these
		// four fields.
		int result = super.hashCode();
		// A null field contributes 0. With all four fields null, the result is super.hashCode() *
		// 31^4, which is super.hashCode() * 923521 (int overflow wraps).
		result = PRIME * result + (name == null ? 0 : name.hashCode());
		result = PRIME * result + (lastModified == null ? 0 : lastModified.hashCode());
		result = PRIME * result + (size == null ? 0 : size.hashCode());
		result = PRIME * result + (directoryName == null ? 0 : directoryName.hashCode());
		return result;
	}

	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}   
	
	private CounterPointObjectHelper getHelper() {
		if (CPPromptsScriptsHelper == null) {
			// Loaded by name, so this string must match the helper's package and class name. The
			// helper needs a public constructor taking CPPromptsScripts.
			String helperName = "com.cisco.cp.engine.voice.datamodel.CPPromptsScriptsHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName)
						   .getConstructor(CPPromptsScripts.class)
						   .newInstance(this);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Any caught exception leaves obj null and ends in this RuntimeException. Only the
			// last four exception types print a stack trace first.
			if (obj instanceof CounterPointObjectHelper)
				CPPromptsScriptsHelper = (CounterPointObjectHelper)obj;
			else
				throw new RuntimeException("Could not find class " + helperName);
		}
		
		return CPPromptsScriptsHelper;
	}

}
