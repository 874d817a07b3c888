/*
 * A managed resource holding a directory entry's position, number and name. Position starts at -1.
 * Each setter first hands the new value and the attribute's ordinal to a lazily created helper,
 * which is loaded by class name, and only then stores the value. Values set through the
 * three-argument constructor go straight to the fields and create no changeset entries. equals
 * compares all three fields and then the hash codes. hashCode combines the superclass hash with
 * each field's hash in the order position, number, name. Field access defers to a Hibernate
 * FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class DirectoryEntry extends ManagedResource implements FieldHandled {
	public static final String POSITION = "position";
	public static final String NUMBER = "number";
	public static final String NAME = "name";

	public DirectoryEntry() {
		super();
		this.$javassist_write_position(new Integer(-1));
	}

	/**
	 * Uses the write accessors directly, so building an entry this way reports nothing to the
	 * helper and creates no helper.
	 */
	public DirectoryEntry(Integer position, String number, String name) {
		super();
		this.$javassist_write_position(new Integer(-1));
		this.$javassist_write_position(position);
		this.$javassist_write_number(number);
		this.$javassist_write_name(name);
	}

	// Position attribute
	private Integer position;
	
	public Integer getPosition() {
		return this.$javassist_read_position();
	}

	/**
	 * The helper is called before the write so that it can compare against the old position. The
	 * same order holds for setNumber and setName.
	 */
	public void setPosition(Integer position) {
		this.getHelper().setAttribute(DirectoryEntry.ATTRIBUTE.POSITION.ordinal(), position);
		this.$javassist_write_position(position);
	}

	// Number attribute
	private String number;
	
	public String getNumber() {
		return this.$javassist_read_number();
	}

	public void setNumber(String number) {
		this.getHelper().setAttribute(DirectoryEntry.ATTRIBUTE.NUMBER.ordinal(), number);
		this.$javassist_write_number(number);
	}

	// Name attribute
	private String name;
	
	public String getName() {
		return this.$javassist_read_name();
	}

	public void setName(String name) {
		this.getHelper().setAttribute(DirectoryEntry.ATTRIBUTE.NAME.ordinal(), name);
		this.$javassist_write_name(name);
	}

	
	
	// Attributes List Enumeration
	public static enum ATTRIBUTE implements FieldHandled {
		/**
		 * The ordinals POSITION = 0, NUMBER = 1 and NAME = 2 are the keys passed to setAttribute.
		 * Reordering these constants changes those keys.
		 */
		POSITION, NUMBER, NAME;
		
		@Override
		public FieldHandler getFieldHandler() {
			return this.fieldHandler;
		}
		
		@Override
		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
		
		private transient FieldHandler fieldHandler;
	}

	/**
	 * Equals method.
	 * 
	 * @param obj
	 *            the obj
	 * @return true, if equals
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		
		if (this.getClass() != obj.getClass())
			return false;
		
		final DirectoryEntry rhs = (DirectoryEntry) obj;

		// Each field is compared null-safely: null equals only null. The first mismatch returns
		// false.
		if (this.$javassist_read_position() == null) {
			if (rhs.$javassist_read_position() != null)
				return false;
		} else if (!this.$javassist_read_position().equals(rhs.$javassist_read_position()))
			return false;

		if (this.$javassist_read_number() == null) {
			if (rhs.$javassist_read_number() != null)
				return false;
		} else if (!this.$javassist_read_number().equals(rhs.$javassist_read_number()))
			return false;

		if (this.$javassist_read_name() == null) {
			if (rhs.$javassist_read_name() != null)
				return false;
		} else if (!this.$javassist_read_name().equals(rhs.$javassist_read_name()))
			return false;

		// Equal fields are not enough on their own. The hash check adds the superclass state to
		// the comparison.
		return (this.hashCode() == obj.hashCode());
	}

	
	/**
	 * Hash code method.
	 * 
	 * @return the int
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Example: with a superclass hash of 1, position 2 and a null number and name, the result
		// goes 31 * 1 + 2 = 33, then 33 * 31 + 0 = 1023, then 1023 * 31 + 0 = 31713.
		result = PRIME * result
				+ ((this.$javassist_read_position() == null) ? 0 : this.$javassist_read_position().hashCode());
		result = PRIME * result
				+ ((this.$javassist_read_number() == null) ? 0 : this.$javassist_read_number().hashCode());
		result = PRIME * result
				+ ((this.$javassist_read_name() == null) ? 0 : this.$javassist_read_name().hashCode());

		return result;
	}
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
    
    /**
     * Looks up the named class and calls its public constructor that takes a DirectoryEntry. The
     * result is cached so that later setters reuse the same helper.
     */
    private CounterPointObjectHelper getHelper() {
            // Lazy instantiate helper object of corresponding class type
            if (this.$javassist_read_DirectoryEntryHelper() == null) {
				String helperName = "com.cisco.cp.engine.voice.datamodel.DirectoryEntryHelper";                                                    
            	Object obj = null;
            	try {
					 obj = Class.forName(helperName).getConstructor(DirectoryEntry.class).newInstance(this);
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
            	// obj is still null if any reflective step threw. In that case, and also when the
            	// class is not a helper, a RuntimeException naming the class is raised.
            	if (!(obj instanceof CounterPointObjectHelper)) {
            		throw new RuntimeException("Could not find class " + helperName);
            	}
            	this.$javassist_write_DirectoryEntryHelper((CounterPointObjectHelper) obj);
            }
            return this.$javassist_read_DirectoryEntryHelper();               
    }




	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;		
	}

	private transient FieldHandler fieldHandler;

	/**
	 * All three read accessors follow this pattern: return the raw field when no handler is set,
	 * otherwise return the handler's readObject result for that field name.
	 */
	public Integer $javassist_read_position() {
		Integer position = this.position;
		if (this.getFieldHandler() == null) {
			return position;
		}
		return (Integer) this.getFieldHandler().readObject(this, "position", position);
	}

	/**
	 * The write accessors store whatever the handler's writeObject returns, passing it both the
	 * old and the new value.
	 */
	public void $javassist_write_position(Integer position) {
		if (this.getFieldHandler() == null) {
			this.position = position;
		} else {
			this.position = (Integer) this.getFieldHandler().writeObject(this, "position", this.position, position);
		}
	}

	public String $javassist_read_number() {
		String number = this.number;
		if (this.getFieldHandler() == null) {
			return number;
		}
		return (String) this.getFieldHandler().readObject(this, "number", number);
	}

	public void $javassist_write_number(String number) {
		if (this.getFieldHandler() == null) {
			this.number = number;
		} else {
			this.number = (String) this.getFieldHandler().writeObject(this, "number", this.number, number);
		}
	}

	public String $javassist_read_name() {
		String name = this.name;
		if (this.getFieldHandler() == null) {
			return name;
		}
		return (String) this.getFieldHandler().readObject(this, "name", name);
	}

	public void $javassist_write_name(String name) {
		if (this.getFieldHandler() == null) {
			this.name = name;
		} else {
			this.name = (String) this.getFieldHandler().writeObject(this, "name", this.name, name);
		}
	}

	/**
	 * Transient, so a deserialized entry rebuilds its helper through getHelper on the next setter
	 * call.
	 */
	private transient CounterPointObjectHelper DirectoryEntryHelper;

	public CounterPointObjectHelper $javassist_read_DirectoryEntryHelper() {
		CounterPointObjectHelper DirectoryEntryHelper = this.DirectoryEntryHelper;
		if (this.getFieldHandler() == null) {
			return DirectoryEntryHelper;
		}
		return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "DirectoryEntryHelper", DirectoryEntryHelper);
	}

	public void $javassist_write_DirectoryEntryHelper(CounterPointObjectHelper DirectoryEntryHelper) {
		if (this.getFieldHandler() == null) {
			this.DirectoryEntryHelper = DirectoryEntryHelper;
		} else {
			this.DirectoryEntryHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "DirectoryEntryHelper", this.DirectoryEntryHelper, DirectoryEntryHelper);
		}
	}




}
