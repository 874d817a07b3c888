/*
 * Holds one pre-shared key entry: identity type, peer, key, netmask, xauth flag and encryption
 * hint. Every setter routes through a helper that logs the change before the field is written. The
 * helper is created lazily by reflection from a fixed class name and cached in a transient field.
 * equals and hashCode both cover all six fields, and hashCode also folds in the superclass hash.
 */
package com.cisco.cp.engine.security.vpn.isakmp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class PreSharedKey extends ManagedResource {

    public static final int MAX_KEY_LENGTH = 127;

    public static final int NO_ENCRYPT   = 0;
    public static final int ENCRYPT   = 6;

    public static final int ADDRESS   = 0;
    public static final int HOSTNAME       = 1;
    public static final int DISTINGUISHEDNAME       = 2;

	/**
	 * Each string equals the name of the matching field below.
	 */
	public static final String IDENTITYTYPE = "identityType";
	public static final String PEER = "peer";
	public static final String SHAREDKEY = "sharedKey";
	public static final String NETMASK = "netMask";
	public static final String NOXAUTH = "noXauth";
	public static final String ENCRYPTIONHINT = "encryptionHint";


	/**
	 * The ordinals (IDENTITYTYPE 0 through ENCRYPTIONHINT 5) are the attribute keys
	 * PreSharedKeyHelper matches on. Reordering or inserting constants changes which branch a
	 * setter reaches.
	 */
	public enum ATTRIBUTE {
		IDENTITYTYPE,
		PEER,
		SHAREDKEY,
		NETMASK,
		NOXAUTH,
		ENCRYPTIONHINT
	}

	/**
	 * There is no initializer, so a new instance starts at 0, the value of ADDRESS.
	 */
	private int identityType;
	private String peer;
	private String sharedKey;
	private String netMask;
	private boolean noXauth;
	/**
	 * Starts at 0, the value of NO_ENCRYPT.
	 */
	private int encryptionHint = 0 ;


	/**
	 * Transient, so it is left out of serialized state; getHelper rebuilds it whenever it is null.
	 */
	transient private CounterPointObjectHelper PreSharedKeyHelper;

	public PreSharedKey(){
		super();

	}

	protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null ;
        super.clearAllChangeset();
    }


	/**
	 * Loads the helper class by name and calls its constructor that takes a PreSharedKey, passing
	 * this. The result is cached, so later calls reuse the same helper and its changeset.
	 */
	private CounterPointObjectHelper getHelper() {

		if ( PreSharedKeyHelper == null ) {
			Object obj = null ;
			String helperName = "com.cisco.cp.engine.security.vpn.isakmp.datamodel.PreSharedKeyHelper" ;
			try {
				// Every caught failure leaves obj null, some silently and some after printing a
				// stack trace. The check below turns all of them into the same RuntimeException.
				obj = Class.forName(helperName).getConstructor(new Class[]{PreSharedKey.class}).newInstance(this);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			}catch (IllegalArgumentException e){
                e.printStackTrace();
            } catch (SecurityException e){
                e.printStackTrace();
            } catch (InvocationTargetException e){
                e.printStackTrace();
            } catch (NoSuchMethodException e){
                e.printStackTrace();
            }
			if ( obj instanceof CounterPointObjectHelper ) {
				PreSharedKeyHelper = (CounterPointObjectHelper)obj;
			}
			else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}

		return PreSharedKeyHelper ;
	}

	public int getIdentityType() {
		return this.identityType;
	}

	/**
	 * The helper is called first because it reads the old value back through getIdentityType.
	 * Assigning the field first would make old and new equal, and no change would be recorded. The
	 * other setters keep the same order.
	 */
	public void setIdentityType(final int identityType) {
		getHelper().setAttribute(ATTRIBUTE.IDENTITYTYPE.ordinal(), identityType);
		this.identityType = identityType;
	}

	public String getPeer() {
		return this.peer;
	}

	public void setPeer(final String peer) {
		getHelper().setAttribute(ATTRIBUTE.PEER.ordinal(), peer);
		this.peer = peer;
	}

	public String getSharedKey() {
		return this.sharedKey;
	}

	public void setSharedKey(final String sharedKey) {
		getHelper().setAttribute(ATTRIBUTE.SHAREDKEY.ordinal(), sharedKey);
		this.sharedKey = sharedKey;
	}

	public String getNetMask() {
		return this.netMask;
	}

	public void setNetMask(final String netMask) {
		getHelper().setAttribute(ATTRIBUTE.NETMASK.ordinal(), netMask);
		this.netMask = netMask;
	}

	public boolean isNoXauth() {
		return this.noXauth;
	}

	public void setNoXauth(final boolean noXauth) {
		getHelper().setAttribute(ATTRIBUTE.NOXAUTH.ordinal(), noXauth);
		this.noXauth = noXauth;
	}

	public int getEncryptionHint() {
		return this.encryptionHint;
	}

	public void setEncryptionHint(final int encryptionHint) {
		getHelper().setAttribute(ATTRIBUTE.ENCRYPTIONHINT.ordinal(), encryptionHint);
		this.encryptionHint = encryptionHint;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PreSharedKey rhs = (PreSharedKey) obj;
		if (this.identityType != rhs.identityType)
			return false;
		if (this.peer == null)
        {
			if (rhs.peer != null)
				return false;
        }
		else if (!this.peer.equals(rhs.peer))
				return false;
		if (this.sharedKey == null)
        {
			if (rhs.sharedKey != null)
				return false;
        }
		else if (!this.sharedKey.equals(rhs.sharedKey))
				return false;
		if (this.netMask == null)
        {
			if (rhs.netMask != null)
				return false;
        }
		else if (!this.netMask.equals(rhs.netMask))
					return false;
		if (this.noXauth != rhs.noXauth)
			return false;
		if (this.encryptionHint != rhs.encryptionHint)
			return false;

        // Reached only when all six fields match. hashCode includes super.hashCode(), so the
        // result also depends on whatever the superclass hash covers.
        return (hashCode() == obj.hashCode());
	}

	public int hashCode() {
		 final int PRIME = 31;
		 int result = super.hashCode();
		 // Example: with a superclass hash h and identityType 1, this gives 31*h + 1; a null peer
		 // on the next line then multiplies by 31 and adds 0.
		 result = PRIME * result + this.identityType;
		 result = PRIME * result + ((this.peer == null) ? 0 : this.peer.hashCode());
		 result = PRIME * result + ((this.sharedKey == null) ? 0 : this.sharedKey.hashCode());
		 result = PRIME * result + ((this.netMask == null) ? 0 : this.netMask.hashCode());
		 // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		 result = PRIME * result + (this.noXauth ? 1231 : 1237);
		 result = PRIME * result + this.encryptionHint;

		 return result;
	}

}
