/*
 * Models a night service schedule: a numeric type, start and stop time strings, and a set of
 * phones. Each setter and each association change first reports to a helper created by reflection
 * on first use, then updates the field, so the helper sees the change before the object holds it.
 * Phones live in a lazily created sorted set, and only real additions and removals reach the
 * helper. Equality and hashing cover the type and the two times but not the phones.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class NightService extends ManagedResource {

    public enum ATTRIBUTE {
        NIGHTSERVICETYPE, STARTTIME, STOPTIME, NIGHTSERVICEPHONES
    }
	
	/**
	 * Values for nightServiceType; the setter and constructor accept any int without checking it
	 * against these.
	 */
	public static final int DAILY_NIGHT_SERVICE_TYPE = 1;
	
	public static final int WEEKLY_NIGHT_SERVICE_TYPE = 2;
	
	public static final int ANNUAL_NIGHT_SERVICE_TYPE = 3;
	
	public static final int NIGHT_SERVICE_CODE_TYPE = 4;
	
	public static final String NIGHTSERVICETYPE = "nightServiceType";
	
	public static final String STARTTIME = "startTime";
	
	public static final String STOPTIME = "stopTime";
	
	public static final String NIGHTSERVICEPHONES = "nightServicePhones";
	
    private int nightServiceType;

    private String startTime;

    private String stopTime;

    private Set nightServicePhones;

    public NightService(){
    }
    
    /**
     * Neither constructor reports to the helper; the type passed here is stored directly.
     */
    public NightService(int nightServiceType){
        this.nightServiceType = nightServiceType;
    }
    
    public int getNightServiceType() {
        return nightServiceType;
    }

    public void setNightServiceType(int nightServiceType) {
        getHelper().setAttribute(ATTRIBUTE.NIGHTSERVICETYPE.ordinal(), nightServiceType);
        this.nightServiceType = nightServiceType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        getHelper().setAttribute(ATTRIBUTE.STARTTIME.ordinal(), startTime);
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        getHelper().setAttribute(ATTRIBUTE.STOPTIME.ordinal(), stopTime);
        this.stopTime = stopTime;
    }

    /**
     * Returns the live set, or null before the first association.
     */
    public Set getNightServicePhones() {
        return this.nightServicePhones;
    }

    public void associateNightServicePhones(Phone phone) {
        // The TreeSet uses natural ordering, so phones must be mutually comparable; contains and
        // add decide duplicates by compareTo.
        if (this.nightServicePhones == null) {
            this.nightServicePhones = new TreeSet();
        }

        // Null and already-present phones are skipped, so the helper receives one ADD per phone
        // actually added.
        if ((phone != null) && !this.nightServicePhones.contains(phone)) {
            getHelper().addToCollection(ATTRIBUTE.NIGHTSERVICEPHONES.ordinal(), phone);
            this.nightServicePhones.add(phone);
        }
    }

    public void dissociateNightServicePhones(Phone phone) {
        // Only a phone currently in the set produces a DELETE; otherwise the call does nothing.
        if ((this.nightServicePhones != null) && (phone != null) && this.nightServicePhones.contains(phone)) {
            getHelper().removeFromCollection(ATTRIBUTE.NIGHTSERVICEPHONES.ordinal(), phone);
            this.nightServicePhones.remove(phone);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj ) return true;
        if ( obj == null ) return false;
        if ( getClass() != obj.getClass() ) return false;

        final NightService rhs = (NightService) obj;
        if (this.nightServiceType != rhs.nightServiceType) return false;
        if (this.startTime == null) {
                if (rhs.startTime != null) return false;
        } else if (!this.startTime.equals(rhs.startTime)) return false;
        if (this.stopTime == null) {
                if (rhs.stopTime != null) return false;
        } else if (!this.stopTime.equals(rhs.stopTime)) return false;
        // hashCode folds in super.hashCode(), so this check also makes superclass state part of
        // equality.
        if ( this.hashCode() != (obj.hashCode()) )
            return false;
        return true;
     }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Example: with super.hashCode() = h, type 1 and both times null, the result is ((31h + 1)
        // * 31 + 0) * 31 + 0 = 29791h + 961, wrapping on int overflow.
        int result = super.hashCode();
        result = PRIME * result + nightServiceType;
        result = PRIME * result + ((startTime == null)? 0 : startTime.hashCode());
        result = PRIME * result + ((stopTime == null)? 0 : stopTime.hashCode());
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;

        super.clearAllChangeset();
    }

    private transient CounterPointObjectHelper NightServiceHelper;

    // The helper is loaded by name and created on first use.
    private CounterPointObjectHelper getHelper() {
        if (NightServiceHelper == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.NightServiceHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(
                        NightService.class).newInstance(this);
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
            // Any failure above leaves obj null, so this check turns a missing or unconstructable
            // helper into a RuntimeException.
            if (!(obj instanceof CounterPointObjectHelper))
                throw new RuntimeException("Could not find class " + helperName);
            NightServiceHelper = (CounterPointObjectHelper)obj;
        }
        return NightServiceHelper;
    }
}
