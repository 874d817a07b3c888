/*
 * Models a DSP farm profile as a managed resource that holds scalar settings plus optional links
 * to a CallManagerServerGroup and an SCCPDSPFarm. Each setter and each associate/dissociate method
 * first reports the change to a lazily built helper, keyed by an ATTRIBUTE ordinal, and only then
 * updates its field. The helper class is loaded by name through reflection and bound to this
 * instance. equals and hashCode cover the scalar settings but not the two links.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

/**
 * DSPFarmProfile holds the attributes of DSP Profile 
 */

public class DSPFarmProfile extends ManagedResource {

	/**
	 * The helper receives ordinal() of these constants rather than the names, so reordering or
	 * inserting a constant changes the index every setter passes.
	 */
	public enum ATTRIBUTE {
		TAG,
		TYPE,
		CODECTYPE,
		MAXSESSIONS,
		ENABLEDSPFARMPROFILE,
		ACTIVATESCCPAPPLICATION,
		PROFILENAME, 
		DESCRIPTION,
		SECURITY, 
		CALLMANAGERSERVERGROUP,
		SCCPDSPFARM
	};

	/**
	 * Values that setType takes for the profile kind; type starts at the int default 0 until
	 * setType is called.
	 */
	public static final  int DSPFARM_PROFILE_TYPE_CONFERENCE = 1;
	public static final  int DSPFARM_PROFILE_TYPE_TRANSCODE = 2;
	public static final  int DSPFARM_PROFILE_TYPE_MTP = 3;
	public static final String TAG = "tag";
	public static final String TYPE = "type";
	public static final String CODECTYPE = "codecType";
	public static final String MAXSESSIONS = "maxSessions";
	public static final String ENABLEDSPFARMPROFILE = "enableDSPfarmProfile";
	public static final String ACTIVATESCCPAPPLICATION = "activateSCCPApplication";
	public static final String PROFILENAME = "profileName";
	public static final String DESCRIPTION = "description";
	public static final String SECURITY = "security";
	public static final String CALLMANAGERSERVERGROUP = "callManagerServerGroup";
	public static final String SCCPDSPFARM = "sccpDspFarm";

	//Don't change the field name(s) without changing the name constant(s)
	private Integer tag;
	private int type;
	/**
	 * Raw Set, so the element type is not checked at compile time; the constructor fills it with a
	 * TreeSet, which needs mutually comparable elements.
	 */
	private Set codecType; 
	private Integer maxSessions; 
	private boolean enableDSPfarmProfile;
	private boolean activateSCCPApplication;
	private String profileName; 
	private String description;
	private boolean security;
	private CallManagerServerGroup callManagerServerGroup;  
	private SCCPDSPFarm sccpDspFarm;

	/**
	 * Transient, so a deserialized instance starts with null here, and getHelper rebuilds the
	 * helper on the next mutating call.
	 */
	private transient CounterPointObjectHelper DSPFarmProfileHelper;

	/**
	 * Sets field defaults directly instead of through the setters, so these starting values are
	 * not reported to the helper.
	 */
	public DSPFarmProfile() {
		codecType = new TreeSet();
		enableDSPfarmProfile = true;
		activateSCCPApplication = false;
		security = false;
	}

	public Integer getTag() {
		return tag;
	}

	public void setTag(Integer tag) {
		// The helper is called before the field is assigned, so if building the helper throws, the
		// field keeps its old value.
		getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), tag);
		this.tag = tag;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		getHelper().setAttribute(ATTRIBUTE.TYPE.ordinal(), type);
		this.type = type;
	}

	public Set getCodecType() {
		return codecType;
	}

	/**
	 * Stores the caller's set reference, and getCodecType returns that same object, so later edits
	 * to its contents never reach the helper.
	 */
	public void setCodecType(Set codecType) {
		getHelper().setAttribute(ATTRIBUTE.CODECTYPE.ordinal(), codecType);
		this.codecType = codecType;
	}

	public Integer getMaxSessions() {
		return maxSessions;
	}

	public void setMaxSessions(Integer maxSessions) {
		getHelper().setAttribute(ATTRIBUTE.MAXSESSIONS.ordinal(), maxSessions);
		this.maxSessions = maxSessions;
	}

	public boolean isEnableDSPfarmProfile() {
		return enableDSPfarmProfile;
	}

	public void setEnableDSPfarmProfile(boolean enableDSPfarmProfile) {
		getHelper().setAttribute(ATTRIBUTE.ENABLEDSPFARMPROFILE.ordinal(), enableDSPfarmProfile);
		this.enableDSPfarmProfile = enableDSPfarmProfile;
	}

	public boolean isActivateSCCPApplication() {
		return activateSCCPApplication;
	}

	public void setActivateSCCPApplication(boolean activateSCCPApplication) {
		getHelper().setAttribute(ATTRIBUTE.ACTIVATESCCPAPPLICATION.ordinal(), activateSCCPApplication);
		this.activateSCCPApplication = activateSCCPApplication;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		getHelper().setAttribute(ATTRIBUTE.PROFILENAME.ordinal(), profileName);
		this.profileName = profileName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
		this.description = description;
	}

	public boolean isSecurity() {
		return security;
	}

	public void setSecurity(boolean security) {
		getHelper().setAttribute(ATTRIBUTE.SECURITY.ordinal(), security);
		this.security = security;
	}

	public CallManagerServerGroup getCallManagerServerGroup() {
		return callManagerServerGroup;
	}

	/**
	 * A null argument is ignored, so null never clears the link; use
	 * dissociateCallManagerServerGroup for that.
	 */
	public void associateCallManagerServerGroup(CallManagerServerGroup callManagerServerGroup) {
		if(callManagerServerGroup != null) {
			getHelper().addToCollection(ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal(), callManagerServerGroup);
			this.callManagerServerGroup = callManagerServerGroup;
		}
	}

	/**
	 * Does nothing when no group is linked, so calling it twice never asks the helper to remove
	 * anything twice.
	 */
	public void dissociateCallManagerServerGroup() {
		if(callManagerServerGroup != null) {
			getHelper().removeFromCollection(ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal(), callManagerServerGroup);
			this.callManagerServerGroup = null;
		}
		
	}

	public SCCPDSPFarm getSccpDspFarm() {
		return sccpDspFarm;
	}

	/**
	 * Same rule as associateCallManagerServerGroup: a null farm is ignored.
	 */
	public void associateSccpDspFarm(SCCPDSPFarm sccpDspFarm) {
		if(sccpDspFarm != null) {
			getHelper().addToCollection(ATTRIBUTE.SCCPDSPFARM.ordinal(), sccpDspFarm);
			this.sccpDspFarm = sccpDspFarm;
		}
	}

	public void dissociateSccpDspFarm() {
		if(sccpDspFarm != null) {
			getHelper().removeFromCollection(ATTRIBUTE.SCCPDSPFARM.ordinal(), sccpDspFarm);
			this.sccpDspFarm = null;
		}
	}

	/**
	 * Compares only scalar settings, with two nulls counting as equal; the callManagerServerGroup
	 * and sccpDspFarm links are never compared.
	 */
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj == null)
			return false;
		if(getClass() != obj.getClass())
			return false;
		final DSPFarmProfile rhs = (DSPFarmProfile)obj;

		if(tag == null) {
			if(rhs.tag!= null)
				return false;
		} else if(!tag.equals(rhs.tag))
			return false;

		if(type != rhs.type)
			return false;

		if(codecType == null) {
			if(rhs.codecType != null)
				return false;
		} else if(!codecType.equals(rhs.codecType))
			return false;

		if(maxSessions== null) {
			if(rhs.maxSessions != null)
				return false;
		} else if(!maxSessions.equals(rhs.maxSessions))
			return false;

		if(enableDSPfarmProfile != rhs.enableDSPfarmProfile)
			return false;
		
		if(activateSCCPApplication != rhs.activateSCCPApplication)
			return false;

		if(profileName == null) {
			if(rhs.profileName != null)
				return false;
		} else if(!profileName.equals(rhs.profileName))
			return false;

		if(description == null) {
			if(rhs.description != null)
				return false;
		} else if(!description.equals(rhs.description))
			return false;

		if(security != rhs.security)
			return false;
		
		// Reached only when every compared field matches; the final result then also depends on
		// super.hashCode(), which hashCode folds in.
		return(hashCode() == obj.hashCode());
	}

	/**
	 * Starts from super.hashCode() and, for each field, multiplies the running value by 31 before
	 * adding that field's hash. For example, from a running value r, type 2 gives 31*r + 2.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();

		result = PRIME * result + ((tag == null) ? 0 : tag.hashCode());
		result = PRIME * result + type;
		result = PRIME * result + ((codecType == null) ? 0 : codecType.hashCode());
		result = PRIME * result + ((maxSessions == null) ? 0 : maxSessions.hashCode());
		// 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
		result = PRIME * result + (enableDSPfarmProfile ? 1231 : 1237);
		result = PRIME * result + (activateSCCPApplication ? 1231 : 1237);
		result = PRIME * result + ((profileName == null) ? 0 : profileName.hashCode());
		result = PRIME * result + ((description == null) ? 0 : description.hashCode());
		result = PRIME * result + (security ? 1231 : 1237);
		
		return result;
	}

	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		
		super.clearAllChangeset();
	}

	/**
	 * Builds the helper once per instance and caches it, so all setters on one object feed the
	 * same helper.
	 */
	private CounterPointObjectHelper getHelper() {
		if(DSPFarmProfileHelper == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.DSPFarmProfileHelper";

			Object obj = null;
			try {
				// Needs a public constructor on the named class that takes exactly one
				// DSPFarmProfile; this object is passed in.
				obj = Class.forName(helperName).getConstructor(new Class[] { DSPFarmProfile.class }).newInstance(new Object[] {this});
			} catch (InstantiationException e) {
				throw new RuntimeException("Could not instantiate " + helperName, e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException("Could not instantiate " + helperName, e);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("Could not find class " + helperName, e);
			} catch (IllegalArgumentException e) {
				throw new RuntimeException("Could not instantiate " + helperName, e);
			} catch (SecurityException e) {
				throw new RuntimeException("Could not instantiate " + helperName, e);
			} catch (InvocationTargetException e) {
				throw new RuntimeException("Could not instantiate " + helperName, e);
			} catch (NoSuchMethodException e) {
				// Every reflective failure is rethrown unchecked, so the calling setter throws
				// instead of returning.
				throw new RuntimeException("Could not instantiate " + helperName, e);
			}

			// Reached when the object built is not a CounterPointObjectHelper.
			if(obj instanceof CounterPointObjectHelper) 
				DSPFarmProfileHelper = (CounterPointObjectHelper)obj;
			else 
				throw new RuntimeException ("Could not find class " + helperName);
		}
		
		// Never null here: a failed build throws before this point.
		return DSPFarmProfileHelper;
	}

}
