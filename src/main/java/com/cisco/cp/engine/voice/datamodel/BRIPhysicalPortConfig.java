/*
 * Holds the BRI settings of a physical port: a switch type string, which defaults to the BASIC_NI
 * entry of switchTypeArray, and an integer companding type, which defaults to u-law. Each public
 * setter first reports the change to a helper, loaded by class name on first use, and only then
 * stores the value, so the helper can read the value still in place. The ATTRIBUTE ordinals are
 * the keys the helper matches on. Equality and hashing cover both settings plus the superclass
 * hash, and field access goes through accessors that defer to a FieldHandler once one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class BRIPhysicalPortConfig extends PhysicalPortConfiguration implements FieldHandled
{

    public static final int U_LAW_COMPANDING_TYPE = 0;
    public static final int A_LAW_COMPANDING_TYPE = 1;
 
    /**
     * Indexed by the companding constants above: index 0 is u-law and index 1 is a-law.
     */
    public static final String [] AVAILABLE_COMPANDING_TYPES = {"u-law", "a-law"};
    
    //  these are the PRI/BRI types which can receive digits
    public static final String [] OVERLAP_RECEIVING_SUPPORTED_TYPES = {"BASIC_NET3", "BASIC_NI", "BASIC_QSIG"};
 
    /**
     * Only the ordinals are used, as attribute keys in helper calls: SWITCHTYPE is 3 and
     * COMPANDTYPE is 4, so inserting or reordering constants shifts the keys the helper compares
     * against.
     */
    public enum ATTRIBUTE implements FieldHandled
    {
		INTERFACENUMBER, 
		NEEDDEFAULT, 
		DEFAULTCHANGEDBYUSER,
		SWITCHTYPE,
		COMPANDTYPE;

		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		@Override
		public FieldHandler getFieldHandler()
		{
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		@Override
		public void setFieldHandler(FieldHandler handler)
		{
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
    }
    
    private static final int SWITCH_TYPE= 1;
    private static final int COMPANDING_TYPE= 2;
    
    
    /**
     * Indices into switchTypeArray; for example BASIC_NI is 4, which selects "BASIC-NI".
     */
    public static final int BASIC_1TR6 = 0;
    public static final int BASIC_5ESS = 1;
    public static final int BASIC_DMS100 = 2;
    public static final int BASIC_NET3 = 3;
    
    public static final int BASIC_NI = 4;
    public static final int BASIC_QSIG = 5;    
    public static final int BASIC_TS013 = 6;
    public static final int NTT = 7;    
    public static final int VN3 = 8;

    
	public static final String [] switchTypeArray = {"BASIC_1TR6","BASIC-5ESS","BASIC-DMS100","BASIC-NET3","BASIC-NI","BASIC-QSIG","BASIC-TS013","NTT","VN3"};
	public static final String SWITCHTYPE = "switchType";
	public static final String COMPANDTYPE = "compandType";
	
    
	private String switchType;
	
	public int compandType;    
    
    /**
     * Transient, so Java serialization skips it; after deserialization it is null and getHelper
     * creates it again on first use.
     */
    private transient  CounterPointObjectHelper BRIPhysicalPortConfigHelper;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
    
    public BRIPhysicalPortConfig()
    {
        super();
        // Writes through the accessor rather than the setter, so construction records no change
        // with the helper.
        this.$javassist_write_switchType(new String(switchTypeArray[BASIC_NI]));
        this.$javassist_write_compandType(U_LAW_COMPANDING_TYPE);
    }

	/**
	 * @return the switchType
	 */
	public String getSwitchType()
	{
		return $javassist_read_switchType();
	}

	/**
	 * @param switchType the switchType to set
	 */
	public void setSwitchType(String switchType)
	{
		// Notify before writing: the helper reads getSwitchType() for the old value, so if these
		// two lines were swapped, old and new would be equal and no change would be recorded.
		getHelper().setAttribute(BRIPhysicalPortConfig.ATTRIBUTE.SWITCHTYPE.ordinal(), switchType);
		this.$javassist_write_switchType(switchType);
	}

	/**
	 * @return the compandType
	 */
	public int getCompandType()
	{
		return $javassist_read_compandType();
	}

	/**
	 * @param compandType the compandType to set
	 */
	public void setCompandType(int compandType)
	{
		// The int is boxed to an Integer for setAttribute, and the same notify-then-write order
		// applies as in setSwitchType.
		getHelper().setAttribute(BRIPhysicalPortConfig.ATTRIBUTE.COMPANDTYPE.ordinal(), compandType);
		this.$javassist_write_compandType(compandType);
	}
	
	
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final BRIPhysicalPortConfig rhs = (BRIPhysicalPortConfig) obj;
        
        // A null switch type equals only another null; otherwise String.equals decides.
        if(this.$javassist_read_switchType() == null)
        {
        	if(rhs.$javassist_read_switchType() != null)
        		return false;
        }
        else if(!this.$javassist_read_switchType().equals(rhs.$javassist_read_switchType()))
        	return false;
        	
        if(this.$javassist_read_compandType() != rhs.$javassist_read_compandType())
        	return false;    
        
        // Reached only when both settings match, so the result here depends on the superclass part
        // of hashCode.
        return this.hashCode() == obj.hashCode();
    }
    
    @Override
    public int hashCode()
    {
        final int PRIME = 31;
        int result = super.hashCode();
        // Example: with super.hashCode() = 1, a null switch type and compandType 1, the result is
        // 31 * (31 * 1 + 0) + 1 = 962.
        result = PRIME * result + (($javassist_read_switchType() == null) ? 0 : $javassist_read_switchType().hashCode());
        result = PRIME * result + ($javassist_read_compandType());
        return result;
    }
    
    @Override
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        
        super.clearAllChangeset();
    }
    
    
    private CounterPointObjectHelper getHelper()
    {
        // The helper is created on the first call and cached, and it needs a public constructor
        // that takes a BRIPhysicalPortConfig.
        if(this.$javassist_read_BRIPhysicalPortConfigHelper() == null)
        {
            String helperName = "com.cisco.cp.engine.voice.datamodel.BRIPhysicalPortConfigHelper";
            Object obj = null;
            try
            {
                obj = Class.forName(helperName).getConstructor(BRIPhysicalPortConfig.class).newInstance(new Object[] {this});
            }
            catch (InstantiationException e)
            {
            }
            catch (IllegalAccessException e)
            {
            }
            catch (ClassNotFoundException e)
            {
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

            // Each caught exception leaves obj null, some silently and some after printing a stack
            // trace, and every such case ends in this RuntimeException instead of returning null.
            if (obj instanceof CounterPointObjectHelper)
            {
                this.$javassist_write_BRIPhysicalPortConfigHelper((CounterPointObjectHelper) obj);
            }
            else
                throw new RuntimeException("Could not find class " + helperName);
        }
        return this.$javassist_read_BRIPhysicalPortConfigHelper();
    }

    @Override
    public FieldHandler getFieldHandler()
    {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler)
    {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    // Field accessors delegate to the FieldHandler when one is installed
    public String $javassist_read_switchType()
    {
        // Without a handler the raw field comes back; with one, the result of the handler's
        // readObject replaces it.
        String current = this.switchType;
        if (getFieldHandler() == null)
            return current;
        return (String) getFieldHandler().readObject(this, "switchType", current);
    }

    public void $javassist_write_switchType(String switchType)
    {
        if (getFieldHandler() == null)
        {
            this.switchType = switchType;
            return;
        }
        this.switchType = (String) getFieldHandler().writeObject(this, "switchType", this.switchType, switchType);
    }

    public int $javassist_read_compandType()
    {
        int current = this.compandType;
        if (getFieldHandler() == null)
            return current;
        // The int field uses the handler's readInt and writeInt rather than the object variants,
        // so no boxing happens on this path.
        return getFieldHandler().readInt(this, "compandType", current);
    }

    public void $javassist_write_compandType(int compandType)
    {
        if (getFieldHandler() == null)
        {
            this.compandType = compandType;
            return;
        }
        this.compandType = getFieldHandler().writeInt(this, "compandType", this.compandType, compandType);
    }

    public CounterPointObjectHelper $javassist_read_BRIPhysicalPortConfigHelper()
    {
        CounterPointObjectHelper current = this.BRIPhysicalPortConfigHelper;
        if (getFieldHandler() == null)
            return current;
        return (CounterPointObjectHelper) getFieldHandler().readObject(this, "BRIPhysicalPortConfigHelper", current);
    }

    public void $javassist_write_BRIPhysicalPortConfigHelper(CounterPointObjectHelper helper)
    {
        if (getFieldHandler() == null)
        {
            this.BRIPhysicalPortConfigHelper = helper;
            return;
        }
        this.BRIPhysicalPortConfigHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "BRIPhysicalPortConfigHelper", this.BRIPhysicalPortConfigHelper, helper);
    }
}
