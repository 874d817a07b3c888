/*
 * Models a SIP COR permission: a name, a list tag, a starting and ending number, a default flag, a
 * direction, a phone tag and a set of Phone objects. Each setter and the associate and dissociate
 * methods first report the change to a helper object, keyed by an ATTRIBUTE ordinal, and then
 * store the value through a $javassist_write accessor. Reads go through the matching
 * $javassist_read accessors, which defer to an installed FieldHandler and use the field directly
 * otherwise. The helper is built reflectively on first use, with this object passed to its
 * constructor. equals and hashCode cover every field except the phone set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * A class to represent the COR permission object
 *
 */
public class CorPermissionForSIP extends CounterPointObject implements
		FieldHandled {

	protected String name;

	// COR Custom list tag index
	private Integer corListTag;

	// Starting number in the list of phone numbers
	private String startingNumber;

	// Ending number in the list of phone numbers
	private String endingNumber;

	// Boolean that specifies whether this is the default list
	private boolean corDefault;

	// COR Direction [ incoming | outgoing ]
	private int corDirection;

	// Phone tag of this COR permission
	private int phoneTag;

	// Set of phone in this COR permission
	private Set phone;

	/**
	 * Values intended for corDirection; setCorDirection does not check against them, so any int is
	 * stored.
	 */
	public static final int INCOMING = 1;

	public static final int OUTGOING = 2;

	/**
	 * Keys equal to the field names; the accessors pass the same strings to the FieldHandler.
	 */
	public static final String CORLISTTAG = "corListTag";

	public static final String STARTINGNUMBER = "startingNumber";

	public static final String ENDINGNUMBER = "endingNumber";

	public static final String CORDEFAULT = "corDefault";

	public static final String CORDIRECTION = "corDirection";

	public static final String PHONETAG = "phoneTag";

	public static final String NAME = "name";

	public static final String PHONE = "phone";

	/**
	 * Ordinals 0 to 7 in declaration order, from NAME at 0 to PHONE at 7, are the attribute
	 * indexes given to the helper, so inserting or reordering constants shifts what the helper
	 * receives.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		NAME, CORLISTTAG, STARTINGNUMBER, ENDINGNUMBER, CORDEFAULT, CORDIRECTION, PHONETAG, PHONE;

		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		@Override
		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	}

	/**
	 * Constructor
	 */
	public CorPermissionForSIP() {
		// The phone set starts as an empty TreeSet; the other fields keep Java defaults: null for
		// the object fields, false for corDefault, and 0 for corDirection and phoneTag, which is
		// neither INCOMING nor OUTGOING.
		$javassist_write_phone(new TreeSet());
	}

	/**
	 * Constructor
	 * 
	 * @param name
	 *            The name of the COR permission
	 */
	public CorPermissionForSIP(String name) {
		// Writes go straight to the accessors rather than the setters, so constructing an instance
		// does not contact the helper.
		$javassist_write_phone(new TreeSet());
		$javassist_write_name(name);
	}

	/**
	 * Returns name.
	 * 
	 * @return String
	 */
	public String getName() {
		return $javassist_read_name();
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 */
	public void setName(String name) {
		// The helper is notified first; if getHelper throws, the field is left unchanged.
		getHelper().setAttribute(ATTRIBUTE.NAME.ordinal(), (Object)name);
		$javassist_write_name(name);
	}

	/**
	 * @return Returns the corListTag.
	 */
	public Integer getCorListTag() {
		return $javassist_read_corListTag();
	}

	/**
	 * @param corListTag
	 *            The corListTag to set.
	 */
	public void setCorListTag(Integer corListTag) {
		// corListTag is an Integer, so null is accepted and is passed to the helper unchanged.
		getHelper().setAttribute(ATTRIBUTE.CORLISTTAG.ordinal(), (Object) corListTag);
		$javassist_write_corListTag(corListTag);
	}

	/**
	 * @return Returns the startingNumber.
	 */
	public String getStartingNumber() {
		return $javassist_read_startingNumber();
	}

	/**
	 * @param startingNumber
	 *            The startingNumber to set.
	 */
	public void setStartingNumber(String startingNumber) {
		getHelper().setAttribute(ATTRIBUTE.STARTINGNUMBER.ordinal(), (Object) startingNumber);
		$javassist_write_startingNumber(startingNumber);
	}

	/**
	 * @return Returns the endingNumber.
	 */
	public String getEndingNumber() {
		return $javassist_read_endingNumber();
	}

	/**
	 * @param endingNumber
	 *            The endingNumber to set.
	 */
	public void setEndingNumber(String endingNumber) {
		getHelper().setAttribute(ATTRIBUTE.ENDINGNUMBER.ordinal(), (Object) endingNumber);
		$javassist_write_endingNumber(endingNumber);
	}

	/**
	 * @return Returns the corDefault.
	 */
	public boolean isCorDefault() {
		return $javassist_read_corDefault();
	}

	/**
	 * @param corDefault
	 *            The corDefault to set.
	 */
	public void setCorDefault(boolean corDefault) {
		// Primitives are boxed before reaching the helper, which takes an Object; for example,
		// true is passed as Boolean.TRUE.
		getHelper().setAttribute(ATTRIBUTE.CORDEFAULT.ordinal(), (Object) Boolean
				.valueOf(corDefault));
		$javassist_write_corDefault(corDefault);
	}

	/**
	 * @return Returns the corDirection.
	 */
	public int getCorDirection() {
		return $javassist_read_corDirection();
	}

	/**
	 * @param corDirection
	 *            The corDirection to set.
	 */
	public void setCorDirection(int corDirection) {
		// No range check is made: values other than INCOMING (1) or OUTGOING (2) are stored and
		// reported as given.
		getHelper().setAttribute(ATTRIBUTE.CORDIRECTION.ordinal(), (Object) Integer.valueOf(corDirection));
		$javassist_write_corDirection(corDirection);
	}

	/**
	 * @return Returns the phoneTag.
	 */
	public int getPhoneTag() {
		return $javassist_read_phoneTag();
	}

	/**
	 * @param phoneTag
	 *            The phoneTag to set.
	 */
	public void setPhoneTag(int phoneTag) {
		// phoneTag is a primitive int, so it can never be null; it defaults to 0 until set.
		getHelper().setAttribute(ATTRIBUTE.PHONETAG.ordinal(), (Object) Integer.valueOf(phoneTag));
		$javassist_write_phoneTag(phoneTag);
	}

	/**
	 * Returns the phone.
	 * 
	 * @return Set
	 */
	public Set getPhone() {
		// With no FieldHandler set, this is the stored set itself, so adding to it directly skips
		// the helper notification that associatePhone performs.
		return $javassist_read_phone();
	}

	/**
	 * Associates a phone with the cor permission
	 * 
	 * @param phone
	 *            The phone to associate
	 */
	public void associatePhone(Phone phone) {
		// Recreates a null set so the contains call below cannot throw.
		if ($javassist_read_phone() == null) {
			$javassist_write_phone(new TreeSet());
		}
		// Null phones and phones already present are ignored. Membership is decided by the TreeSet
		// ordering, so each Phone must be comparable with the others already in the set.
		if (phone != null && !$javassist_read_phone().contains(phone)) {
			getHelper().addToCollection(ATTRIBUTE.PHONE.ordinal(), phone);
			$javassist_read_phone().add(phone);
		}
	}

	/**
	 * Disassociates a phone from the permission
	 * 
	 * @param phone
	 *            The phone to disassociate
	 */
	public void dissociatePhone(Phone phone) {
		// Reports and removes only a phone that is currently in the set; a null set, a null
		// argument or an absent phone does nothing.
		if ($javassist_read_phone() != null && phone != null && $javassist_read_phone().contains(phone)) {
			getHelper().removeFromCollection(ATTRIBUTE.PHONE.ordinal(), phone);
			$javassist_read_phone().remove(phone);
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CorPermissionForSIP other = (CorPermissionForSIP) obj;
		// Each object field is compared null-safely, so two nulls count as equal; a mismatch in
		// any field returns false straight away.
		if ($javassist_read_name() == null) {
			if (other.$javassist_read_name() != null)
				return false;
		} else if (!$javassist_read_name().equals(other.$javassist_read_name()))
			return false;
		if ($javassist_read_corListTag() == null) {
			if (other.$javassist_read_corListTag() != null)
				return false;
		} else if (!$javassist_read_corListTag().equals(other.$javassist_read_corListTag()))
			return false;
		if ($javassist_read_startingNumber() == null) {
			if (other.$javassist_read_startingNumber() != null)
				return false;
		} else if (!$javassist_read_startingNumber().equals(other.$javassist_read_startingNumber()))
			return false;
		if ($javassist_read_endingNumber() == null) {
			if (other.$javassist_read_endingNumber() != null)
				return false;
		} else if (!$javassist_read_endingNumber().equals(other.$javassist_read_endingNumber()))
			return false;
		// Primitive fields are compared by value, directly through their read accessors.
		if ($javassist_read_corDefault() != other.$javassist_read_corDefault())
			return false;
		if ($javassist_read_corDirection() != other.$javassist_read_corDirection())
			return false;
		if ($javassist_read_phoneTag() != other.$javassist_read_phoneTag())
			return false;
		// The phone set is not compared. Equal hash codes are also required, and hashCode mixes in
		// super.hashCode(), so matching field values alone do not make two instances equal.
		if (this.hashCode() != obj.hashCode())
			return false;

		return true;
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Starts from super.hashCode() and folds in each field that equals compares, multiplying
		// by 31 at each step; the phone set is left out.
		int result = super.hashCode();
		result = PRIME * result
				+ (($javassist_read_name() == null) ? 0 : $javassist_read_name().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_corListTag() == null) ? 0 : $javassist_read_corListTag().hashCode());
		result = PRIME
				* result
				+ (($javassist_read_startingNumber() == null) ? 0 : $javassist_read_startingNumber()
						.hashCode());
		result = PRIME
				* result
				+ (($javassist_read_endingNumber() == null) ? 0 : $javassist_read_endingNumber()
						.hashCode());
		// true contributes 1231 and false contributes 1237, the same values Boolean.hashCode uses.
		result = PRIME * result + ($javassist_read_corDefault() ? 1231 : 1237);
		// Example: with a running result of 10 and corDirection OUTGOING (2), the result becomes
		// 31 * 10 + 2 = 312; int overflow in these steps wraps silently.
		result = PRIME * result + $javassist_read_corDirection();
		result = PRIME * result + $javassist_read_phoneTag();
		return result;
	}
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject tempObject = null;
		super.clearAllChangeset();
	}
	
	/**
	 * Returns the helper for this object
	 * @return CounterPointObjectHelper
	 */
	private CounterPointObjectHelper getHelper() {
		
		// Built only when no helper is stored yet; later calls reuse the stored one.
		if ($javassist_read_CorPermissionForSIPHelper() == null) {
			Object newObj = null;
			String fqcn = "com.cisco.cp.engine.voice.datamodel.CorPermissionForSIPHelper";
			try {
				// getConstructor finds only public constructors, so the helper class needs a
				// public constructor that takes a CorPermissionForSIP.
				newObj = Class.forName(fqcn).getConstructor(new Class[] { CorPermissionForSIP.class })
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

			// Any caught failure leaves newObj null, which fails this check, so the method either
			// stores and returns a helper or throws RuntimeException.
			if (!(newObj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + fqcn);
			}

			$javassist_write_CorPermissionForSIPHelper((CounterPointObjectHelper) newObj);
		}

		return $javassist_read_CorPermissionForSIPHelper();
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field accessors that go through the field handler when one is set
	public String $javassist_read_name() {
		// With a handler set, the handler receives the current field value and its return value is
		// what callers see.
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
		// The handler receives the old and new values, and whatever it returns is what gets
		// stored.
		this.name = (String) ((FieldHandled) this).getFieldHandler().writeObject(this, "name", this.name, name);
	}

	public Integer $javassist_read_corListTag() {
		Integer corListTag = this.corListTag;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return corListTag;
		}
		return (Integer) ((FieldHandled) this).getFieldHandler().readObject(this, "corListTag", corListTag);
	}

	public void $javassist_write_corListTag(Integer corListTag) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.corListTag = corListTag;
			return;
		}
		this.corListTag = (Integer) ((FieldHandled) this).getFieldHandler()
				.writeObject(this, "corListTag", this.corListTag, corListTag);
	}

	public String $javassist_read_startingNumber() {
		String startingNumber = this.startingNumber;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return startingNumber;
		}
		return (String) ((FieldHandled) this).getFieldHandler().readObject(this, "startingNumber", startingNumber);
	}

	public void $javassist_write_startingNumber(String startingNumber) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.startingNumber = startingNumber;
			return;
		}
		this.startingNumber = (String) ((FieldHandled) this).getFieldHandler()
				.writeObject(this, "startingNumber", this.startingNumber, startingNumber);
	}

	public String $javassist_read_endingNumber() {
		String endingNumber = this.endingNumber;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return endingNumber;
		}
		return (String) ((FieldHandled) this).getFieldHandler().readObject(this, "endingNumber", endingNumber);
	}

	public void $javassist_write_endingNumber(String endingNumber) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.endingNumber = endingNumber;
			return;
		}
		this.endingNumber = (String) ((FieldHandled) this).getFieldHandler()
				.writeObject(this, "endingNumber", this.endingNumber, endingNumber);
	}

	public boolean $javassist_read_corDefault() {
		boolean corDefault = this.corDefault;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return corDefault;
		}
		// Primitive fields use the typed handler calls readBoolean, readInt, writeBoolean and
		// writeInt, so no boxing happens in these accessors.
		return ((FieldHandled) this).getFieldHandler().readBoolean(this, "corDefault", corDefault);
	}

	public void $javassist_write_corDefault(boolean corDefault) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.corDefault = corDefault;
			return;
		}
		this.corDefault = ((FieldHandled) this).getFieldHandler()
				.writeBoolean(this, "corDefault", this.corDefault, corDefault);
	}

	public int $javassist_read_corDirection() {
		int corDirection = this.corDirection;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return corDirection;
		}
		return ((FieldHandled) this).getFieldHandler().readInt(this, "corDirection", corDirection);
	}

	public void $javassist_write_corDirection(int corDirection) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.corDirection = corDirection;
			return;
		}
		this.corDirection = ((FieldHandled) this).getFieldHandler()
				.writeInt(this, "corDirection", this.corDirection, corDirection);
	}

	public int $javassist_read_phoneTag() {
		int phoneTag = this.phoneTag;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return phoneTag;
		}
		return ((FieldHandled) this).getFieldHandler().readInt(this, "phoneTag", phoneTag);
	}

	public void $javassist_write_phoneTag(int phoneTag) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.phoneTag = phoneTag;
			return;
		}
		this.phoneTag = ((FieldHandled) this).getFieldHandler().writeInt(this, "phoneTag", this.phoneTag, phoneTag);
	}

	public Set $javassist_read_phone() {
		Set phone = this.phone;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return phone;
		}
		// The handler may return a different Set than the field holds. associatePhone and
		// dissociatePhone call this reader on every use instead of keeping a local copy.
		return (Set) ((FieldHandled) this).getFieldHandler().readObject(this, "phone", phone);
	}

	public void $javassist_write_phone(Set phone) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			this.phone = phone;
			return;
		}
		this.phone = (Set) ((FieldHandled) this).getFieldHandler().writeObject(this, "phone", this.phone, phone);
	}

	public CounterPointObjectHelper $javassist_read_CorPermissionForSIPHelper() {
		CounterPointObjectHelper helper = CorPermissionForSIPHelper;
		if (((FieldHandled) this).getFieldHandler() == null) {
			return helper;
		}
		return (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler()
				.readObject(this, "CorPermissionForSIPHelper", helper);
	}

	public void $javassist_write_CorPermissionForSIPHelper(CounterPointObjectHelper helper) {
		if (((FieldHandled) this).getFieldHandler() == null) {
			CorPermissionForSIPHelper = helper;
			return;
		}
		CorPermissionForSIPHelper = (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler()
				.writeObject(this, "CorPermissionForSIPHelper", CorPermissionForSIPHelper, helper);
	}
	
	/**
	 * Transient, so it is left out of Java serialization; a null helper is rebuilt by getHelper on
	 * next use.
	 */
	private transient CounterPointObjectHelper CorPermissionForSIPHelper;

	/**
	 * Consulted by every accessor above; while it is null, all reads and writes touch the fields
	 * directly.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	
}
