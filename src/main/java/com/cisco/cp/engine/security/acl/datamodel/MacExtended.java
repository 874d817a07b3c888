/*
 * Models an entry on top of StandardACE with four string attributes plus optional source and
 * destination MACAddress objects. String setters report the new value to a helper, loaded by
 * reflection in getHelper, before storing it. Addresses are attached and detached through
 * associate and dissociate methods, which call the helper's addToCollection or
 * removeFromCollection before changing the field. equals and hashCode cover all six fields, and
 * hashCode, which equals also checks, folds in super.hashCode() and each address's own hash.
 * clearAllChangeset clears the superclass state first and then the changesets of any attached
 * addresses.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class MacExtended extends StandardACE {
	public static final String LSAP = "Lsap";
	public static final String COS = "cos";
	public static final String ETHERTYPE = "etherType";
	public static final String OTHER = "other";
	public static final String SRCADDRESS = "srcAddress";
	public static final String DESTADDRESS = "destAddress";


	/**
	 * The first seven constants come before this class's own, so LSAP has ordinal 7 and
	 * DESTADDRESS 12; these ordinals are the keys passed to the helper.
	 */
	public enum ATTRIBUTE{
		BGRANT, 
		BLOG, 
		STRREMARK, 
		ACETYPE, 
		INDEX, 
		PARENT, 
		SOURCEADDRESS, 
		LSAP, 
		COS, 
		ETHERTYPE, 
		OTHER, 
		SRCADDRESS, 
		DESTADDRESS	
	}



	private String Lsap;
	private String cos;
	private String etherType;
	private String other;
	protected MACAddress srcAddress;
	protected MACAddress destAddress;

	/**
	 * Transient and created lazily by getHelper, so it is not serialized with the entry.
	 */
	private transient CounterPointObjectHelper MacExtendedHelper;

	public MacExtended() {
		super();
	}
	/**
	 * Passes aceType straight to the StandardACE constructor.
	 */
	public MacExtended(int aceType) {
		super(aceType);
	}
	public String getLsap(){
		return Lsap;
	}

	public void setLsap(String Lsap){
		// Called before the assignment so the helper still sees the old value.
		getHelper().setAttribute(ATTRIBUTE.LSAP.ordinal(), Lsap);
		this.Lsap = Lsap;
 	}


	public String getCos(){
		return cos;
	}

	public void setCos(String cos){
		getHelper().setAttribute(ATTRIBUTE.COS.ordinal(), cos);
		this.cos = cos;
 	}


	public String getEtherType(){
		return etherType;
	}

	public void setEtherType(String etherType){
		getHelper().setAttribute(ATTRIBUTE.ETHERTYPE.ordinal(), etherType);
		this.etherType = etherType;
 	}


	public String getOther(){
		return other;
	}

	public void setOther(String other){
		getHelper().setAttribute(ATTRIBUTE.OTHER.ordinal(), other);
		this.other = other;
 	}


	public MACAddress getSrcAddress(){
		return srcAddress;
	}

	/**
	 * A null argument is ignored and leaves any current source address attached; otherwise the
	 * helper is told first and the new address replaces the field.
	 */
	public void associateSrcAddress(MACAddress srcAddress){
		if(srcAddress != null){
			getHelper().addToCollection(ATTRIBUTE.SRCADDRESS.ordinal(), srcAddress);
			this.srcAddress = srcAddress;
		}

	}

	/**
	 * Does nothing when no source address is attached; otherwise the helper gets the address being
	 * removed before the field is cleared.
	 */
	public void dissociateSrcAddress(){
		if(srcAddress != null){
			getHelper().removeFromCollection(ATTRIBUTE.SRCADDRESS.ordinal(), srcAddress);
			srcAddress = null;
		}
	}

	public MACAddress getDestAddress(){
		return destAddress;
	}

	public void associateDestAddress(MACAddress destAddress){
		if(destAddress != null){
			getHelper().addToCollection(ATTRIBUTE.DESTADDRESS.ordinal(), destAddress);
			this.destAddress = destAddress;
		}

	}

	public void dissociateDestAddress(){
		if(destAddress != null){
			getHelper().removeFromCollection(ATTRIBUTE.DESTADDRESS.ordinal(), destAddress);
			destAddress = null;
		}
	}


	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MacExtended rhs = (MacExtended)obj;
		if (Lsap == null){
			if (rhs.Lsap != null)
				return false;
		} else if (!Lsap.equals(rhs.Lsap))
			return false;

		if (cos == null){
			if (rhs.cos != null)
				return false;
		} else if (!cos.equals(rhs.cos))
			return false;

		if (etherType == null){
			if (rhs.etherType != null)
				return false;
		} else if (!etherType.equals(rhs.etherType))
			return false;

		if (other == null){
			if (rhs.other != null)
				return false;
		} else if (!other.equals(rhs.other))
			return false;



		// Compares the nested addresses with MACAddress.equals, so all their fields and hash codes
		// must match too.
		if (srcAddress == null){
			if (rhs.srcAddress != null)
				return false;
		} else if (!srcAddress.equals(rhs.srcAddress))
			return false;
			
			
			
			
		if (destAddress == null){
			if (rhs.destAddress != null)
				return false;
		} else if (!destAddress.equals(rhs.destAddress))
			return false;


		// Every field matches here, so this only fails when super.hashCode() differs.
		return hashCode() == obj.hashCode();
	}

	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((Lsap == null) ? 0 : Lsap.hashCode());
		result = PRIME * result + ((cos == null) ? 0 : cos.hashCode());
		result = PRIME * result + ((etherType == null) ? 0 : etherType.hashCode());
		result = PRIME * result + ((other == null) ? 0 : other.hashCode());

		result = PRIME * result + ((srcAddress == null) ? 0 : srcAddress.hashCode());
		result = PRIME * result + ((destAddress == null) ? 0 : destAddress.hashCode());

		return result;
	}


	/**
	 * Superclass state is cleared first, then the one local bridge is reused for each attached
	 * address in turn.
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;

		super.clearAllChangeset();


		if (srcAddress != null) {
			// A fresh bridge wraps the child so its own changeset can be cleared from here; a null
			// address is skipped.
			bridge = new BridgeCounterPointObject(srcAddress);
			bridge.clearAllChangeset();
		}

		if (destAddress != null) {
			bridge = new BridgeCounterPointObject(destAddress);
			bridge.clearAllChangeset();
		}

	}

	/**
	 * Builds the helper once through its constructor taking a MacExtended and caches it. If lookup
	 * or construction fails, obj stays null and the check below throws a RuntimeException naming
	 * the class.
	 */
	private CounterPointObjectHelper getHelper(){
		if(MacExtendedHelper == null){
			String helperName = "com.cisco.cp.engine.security.acl.datamodel.MacExtendedHelper";
			Object obj = null;
			try {
				obj =Class.forName(helperName).getConstructor(MacExtended.class).newInstance((this));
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
			if(!(obj instanceof CounterPointObjectHelper)){
				throw new RuntimeException("Could not find class " + helperName);
			}
			MacExtendedHelper = (CounterPointObjectHelper) obj;

		}
		return MacExtendedHelper;
	}
}
