package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Object to hold information related to Router Mode.
 * 
 *     <value>1</value>   //CME Mode  
 *     <value>2</value>   //Gateway Mode
 *     <value>3</value>   //None 
 * 
 */

public class RouterMode extends ManagedResource implements FieldHandled { 
	
	/**
	 * RouterMode Modes Constants
	 */
	public static final int CME               = 1;
	/**
	 * Mode values are not contiguous in meaning: 5 and 7 are intermediate states that sit between
	 * the final ones. routerMode is a plain int, and nothing in this class restricts it to these
	 * constants.
	 */
	public static final int GATEWAY           = 2;
	public static final int NONE              = 3;
	public static final int GATEWAY_AND_SRST  = 4;
	public static final int CMESRST           = 6;
    public static final int GATEWAY_AND_CMESRST = 8;
    
    //Intermediate states.
    public static final int GATEWAY_AND_CMESRST_INTERMEDIATE = 7;

    public static final int CMESRST_INTERMEDIATE = 5;

    
	/**
	 * These ordinals (ROUTERMODE 0, CMESUPPORTED 1, MGCPSUPPORTED 2) are the keys passed to the
	 * helper's setAttribute. Reordering the constants changes the keys that get recorded.
	 */
	public static enum ATTRIBUTE implements FieldHandled {
	    ROUTERMODE, CMESUPPORTED, MGCPSUPPORTED;
	    transient private FieldHandler fieldHandler;	    
		@Override
		public FieldHandler getFieldHandler() {
			return this.fieldHandler;	
		}
		public void setFieldHandler(FieldHandler fh) {
			this.fieldHandler = fh;	
		}
	}
	
	/**
	 * These strings equal the field names that the accessors pass to the field handler.
	 */
	public static final String ROUTERMODE = "routerMode"; 
	public static final String CMESUPPORTED = "cmeSupported";
	public static final String MGCPSUPPORTED = "mgcpSupported";

	private int routerMode; 
	private boolean cmeSupported;
	private boolean mgcpSupported;
	
	/**
	 * Transient and created on first use by getHelper. It is not serialized, so a deserialized
	 * object builds a fresh helper when it is next set.
	 */
	private transient CounterPointObjectHelper RouterModeHelper;
	
	
	/**
	 * <p>
	 * Constructor.
	 * </p>
	 */
	public RouterMode() {
		//CME supported by default.
		this.$javassist_write_cmeSupported(true);
		// routerMode is left at 0, which matches none of the mode constants, until it is set.
		this.$javassist_write_mgcpSupported(false);
	}

	/**
	 * <p>
	 * Constructor.
	 * </p>
	 */
	public RouterMode(int mode) {
		//CME supported by default.
		this.$javassist_write_cmeSupported(true);
		this.$javassist_write_mgcpSupported(false);
		// The constructors write through the raw accessors and skip the helper, so initial values
		// produce no changeset.
		this.$javassist_write_routerMode(mode);
	}
/**
 * <p>
 * Return value of RouterMode for this object.
 * </p>
 * @return RouterMode this board routermode
 */
	public int getRouterMode() {
		return this.$javassist_read_routerMode();
	}
	
	/**
	 * <p>
	 * Set value of routerMode 
	 * </p>
	 * @param mode the routerMode to set
	 */
	public void setRouterMode(int mode) {
		// The helper is called before the write, so at that point the object still holds the
		// previous mode.
		this.getHelper().setAttribute(ATTRIBUTE.ROUTERMODE.ordinal(), mode);
		this.$javassist_write_routerMode(mode);
	}

	/**
	 * <p>
	 * Return value of CME Support for this object.
	 * </p>
	 * @return boolean if CMESupport is enabled.
	 */
	public boolean isCmeSupported() {
		return this.$javassist_read_cmeSupported();
	}
		
	/**
	 * <p>
	 * Set value of Cme Support 
	 * </p>
	 * @param cmeSupport for cme support
	 */
	public void setCmeSupported(boolean cmeSupport) {
		this.getHelper().setAttribute(ATTRIBUTE.CMESUPPORTED.ordinal(), cmeSupport);
		// Same order as setRouterMode: notify the helper first, then store.
		this.$javassist_write_cmeSupported(cmeSupport);
	}
	
	/**
	 * <p>
	 * Return value of MGCP Support for this object.
	 * </p>
	 * @return boolean if MGCPSupport is enabled.
	 */
	public boolean isMgcpSupported() {
		return this.$javassist_read_mgcpSupported();
	}

	/**
	 * <p>
	 * Set value of mgcp Support 
	 * </p>
	 * @param mgcpSupport for mgcp support
	 */
	public void setMgcpSupported(boolean mgcpSupport) {
		this.getHelper().setAttribute(ATTRIBUTE.MGCPSUPPORTED.ordinal(), mgcpSupport);
		this.$javassist_write_mgcpSupported(mgcpSupport);
	}
	
    @Override
    public boolean equals(Object obj) {
	    if (this == obj)
		    return true;
	    if (obj == null)
		    return false;
	    if (getClass() != obj.getClass())
		    return false;
	    final RouterMode rhs = (RouterMode) obj;
	
	    if (this.$javassist_read_routerMode() != rhs.$javassist_read_routerMode())
		    return false;
	    
	    if (this.$javassist_read_cmeSupported() != rhs.$javassist_read_cmeSupported())
        return false;
	    
	    if (this.$javassist_read_mgcpSupported() != rhs.$javassist_read_mgcpSupported())
        return false;
	    
	    return this.hashCode() == obj.hashCode();

    }
    
	
    
    @Override
    public int hashCode() {
	    final int PRIME = 31;
	
	    int result = super.hashCode();
	    // 1231 and 1237 are the values Boolean.hashCode uses. For example, with super.hashCode()
	    // 0, mode 1, cmeSupported true and mgcpSupported false: 0*31+1=1, 1*31+1231=1262,
	    // 1262*31+1237=40359.
	    result = PRIME * result + this.$javassist_read_routerMode();
	    result = PRIME * result + (this.$javassist_read_cmeSupported() ? 1231 : 1237);
        result = PRIME * result + (this.$javassist_read_mgcpSupported() ? 1231 : 1237);
	    
	    return result;
    }
	
	/**
	 * Method to remove the accumilated Changesets
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		//Functionality is handled at common place
		super.clearAllChangeset();
	}
	
	
	/**
	 * Loads RouterModeHelper by name through reflection, using its constructor that takes a
	 * RouterMode. The helper is created once per instance and cached through the accessor.
	 */
	private CounterPointObjectHelper getHelper() {
		
		if (this.$javassist_read_RouterModeHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.RouterModeHelper";
			Object obj = null;

			try {
				// The helper is looked up by name, so renaming or moving that class breaks every
				// setter at run time rather than at compile time.
				obj = Class.forName(helperName).getConstructor(new Class[] { RouterMode.class })
				        .newInstance(new Object[] { this });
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
			// instanceof is false for null, so any failure caught above ends here as a
			// RuntimeException. Setters therefore never proceed without a helper.
			if (!(obj instanceof CounterPointObjectHelper))
				throw new RuntimeException("Could not find class " + helperName);

			this.$javassist_write_RouterModeHelper( ((CounterPointObjectHelper) obj));
		}

		return this.$javassist_read_RouterModeHelper();
	}
	
 
   /*
    * Field interceptor installed by the bytecode instrumentation.
    */
    transient private FieldHandler fieldHandler;

    @Override
    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
      }
    @Override
    public void setFieldHandler(FieldHandler fh) {
        this.fieldHandler = fh;
      }
            

    /**
     * @return the routerMode
     */
    public int $javassist_read_routerMode() {
        int result = routerMode ;
        // A handler may return a value other than the stored field. All reads inside this class go
        // through these accessors for that reason.
        if ( this.getFieldHandler ( )  != null ) 
		    return this.getFieldHandler ( ) .readInt(this, "routerMode", result) ;
        else
            return result ;
    }

    /**
     * @param value the routerMode to set
     */
    public void $javassist_write_routerMode(int value) {
        if ( this.getFieldHandler ( )  == null ) {
            routerMode = value ;
            return ;
        }
        this .routerMode = this.getFieldHandler ( ) .writeInt(this, "routerMode", this .routerMode , value); 
    }

    /**
     * @return the cmeSupported
     */
    public boolean $javassist_read_cmeSupported() {
        boolean result = cmeSupported ;
        if ( this.getFieldHandler ( )  != null ) 
		    return this.getFieldHandler ( ) .readBoolean(this, "cmeSupported", result) ;
        else
            return result ;
    }

    /**
     * @param value the cmeSupported to set
     */
    public void $javassist_write_cmeSupported(boolean value) {
        if ( this.getFieldHandler ( )  == null ) {
            cmeSupported = value ;
            return ;
        }
        this .cmeSupported = this.getFieldHandler ( ) .writeBoolean(this, "cmeSupported", this .cmeSupported , value); 
    }

    /**
     * @return the mgcpSupported
     */
    public boolean $javassist_read_mgcpSupported() {
        boolean result = mgcpSupported ;
        if ( this.getFieldHandler ( )  != null ) 
		    return this.getFieldHandler ( ) .readBoolean(this, "mgcpSupported", result) ;
        else
            return result ;
    }

    /**
     * @param value the mgcpSupported to set
     */
    public void $javassist_write_mgcpSupported(boolean value) {
        if ( this.getFieldHandler ( )  == null ) {
            mgcpSupported = value ;
            return ;
        }
        this .mgcpSupported = this.getFieldHandler ( ) .writeBoolean(this, "mgcpSupported", this .mgcpSupported , value); 
    }

    /**
     * @return the RouterModeHelper
     */
    public CounterPointObjectHelper $javassist_read_RouterModeHelper() {
        CounterPointObjectHelper result = RouterModeHelper ;
        if ( this.getFieldHandler ( )  != null ) 
		    return (CounterPointObjectHelper) this.getFieldHandler ( ) .readObject(this, "RouterModeHelper", result) ;
        else
            return result ;
    }

    /**
     * @param value the RouterModeHelper to set
     */
    public void $javassist_write_RouterModeHelper(CounterPointObjectHelper value) {
        if ( this.getFieldHandler ( )  == null ) {
            RouterModeHelper = value ;
            return ;
        }
        this .RouterModeHelper = (CounterPointObjectHelper) this.getFieldHandler ( ) .writeObject(this, "RouterModeHelper", this .RouterModeHelper , value); 
    }

    
}
