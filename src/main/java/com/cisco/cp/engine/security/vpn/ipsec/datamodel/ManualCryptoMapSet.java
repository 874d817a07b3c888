package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

/**
 * 
 * <code>ManualCryptoMapSet</code> is a top-level datamodel class, an equivalent
 * element of the &lt;crypto map ipsec-manual&gt;. The object uniquely identifies a
 * manual crypto map set name; its entries are ManualCryptoMapEntry objects.
 * 
 */
public class ManualCryptoMapSet extends AbstractCryptoMapSet {

	/**
	 * the default constructor ( construct an empty object)
	 */
	public ManualCryptoMapSet() {
	}

	/**
	 * construct the object from the given initial values
	 * 
	 * @param name
	 *            crypto map name
	 */
	public ManualCryptoMapSet(String name) {
		super(name);
	}
}
