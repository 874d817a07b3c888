/*
 * Tells the ISAKMP policy screens which algorithm choices to offer for a device. Authentication
 * and hash choices are fixed lists. Diffie-Hellman and encryption choices start from a fixed base
 * and add entries only when the device's security discovery attributes mark a feature TRUE. Each
 * device-dependent method reads those attributes through getSecurityAttributesForISAKMP, which may
 * query the router once when the cached attributes lack the THREEDES entry. The Easy VPN server
 * variants return tables whose keys equal their values, while the list variants return display
 * labels.
 */
package com.cisco.cp.engine.security.vpn.isakmp.util;

import com.cisco.cp.engine.security.discovery.SecurityFeatureDiscovery;
import com.cisco.cp.engine.security.prefdm.SecurityDiscoveryAttributeUtil;
import com.cisco.cp.engine.security.prefdm.SecurityDiscoveryAttributes;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class IsakmpPolicyAvailableAlgorithmUtil {
   
	public static List<String> getAuthAlgorithms(){
		List<String> algorithms = new ArrayList<String>();
		algorithms.add("Pre-Shared Key");
		algorithms.add("RSA Encryption");
		algorithms.add("RSA Signature");
		return algorithms;
	}

	/**
	 * Returns a single entry with key and value both 10, whatever the device supports.
	 */
	public static Hashtable<Integer, Integer> getDHAlgorithmsForEasyVPNServer(){
		Hashtable<Integer, Integer> dhGroupTypes = new Hashtable<Integer, Integer>();
		dhGroupTypes.put(new Integer(10), new Integer(10));
		return dhGroupTypes;
 	}

	public static List<String> getDHAlgorithms(CPNetworkEntity ne){
		List<String> algorithms = new ArrayList<String>();
		algorithms.add("Group 1");
		algorithms.add("Group 2"); 
		
		// Group 5 is offered only when discovery reports support for it
		SecurityDiscoveryAttributes sec = getSecurityAttributesForISAKMP(ne);
		// A null attribute set or a missing entry leaves result null, and Boolean.TRUE.equals
		// treats both as unsupported, so only Group 1 and Group 2 come back.
		Boolean result = (sec == null) ? null : (Boolean)sec.getAttribute("DHGROUP5");
		if(Boolean.TRUE.equals(result)) {
			algorithms.add("Group 5"); 			
		}

		return algorithms;
	}
   
	public static List<String> getHashAlgorithms(){
		List<String> algorithms = new ArrayList<String>();
		algorithms.add("MD5");
		algorithms.add("SHA");
		return algorithms;
	}
   
   public static Hashtable<Integer, Integer> getEncryptionAlgorithmsForEasyVPNServer(CPNetworkEntity ne){
		Hashtable<Integer, Integer> encrAlgoTypes = new Hashtable<Integer, Integer>();
		// Key 1 is always present; with THREEDES and AES both TRUE the table ends with five
		// entries: 1, 3, 128, 192 and 256.
		encrAlgoTypes.put(new Integer(1), new Integer(1));
		SecurityDiscoveryAttributes sec = getSecurityAttributesForISAKMP(ne);
		Boolean result = (sec == null) ? null : (Boolean)sec.getAttribute("THREEDES");
		if(Boolean.TRUE.equals(result)){
			encrAlgoTypes.put(new Integer(3), new Integer(3));
		}			
		result = (sec == null) ? null : (Boolean)sec.getAttribute("AES");
		if(Boolean.TRUE.equals(result)){
			encrAlgoTypes.put(new Integer(128), new Integer(128));
			encrAlgoTypes.put(new Integer(192), new Integer(192));
			encrAlgoTypes.put(new Integer(256), new Integer(256));
		}

		return encrAlgoTypes;
   }
   
   public static List<String> getEncryptionAlgorithms(CPNetworkEntity ne){
   	List<String> algorithms = new ArrayList<String>();
   	algorithms.add("DES");
		SecurityDiscoveryAttributes sec = getSecurityAttributesForISAKMP(ne);
		Boolean result = (sec == null) ? null : (Boolean)sec.getAttribute("THREEDES");
		if(Boolean.TRUE.equals(result)){
			algorithms.add("3DES");
		}			
		result = (sec == null) ? null : (Boolean)sec.getAttribute("AES");
		if(Boolean.TRUE.equals(result)){
			algorithms.add("AES 128 Bit");
			algorithms.add("AES 192 Bit");
			algorithms.add("AES 256 Bit");
		}
		return algorithms;
   }
   
   public static SecurityDiscoveryAttributes getSecurityAttributesForISAKMP(CPNetworkEntity ne){
   	SecurityDiscoveryAttributes sec = SecurityDiscoveryAttributeUtil.getSecurityAttributes(ne);
	   	// When no attributes exist for the device, null is returned without any discovery, and
	   	// callers then offer only their base choices.
	   	if(null!=sec){
	   		Boolean b3Des = (Boolean)sec.getAttribute("THREEDES");
	   		// A missing THREEDES entry is taken as a sign that ISAKMP discovery has not run, so
	   		// the router is queried and the attributes are fetched again, replacing the first
	   		// object.
	   		if(null==b3Des){
	   			SecurityFeatureDiscovery.discoverIsakmpAlgorithmsFromRouter(ne);
	   			sec = SecurityDiscoveryAttributeUtil.getSecurityAttributes(ne);
	   		}
	   	}
   	return sec;
   }

}
