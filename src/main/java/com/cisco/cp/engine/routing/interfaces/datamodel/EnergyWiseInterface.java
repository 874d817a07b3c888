/*
 * Defines an interface-level EnergyWiseEndPoint whose ATTRIBUTE enum repeats the end point keys
 * and then appends SCHEDULE, MODULE and PLATFORM, so MODULE has ordinal 15 and PLATFORM ordinal
 * 16. Equality and hashing defer to the inherited state once the runtime classes match. getHelper
 * loads EnergyWiseInterfaceHelper by reflection on first use and caches it in a transient field.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * 
 * EnergyWiseInterface is an EnergyWise end point for an interface.
 * This class also manages the changes that has been done through modifiers in EnergyWiseInterface.
 */

public class  EnergyWiseInterface extends EnergyWiseEndPoint 
{
    public static final String MODULE = "module";   //$NON-NLS-1$
    public static final String PLATFORM = "platform";   //$NON-NLS-1$
    
    /**
     * Transient, so Java serialization skips it and it is null after deserialization, which
     * getHelper treats as "not yet built".
     */
    private transient CounterPointObjectHelper EnergyWiseInterfaceHelper;
    
    /**
     * Ordinals are the integer keys the helper compares against, so inserting or reordering
     * constants shifts every later key. For example, moving PLATFORM before MODULE would swap 15
     * and 16.
     */
    public enum ATTRIBUTE {USAGE, DESCRIPTION, EWNAME, EWIMPORTANCE, EWROLE, EWKEYWORDS, LEVEL, EXISTINGSCHEDULESCONFIGS, LOCATION, ACTIVITYCHECK, ALLOWSET, VERSIONIOS, VERSIONEW, IOSSUPPORTED, SCHEDULE, MODULE, PLATFORM};

    @Override
    public boolean equals(Object obj){
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing runtime classes instead of using instanceof means an instance of any subclass
        // never equals a plain EnergyWiseInterface, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        final EnergyWiseInterface rhs = (EnergyWiseInterface) obj;
        // Two instances of the same class count as equal exactly when the inherited state is equal.
        return super.equals(rhs);
    }   
  
    @Override
    public int hashCode(){
        final int PRIME = 31;
        // The hash comes only from the inherited state, matching equals, so instances that compare
        // equal always share a hash.
        return super.hashCode();
    }
    
    @Override
    protected void clearAllChangeset(){
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    
    private CounterPointObjectHelper getHelper()
    {
        // Built lazily, so the helper class is only loaded when first needed and then reused for
        // the life of this object.
        if(EnergyWiseInterfaceHelper == null)
        {
            String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseInterfaceHelper";
            
            Object obj = null; 
            try
            {
                // Requires a public constructor that takes exactly an EnergyWiseInterface; this
                // instance is passed so the helper records changes against it.
                obj = Class.forName(helperName).getConstructor(EnergyWiseInterface.class).newInstance(this);
            }catch (InstantiationException e1){
            } catch (IllegalAccessException e1){
            } catch (ClassNotFoundException e1){
            } catch (IllegalArgumentException e) {                
                e.printStackTrace();
            } catch (SecurityException e) {               
                e.printStackTrace();
            } catch (InvocationTargetException e) {               
                e.printStackTrace();
            } catch (NoSuchMethodException e) {               
                e.printStackTrace();
            }
                
            // Every caught failure leaves obj null, and instanceof is false for null, so callers
            // get a RuntimeException naming the class instead of a null helper.
            if(!(obj instanceof CounterPointObjectHelper))
                throw new RuntimeException("Could not find class " + helperName);
            
            EnergyWiseInterfaceHelper = (CounterPointObjectHelper)obj;
        }
        return EnergyWiseInterfaceHelper;
    }
  }
