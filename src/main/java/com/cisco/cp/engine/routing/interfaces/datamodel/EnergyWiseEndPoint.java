/*
 * Describes an EnergyWise endpoint as a data-model object: name, importance, role, keywords,
 * level, location, version strings, flags, a list of schedule configs and a set of associated
 * schedules. Each setter passes the attribute key and the new value to a helper loaded by
 * reflection, then stores the value. Schedule association goes through the helper's collection add
 * and remove calls. Field defaults are assigned directly and so are not reported. Equality and
 * hashing cover every field except the schedule set, and clearing changesets also clears those of
 * each associated schedule.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class EnergyWiseEndPoint extends CounterPointObject {
	public static final String USAGE = "usage";
	public static final String DESCRIPTION = "description";
	public static final String EWNAME = "EWname";
	public static final String EWIMPORTANCE = "EWimportance";
	public static final String EWROLE = "EWrole";
	public static final String EWKEYWORDS = "EWkeywords";
	public static final String LEVEL = "level";
	public static final String EXISTINGSCHEDULESCONFIGS = "existingSchedulesConfigs";
	public static final String LOCATION = "location";
	public static final String ACTIVITYCHECK = "activitycheck";
	public static final String ALLOWSET = "allowset";
	public static final String VERSIONIOS = "versionIos";
	public static final String VERSIONEW = "versionEw";
	public static final String IOSSUPPORTED = "iosSupported";
	public static final String SCHEDULE = "schedule";

	/**
	 * Strings default to empty rather than null, though the setters accept null and equals and
	 * hashCode handle it.
	 */
	private String usage = new String("");
	private String description = new String("");
	/**
	 * Defines the IOS device name.
	 */
	private String EWname = new String("");
	/**
	 * Importance of the endpoint. Defaults to 100.
	 */
	private int EWimportance = 100 ;
	/**
	 * Named role of the endpoint.
	 */
	private String EWrole = new String("");
	/**
	 * Keywords of the endpoint, separated by commas.
	 */
	private String EWkeywords =new String("");
	/**
	 * Current object level. Defaults to 10.
	 */
	private int level = 10;
	/**
	 * Configurations of the Schedule that is already applied in the ios device.
	 */
	private List existingSchedulesConfigs = new ArrayList();
	/**
	 * Location setting of the endpoint.
	 */
	private String location = new String("") ;
	/**
	 * Whether to perform an activity check on the hosts associated with the
	 * endpoint. This value is false by default.
	 */
	private boolean activitycheck = false;
	/**
	 * Whether set requests are sent to the endpoint. This value is true by
	 * default.
	 */
	private boolean allowset = true;
	/**
	 * IOS version information.
	 */
	private String versionIos =  new String("");
	/**
	 * EnergyWise version information.
	 */
	private String versionEw =  new String("");
	/**
	 * Enables or disables support for ios running configs.
	 */
	private boolean iosSupported = false;
	
	/**
	 * Associated schedules. The set is created on the first association.
	 */
	private Set schedule;

	/**
	 * Lazily created helper that records attribute changes.
	 */
	private transient CounterPointObjectHelper EnergyWiseEndPointHelper;

	/**
	 * Ordinals are the attribute keys sent to the helper, from USAGE at 0 to SCHEDULE at 14, so
	 * constants must not be reordered or inserted between others.
	 */
	public static enum ATTRIBUTE {
		USAGE, DESCRIPTION, EWNAME, EWIMPORTANCE, EWROLE, EWKEYWORDS, LEVEL, EXISTINGSCHEDULESCONFIGS, LOCATION, ACTIVITYCHECK, ALLOWSET, VERSIONIOS,VERSIONEW, IOSSUPPORTED, SCHEDULE;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		// Setters report before assigning, so the field still holds the previous value while the
		// helper runs.
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.USAGE.ordinal(), usage);
		this.usage = usage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.DESCRIPTION.ordinal(), description);
		this.description = description;
	}

	public String getEWname() {
		return EWname;
	}

	public void setEWname(String EWname) {
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.EWNAME.ordinal(), EWname);
		this.EWname = EWname;
	}

	public int getEWimportance() {
		return EWimportance;
	}

	public void setEWimportance(int EWimportance) {
		// The int is boxed to an Integer when passed as the helper's Object value; the boolean
		// setters below box to Boolean the same way.
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.EWIMPORTANCE.ordinal(), EWimportance);
		this.EWimportance = EWimportance;
	}

	public String getEWrole() {
		return EWrole;
	}

	public void setEWrole(String EWrole) {
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.EWROLE.ordinal(), EWrole);
		this.EWrole = EWrole;
	}

	public String getEWkeywords() {
		return EWkeywords;
	}

	public void setEWkeywords(String EWkeywords) {
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.EWKEYWORDS.ordinal(), EWkeywords);
		this.EWkeywords = EWkeywords;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.LEVEL.ordinal(), level);
		this.level = level;
	}

	public List getExistingSchedulesConfigs() {
		// Returns the stored list itself, so elements added or removed through it are not reported
		// to the helper.
		return existingSchedulesConfigs;
	}

	public void setExistingSchedulesConfigs(
			List existingSchedulesConfigs) {
		// Only the list reference is reported as the new value; the list's elements are not
		// inspected here.
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.EXISTINGSCHEDULESCONFIGS.ordinal(), existingSchedulesConfigs);
		this.existingSchedulesConfigs = existingSchedulesConfigs;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.LOCATION.ordinal(), location);
		this.location = location;
	}

	public boolean isActivitycheck() {
		return activitycheck;
	}

	public void setActivitycheck(boolean activitycheck) {
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.ACTIVITYCHECK.ordinal(), activitycheck);
		this.activitycheck = activitycheck;
	}

	public boolean isAllowset() {
		return allowset;
	}

	public void setAllowset(boolean allowset) {
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.ALLOWSET.ordinal(), allowset);
		this.allowset = allowset;
	}

	public String getVersionIos() {
		return versionIos;
	}

	public void setVersionIos(String versionIos) {
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.VERSIONIOS.ordinal(), versionIos);
		this.versionIos = versionIos;
	}

	public String getVersionEw() {
		return versionEw;
	}

	public void setVersionEw(String versionEw) {
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.VERSIONEW.ordinal(), versionEw);
		this.versionEw = versionEw;
	}

	public boolean isIosSupported() {
		return iosSupported;
	}

	public void setIosSupported(boolean iosSupported) {
		getHelper().setAttribute(EnergyWiseEndPoint.ATTRIBUTE.IOSSUPPORTED.ordinal(), iosSupported);
		this.iosSupported = iosSupported;
	}

	public Set getSchedule() {
		// Null until associateSchedule is first called, so callers must check before iterating.
		return schedule;
	}
	
	public void associateSchedule(EnergyWiseSchedule energyWiseSchedule)
    {
        // The set is created even when the argument is null, so one such call turns getSchedule
        // from null into an empty set.
        if (schedule == null)
            schedule = new TreeSet();
        // A TreeSet with no comparator orders by compareTo, so schedules must be mutually
        // Comparable, and contains treats a zero comparison as a duplicate. Null and duplicate
        // schedules are skipped without being reported.
        if (energyWiseSchedule != null && !schedule.contains(energyWiseSchedule))
        {
            // The helper receives key 14 before the set changes.
            getHelper().addToCollection(EnergyWiseEndPoint.ATTRIBUTE.SCHEDULE.ordinal(), energyWiseSchedule);
            // The set changes only after the helper call returns, so if that call throws, the
            // schedule is not added.
            schedule.add(energyWiseSchedule);
        }
    }

    public void dissociateSchedule(EnergyWiseSchedule energyWiseSchedule)
    {
        // Removal is reported only when the schedule is actually present, so dissociating an
        // unknown or null schedule does nothing.
        if (schedule != null && energyWiseSchedule!=null && schedule.contains(energyWiseSchedule))
        {
            getHelper().removeFromCollection(EnergyWiseEndPoint.ATTRIBUTE.SCHEDULE.ordinal(), energyWiseSchedule);
            schedule.remove(energyWiseSchedule);
        }
    }

	
	@Override
    public boolean equals(Object obj)
    {
    if(this==obj)
      return true;
    if(obj==null)
      return false;
    if(getClass() !=obj.getClass())
      return false;
    
    EnergyWiseEndPoint rhs = (EnergyWiseEndPoint)obj;
    // Fields are compared in declaration order, null-safely for references and by value for the
    // ints and booleans. The schedule set and the helper are left out.
    if(usage==null)
    {
      if(rhs.usage!=null)
        return false;
    }
    else if(!usage.equals(rhs.usage))
      return false;
      
    if(description==null)
    {
      if(rhs.description!=null)
        return false;
    }
    else if(!description.equals(rhs.description))
      return false;
      
    if(EWname==null)
    {
      if(rhs.EWname!=null)
        return false;
    }
    else if(!EWname.equals(rhs.EWname))
      return false;
      
    if(EWimportance!=rhs.EWimportance)
        return false;
    if(EWrole==null)
    {
      if(rhs.EWrole!=null)
        return false;
    }
    else if(!EWrole.equals(rhs.EWrole))
      return false;
      
    if(EWkeywords==null)
    {
      if(rhs.EWkeywords!=null)
        return false;
    }
    else if(!EWkeywords.equals(rhs.EWkeywords))
      return false;
      
    if(level!=rhs.level)
        return false;
    // List equality compares elements in order, so the same configs in a different order make the
    // endpoints unequal.
    if(existingSchedulesConfigs==null)
    {
      if(rhs.existingSchedulesConfigs!=null)
        return false;
    }
    else if(!existingSchedulesConfigs.equals(rhs.existingSchedulesConfigs))
      return false;
      
    if(location==null)
    {
      if(rhs.location!=null)
        return false;
    }
    else if(!location.equals(rhs.location))
      return false;
      
    if(activitycheck!=rhs.activitycheck)
        return false;
    if(allowset!=rhs.allowset)
        return false;
    if(versionIos==null)
    {
      if(rhs.versionIos!=null)
        return false;
    }
    else if(!versionIos.equals(rhs.versionIos))
      return false;
      
    if(versionEw==null)
    {
      if(rhs.versionEw!=null)
        return false;
    }
    else if(!versionEw.equals(rhs.versionEw))
      return false;
      
    if(iosSupported!=rhs.iosSupported)
        return false;

    // After all fields match, the hash codes must match too, which brings in super.hashCode().
    return hashCode()==obj.hashCode();
  
    }
  
    @Override
    public int hashCode()
    {
    final int PRIME = 31;
    // Each step multiplies by 31 and adds the next field's hash. Ints add their own value, so an
    // importance of 100 adds 100.
    int result =super.hashCode();
    result = PRIME *result + ((usage==null)?0:usage.hashCode());
    result = PRIME *result + ((description==null)?0:description.hashCode());
    result = PRIME *result + ((EWname==null)?0:EWname.hashCode());
    result = PRIME *result + EWimportance;
    result = PRIME *result + ((EWrole==null)?0:EWrole.hashCode());
    result = PRIME *result + ((EWkeywords==null)?0:EWkeywords.hashCode());
    result = PRIME *result + level;
    result = PRIME *result + ((existingSchedulesConfigs==null)?0:existingSchedulesConfigs.hashCode());
    result = PRIME *result + ((location==null)?0:location.hashCode());
    // Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    result = PRIME *result + (activitycheck?1231:1237);
    result = PRIME *result + (allowset?1231:1237);
    result = PRIME *result + ((versionIos==null)?0:versionIos.hashCode());
    result = PRIME *result + ((versionEw==null)?0:versionEw.hashCode());
    result = PRIME *result + (iosSupported?1231:1237);
    
        return result;
    }
  
  
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        /** Clear data model changes */
        super.clearAllChangeset();

        // After this object's own changes are cleared, each associated schedule that is a
        // CounterPointObject is wrapped in a new bridge, and that bridge's clearAllChangeset runs
        // on it. Elements of any other type are skipped.
        if (getSchedule() != null) {
            for (Iterator itr = getSchedule().iterator(); itr.hasNext();) {
                Object cpObj = itr.next();
                if (cpObj instanceof CounterPointObject) {
                    if (cpObj != null) {
                        bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                        bridge.clearAllChangeset();
                    }
                }
            }
        }
    }
	private CounterPointObjectHelper getHelper() {
		// Because the field is transient, if this object is serialized the helper is not written,
		// and this check rebuilds it on next use.
		if (EnergyWiseEndPointHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.EnergyWiseEndPointHelper";
			Object obj = null;
			try {
				// The helper class must have a public constructor taking an EnergyWiseEndPoint,
				// and it receives this object.
				obj = Class.forName(helperName).getConstructor(EnergyWiseEndPoint.class).newInstance(this);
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
			// Any of the caught failures leaves obj null and ends here. The first call that needs
			// the helper throws, and nothing is cached until a load succeeds.
			if (!(obj instanceof CounterPointObjectHelper))
				throw new RuntimeException("Could not find class " + helperName);
			EnergyWiseEndPointHelper = (CounterPointObjectHelper) obj;
		}
		return EnergyWiseEndPointHelper;
	}

}
