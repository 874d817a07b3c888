/*
 * Models a voicemail application resource with a name, an enabled flag and at most one restriction
 * table, and records each change to them as a changeset entry. Every setter and every associate or
 * dissociate method first hands the value to a lazily created helper, which logs the change, and
 * only then stores the value. For simple values, the helper skips the log entry when the new value
 * equals the current one. All field reads and writes go through the $javassist_read_ and
 * $javassist_write_ accessors, which defer to an installed FieldHandler when one is set. The keys
 * passed to the helper are the ordinals of the ATTRIBUTE enum.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoicemailApplication extends ManagedResource implements FieldHandled {
	
	public static final String VOICEMAIL_LIVE_REPLY = "VOICEMAIL_LIVE_REPLY";
	public static final String VOICEMAIL_FAX = "VOICEMAIL_FAX";
	public static final String VOICEMAIL_MSG_NOTIFICATION = "VOICEMAIL_MSG_NOTIFICATION";
	public static final String VOICEMAIL_NON_SUBSCRIBER = "VOICEMAIL_NON_SUBSCRIBER";
	
	/**
	 * Property-name strings, each matching the field it names and the key the accessors pass to
	 * the FieldHandler.
	 */
	public static final String NAME = "name";
	public static final String ENABLED = "enabled";
	public static final String RESTRICTIONTABLE = "restrictionTable";

	private String name;
	private boolean enabled;
	private CueRestrictionTable restrictionTable;

	/**
	 * The ordinals serve as the helper's attribute keys (NAME 0, ENABLED 1, RESTRICTIONTABLE 2),
	 * so reordering or inserting constants changes the keys recorded in changesets. Each constant
	 * is a single shared instance, so its field handler is shared by every user of that constant.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		NAME,
		ENABLED,
		RESTRICTIONTABLE;

		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}

		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
	}

	public VoicemailApplication() {
		// Writes false through the accessor only and bypasses the helper, so constructing an
		// instance records no change.
		$javassist_write_enabled(false);
	}

	public String getName() {
		return $javassist_read_name();
	}

	public void setName( String name ) {
		// The helper is called before the field is written because it reads the old value through
		// getName(). Writing first would make the old and new values equal, and no change would be
		// recorded. Example: with name "A", setName("B") records a SimpleChangeset with key 0, old
		// "A" and new "B".
		getHelper().setAttribute( ATTRIBUTE.NAME.ordinal(), name );
		$javassist_write_name( name );
	}

	public boolean isEnabled() {
		return $javassist_read_enabled();
	}

	public void setEnabled( boolean enabled ) {
		// This follows the same order as setName: the boolean is boxed, and the helper compares it
		// with the still unchanged isEnabled() value.
		getHelper().setAttribute( ATTRIBUTE.ENABLED.ordinal(), enabled );
		$javassist_write_enabled(enabled);
	}

	public CueRestrictionTable getRestrictionTable() {
		return $javassist_read_restrictionTable();
	}

	public void associateRestrictionTable( CueRestrictionTable restrictionTable ) {
		// A null argument does nothing. A non-null table is recorded as an ADD under key 2 and
		// then stored, and a table already held is overwritten without a DELETE being recorded.
		if(restrictionTable!=null)
		{
			getHelper().addToCollection( ATTRIBUTE.RESTRICTIONTABLE.ordinal(), restrictionTable );
			$javassist_write_restrictionTable( restrictionTable );
		}
	}

	public void dissociateRestrictionTable( ) {
		// Does nothing when no table is associated. Otherwise it records a DELETE carrying the
		// current table before the field is cleared, since clearing first would leave nothing to
		// report.
		if($javassist_read_restrictionTable()!=null)
		{
			getHelper().removeFromCollection( ATTRIBUTE.RESTRICTIONTABLE.ordinal(), $javassist_read_restrictionTable() );
			$javassist_write_restrictionTable(null);
		}
	}
	
	/**
	 * Object equals
	 */
	public boolean equals(Object obj) {
		if (this == obj) 
			return true;

		if (obj == null) 
			return false;			

		if (getClass() != obj.getClass())
			return false;

		final VoicemailApplication other = (VoicemailApplication) obj;

		// The name comparison handles null: two null names match, while a null name and a non-null
		// name do not.
		if ($javassist_read_name() == null) {
			if (other.$javassist_read_name() != null)
				return false;
		} else if (!$javassist_read_name().equals(other.$javassist_read_name()))
			return false;

		if ($javassist_read_enabled() != other.$javassist_read_enabled()) 
			return false;
		
		// Equal name and enabled values are not enough, because the hash codes, which include
		// super.hashCode(), must match too. The restriction table is never compared.
		if(this.hashCode() != obj.hashCode())
			return false;

		return true;
	}

	/**
	 * Get the hashcode value of the object
	 */
	public int hashCode() {
		final int PRIME = 31;
		// Starts from the ManagedResource hash and folds in name and enabled with the
		// multiply-by-31 scheme.
		int result = super.hashCode();
		result = PRIME * result + (($javassist_read_name() == null) ? 0 : $javassist_read_name().hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false. Example: with
		// super hash h, a null name and enabled true, the result is 31*(31*h+0)+1231 = 961*h+1231.
		result = PRIME * result + ($javassist_read_enabled() ? 1231 : 1237);
		return result;
	}

	
	/**
	 * Clear the changeset in all related objects
	 */
	protected void clearAllChangeset() {
		// Only delegates to ManagedResource.clearAllChangeset(); no related object, such as the
		// restriction table, is visited here.
		BridgeCounterPointObject bridge = null;

		// this objects changeset
		super.clearAllChangeset();
	}
	
	/**
	 * Get the helper instance for this class
	 * @return CounterPointObjectHelper
	 */
	private CounterPointObjectHelper getHelper() {
		// Creates the helper on first use and caches it. The field is transient, so after Java
		// deserialization it is null and gets recreated here.
		if (null == $javassist_read_VoicemailApplicationHelper()) {
			// The class is looked up by this fully qualified name at run time, so moving or
			// renaming the helper fails only at the first setter call, not at compile time.
			String helperName = "com.cisco.cp.engine.voice.datamodel.VoicemailApplicationHelper";

			
			Object obj = null;
			try {
				// Requires a public constructor that takes a VoicemailApplication, and the new
				// helper is bound to this instance.
				obj = Class.forName(helperName).getConstructor(VoicemailApplication.class).newInstance(this);
			} catch(InstantiationException ex) {
				
			} catch(IllegalAccessException ex) {
				
			} catch(ClassNotFoundException ex) {
				
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			// Every exception above leaves obj null, some after printing a stack trace. This check
			// turns each of them, or a class that is not a CounterPointObjectHelper, into a
			// RuntimeException.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			$javassist_write_VoicemailApplicationHelper((CounterPointObjectHelper) obj);
		}
		return $javassist_read_VoicemailApplicationHelper();
	}
		
	/**
	 * Both fields are transient, so Java serialization skips the handler and the cached helper.
	 */
	private transient FieldHandler fieldHandler;
	private transient CounterPointObjectHelper VoicemailApplicationHelper;
	
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}
	
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}
	
	/**
	 * With no handler installed, the field is returned as is. Otherwise the handler's readObject
	 * result is returned, so the handler may supply a different value.
	 */
	public String $javassist_read_name() {
		String name = this.name;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return name;
		}
		return (String) ((FieldHandled) this).getFieldHandler().readObject(this, "name", name);
	}

	public void $javassist_write_name(String name) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.name = name;
			return;
		}
		// The handler receives the old value and the requested value, and whatever it returns is
		// what gets stored.
		this.name = (String) ((FieldHandled) this).getFieldHandler().writeObject(this, "name", this.name, name);
	}
	
	public boolean $javassist_read_enabled() {
		boolean enabled = this.enabled;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return enabled;
		}
		// Booleans go through readBoolean and writeBoolean rather than the object variants, so no
		// boxing is involved.
		return ((FieldHandled) this).getFieldHandler().readBoolean(this, "enabled", enabled);
	}

	public void $javassist_write_enabled(boolean enabled) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.enabled = enabled;
			return;
		}
		this.enabled = ((FieldHandled) this).getFieldHandler().writeBoolean(this, "enabled", this.enabled, enabled);
	}

	public CueRestrictionTable $javassist_read_restrictionTable() {
		CueRestrictionTable restrictionTable = this.restrictionTable;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return restrictionTable;
		}
		return (CueRestrictionTable) ((FieldHandled) this).getFieldHandler().readObject(this, "restrictionTable", restrictionTable);
	}

	public void $javassist_write_restrictionTable(CueRestrictionTable restrictionTable) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.restrictionTable = restrictionTable;
			return;
		}
		this.restrictionTable = (CueRestrictionTable) ((FieldHandled) this).getFieldHandler().writeObject(this, "restrictionTable", this.restrictionTable, restrictionTable);
	}

	public CounterPointObjectHelper $javassist_read_VoicemailApplicationHelper() {
		CounterPointObjectHelper helper = this.VoicemailApplicationHelper;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return helper;
		}
		// The handler sees the cached helper under the key "VoicemailApplicationHelper".
		return (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler().readObject(this, "VoicemailApplicationHelper", helper);
	}

	public void $javassist_write_VoicemailApplicationHelper(CounterPointObjectHelper helper) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.VoicemailApplicationHelper = helper;
			return;
		}
		this.VoicemailApplicationHelper = (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler().writeObject(this, "VoicemailApplicationHelper", this.VoicemailApplicationHelper, helper);
	}
}
