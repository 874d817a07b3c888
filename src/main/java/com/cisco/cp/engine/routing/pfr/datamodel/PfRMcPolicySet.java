package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Datamodel object describing a PfR master controller policy set.
 */

public class PfRMcPolicySet extends CounterPointObject
{

    /**
     * The only attribute that can be null; equals and hashCode handle null explicitly.
     */
    public String mosThreshold;
    /**
     * Note: default value is 0
     */
    public int mosPercentage = 0;
    /**
     * Note: default value is 0
     */
    public long delayThresholdType = 0;
    /**
     * Note: default value is 0
     */
    public long delayThresholdValue = 0;
    /**
     * Note: default value is 0
     */
    public long probeFreq = 0;
    /**
     * Note: default value is 0
     */
    public int modeMonitor = 0;
    /**
     * Note: default value is 0
     */
    public int modeRoute = 0;
    /**
     * Note: default value is 0
     */
    public long unreachThresholdType = 0;
    /**
     * Note: default value is 0
     */
    public long unreachThresholdValue = 0;
    
    
    /**
     * Field initializers set these defaults without going through the helper, so the initial zeros
     * and null mosThreshold are never recorded as changes.
     */
    public PfRMcPolicySet()
    {
        super();
    }

    
    
    /* Attributes */
    public static final String MOSTHRESHOLD           = "mosThreshold";
    public static final String MOSPERCENTAGE          = "mosPercentage";
    public static final String DELAYTHRESHOLDTYPE     = "delayThresholdType";
    public static final String DELAYTHRESHOLDVALUE    = "delayThresholdValue";
    public static final String PROBEFREQ              = "probeFreq";
    public static final String MODEMONITOR            = "modeMonitor";
    public static final String MODEROUTE              = "modeRoute";
    public static final String UNREACHTHRESHOLDTYPE   = "unreachThresholdType";
    public static final String UNREACHTHRESHOLDVALUE  = "unreachThresholdValue";
    
    

    /**
     * Ordinals are the keys the helper matches on, so reordering or inserting a constant shifts
     * the key of every attribute after it. The numbered notes count from 1 and ordinals from 0, so
     * MOSTHRESHOLD is key 0 and UNREACHTHRESHOLDVALUE is key 8.
     */
    public enum ATTRIBUTE
    {
        MOSTHRESHOLD,  //#1 mosThreshold
        MOSPERCENTAGE,  //#2 mosPercentage
        DELAYTHRESHOLDTYPE,  //#3 delayThresholdType
        DELAYTHRESHOLDVALUE,  //#4 delayThresholdValue
        PROBEFREQ,  //#5 probeFreq
        MODEMONITOR,  //#6 modeMonitor
        MODEROUTE,  //#7 modeRoute
        UNREACHTHRESHOLDTYPE,  //#8 unreachThresholdType
        UNREACHTHRESHOLDVALUE;  //#9 unreachThresholdValue
    }
    
    /**
     * @return the mosThreshold
     */
    public String getMosThreshold()
    {
       
        return mosThreshold;
    }
    
    /**
     * Records the change through the helper, then stores the new value.
     *  
     * @param mosThreshold the new MOS threshold
     */
    public void setMosThreshold(String mosThreshold)
    {
        // The helper compares against the value still in the field, so the assignment must stay
        // after the call in this and every setter below. Swapping them would make old equal new
        // and record nothing.
        getHelper().setAttribute(ATTRIBUTE.MOSTHRESHOLD.ordinal(), mosThreshold);
        this.mosThreshold = mosThreshold;
    }
    
    /**
     * @return the mosPercentage
     */
    public int getMosPercentage()
    {
       
        return mosPercentage;
    }
    
    /**
     * Records the change through the helper, then stores the new value.
     *  
     * @param mosPercentage the new MOS percentage
     */
    public void setMosPercentage(int mosPercentage)
    {
        // The int is boxed to Integer here, and the helper boxes getMosPercentage() the same way,
        // so both sides of its comparison have one type.
        getHelper().setAttribute(ATTRIBUTE.MOSPERCENTAGE.ordinal(), mosPercentage);
        this.mosPercentage = mosPercentage;
    }
    
    /**
     * @return the delayThresholdType
     */
    public long getDelayThresholdType()
    {
       
        return delayThresholdType;
    }
    
    /**
     * Records the change through the helper, then stores the new value.
     *  
     * @param delayThresholdType the new delay threshold type
     */
    public void setDelayThresholdType(long delayThresholdType)
    {
        getHelper().setAttribute(ATTRIBUTE.DELAYTHRESHOLDTYPE.ordinal(), delayThresholdType);
        this.delayThresholdType = delayThresholdType;
    }
    
    /**
     * @return the delayThresholdValue
     */
    public long getDelayThresholdValue()
    {
       
        return delayThresholdValue;
    }
    
    /**
     * Records the change through the helper, then stores the new value.
     *  
     * @param delayThresholdValue the new delay threshold value
     */
    public void setDelayThresholdValue(long delayThresholdValue)
    {
        getHelper().setAttribute(ATTRIBUTE.DELAYTHRESHOLDVALUE.ordinal(), delayThresholdValue);
        this.delayThresholdValue = delayThresholdValue;
    }
    
    /**
     * @return the probeFreq
     */
    public long getProbeFreq()
    {
       
        return probeFreq;
    }
    
    /**
     * Records the change through the helper, then stores the new value.
     *  
     * @param probeFreq the new probe frequency
     */
    public void setProbeFreq(long probeFreq)
    {
        getHelper().setAttribute(ATTRIBUTE.PROBEFREQ.ordinal(), probeFreq);
        this.probeFreq = probeFreq;
    }
    
    /**
     * @return the modeMonitor
     */
    public int getModeMonitor()
    {
       
        return modeMonitor;
    }
    
    /**
     * Records the change through the helper, then stores the new value.
     *  
     * @param modeMonitor the new monitor mode
     */
    public void setModeMonitor(int modeMonitor)
    {
        getHelper().setAttribute(ATTRIBUTE.MODEMONITOR.ordinal(), modeMonitor);
        this.modeMonitor = modeMonitor;
    }
    
    /**
     * @return the modeRoute
     */
    public int getModeRoute()
    {
       
        return modeRoute;
    }
    
    /**
     * Records the change through the helper, then stores the new value.
     *  
     * @param modeRoute the new route mode
     */
    public void setModeRoute(int modeRoute)
    {
        getHelper().setAttribute(ATTRIBUTE.MODEROUTE.ordinal(), modeRoute);
        this.modeRoute = modeRoute;
    }
    
    /**
     * @return the unreachThresholdType
     */
    public long getUnreachThresholdType()
    {
       
        return unreachThresholdType;
    }
    
    /**
     * Records the change through the helper, then stores the new value.
     *  
     * @param unreachThresholdType the new unreachable threshold type
     */
    public void setUnreachThresholdType(long unreachThresholdType)
    {
        getHelper().setAttribute(ATTRIBUTE.UNREACHTHRESHOLDTYPE.ordinal(), unreachThresholdType);
        this.unreachThresholdType = unreachThresholdType;
    }
    
    /**
     * @return the unreachThresholdValue
     */
    public long getUnreachThresholdValue()
    {
       
        return unreachThresholdValue;
    }
    
    /**
     * Records the change through the helper, then stores the new value.
     *  
     * @param unreachThresholdValue the new unreachable threshold value
     */
    public void setUnreachThresholdValue(long unreachThresholdValue)
    {
        getHelper().setAttribute(ATTRIBUTE.UNREACHTHRESHOLDVALUE.ordinal(), unreachThresholdValue);
        this.unreachThresholdValue = unreachThresholdValue;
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
        
        PfRMcPolicySet rhs = (PfRMcPolicySet)obj;
        if (mosThreshold == null) {
            if (rhs.mosThreshold != null)
                return false;
        } else if (!mosThreshold.equals(rhs.mosThreshold))
            return false;
        if (mosPercentage != rhs.mosPercentage)
            return false;
        if (delayThresholdType != rhs.delayThresholdType)
            return false;
        if (delayThresholdValue != rhs.delayThresholdValue)
            return false;
        if (probeFreq != rhs.probeFreq)
            return false;
        if (modeMonitor != rhs.modeMonitor)
            return false;
        if (modeRoute != rhs.modeRoute)
            return false;
        if (unreachThresholdType != rhs.unreachThresholdType)
            return false;
        if (unreachThresholdValue != rhs.unreachThresholdValue)
            return false;



        // Reached only when all nine fields match. The hash also includes super.hashCode(), so
        // equal fields alone do not make two objects equal.
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() 
    {
        final int PRIME = 31;
        int result = super.hashCode();

        result = PRIME * result + ((mosThreshold == null) ? 0 : mosThreshold.hashCode());
        // int attributes are added as they are, with no folding.
        result = PRIME * result + mosPercentage;
        // Long attributes are folded to an int by XOR of the high and low halves. A value of 5
        // gives 5, while -1 gives 0xFFFFFFFF00000000, whose int cast is 0, the same as for 0.
        result = PRIME * result + (int) (delayThresholdType ^ (delayThresholdType >>> 32)) ;
        result = PRIME * result + (int) (delayThresholdValue ^ (delayThresholdValue >>> 32)) ;
        result = PRIME * result + (int) (probeFreq ^ (probeFreq >>> 32)) ;
        result = PRIME * result + modeMonitor;
        result = PRIME * result + modeRoute;
        result = PRIME * result + (int) (unreachThresholdType ^ (unreachThresholdType >>> 32)) ;
        result = PRIME * result + (int) (unreachThresholdValue ^ (unreachThresholdValue >>> 32)) ;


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
    private transient CounterPointObjectHelper PfRMcPolicySetHelper;

    /**
     * Loads the helper by name, which needs a public constructor taking exactly PfRMcPolicySet;
     * renaming or moving that class means changing the string too. The result is cached, and since
     * the field is transient it is null after deserialization and rebuilt here on the next setter
     * call.
     */
    private CounterPointObjectHelper getHelper() 
    {
        if (PfRMcPolicySetHelper == null) {
            String helperName = "com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicySetHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName)
                        .getConstructor(PfRMcPolicySet.class)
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
            // No catch block assigns obj, so it is null after any caught exception. This check
            // turns every such failure into one RuntimeException.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            PfRMcPolicySetHelper = (CounterPointObjectHelper) obj;
        }
        return PfRMcPolicySetHelper;
    }


}
