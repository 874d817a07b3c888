/*
 * Holds a voice user's phone PIN, password, associated phone and set of extension lines on top of
 * UserAccount, and reports changes to them as changeset entries. Each setter and
 * associate/dissociate method first reports the change to a helper, then stores the value. The
 * helper is found by class name, built with this account on first use, and cached. All field reads
 * and writes go through the $javassist_read_/$javassist_write_ accessors, which defer to a
 * FieldHandler when one is installed. equals and hashCode depend on the PIN, the password and the
 * inherited hash.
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
 * Voice-specific extension of UserAccount
 * Do NOT directly access instance level fields. 
 * Always use getter/setter method, including accessing fields from within the class methods.
 *
 */
public class CPUserAccount extends UserAccount implements FieldHandled {

	/**
	 * Ordinals serve as the attribute ids the helper matches on, e.g. PHONEPIN.ordinal() is 6 and
	 * LINES.ordinal() is 9, so reordering or inserting constants changes which branch each id
	 * reaches.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		USERID, FIRSTNAME, LASTNAME, DISPLAYNAME, RESTART, MAILBOX, PHONEPIN,PASSWORD, PHONE, LINES;

		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return this.fieldHandler;
		}

		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
	};
	
	/**
	 * Field names handed to the FieldHandler so it knows which property is being read or written.
	 */
	public static final String PHONEPIN = "phonePin";
	public static final String PASSWORD = "password";
	public static final String PHONE = "phone";
	public static final String LINES = "lines";

	private String phonePin;
	private String password;
	private Phone phone;
	private Set lines;
	
	/**
	 * Transient, so it is left out of Java serialization and rebuilt by getHelper on first use
	 * afterwards.
	 */
	private transient CounterPointObjectHelper CPUserAccountHelper;
	
	public CPUserAccount () {

	}

	public CPUserAccount (String userId, String firstName, String lastName, String displayName) {
		super(userId, firstName, lastName, displayName);
	}

	public String getPhonePin() {
		return this.$javassist_read_phonePin();
	}

	public void setPhonePin(String phonePin) {
		// Reporting before writing matters: the helper reads the current PIN through getPhonePin
		// to build the old/new entry, so writing first would make both values equal and nothing
		// would be recorded.
		this.getHelper().setAttribute(CPUserAccount.ATTRIBUTE.PHONEPIN.ordinal(), phonePin);
		this.$javassist_write_phonePin(phonePin);
	}
	
	public String getPassword() {
		return this.$javassist_read_password();
	}

	public void setPassword(String password) {
		// Same ordering as setPhonePin: the helper must see the old password before it is
		// overwritten.
		this.getHelper().setAttribute(CPUserAccount.ATTRIBUTE.PASSWORD.ordinal(), password);
		this.$javassist_write_password(password);
	}

	public Phone getPhone () {
		return this.$javassist_read_phone();
	}
	
	public void associatePhone (Phone phone) {
		// A null phone is ignored; a non-null phone is recorded as an ADD and then replaces
		// whatever phone was stored.
		if (phone != null) {
			this.getHelper().addToCollection(CPUserAccount.ATTRIBUTE.PHONE.ordinal(), phone);
			this.$javassist_write_phone(phone);
		}
	}
	
	public void dissociatePhone() {
		// Acts only when a phone is set; the DELETE entry carries the current phone, which is read
		// before the field is cleared.
		if (this.$javassist_read_phone() != null) {
			this.getHelper().removeFromCollection(CPUserAccount.ATTRIBUTE.PHONE.ordinal(), this.$javassist_read_phone());
			this.$javassist_write_phone(null);
		}
	}
	
	public Set getLines() {
		return this.$javassist_read_lines();
	}

	public void associateLines (ExtensionLine extensionLine) {
		// Creates the set on first use; a TreeSet keeps natural ordering, so added lines must be
		// comparable with each other or add throws ClassCastException.
		if (this.$javassist_read_lines() == null) {
			this.$javassist_write_lines(new TreeSet ());
		}
		// Skips null and lines already in the set, so repeating a call records no second ADD
		// entry.
		if (extensionLine !=null && !this.$javassist_read_lines().contains(extensionLine)) {
			this.getHelper().addToCollection(CPUserAccount.ATTRIBUTE.LINES.ordinal(), extensionLine);
			this.$javassist_read_lines().add(extensionLine);
		}
	}
	
	public void dissociateLines (ExtensionLine extensionLine) {
		// Records a DELETE only for a line actually in the set; a null set, a null line or an
		// unknown line does nothing.
		if (this.$javassist_read_lines() != null && extensionLine !=null && this.$javassist_read_lines().contains(extensionLine)) {
			this.getHelper().removeFromCollection(CPUserAccount.ATTRIBUTE.LINES.ordinal(), extensionLine);
			this.$javassist_read_lines().remove(extensionLine);
		}
	}
	
	public boolean equals (Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass () != obj.getClass () ) {
			return false;
		}
		CPUserAccount rhs = (CPUserAccount)obj;
		// PIN and password are compared null-safely; once both match, the result rests on
		// hashCode, which also folds in UserAccount's hash.
		if (this.$javassist_read_phonePin() == null) {
			if (rhs.$javassist_read_phonePin() != null) {
				return false;
			}
		}
		else if (!this.$javassist_read_phonePin().equals(rhs.$javassist_read_phonePin())){
			return false;
		}
		if (this.$javassist_read_password() == null) {
			if (rhs.$javassist_read_password() != null) {
				return false;
			}
		}
		else if (!this.$javassist_read_password().equals(rhs.$javassist_read_password())){
			return false;
		}
		return (this.hashCode() == obj.hashCode());
	}
	
	public int hashCode() {
		final int PRIME = 31;
		// Worked case: with inherited hash h and both PIN and password null, the result is
		// 31*(31*h+0)+0 = 961*h.
		int result = super.hashCode();
		result = PRIME * result + (this.$javassist_read_phonePin() == null?0: this.$javassist_read_phonePin().hashCode());
		result = PRIME * result + (this.$javassist_read_password() == null?0: this.$javassist_read_password().hashCode());
		return result;
	}
	
	@Override
	protected void clearAllChangeset() {
		super.clearAllChangeset();
		BridgeCounterPointObject bridge = null;
		
		// Also clears each line's changeset by wrapping it in a bridge; elements that are not
		// CounterPointObjects are skipped.
		if (this.getLines() != null) {
			for (Object cpObj :this.getLines()) {
				if (cpObj instanceof CounterPointObject) {
					if (cpObj !=null) {
						bridge = new BridgeCounterPointObject ((CounterPointObject)cpObj);
						bridge.clearAllChangeset();
					}
					
				}
			}
		}
	}

	/**
	 * Builds the helper by reflection through its one-argument constructor taking this account;
	 * any exception caught below leaves obj null, which ends in the RuntimeException.
	 */
	private  CounterPointObjectHelper getHelper() {
		if (this.$javassist_read_CPUserAccountHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.CPUserAccountHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(new Class[] {CPUserAccount.class}).newInstance(new Object[] {this});
			}
			catch (InstantiationException e) {
				
			}
			catch (IllegalAccessException e) {
			
			}
		    catch (ClassNotFoundException e) {
		    	
		    }
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (SecurityException e) {
				e.printStackTrace();
			}
			catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			// Cached so later calls reuse one helper and the single bridge it created.
			this.$javassist_write_CPUserAccountHelper ((CounterPointObjectHelper)obj);
		}
		return this.$javassist_read_CPUserAccountHelper();
	}

	/*method generated START*/
	
	/*javassist field*/
	private transient FieldHandler fieldHandler;
	
	/*javassist getter*/
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}
	
	/*javassist setter*/
	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	/**
	 * With no handler the raw field is returned; otherwise the handler's readObject gets the field
	 * name and current value and its result is returned.
	 */
	public String $javassist_read_phonePin() {
		String phonePin = this.phonePin;
		if (this.getFieldHandler() == null) return phonePin;
		return (String)this.getFieldHandler().readObject(this, PHONEPIN, phonePin);
	}
	
	/**
	 * With no handler the value is stored directly; otherwise the handler receives the old and new
	 * values and whatever it returns is what gets stored.
	 */
	public void $javassist_write_phonePin(String phonePin) {
		if (this.getFieldHandler() == null) {
			this.phonePin = phonePin;
			return;
		}
		this.phonePin = (String)this.getFieldHandler().writeObject(this, PHONEPIN, this.phonePin, phonePin);
	}

	public String $javassist_read_password() {
		String password = this.password;
		if (this.getFieldHandler() == null) return password;
		return (String)this.getFieldHandler().readObject(this, PASSWORD, password);
	}
	
	public void $javassist_write_password(String password) {
		if (this.getFieldHandler() == null) {
			this.password = password;
			return;
		}
		this.password = (String)this.getFieldHandler().writeObject(this, PASSWORD, this.password, password);
	}

	public Phone $javassist_read_phone() {
		Phone phone = this.phone;
		if (this.getFieldHandler() == null) return phone;
		return (Phone)this.getFieldHandler().readObject(this, PHONE, phone);
	}
	
	public void $javassist_write_phone(Phone phone) {
		if (this.getFieldHandler() == null) {
			this.phone = phone;
			return;
		}
		this.phone = (Phone)this.getFieldHandler().writeObject(this, PHONE, this.phone, phone);
	}

	/**
	 * Same pattern as the other readers; associateLines relies on it to see the set it just
	 * created.
	 */
	public Set $javassist_read_lines() {
		Set lines = this.lines;
		if (this.getFieldHandler() == null) return lines;
		return (Set)this.getFieldHandler().readObject(this, LINES, lines);
	}
	
	public void $javassist_write_lines(Set lines) {
		if (this.getFieldHandler() == null) {
			this.lines = lines;
			return;
		}
		this.lines = (Set)this.getFieldHandler().writeObject(this, LINES, this.lines, lines);
	}

	/**
	 * Field name used when the helper reference itself passes through the FieldHandler.
	 */
	private static final String CPUSERACCOUNTHELPER = "CPUserAccountHelper";
	public CounterPointObjectHelper $javassist_read_CPUserAccountHelper() {
		CounterPointObjectHelper CPUserAccountHelper = this.CPUserAccountHelper;
		if (this.getFieldHandler() == null) return CPUserAccountHelper;
		return (CounterPointObjectHelper)this.getFieldHandler().readObject(this, CPUSERACCOUNTHELPER, CPUserAccountHelper);
	}
	
	public void $javassist_write_CPUserAccountHelper(CounterPointObjectHelper CPUserAccountHelper) {
		if (this.getFieldHandler() == null) {
			this.CPUserAccountHelper = CPUserAccountHelper;
			return;
		}
		this.CPUserAccountHelper = (CounterPointObjectHelper)this.getFieldHandler().writeObject(this, CPUSERACCOUNTHELPER, this.CPUserAccountHelper, CPUserAccountHelper);
	}

	/*method generated END*/
}
