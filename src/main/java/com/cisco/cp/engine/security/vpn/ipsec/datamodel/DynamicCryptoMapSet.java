package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

/**
 * 
 * <code>DynamicCryptoMapSet</code> is a top-level datamodel class, an equivalent
 * element of the &lt;crypto dynamic-map&gt;. The object uniquely identifies a
 * dynamic crypto map set name; its entries are DynamicCryptoMapEntry objects.
 * 
 */
public class DynamicCryptoMapSet extends AbstractCryptoMapSet {

	/**
	 * the default constructor ( construct an empty object)
	 */
	public DynamicCryptoMapSet() {
	}

	/**
	 * construct the object from the given initial values
	 * 
	 * @param name
	 *            dynamic crypto map name
	 */
	public DynamicCryptoMapSet(String name) {
		super(name);
	}
}
