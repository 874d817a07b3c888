package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * <FONT COLOR="#0000A0">
 * A CounterPoint Configuration Object representing the TimeoutsConfiguration
 * </FONT>
 * <PRE>
 * <B>Detailed Description</B>
 *    This class represents a TimeoutsConfiguration object definition.
 *    
 * <B>Attributes</B>
 *    <I>CounterPoint Objects</I>:
 *        <b>callDisconnectTimeout</b> - Maximum time to wait for call disconnect
 *        <b>initialTimeout</b> - 	Maximum time to wait for input
						when outgoing call has been picked up.
        <b>interdigitTimeout</b> - Maximum time to wait between digits.
        <b>ringingTimeout</b> -	Maximum time to wait for ringing
						answered event on an outgoing call.
        <b>waitReleaseTimeout</b> -	Maximum time to wait for
						call released event when hanging up.
        <b>initApplied</b> - Has initialtimeout been applied?
 * 
 */
public class TimeoutsConfiguration extends CounterPointObject {

    /**
     * Created on the first setter call, not in the constructor; being transient, it is dropped on
     * serialization and rebuilt by getHelper on the next set.
     */
    private transient CounterPointObjectHelper TimeoutsConfigurationHelper;
    private static final int CALL_DISCONNECT = 1;
    private static final int INITIAL = 2;
    private static final int INTERDIGIT = 3;
    private static final int RINGING = 4;
    private static final int WAITRELEASE = 5;
    public static final String CALLDISCONNECTTIMEOUT = "callDisconnectTimeout";
    public static final String INITIALTIMEOUT = "initialTimeout";
    public static final String INTERDIGITTIMEOUT = "interdigitTimeout";
    public static final String RINGINGTIMEOUT = "ringingTimeout";
    public static final String WAITRELEASETIMEOUT = "waitReleaseTimeout";
    public static final String INITAPPLIED = "initApplied";
    private int callDisconnectTimeout;
    private int initialTimeout;
    private int interdigitTimeout;
    private int ringingTimeout;
    private int waitReleaseTimeout;
    private boolean initApplied;
  


    /**
     * The ordinals are the attribute keys passed to the helper and stored in changesets, so
     * reordering or inserting constants changes the keys the helper matches on.
     */
    public static enum ATTRIBUTE {
        CALLDISCONNECTTIMEOUT,
        INITIALTIMEOUT,
        INTERDIGITTIMEOUT,
        RINGINGTIMEOUT,
        WAITRELEASETIMEOUT,
        INITAPPLIED
    }


    /**
     * The defaults go straight to the fields, bypassing the setters, so a new object records no
     * changes and creates no helper.
     */
    public TimeoutsConfiguration() {
    	callDisconnectTimeout = 60;
        initialTimeout = 10;
    	interdigitTimeout = 10;
        ringingTimeout = 180;
        waitReleaseTimeout = 30;
        initApplied = false;
    }




    /**
     * Maximum time to wait for call disconnect.
     */
    public int getCallDisconnectTimeout() {
        return this.callDisconnectTimeout;
    }
    /**
     * The helper must run before the field is assigned because it reads the current value through
     * the getter as the old value; after assignment old and new would match and nothing would be
     * recorded. If the helper cannot be built, the exception leaves the field unchanged.
     */
    public void setCallDisconnectTimeout(int callDisconnectTimeout) {
        getHelper().setAttribute(ATTRIBUTE.CALLDISCONNECTTIMEOUT.ordinal(), callDisconnectTimeout);
        this.callDisconnectTimeout = callDisconnectTimeout;
    }


    /**
     * Maximum time to wait for input when outgoing call has been picked up.
     */
    public int getInitialTimeout() {
        return this.initialTimeout;
    }
    public void setInitialTimeout(int initialTimeout) {
        getHelper().setAttribute(ATTRIBUTE.INITIALTIMEOUT.ordinal(), initialTimeout);
        this.initialTimeout = initialTimeout;
    }

    /**
     * Maximum time to wait between digits.
     */
    public int getInterdigitTimeout() {
        return this.interdigitTimeout;
    }
    public void setInterdigitTimeout(int interdigitTimeout) {
        getHelper().setAttribute(ATTRIBUTE.INTERDIGITTIMEOUT.ordinal(), interdigitTimeout);
        this.interdigitTimeout = interdigitTimeout;
    }


    /**
     * Maximum time to wait for ringing answered event on an outgoing call.
     */
    public int getRingingTimeout() {
        return this.ringingTimeout;
    }
    public void setRingingTimeout(int ringingTimeout) {
        getHelper().setAttribute(ATTRIBUTE.RINGINGTIMEOUT.ordinal(), ringingTimeout);
        this.ringingTimeout = ringingTimeout;
    }

    /**
     * Maximum time to wait for call released event when hanging up.
     */
    public int getWaitReleaseTimeout() {
        return this.waitReleaseTimeout;
    }
    public void setWaitReleaseTimeout(int waitReleaseTimeout) {
        getHelper().setAttribute(ATTRIBUTE.WAITRELEASETIMEOUT.ordinal(), waitReleaseTimeout);
        this.waitReleaseTimeout = waitReleaseTimeout;
    }

    /**
     * Whether the initial timeout has been applied.
     */
    public boolean isInitApplied() {
        return this.initApplied;
    }
    public void setInitApplied(boolean initApplied) {
        getHelper().setAttribute(ATTRIBUTE.INITAPPLIED.ordinal(), initApplied);
        this.initApplied = initApplied;
    }


    /**
     * Equality needs all six fields equal and then equal hash codes; since hashCode starts from
     * super.hashCode(), objects with identical fields can still compare unequal.
     */
    public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
        final TimeoutsConfiguration rhs = (TimeoutsConfiguration) obj;

        if (callDisconnectTimeout != rhs.callDisconnectTimeout)
            return false;
        if (initialTimeout != rhs.initialTimeout)
            return false;
        if (interdigitTimeout != rhs.interdigitTimeout)
            return false;
        if (ringingTimeout != rhs.ringingTimeout)
            return false;
        if (waitReleaseTimeout != rhs.waitReleaseTimeout)
            return false;
        if (initApplied != rhs.initApplied)
            return false;


        return this.hashCode() == obj.hashCode();
    }


    /**
     * Uses the same fields in the same order as equals; 1231 and 1237 are the values
     * Boolean.hashCode gives for true and false. Overflow wraps silently, which does not matter
     * for a hash.
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();

        result = PRIME * result + callDisconnectTimeout;
        result = PRIME * result + initialTimeout;
        result = PRIME * result + interdigitTimeout;
        result = PRIME * result + ringingTimeout;
        result = PRIME * result + waitReleaseTimeout;
        result = PRIME * result + (initApplied ? 1231 : 1237);



        return result;
    }

    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }



    /**
     * Lazily creates the change-tracking helper for this object by reflection.
     *
     * @return the helper bound to this configuration
     */
    private CounterPointObjectHelper getHelper() {
        // The helper is loaded by class name and built through its one-argument constructor, which
        // receives this object.
        if (this.TimeoutsConfigurationHelper == null) {
            final String helperName = "com.cisco.cp.engine.voice.datamodel.TimeoutsConfigurationHelper";
            Object obj = null;
            try {
                obj =
                        Class.forName(helperName).getConstructor(new Class[] { TimeoutsConfiguration.class })
                                .newInstance(new Object[] { this });
            } catch (final InstantiationException e1) {
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final SecurityException e) {
                e.printStackTrace();
            } catch (final InvocationTargetException e) {
                e.printStackTrace();
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
            } catch (final IllegalAccessException e) {
            } catch (final ClassNotFoundException e) {
            }
            // Every caught exception leaves obj null, so any failure, including a missing
            // constructor or one that throws, ends here as a RuntimeException that reports the
            // class as not found.
            if (obj instanceof CounterPointObjectHelper) {
                this.TimeoutsConfigurationHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }

        }
        return this.TimeoutsConfigurationHelper;
    }

}
