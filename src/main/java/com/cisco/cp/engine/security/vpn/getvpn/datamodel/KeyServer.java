/*
 * Holds a group key server's settings (rekey parameters, addresses, priority, peer server
 * addresses) plus links to an ACL and an IPSec profile. Each setter and association method first
 * reports the change to a lazily built KeyServerHelper, keyed by an ATTRIBUTE ordinal, and only
 * then updates its own field, so the helper can still read the old value. equals and hashCode
 * cover the scalar and array fields and fold in the base class; the two linked objects are left
 * out of both.
 */
package com.cisco.cp.engine.security.vpn.getvpn.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfile;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class KeyServer extends CryptoGDOIBase {
	public static final String REKEYRSAKEY = "rekeyRSAKey";
	public static final String REKEYTRANTYPE = "rekeyTranType";
	public static final String REKEYLIFETIME = "rekeyLifetime";
	public static final String REKEYRETRANINTERVAL = "rekeyRetranInterval";
	public static final String REKEYRETRANCOUNT = "rekeyRetranCount";
	public static final String REPLAYWINDOWSIZE = "replayWindowSize";
	public static final String SOURCEADDRESS = "sourceAddress";
	public static final String KEYSERVERPRIORITY = "keyServerPriority";
	public static final String OTHERSERVERIPADDRESS = "otherServerIPAddress";
	public static final String MULTICASTSRCADDR = "multicastSrcAddr";
	public static final String INTERESTINGTRAFFIC = "interestingTraffic";
	public static final String KEYSERVERIPSECPROFILE = "keyServerIPSecProfile";

	/**
	 * These ordinals are the attribute keys passed to the helper: GROUPNAME is 0, GROUPID is 1,
	 * REKEYRSAKEY is 2 and so on. Inserting or reordering constants shifts every key, and
	 * KeyServerHelper compares against the same ordinals.
	 */
	public enum ATTRIBUTE {
		GROUPNAME, // from base
		GROUPID, REKEYRSAKEY, REKEYTRANTYPE, REKEYLIFETIME, REKEYRETRANINTERVAL,
		REKEYRETRANCOUNT,
		REPLAYWINDOWSIZE, SOURCEADDRESS, KEYSERVERPRIORITY,
		OTHERSERVERIPADDRESS,
		MULTICASTSRCADDR,
		INTERESTINGTRAFFIC, KEYSERVERIPSECPROFILE
	}

	public String rekeyRSAKey;
	public String rekeyTranType;
	public int rekeyLifetime;
	public int rekeyRetranInterval;
	public int rekeyRetranCount;
	public int replayWindowSize;
	public String sourceAddress;
	public int keyServerPriority;
	/**
	 * Starts as an empty array, not null, so a fresh object compares and hashes with a zero-length
	 * array; the setter may still store null, which equals and hashCode both handle.
	 */
	public String[] otherServerIPAddress = new String[0];
	public String multicastSrcAddr;
	public ACL interestingTraffic;
	IPSecProfile keyServerIPSecProfile;

	public KeyServer() {
		super();
	}

	public KeyServer(String groupName) {
		super(groupName);
	}

	public String getRekeyRSAKey() {
		return this.rekeyRSAKey;
	}

	/**
	 * The helper call must come before the assignment, because the helper reads the current value
	 * through the getter to build the old/new pair; swapped, it would see the new value on both
	 * sides.
	 */
	public void setRekeyRSAKey(String data) {
		getHelper().setAttribute(ATTRIBUTE.REKEYRSAKEY.ordinal(), data);
		this.rekeyRSAKey = data;
	}

	public String getRekeyTranType() {
		return this.rekeyTranType;
	}

	public void setRekeyTranType(String data) {
		getHelper().setAttribute(ATTRIBUTE.REKEYTRANTYPE.ordinal(), data);
		this.rekeyTranType = data;
	}

	public int getRekeyLifetime() {
		return this.rekeyLifetime;
	}

	/**
	 * The int is boxed on its way to the helper; changing 0 to 3600 records old 0 and new 3600.
	 */
	public void setRekeyLifetime(int data) {
		getHelper().setAttribute(ATTRIBUTE.REKEYLIFETIME.ordinal(), data);
		this.rekeyLifetime = data;
	}

	public int getRekeyRetranInterval() {
		return this.rekeyRetranInterval;
	}

	public void setRekeyRetranInterval(int data) {
		getHelper().setAttribute(ATTRIBUTE.REKEYRETRANINTERVAL.ordinal(), data);
		this.rekeyRetranInterval = data;
	}

	public int getRekeyRetranCount() {
		return this.rekeyRetranCount;
	}

	public void setRekeyRetranCount(int data) {
		getHelper().setAttribute(ATTRIBUTE.REKEYRETRANCOUNT.ordinal(), data);
		this.rekeyRetranCount = data;
	}

	public int getReplayWindowSize() {
		return this.replayWindowSize;
	}

	public void setReplayWindowSize(int data) {
		getHelper().setAttribute(ATTRIBUTE.REPLAYWINDOWSIZE.ordinal(), data);
		this.replayWindowSize = data;
	}

	public String getSourceAddress() {
		return this.sourceAddress;
	}

	public void setSourceAddress(String data) {
		getHelper().setAttribute(ATTRIBUTE.SOURCEADDRESS.ordinal(), data);
		this.sourceAddress = data;
	}

	public int getKeyServerPriority() {
		return this.keyServerPriority;
	}

	public void setKeyServerPriority(int data) {
		getHelper().setAttribute(ATTRIBUTE.KEYSERVERPRIORITY.ordinal(), data);
		this.keyServerPriority = data;
	}

	public String[] getOtherServerIPAddress() {
		return this.otherServerIPAddress;
	}

	/**
	 * Only the array reference is stored, so later changes to its elements go through no setter
	 * and are not tracked.
	 */
	public void setOtherServerIPAddress(String[] data) {
		getHelper().setAttribute(ATTRIBUTE.OTHERSERVERIPADDRESS.ordinal(), data);
		otherServerIPAddress = data;
	}

	public String getMulticastSrcAddr() {
		return this.multicastSrcAddr;
	}

	public void setMulticastSrcAddr(String data) {
		getHelper().setAttribute(ATTRIBUTE.MULTICASTSRCADDR.ordinal(), data);
		this.multicastSrcAddr = data;
	}

	public ACL getInterestingTraffic() {
		return interestingTraffic;
	}

	/**
	 * A null ACL is ignored. Otherwise an ADD is recorded and the field is replaced; no DELETE is
	 * recorded here for an ACL held before.
	 */
	public void associateInterestingTraffic(ACL acl) {
		if (acl != null) {
			getHelper().addToCollection(ATTRIBUTE.INTERESTINGTRAFFIC.ordinal(), acl);
			this.interestingTraffic = acl;
		}
	}

	/**
	 * The held ACL is passed to the helper before the field is cleared, since the DELETE entry
	 * needs the removed object; with nothing held this does nothing.
	 */
	public void dissociateInterestingTraffic() {
		if (interestingTraffic != null) {
			getHelper().removeFromCollection(ATTRIBUTE.INTERESTINGTRAFFIC.ordinal(), interestingTraffic);
			interestingTraffic = null;
		}
	}

	public IPSecProfile getKeyServerIPSecProfile() {
		return keyServerIPSecProfile;
	}

	/**
	 * Same pattern as the ACL link; the helper also loads the profile's IKE attributes and
	 * transform sets before recording the ADD.
	 */
	public void associateKeyServerIPSecProfile(IPSecProfile profile) {
		if (profile != null) {
			getHelper().addToCollection(ATTRIBUTE.KEYSERVERIPSECPROFILE.ordinal(), profile);
			this.keyServerIPSecProfile = profile;
		}
	}

	public void dissociateKeyServerIPSecProfile() {
		if (keyServerIPSecProfile != null) {
			getHelper().removeFromCollection(ATTRIBUTE.KEYSERVERIPSECPROFILE.ordinal(), keyServerIPSecProfile);
			keyServerIPSecProfile = null;
		}
	}

	/**
	 * Nulls match only nulls and the peer address array is compared by content. The ACL and IPSec
	 * profile links are not compared.
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}

		// getClass instead of instanceof, so a subclass instance never equals a plain KeyServer.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final KeyServer rhs = (KeyServer) obj;

		if (rekeyRSAKey == null) {
			if (rhs.rekeyRSAKey != null) {
				return false;
			}
		} else if (!rekeyRSAKey.equals(rhs.rekeyRSAKey)) {
			return false;
		}
		if (rekeyTranType == null) {
			if (rhs.rekeyTranType != null) {
				return false;
			}
		} else if (!rekeyTranType.equals(rhs.rekeyTranType)) {
			return false;
		}
		if (rekeyLifetime != rhs.rekeyLifetime) {
			return false;
		}
		if (rekeyRetranInterval != rhs.rekeyRetranInterval) {
			return false;
		}
		if (rekeyRetranCount != rhs.rekeyRetranCount) {
			return false;
		}
		if (replayWindowSize != rhs.replayWindowSize) {
			return false;
		}
		if (sourceAddress == null) {
			if (rhs.sourceAddress != null) {
				return false;
			}
		} else if (!sourceAddress.equals(rhs.sourceAddress)) {
			return false;
		}
		if (keyServerPriority != rhs.keyServerPriority) {
			return false;
		}
		if (otherServerIPAddress == null) {
			if (rhs.otherServerIPAddress != null) {
				return false;
			}
		} else if (!Arrays.equals(otherServerIPAddress, rhs.otherServerIPAddress)) {
			return false;
		}
		if (multicastSrcAddr == null) {
			if (rhs.multicastSrcAddr != null) {
				return false;
			}
		} else if (!multicastSrcAddr.equals(rhs.multicastSrcAddr)) {
			return false;
		}

		// The base-class comparison brings base-class state into equality as well.
		return super.equals(obj);
	}

	/**
	 * Mixes the same fields that equals compares, starting from the base hash, with
	 * Arrays.hashCode matching the content comparison of the address array.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + (rekeyRSAKey == null ? 0 : rekeyRSAKey.hashCode());
		result = PRIME * result + (rekeyTranType == null ? 0 : rekeyTranType.hashCode());
		result = PRIME * result + rekeyLifetime;
		result = PRIME * result + rekeyRetranInterval;
		result = PRIME * result + rekeyRetranCount;
		result = PRIME * result + replayWindowSize;
		result = PRIME * result + (sourceAddress == null ? 0 : sourceAddress.hashCode());
		result = PRIME * result + keyServerPriority;

		result = PRIME * result + (otherServerIPAddress == null ? 0 : Arrays.hashCode(otherServerIPAddress));
		result = PRIME * result + (multicastSrcAddr == null ? 0 : multicastSrcAddr.hashCode());

		return result;
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * Transient, so it is null after deserialization until getHelper rebuilds it on first use.
	 */
	private transient CounterPointObjectHelper KeyServerHelper;

	// The helper is created lazily via reflection from its class name
	private CounterPointObjectHelper getHelper() {
		if (KeyServerHelper == null) {
			// The class literal names the KeyServerHelper type, not this field; the helper is
			// built through its constructor taking this KeyServer.
			String helperName = KeyServerHelper.class.getName();
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(new Class[] { KeyServer.class })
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

			// If any reflective step failed, obj is still null, so callers get a RuntimeException
			// instead of a null helper; a successful result is cached.
			if (obj instanceof CounterPointObjectHelper) {
				KeyServerHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return KeyServerHelper;
	}
}
