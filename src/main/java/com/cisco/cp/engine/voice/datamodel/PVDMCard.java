/*
 * Holds the slot, voice card slot, description, part number and channel count of one PVDM card,
 * and records each attribute change through a helper before storing it. Every field read and write
 * goes through a $javassist_read_/$javassist_write_ accessor. The accessor uses the field directly
 * when no FieldHandler is attached and otherwise passes the value through that handler. Each
 * setter first hands the new value to a lazily created helper, keyed by the attribute's ATTRIBUTE
 * ordinal. The helper reads the current value as the old one, so the write must come after that
 * call. The helper class is loaded by name through reflection and is built around this card.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * 
 * The purpose of this class to aggregate all DSP per slot into a PVDMCard.
 *
 */
public class PVDMCard extends ManagedResource implements FieldHandled {
	
	/**
	 * Attribute keys passed to the helper; the ordinal identifies the attribute.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		/**
		 * Ordinals serve as the attribute keys: PVDMSLOTNUMBER 0, VOICECARDSLOTNUMBER 1,
		 * DESCRIPTION 2, PARTNUMBER 3, CHANNEL 4. The helper matches on these numbers, so
		 * reordering the constants changes the keys recorded in changesets.
		 */
		PVDMSLOTNUMBER, VOICECARDSLOTNUMBER, DESCRIPTION, PARTNUMBER, CHANNEL;

		/**
		 * Each constant only stores and returns this handler. Being transient, it is skipped by
		 * Java serialization.
		 */
		private transient FieldHandler fieldHandler;

		public FieldHandler getFieldHandler() {
			return this.fieldHandler;
		}

		public void setFieldHandler(FieldHandler handler) {
			this.fieldHandler = handler;
		}
	};
	
	/**
	 * These values equal the field names that the accessors pass to the FieldHandler as literals.
	 */
	public static final String VOICECARDSLOTNUMBER = "voiceCardSlotNumber";
	public static final String DESCRIPTION = "description";
	public static final String PARTNUMBER = "partNumber";
	public static final String CHANNEL = "channel";
	public static final String PVDMSLOTNUMBER = "pvdmSlotNumber";

	/**
	 * Ex. 0/0/0
	 */
	private String pvdmSlotNumber;

	/**
	 * Ex. 0/0
	 */
	private String voiceCardSlotNumber;

	/**
	 * Description
	 */
	private String description;
	
	/**
	 * Part number
	 */
	private String partNumber;
	
	/**
	 * The DSP's number of channels
	 */
	private int channel;

	/**
	 * Helper that records attribute changes into the changeset.
	 */
	private transient CounterPointObjectHelper PVDMCardHelper;

	/**
	 * No-argument constructor.
	 */
	public PVDMCard() {
	}

	/**
	 * Creates a card for the given PVDM slot and voice card slot.
	 * 
	 * @param pvdmSlotNumber
	 * @param voiceCardSlotNumber
	 */
	public PVDMCard(String pvdmSlotNumber, String voiceCardSlotNumber) {
		// The constructor writes through the accessors and skips the helper, so the initial values
		// record no change and no helper is created yet.
		this.$javassist_write_pvdmSlotNumber(pvdmSlotNumber);
		this.$javassist_write_voiceCardSlotNumber(voiceCardSlotNumber);
	}

	public String getPvdmSlotNumber() {
		return this.$javassist_read_pvdmSlotNumber();
	}
	
	/**
	 * Sets the slot and records the change.
	 * 
	 * @param pvdmSlotNumber
	 */
	public void setPvdmSlotNumber(String pvdmSlotNumber) {
		// The helper runs before the write because it reads the current value through the getter
		// as the old value. Writing first would make old and new equal, and the change would not
		// be recorded. Example: "0/0/0" set to "0/0/1" records key 0, old "0/0/0", new "0/0/1".
		getHelper().setAttribute(ATTRIBUTE.PVDMSLOTNUMBER.ordinal(), pvdmSlotNumber);
		
		this.$javassist_write_pvdmSlotNumber(pvdmSlotNumber);
	}

	public String getVoiceCardSlotNumber() {
		return this.$javassist_read_voiceCardSlotNumber();
	}
	
	/**
	 * Sets the voice card slot and records the change.
	 * 
	 * @param voiceCardSlotNumber
	 */
	public void setVoiceCardSlotNumber(String voiceCardSlotNumber) {
		// Same order as the other setters: record against the old value, then write.
		getHelper().setAttribute(ATTRIBUTE.VOICECARDSLOTNUMBER.ordinal(), voiceCardSlotNumber);
		
		this.$javassist_write_voiceCardSlotNumber(voiceCardSlotNumber);
	}

	public String getDescription() {
		return this.$javassist_read_description();
	}
	
	/**
	 * Sets the description and records the change.
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
		
		this.$javassist_write_description(description);
	}

	public String getPartNumber() {
		return this.$javassist_read_partNumber();
	}

	public void setPartNumber(String partNumber) {
		getHelper().setAttribute(ATTRIBUTE.PARTNUMBER.ordinal(), partNumber);
		
		this.$javassist_write_partNumber(partNumber);
	}

	public int getChannel() {
		return this.$javassist_read_channel();
	}
	
	/**
	 * Sets the number of channels.
	 * @param channel
	 */
	public void setChannel(int channel) {
		// The int is boxed to an Integer for setAttribute, and the helper boxes the old channel
		// count the same way before comparing.
		getHelper().setAttribute(ATTRIBUTE.CHANNEL.ordinal(), channel);
		
		this.$javassist_write_channel(channel);
	}

	/**
	 * Compares slot numbers, description, part number, channel and hash code.
	 */
	@Override
	public boolean equals(Object obj) {
		// Identity, null and exact-class checks come first, so an instance of a subclass never
		// equals a PVDMCard. After that, each string field is compared null-safely: two nulls
		// match, and one null does not.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PVDMCard rhs = (PVDMCard) obj;
		if (this.$javassist_read_pvdmSlotNumber() == null) {
			if (rhs.$javassist_read_pvdmSlotNumber() != null)
				return false;
		} else if (!this.$javassist_read_pvdmSlotNumber().equals(rhs.$javassist_read_pvdmSlotNumber()))
			return false;
		if (this.$javassist_read_voiceCardSlotNumber() == null) {
			if (rhs.$javassist_read_voiceCardSlotNumber() != null)
				return false;
		} else if (!this.$javassist_read_voiceCardSlotNumber().equals(rhs.$javassist_read_voiceCardSlotNumber()))
			return false;
		if (this.$javassist_read_description() == null) {
			if (rhs.$javassist_read_description() != null)
				return false;
		} else if (!this.$javassist_read_description().equals(rhs.$javassist_read_description()))
			return false;
		if (this.$javassist_read_partNumber() == null) {
			if (rhs.$javassist_read_partNumber() != null)
				return false;
		} else if (!this.$javassist_read_partNumber().equals(rhs.$javassist_read_partNumber()))
			return false;
		// Channel is a primitive, so == compares the counts.
		if (this.$javassist_read_channel() != rhs.$javassist_read_channel()) {
			return false;
		}
		
		// Equal fields are not enough: the hash codes must match as well. Those hash codes fold in
		// super.hashCode(), so the inherited state also takes part.
		return this.hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		// The hash starts from the inherited hash and folds each field as 31*result + fieldHash,
		// with null counting as 0. Example: inherited hash h, all strings null and channel 4 give
		// 31^5*h + 4 = 28629151*h + 4, wrapping on int overflow.
		int result = super.hashCode();
		result = PRIME * result + (this.$javassist_read_pvdmSlotNumber() == null ? 0 : this.$javassist_read_pvdmSlotNumber().hashCode());
		result = PRIME * result + (this.$javassist_read_voiceCardSlotNumber() == null ? 0 : this.$javassist_read_voiceCardSlotNumber().hashCode());
		result = PRIME * result + (this.$javassist_read_description() == null ? 0 : this.$javassist_read_description().hashCode());
		result = PRIME * result + (this.$javassist_read_partNumber() == null ? 0 : this.$javassist_read_partNumber().hashCode());
		result = PRIME * result + this.$javassist_read_channel();
		return result;
	}

	/**
	 * Clear changeset.
	 */
	@Override
	protected void clearAllChangeset() {
		// Clearing is left entirely to ManagedResource.clearAllChangeset.
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();
	}

	/**
	 * Find helper class via reflection.
	 * 
	 * @return
	 */
	private CounterPointObjectHelper getHelper() {
		// The helper is created on the first setter call and cached. Its field is transient, so
		// after deserialization it is null again and is rebuilt on demand.
		if (this.$javassist_read_PVDMCardHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.PVDMCardHelper";

			Object obj = null;
			try {
				Class<?> clazz = Class.forName(helperName);

				// The helper needs a public constructor that takes a PVDMCard, and it receives
				// this card.
				obj = clazz.getConstructor(PVDMCard.class).newInstance(this);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
			}
			// Any failure leaves obj null. InstantiationException, IllegalAccessException and
			// ClassNotFoundException pass silently; the others print a stack trace first. A null
			// fails instanceof, so the setter gets a RuntimeException, as it does when the loaded
			// class is not a CounterPointObjectHelper.
			if (!(obj instanceof CounterPointObjectHelper))
				throw new RuntimeException("Could not find class " + helperName);

			// Stored through the accessor, so an attached FieldHandler also sees the helper
			// reference.
			this.$javassist_write_PVDMCardHelper((CounterPointObjectHelper) obj);
		}
		return this.$javassist_read_PVDMCardHelper();
	}

// @formatter:off
 private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
 
 /**
  * A null handler means every accessor below reads and writes the plain fields.
  */
 public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
 return this.fieldHandler;
 }
 
 public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
 this.fieldHandler = handler;
 }

 /**
  * Without a handler, the raw field is returned. With one, readObject receives the field name and
  * current value, and its result is returned, which need not equal the field.
  */
 public java.lang.String $javassist_read_pvdmSlotNumber() {
 if (this.getFieldHandler() == null)
 return this.pvdmSlotNumber;
 return (String)this.getFieldHandler().readObject(this, "pvdmSlotNumber", this.pvdmSlotNumber);
 }
 
 public void $javassist_write_pvdmSlotNumber(java.lang.String value) {
 if (this.getFieldHandler() == null) {
 this.pvdmSlotNumber = value;
 return;
 }
 // With a handler, the field stores whatever writeObject returns, which need not be the value
 // passed in.
 this.pvdmSlotNumber = (String)this.getFieldHandler().writeObject(this, "pvdmSlotNumber", this.pvdmSlotNumber, value);
 }

 public java.lang.String $javassist_read_voiceCardSlotNumber() {
 if (this.getFieldHandler() == null)
 return this.voiceCardSlotNumber;
 return (String)this.getFieldHandler().readObject(this, "voiceCardSlotNumber", this.voiceCardSlotNumber);
 }
 
 public void $javassist_write_voiceCardSlotNumber(java.lang.String value) {
 if (this.getFieldHandler() == null) {
 this.voiceCardSlotNumber = value;
 return;
 }
 this.voiceCardSlotNumber = (String)this.getFieldHandler().writeObject(this, "voiceCardSlotNumber", this.voiceCardSlotNumber, value);
 }

 public java.lang.String $javassist_read_description() {
 if (this.getFieldHandler() == null)
 return this.description;
 return (String)this.getFieldHandler().readObject(this, "description", this.description);
 }
 
 public void $javassist_write_description(java.lang.String value) {
 if (this.getFieldHandler() == null) {
 this.description = value;
 return;
 }
 this.description = (String)this.getFieldHandler().writeObject(this, "description", this.description, value);
 }

 public java.lang.String $javassist_read_partNumber() {
 if (this.getFieldHandler() == null)
 return this.partNumber;
 return (String)this.getFieldHandler().readObject(this, "partNumber", this.partNumber);
 }
 
 public void $javassist_write_partNumber(java.lang.String value) {
 if (this.getFieldHandler() == null) {
 this.partNumber = value;
 return;
 }
 this.partNumber = (String)this.getFieldHandler().writeObject(this, "partNumber", this.partNumber, value);
 }

 public int $javassist_read_channel() {
 if (this.getFieldHandler() == null)
 return this.channel;
 // Channel uses readInt and writeInt so the value stays a primitive int throughout.
 return this.getFieldHandler().readInt(this, "channel", this.channel);
 }
 
 public void $javassist_write_channel(int value) {
 if (this.getFieldHandler() == null) {
 this.channel = value;
 return;
 }
 this.channel = this.getFieldHandler().writeInt(this, "channel", this.channel, value);
 }

 /**
  * The helper reference passes through the handler like the data fields, so getHelper's null check
  * sees what readObject returns.
  */
 public com.cisco.cp.engine.datamodel.CounterPointObjectHelper $javassist_read_PVDMCardHelper() {
 if (this.getFieldHandler() == null)
 return this.PVDMCardHelper;
 return (CounterPointObjectHelper)this.getFieldHandler().readObject(this, "PVDMCardHelper", this.PVDMCardHelper);
 }
 
 public void $javassist_write_PVDMCardHelper(com.cisco.cp.engine.datamodel.CounterPointObjectHelper value) {
 if (this.getFieldHandler() == null) {
 this.PVDMCardHelper = value;
 return;
 }
 this.PVDMCardHelper = (CounterPointObjectHelper)this.getFieldHandler().writeObject(this, "PVDMCardHelper", this.PVDMCardHelper, value);
 }

 // @formatter:on

}
