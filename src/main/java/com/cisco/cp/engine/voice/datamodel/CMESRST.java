package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Defaults are mode none, single line mode and a fixed phone description, so a new instance never
 * holds null in those three fields.
 */
public class CMESRST extends ManagedResource {
	/**
	 * Mode codes start at 1; no constant maps to 0.
	 */
	public static final int SRST_MODE_NONE = 1;
	public static final int SRST_MODE_DN = 2;
	public static final int SRST_MODE_ALL = 3;
	public static final int SRST_LINE_MODE_SINGLE = 1;
	public static final int SRST_LINE_MODE_DUAL = 2;
	public static final int SRST_LINE_MODE_OCTO = 3;
	public static final int SRST_LINE_MODE_DUAL_OCTO = 4;
	
	/**
	 * These names match the field names; ATTRIBUTE below lists the same attributes in the same
	 * order.
	 */
	public static final String SRSTMODE = "srstMode";
	public static final String SRSTLINEMODE = "srstLineMode";
	public static final String SRSTPHONEDESCRIPTION = "srstPhoneDescription";
	public static final String EXTENSIONTEMPLATEID = "extensionTemplateID";
	public static final String PHONETEMPLATEID = "phoneTemplateID";
	public static final String PHONETEMPLATE = "phoneTemplate";
	public static final String EXTENSIONTEMPLATE = "extensionTemplate";
	public static final String ROUTERMODE = "routerMode";

	/**
	 * The setters and associate methods pass ordinal() as the attribute index, so reordering or
	 * inserting constants changes which index each attribute is reported under.
	 */
	public static enum ATTRIBUTE {
		SRSTMODE, SRSTLINEMODE, SRSTPHONEDESCRIPTION, EXTENSIONTEMPLATEID, PHONETEMPLATEID, PHONETEMPLATE, EXTENSIONTEMPLATE, ROUTERMODE
	};

	//instance attributes
	private int  srstMode;
	private int  srstLineMode;
	private String srstPhoneDescription;
	private Integer extensionTemplateID;
	private Integer phoneTemplateID;
	private SCCPPhoneTemplate phoneTemplate;
	private ExtensionTemplate extensionTemplate;
	private RouterMode routerMode;
	/**
	 * Transient, so a deserialized instance starts with no helper and getHelper() builds a new one
	 * on first use.
	 */
	private transient CounterPointObjectHelper CMESRSTHelper;
	
	
	/**
	 * Constructor automatically populates instance attributes with 
	 * default values. 
	 */
	public CMESRST()
	{
		super();
		srstMode		= SRST_MODE_NONE;
		srstLineMode		= SRST_LINE_MODE_SINGLE;
		srstPhoneDescription	= new String("CCME-SRST MODE:");
	};
	
   /**
    * This method returns the srst mode
    * 
    * @return int	
    */
    public int getSrstMode() {
		return srstMode;
	}

   /**
    * This method sets the srstMode
    * 
    * @param int
    * 
    */
	public void setSrstMode(int srstMode) {
		// The helper is told first; if loading it throws, the field keeps its old value.
		getHelper().setAttribute(ATTRIBUTE.SRSTMODE.ordinal(), srstMode);
		this.srstMode = srstMode;
	}

   /**
    * This method returns the srstLineMode
    * 
    * @return int	
    */
	public int getSrstLineMode() {
		return srstLineMode;
	}

   /**
    * This method sets the srstLineMode.
    * 
    * @param int
    * 
    */
    public void setSrstLineMode(int srstLineMode) {
		getHelper().setAttribute(ATTRIBUTE.SRSTLINEMODE.ordinal(), srstLineMode);
		this.srstLineMode = srstLineMode;
	}

   /**
    * This method returns the srstPhoneDescription.
    * 
    * @return String
    */
    public String getSrstPhoneDescription() {
		return srstPhoneDescription;
	}

   /**
    * This method sets the srstPhoneDescription.
    * 
    * @param String
    * 
    */
    public void setSrstPhoneDescription(String srstPhoneDescription) {
		getHelper().setAttribute(ATTRIBUTE.SRSTPHONEDESCRIPTION.ordinal(), srstPhoneDescription);
		this.srstPhoneDescription = srstPhoneDescription;
	}

   /**
    * This method returns the associated extensionTemplate.id
    * 
    * @return Integer
    */
    public Integer getExtensionTemplateID() {
		return extensionTemplateID;
	}

   /**
    * This method sets the extensionTemplate.id
    * 
    * @param Integer
    * 
    */
    public void setExtensionTemplateID(Integer extensionTemplateID) {
		getHelper().setAttribute(ATTRIBUTE.EXTENSIONTEMPLATEID.ordinal(), extensionTemplateID);
		this.extensionTemplateID = extensionTemplateID;
	}

   /**
    * This method returns the associated phoneTemplate.id
    * 
    * @return Integer
    */
    public Integer getPhoneTemplateID() {
		return phoneTemplateID;
	}

   /**
    * This method sets the phoneTemplate.id
    * 
    * @param Integer
    * 
    */
    public void setPhoneTemplateID(Integer phoneTemplateID) {
		getHelper().setAttribute(ATTRIBUTE.PHONETEMPLATEID.ordinal(), phoneTemplateID);
		this.phoneTemplateID = phoneTemplateID;
	}

   /**
    * This method returns the associated SCCPPhoneTemplate
    * 
    * @return SCCPPhoneTemplate
    */
    public SCCPPhoneTemplate getPhoneTemplate() {
		return phoneTemplate;
	}

    /**
     * This method associates a SCCPPhoneTemplate with the CMESRST
     * 
     * @param SCCPPhoneTemplate
     * 
     */
     public void associatePhoneTemplate(SCCPPhoneTemplate phoneTemplate) {
 		// A null argument is ignored and does not clear an existing association. A second call
 		// records the new template without removing the previous one from the helper's collection,
 		// so dissociate first to replace it.
 		if (phoneTemplate != null) {
 			getHelper().addToCollection(ATTRIBUTE.PHONETEMPLATE.ordinal(), phoneTemplate);
			this.phoneTemplate = phoneTemplate;
 		}
 	}

    /**
     * This method remove any SCCPPhoneTemplate associations from the CMESRST
     */
     public void dissociatePhoneTemplate() {
 		// Does nothing when no template is associated, so repeated calls are harmless.
 		if (this.phoneTemplate != null) {
 			getHelper().removeFromCollection(ATTRIBUTE.PHONETEMPLATE.ordinal(), this.phoneTemplate);
			this.phoneTemplate = null;
 		}
 	}

   /**
    * This method returns the associated ExtensionTemplate
    * 
    * @return ExtensionTemplate
    */
    public ExtensionTemplate getExtensionTemplate() {
		return extensionTemplate;
	}

    /**
     * This method associates a ExtensionTemplate with the CMESRST
     * 
     * @param ExtensionTemplate
     * 
     */
     public void associateExtensionTemplate(ExtensionTemplate extensionTemplate) {
 		if (extensionTemplate != null) {
 			getHelper().addToCollection(ATTRIBUTE.EXTENSIONTEMPLATE.ordinal(), extensionTemplate);
			this.extensionTemplate = extensionTemplate;
 		}
 	}

    /**
     * This method remove any ExtensionTemplate associations from the CMESRST
     */
     public void dissociateExtensionTemplate() {
 		if (this.extensionTemplate != null) {
 			getHelper().removeFromCollection(ATTRIBUTE.EXTENSIONTEMPLATE.ordinal(), this.extensionTemplate);
			this.extensionTemplate = null;
 		}
 	}

   /**
    * This method returns the associated RouterMode
    * 
    * @return RouterMode
    */
    public RouterMode getRouterMode() {
		return routerMode;
	}

    /**
     * This method associates a RouterMode with the CMESRST
     * 
     * @param RouterMode
     * 
     */
     public void associateRouterMode(RouterMode routerMode) {
 		if (routerMode != null) {
 			getHelper().addToCollection(ATTRIBUTE.ROUTERMODE.ordinal(), routerMode);
			this.routerMode = routerMode;
 		}
 	}

    /**
     * This method remove any RouterMode associations from the CMESRST
     */
     public void dissociateRouterMode() {
 		if (this.routerMode != null) {
 			getHelper().removeFromCollection(ATTRIBUTE.ROUTERMODE.ordinal(), this.routerMode);
			this.routerMode = null;
 		}
 	}
   /**
	 * Object's internal state comparison method.
	 * 
	 * @param Object
	 * @return boolean
	 */
	@Override
    public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		final CMESRST rhs = (CMESRST) obj;
		// Only the modes, description and the two IDs are compared; the associated template
		// objects and the router mode are not.
		if (this.srstMode != rhs.srstMode)
			return false;
		
		if (this.srstLineMode != rhs.srstLineMode)
			return false;
		
		if (this.srstPhoneDescription == null) {
            if (rhs.srstPhoneDescription != null)
	            return false;
        } else if (!this.srstPhoneDescription.equals(rhs.srstPhoneDescription))
	            return false;
			
		if (this.extensionTemplateID == null) {
            if (rhs.extensionTemplateID != null)
	            return false;
        } else if (!this.extensionTemplateID.equals(rhs.extensionTemplateID))
	            return false;
			
		if (this.phoneTemplateID == null) {
            if (rhs.phoneTemplateID != null)
	            return false;
        } else if (!this.phoneTemplateID.equals(rhs.phoneTemplateID))
	            return false;
			
	
		// Both objects have passed the field checks above, so this only brings in the superclass
		// part of hashCode(); equality therefore also depends on ManagedResource state.
		if (this.hashCode() != obj.hashCode())
			return false;

		return true;
	}

	/**
	 * Object specific hash code generator.
	 * 
	 * @return int 
	 */
	@Override
    public int hashCode() {
		final int PRIME = 31;
		// Mixing in super.hashCode() keeps hashCode() consistent with the final check in equals().
		// Null fields add 0 and int overflow simply wraps.
		int result = super.hashCode();
		result = PRIME * result + this.srstMode;
		result = PRIME * result + this.srstLineMode;
		result = PRIME * result + (this.srstPhoneDescription == null ? 0 : this.srstPhoneDescription.hashCode());
		result = PRIME * result + (this.extensionTemplateID == null ? 0 : this.extensionTemplateID.hashCode());
		result = PRIME * result + (this.phoneTemplateID == null ? 0 : this.phoneTemplateID.hashCode());
		

		return result;
	}
	
	/**
	 * Clears the change set of this object.
	 */
	protected void clearAllChangeset() {
	        BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		
	}

	
	/**
	 * Method used to lazily load the helper.
	 */
	private CounterPointObjectHelper getHelper() {
		// Helper is created once per instance through reflection, using a constructor that takes
		// this CMESRST.
		if(CMESRSTHelper == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.CMESRSTHelper";
			
			// Stays null if any reflective step fails; some failures print a stack trace, others
			// are dropped silently.
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(new Class[] {CMESRST.class}).newInstance(new Object[] {this});
			} 
			catch (InstantiationException e) {
				
			} 
			catch (IllegalAccessException e) {
				
			} 
			catch (ClassNotFoundException e) {
				
			}
			catch (IllegalArgumentException e)
			{
			    e.printStackTrace();
			}
			catch (SecurityException e) 
			{
			    e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
			    e.printStackTrace();
			}
			catch (NoSuchMethodException e)
			{
			    e.printStackTrace();
			}

			// Every failure above ends here, so callers see a RuntimeException instead of a null
			// helper.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}

			CMESRSTHelper = (CounterPointObjectHelper) obj;
		}
		return CMESRSTHelper;
	}
}
