/*
 * A datamodel object holding a probe's responder IP, codec and target port, each read through a
 * getter and changed through a setter. Each setter first passes the new value to a helper, created
 * lazily by reflection, which compares it with the still-current field and may record a change
 * set; only then does the setter assign the field. The integer keys given to the helper are the
 * ordinals of the nested ATTRIBUTE enum. equals compares the three fields and then also requires
 * equal hash codes, and those hash codes fold in the superclass hash.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Datamodel object describing a PfR master controller policy probe.
 */

public class PfRMcPolicyProbe extends CounterPointObject
{

    /**
     * The fields are public, so a direct assignment skips the helper and records no change set;
     * only the setters record changes.
     */
    public String ResponderIP;
    public String codec;
    /**
     * Note: default value is 2000
     */
    public long tgtPort = 2000;
    
    
    public PfRMcPolicyProbe()
    {
        super();
    }

    
    
    /* Attributes */
    public static final String RESPONDERIP      = "ResponderIP";
    public static final String CODEC            = "codec";
    public static final String TGTPORT          = "tgtPort";
    /**
     * POL has a name and an enum entry but no field here; the helper treats its key as a
     * collection key.
     */
    public static final String POL              = "pol";
    
    

    /**
     * @return the ResponderIP
     */
    public String getResponderIP()
    {
       
        return ResponderIP;
    }
    
    /**
     * Records the change through the helper, then stores the new value.
     *  
     * @param ResponderIP the new responder IP
     */
    public void setResponderIP(String ResponderIP)
    {
        // This call must come before the assignment, because the helper reads the old value
        // through getResponderIP; with the two lines swapped, old and new would match and no
        // change would be recorded.
        getHelper().setAttribute(ATTRIBUTE.RESPONDERIP.ordinal(), ResponderIP);
        this.ResponderIP = ResponderIP;
    }
    
    /**
     * @return the codec
     */
    public String getCodec()
    {
       
        return codec;
    }
    
    /**
     * Records the change through the helper, then stores the new value.
     *  
     * @param codec the new codec
     */
    public void setCodec(String codec)
    {
        getHelper().setAttribute(ATTRIBUTE.CODEC.ordinal(), codec);
        this.codec = codec;
    }
    
    /**
     * @return the tgtPort
     */
    public long getTgtPort()
    {
       
        return tgtPort;
    }
    
    /**
     * Records the change through the helper, then stores the new value.
     *  
     * @param tgtPort the new target port
     */
    public void setTgtPort(long tgtPort)
    {
        // The long is autoboxed to a Long before the helper sees it.
        getHelper().setAttribute(ATTRIBUTE.TGTPORT.ordinal(), tgtPort);
        this.tgtPort = tgtPort;
    }

    
    /**
     * The ordinals are the keys passed to the helper: RESPONDERIP 0, CODEC 1, TGTPORT 2, POL 3.
     * Inserting or reordering entries changes every key.
     */
    public enum ATTRIBUTE
    {
        RESPONDERIP,  //#1 ResponderIP
        CODEC,  //#2 codec
        TGTPORT,  //#3 tgtPort
        POL;  //#4 pol
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes means a subclass instance never equals a PfRMcPolicyProbe.
        if (getClass() != obj.getClass())
            return false;
        
        PfRMcPolicyProbe rhs = (PfRMcPolicyProbe)obj;
        if (ResponderIP == null) {
            if (rhs.ResponderIP != null)
                return false;
        } else if (!ResponderIP.equals(rhs.ResponderIP))
            return false;
        if (codec == null) {
            if (rhs.codec != null)
                return false;
        } else if (!codec.equals(rhs.codec))
            return false;
        if (tgtPort != rhs.tgtPort)
            return false;



        // Once the fields match, the objects must also have equal hash codes, and those include
        // super.hashCode().
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() 
    {
        final int PRIME = 31;
        int result = super.hashCode();

        result = PRIME * result + ((ResponderIP == null) ? 0 : ResponderIP.hashCode());
        result = PRIME * result + ((codec == null) ? 0 : codec.hashCode());
        // This folds the high 32 bits into the low ones. For the default 2000 it gives 2000 ^ 0 =
        // 2000; for -1 the XOR is 0xFFFFFFFF00000000, which casts to 0.
        result = PRIME * result + (int) (tgtPort ^ (tgtPort >>> 32)) ;


        return result;
    }

    
    /**
     * Clears all change sets; the work is done by the superclass.
     */
    @Override
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;

        super.clearAllChangeset();
    }

    /* Datamodel class helper */
    private transient CounterPointObjectHelper PfRMcPolicyProbeHelper;

    /**
     * The helper is built on the first setter call and cached. Its field is transient, so after
     * Java deserialization it is null and is built again here.
     */
    private CounterPointObjectHelper getHelper() 
    {
        if (PfRMcPolicyProbeHelper == null) {
            String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicyProbeHelper";
            Object obj = null;
            try {
                // This needs a public constructor on the named class that takes a
                // PfRMcPolicyProbe; the new instance receives this object.
                obj = Class.forName(helperName)
                        .getConstructor(PfRMcPolicyProbe.class)
                        .newInstance(this);
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Any caught exception leaves obj null, so it ends here as a RuntimeException. The
            // first three catches print nothing and the last four print a stack trace first.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            PfRMcPolicyProbeHelper = (CounterPointObjectHelper) obj;
        }
        return PfRMcPolicyProbeHelper;
    }


}
