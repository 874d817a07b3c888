package com.cisco.cp.engine.security.acl.util;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.InvalidTagException;
import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACEPort;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.ExtIcmpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtTcpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtUdpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtendedACE;
import com.cisco.cp.engine.security.acl.datamodel.StandardACE;
import com.cisco.cp.engine.security.acl.taggen.ACLTagGenerator;
import com.cisco.cp.engine.security.acl.taggen.ExtendedACLTagGenSecondary;
import com.cisco.cp.engine.security.acl.taggen.ExtendedACLTagGenerator;
import com.cisco.cp.engine.security.acl.taggen.StandardACLTagGenSecondary;
import com.cisco.cp.engine.security.acl.taggen.StandardACLTagGenerator;
import com.cisco.cp.engine.security.util.IPAddress;
import com.cisco.cp.engine.security.util.Netmask;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Iterator;
import java.util.List;

/**
 * Static helpers for ACL names and numbers, category bit sets, field value checks and the ACE
 * overlap comparison. ACL type 0 is standard and 1 is extended. ACE type 0 is standard, 1 ip, 2
 * udp, 3 tcp, 4 icmp and 5 igmp.
 */
public class ACLUtils {
	public static int OPERATION_ADD = 0;
	public static int OPERATION_REMOVE = 1;

	public static final String ACCESS_LIST = "access-list";
	public static final String DENY = "deny";
	public static final String PERMIT = "permit";
	public static final String ANY = "any";
	public static final String HOST = "host";
	public static final String LOG = "log";
	public static final String REMARK = "remark";
	public static final String IP = "ip";
    public static final String STANDARD = "standard";
    public static final String EXTENDED = "extended";
    public static final String DSCP = "dscp";
    public static final String PRECEDENCE = "precedence";
	public static final String TOS = "tos";
	public static final String LOG_INPUT = "log-input";
	public static final String FRAGMENTS = "fragments";
    public static final String TIME_RANGE = "time-range";
    public static final String REFLECT = "reflect";

	public static final String EQ = "eq";
	public static final String GT = "gt";
	public static final String LT = "lt";
	public static final String NEQ = "neq";
	public static final String RANGE = "range";

	public static final String DYNAMIC = "dynamic";
	public static final String EVALUATE = "evaluate";
	public static final String ESTABLISHED = "established";
	public static final String ACK = "ack";
	public static final String FIN = "fin";
	public static final String PSH = "psh";
	public static final String RST = "rst";
	public static final String SYN = "syn";
	public static final String URG = "urg";

	// Keys used in the ACE data structures.
	public static final String _ACL_ACTION = "ACLAction";
	public static final String _SOURCE_ADDRESS = "SOURCE-ADDRESS";
	public static final String _SOURCE_WILDCARD = "SOURCE-WILDCARD";
	public static final String _SOURCE_ANY = "SOURCE-ANY";
	public static final String _SOURCE_HOST = "SOURCE-HOST";
	public static final String _SOURCE_PORT_OPERATOR = "SOURCE-OPERATOR";
	public static final String _SOURCE_PORT = "SOURCE-PORT";
	public static final String _SOURCE_PORT_UPPER = "SOURCE-PORT-HIGH";
	public static final String _SOURCE_HOST_ADD = "SOURCE-HOST-ADD";

	public static final String _DEST_ADDRESS = "DEST-ADDRESS";
	public static final String _DEST_WILDCARD = "DEST-WILDCARD";
	public static final String _DEST_ANY = "DEST-ANY";
	public static final String _DEST_PORT_OPERATOR = "DEST-OPERATOR";
	public static final String _DEST_HOST = "DEST-HOST";
	public static final String _DEST_PORT = "DEST-PORT";
	public static final String _DEST_PORT_UPPER = "DEST-PORT-HIGH";
	public static final String _DEST_HOST_ADD = "DEST-HOST-ADD";

	public static final String _REMARK = "Remark";
	public static final String _ACL_NUMBER = "ACLNumber";
	public static final String _ACL_NAME = "ACLName";
	public static final String _ACL_EXT_PROTOCOL = "Protocol";

    public static final String _DSCP = "DSCP-VALUE";
    public static final String _PRECEDENCE = "PRECEDENCE-VALUE";
    public static final String _TOS = "TOS-VALUE";
    public static final String _TIME_RANGE = "TIME-RANGE-VALUE";

	public static final String _ACL_PROTOCOL = "ACLProtocol";
	public static final String _ACL_PROTOCOL_NUM = "ACLProtocolNum";

	public static final String _ICMP_TYPE = "ICMP-TYPE";
	public static final String _ICMP_CODE = "ICMP-CODE";
	public static final String _ICMP_MESSAGE = "ICMP-MESSAGE";
	public static final String _IGMP_TYPE = "IGMP-TYPE";
	public static final String _IGMP_MESSAGE = "IGMP-MESSAGE";

	public static final String _DYNAMIC_TIMEOUT = "TIME-OUT";
    public static final String _UNPARSED_CLI = "UNPARSED-CLI";

    public static final String _DYNAMIC_ACL_NAME = "DYNAMIC-ACL-NAME";
    public static final String _REFLECT_ACL_NAME = "REFLECT-ACL-NAME";
    /**
     * Checks if the given string of consisting of only numbers is a valid
     * Standard ACL number.
     *
     * @param name String consisting of only numbers.
     * @return true if the number denotes standard ACL number otherwise false.
     *  
     */
    public static boolean isStandardNumber(String name) {
        int num = getNumberFromString(name);

        // Standard numbers are 1..99 and 1300..1999. For example, "50" and "1300" pass but "100"
        // does not. A non-numeric name gives -1 and fails.
        if (num > 0 && num < 100 || num >= 1300 && num < 2000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks if the given string of consisting of only numbers is a valid
     * Extended ACL number.
     *
     * @param name String consisting of only numbers.
     * @return true if the number denotes extended ACL number otherwise false.
     *  
     */
    public static boolean isExtendedNumber(String name) {
        int num = getNumberFromString(name);

        // Extended numbers are 100..199 and 2000..2699. The same ranges pick the tag generator in
        // getCorrectACLTagGen.
        if (num >= 100 && num < 200 || num >= 2000 && num < 2700) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the number if the given string consists of only numbers. Otherwise
     * return -1.
     *
     * @param aclName The string name whose number is to be found.
     * @return int The corresponding number for the given string name.
     *  
     */
    private static int getNumberFromString(String aclName) {
        // -1 is the not-a-number sentinel, so the string "-1" cannot be told apart from a name.
        // Integer.parseInt also throws NumberFormatException on null, so null gives -1 too.
        try {
            return Integer.parseInt(aclName);
        } catch (NumberFormatException excep) {
            return -1;
        }
    }

    /**
     * Validates an ACL's name. Numbers are accepted; other names must start
     * with a Java identifier character other than '$' or '_' and must not be
     * a reserved keyword.
     *
     * @param aclName The ACL name to be validated
     * @return true if the name string is valid otherwise false.
     *  
     */
    public static boolean validateACLName(String aclName) {
        // Any string Integer.parseInt accepts, except "-1", counts as a number here whatever its
        // range. Range checks are made elsewhere.
        if (getNumberFromString(aclName) != -1) {
            return true;
        }
        else {
            // The name must be non-null and non-empty, or charAt(0) throws. The reserved-word
            // match is exact after trimming.
            if (Character.isJavaIdentifierStart(aclName.charAt(0)) &&
                aclName.charAt(0) != '$' && aclName.charAt(0) != '_' &&
                !matchesReserved(aclName)) {
                return true;
            }
            else {
                return false;
            }
        }
    }

    /**
     * Validates the given ACL(standard or extended) object.
     * Checks the type of ACL and the type rules in it to be of the same type.
     *
     * @param acl The ACL object whose type is to be validated.
     * @return true if acl types match otherwise false.
     *  
     */
    public static boolean validateACLType(ACL acl) {
        String aclName = acl.getStrNameOrNumber().trim();

        // Named (non-numeric) ACLs skip the number range check. Only numbered ones must fall in
        // their type's ranges.
        if (acl.getAclType() == 0) {

            if (getNumberFromString(aclName) != -1 && !isStandardNumber(aclName)) {
                return false;
            }

            List aces = acl.getAces();
            StandardACE ace = null;
            int count = 0;
            int num = aces.size();

            // Every element must be a StandardACE, or the cast throws ClassCastException. An empty
            // ACE list passes. A standard ACL may hold only ACE type 0.
            while (count < num) {
                ace = (StandardACE)aces.get(count);

                if (ace.getAceType() != 0) {
                    return false;
                }
                count++;
            }
        }
        else if (acl.getAclType() == 1) {
            if (getNumberFromString(aclName) != -1 && !isExtendedNumber(aclName)) {
                return false;
            }

            List aces = acl.getAces();
            StandardACE ace = null;
            int count = 0;
            int num = aces.size();

            while (count < num) {
                ace = (StandardACE)aces.get(count);

                // An extended ACL accepts ACE types 1 through 7 and rejects standard entries of
                // type 0.
                if (ace.getAceType() < 1 ||
                    ace.getAceType() > 7) {
                    return false;
                }
                count++;
            }
        }
        // ACL types other than 0 and 1 are not checked and pass.
        return true;
    }

    /**
     * Checks if the acl number falls in the valid range as
     * per the type of ACL.
     *
     * @param acl The acl whose number has to be validated.
     * @return true if acl number is in the right range otherwise false.
     *  
     */
    public static boolean validateACLNumberRange(ACL acl) {
        String aclNumber = acl.getStrNameOrNumber().trim();

        // Unlike validateACLType, a named ACL fails here, because its -1 lies in no range. Other
        // ACL types pass.
        if (acl.getAclType() == 0) {
            if (!isStandardNumber(aclNumber)) {
                return false;
            }
        }
        else if (acl.getAclType() == 1) {
            if (!isExtendedNumber(aclNumber)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if there is a match of the name with reserved words.
     *
     * @param name The name string that is to be checked
     * for matching.
     * @return true if a match is present otherwise false.
     *  
     */
    public static boolean matchesReserved(String name) {
        int count = 0;

        while (count < ACL.RESERVED_KEYWORDS.length) {
            // Matching is exact and case-sensitive after trimming the name. The keywords
            // themselves are not trimmed.
            if (name.trim().equals(ACL.RESERVED_KEYWORDS[count])) {
                return true;
            }
            count++;
        }
        return false;
    }

	/**
	 * Validates a DSCP value.
	 *
	 * @param ace The standard ACE in which the DSCP value is to be validated.
	 * @param dscp DSCP value.
	 * @return The DSCP value if valid otherwise null.
     *  
	 */
	public static String getValidDscp(StandardACE ace, String dscp) {
		// Only extended ACEs carry DSCP, so a plain standard ACE always gets null.
		if (ace instanceof ExtendedACE) {
			try {
				int dscpNum = Integer.parseInt(dscp);

				// 63 is the largest 6-bit value. A number with a table name is replaced by that
				// name; an unmapped number is returned as given.
				if (dscpNum < 0 || dscpNum > 63)    //check if in valid range
				{
					return null;
				}
				else {
					String dscpValue = PortMap.findKeyByValue(dscpNum, PortMap.dscpTable);
					if (dscpValue == null) {
						return dscp;
					}
					else {
						return dscpValue;
					}
				}
			}
			catch (NumberFormatException numExcep) { //not a number, so check it as a name
				// A name is accepted only if dscpTable knows it, and it is returned unchanged.
				if (PortMap.findValueByKey(dscp, PortMap.dscpTable) == -1) {
					return null;
				}
				else {
					return dscp;
				}
			}
		}
		return null;
	}

	/**
	 * Validates a precedence value.
	 *
	 * @param ace The standard ACE in which the precedence value
	 * is to be validated.
	 * @param precedence precedence value.
	 * @return The precedence value if valid otherwise null.
     *  
	 */
	public static String getValidPrecedence(StandardACE ace, String precedence) {
		if (ace instanceof ExtendedACE) {
			try {
				int precedenceNum = Integer.parseInt(precedence);

				// 7 is the largest 3-bit value.
				if (precedenceNum > 7) {
					return null;
				}
				else {
					String precedenceValue = PortMap.findKeyByValue(precedenceNum, PortMap.precedenceTable);
					// Unlike getValidDscp and getValidTOS, a number without a table name is
					// rejected rather than returned as given.
					if (precedenceValue == null) {
						return null;
					}
					else {
						return precedenceValue;
					}
				}
			}
			catch (NumberFormatException numExcep) { //not a number, so check it as a name
				if (PortMap.findValueByKey(precedence, PortMap.precedenceTable) == -1) {
					return null;
				}
				else {
					return precedence;
				}
			}
		}
		return null;
	}

	/**
	 * Validates a type of service (tos) value.
	 *
	 * @param ace The standard ACE in which the tos value is
	 * to be validated.
	 * @param tos Type of service value.
	 * @return The tos value if valid otherwise null.
     *  
	 */
	public static String getValidTOS(StandardACE ace, String tos) {
		if (ace instanceof ExtendedACE) {
			try {
				int tosNum = Integer.parseInt(tos);

				// 15 is the largest 4-bit value. As with DSCP, an unmapped number is returned as
				// given.
				if (tosNum < 0 || tosNum > 15) {
					return null;
				}
				else {
					String tosValue = PortMap.findKeyByValue(tosNum, PortMap.tosTable);
					if (tosValue == null) {
						return tos;
					}
					else {
						return tosValue;
					}
				}
			}
			catch (NumberFormatException numExcep) { //not a number, so check it as a name
				if (PortMap.findValueByKey(tos, PortMap.tosTable) == -1) {
					return null;
				}
				else {
					return tos;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the corresponding name of the protocol in case the protocol
	 * is specified as a number.
	 *
	 * @param ace The ACE in which the protocol is been specified.
	 * @param protocol The protocol number or name.
	 * @return the corresponding protocol name string.
     *  
	 */
	public static String getValidProtocol(StandardACE ace, String protocol) {
		int aceType = ace.getAceType();

		// Type 1 is the generic ip ACE. Names accepted by isIpProtocolName pass through with their
		// original case.
		if (aceType == 1) {
			if (ACEProtocols.isIpProtocolName(protocol)) {
				return protocol;
			} else {
				try {
					int protoNum = Integer.parseInt(protocol);

					// Numbers above 255 do not fit the one-byte IP protocol field.
					if (protoNum < 0 || protoNum > 255) {
						return null;
					}
					else {
						String protocolName = PortMap.findKeyByValue(protoNum, PortMap.ipProtTable);
						// 0 is returned exactly as typed, before the table name is considered.
						if (protoNum == 0) { //protocol number 0 is kept as given
							return protocol;
						}

						if (protocolName == null) {
							return protocol;
						}
						else {
							// Numbers naming udp, tcp, icmp or igmp are refused, because those
							// protocols have dedicated ACE types 2 to 5. The table name is
							// compared case-sensitively.
							if (protocolName.equals(ACEProtocols.UDP) ||
							    protocolName.equals(ACEProtocols.TCP) ||
							    protocolName.equals(ACEProtocols.ICMP) ||
							    protocolName.equals(ACEProtocols.IGMP)) {
								return null;// as these are not IP protocols
							}
							else {
								return protocolName;
							}
						}
					}
				}catch (NumberFormatException numExcep) { //format was neither name nor number
					return null;
				}
			}
		}
		else if (aceType == 4) {
			// The protocol-specific types ignore the argument and return their fixed name: 4 icmp,
			// 5 igmp, 3 tcp and 2 udp.
			return ACEProtocols.ICMP;
		}
		else if (aceType == 5) {
			return ACEProtocols.IGMP;
		}
		else if (aceType == 3) {
			return ACEProtocols.TCP;
		}
		else if (aceType == 2) {
			return ACEProtocols.UDP;
		}
		// Other ACE types, including 0, return the argument unchanged.
		return protocol;
	}

	/**
     * Adds or removes a category and returns it as an integer.
     *
     * @param oldCategory int Old category value.
     * @param catToAddOrDelete int The value to be added or deleted.
     * @param operation int Can take one value which is OPERATION_ADD or
     * OPERATION_REMOVE.
     * @return Updated category value as an integer.
     *  
     */
    public static int getCategoryAsInteger(int oldCategory,
                                           int catToAddOrDelete,
                                           int operation) {

        // Categories form a bit set in which id n sets bit n-1, so ids 1 and 3 together give 0b101
        // = 5.
        if (operation == OPERATION_ADD) {
            // Adding category 4 clears every other category and returns 0.
            if (catToAddOrDelete == 4) {
                return 0;
            }
            // Only ids 1..9 can be added. Any other id, or an unknown operation, yields -1.
            if (catToAddOrDelete >= 1 &&
                catToAddOrDelete <= 9) {
                oldCategory |= getBinaryCategory(catToAddOrDelete);
                return oldCategory;
            }
        }
        else if (operation == OPERATION_REMOVE) {
            int cat = oldCategory & ~getBinaryCategory(catToAddOrDelete);

            // Removing the last remaining category is refused and the old value is returned,
            // except for id 6, which may leave 0. For example, old 4 (only id 3) minus id 3 gives
            // 4, while old 32 (only id 6) minus id 6 gives 0.
            if (cat == 0 && catToAddOrDelete != 6) {
                return oldCategory;
            }
            return cat;

        }
        return -1;
    }

    /**
     * Checks if an ACL belongs to a given category.
     *
     * @param aclCategory int Category Id of the ACL whose category has
     * to be tested.
     * @param category int Category Id of the category that has to be tested for.
     * @return true if the given ACL belongs to the given category.
     *  
     */
    public static boolean isBelongToCategory(int aclCategory, int category) {
        // For example, aclCategory 5 belongs to ids 1 and 3 but not to 2.
        if ((aclCategory & getBinaryCategory(category)) == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns the binary value corresponding to the category's value.
     *
     * @param catToAddOrDelete int The category id whose binary form is to be returned.
     * @return int The binary form of the numeric category id.
     *  
     */
    private static int getBinaryCategory(int catToAddOrDelete) {
        // Java masks an int shift count to five bits, so id 0 gives 1 << 31 and id 33 gives 1.
        return 1 << (catToAddOrDelete - 1); // -1 because categories begin with 1
    }

// -----------------------------------------------------------------------
// SOME useful methods to support the ACE comparison feature.
// -----------------------------------------------------------------------

    /**
     * Compares two ACEs. Returns 2 if the ACEs are unrelated and -1 if the
     * type of the first ACE is not handled. Otherwise 0 or 1 is returned when
     * the first ACE covers the second one, and 3 or 6 when it covers only part
     * of it, the lower value of each pair meaning both ACEs have the same action.
     *
     * @param ace1 StandardACE The first ace to be compared against the second one.
     * @param ace2 StandardACE The second ace to be compared against the first one.
     * @return int The comparison result. Can be one of the following values, -1, 0, 1, 2, 3 or 6.
     */
    public int compare(StandardACE ace1, StandardACE ace2) {
        // both are standard aces
        if (ace1.getAceType() == 0) {
            // A standard ACE is only ever compared with another standard ACE.
            if (ace1.getAceType() != ace2.getAceType()) {
                return 2;
            }
            return compareStandardAces(ace1, ace2);
        }
        else if (ace1.getAceType() == 1) {
            // ip ace v/s standard ace
            if (ace2.getAceType() == 0 ||
                !(ace2 instanceof ExtendedACE)) {
                return 2;
            }
            // must be a extended ACE
            int compResult = compareExtendedAces((ExtendedACE)ace1,
                                                 (ExtendedACE)ace2);
            //else ip over ip case
            String _protocol = ((ExtendedACE)ace1).getStrProtocol();

            // For ip, and for the protocols that have their own ACE types, the address result
            // stands as is.
            if (_protocol.equals("ip") || _protocol.equals("udp") ||
                _protocol.equals("tcp") || _protocol.equals("igmp") ||
                _protocol.equals("icmp")) {
                return compResult;
            }
            // When ace2 is ip, it also matches protocols that ace1 does not, so ace1 can cover
            // only part of it. Full results 0 and 1 therefore drop to partial 3 and 6.
            if (((ExtendedACE)ace2).getStrProtocol().equals("ip")) { // ip ip case
                if (compResult == 0) {
                    return 3;
                }
                else if (compResult == 1) {
                    return 6;
                }
                return compResult;
            }
            // Two ACEs naming different specific protocols never overlap.
            if (_protocol.equals(((ExtendedACE)ace2).getStrProtocol())) {
                return compResult;
            }
            return 2;
        }
        else if (ace1.getAceType() == 2) {
            if (ace2.getAceType() == 0 ||
                !(ace2 instanceof ExtendedACE)) {
                return 2;
            }
            // ace1 is cast to ExtUdpACE here, so a type 2 ACE must be of that class.
            if (ace2 instanceof ExtUdpACE &&
                ((ExtendedACE)ace2).getStrProtocol().equals("udp")) { // udp-udp comparison
                return compareExtendedUdpAces((ExtUdpACE)ace1, (ExtUdpACE)ace2);
            }
            else if ( ((ExtendedACE)ace2).getStrProtocol().equals("ip")) { // udp-ip case
                // udp against ip gets the same downgrade to partial as the ip-protocol case above.
                int superCompResult = compareExtendedAces( (ExtendedACE)ace1,
                                                          (ExtendedACE)ace2);
                if (superCompResult == 0) {
                    return 3;
                }
                else if (superCompResult == 1) {
                    return 6;
                }
                else {
                    return superCompResult;
                }
            }
            return 2;
        }
        else {
            // First ACEs of type 3 or higher are not handled.
            return -1;
        }
    }

    /**
     * Returns the relationship between the two standard aces.
     *
     * @param ace1 StandardACE standard ace object.
     * @param ace2 StandardACE standard ace object
     * @return int the relationship between the two ace's.
     */
    public static int compareStandardAces(StandardACE ace1, StandardACE ace2) {
        // Entries that differ in logging are never treated as overlapping, whatever their
        // addresses.
        if (ace1.isBLog() != ace2.isBLog()) {
            return 2;
        }
        int compResult = compareACEIPAddress(ace1.getSourceAddress(), ace2.getSourceAddress());

        // 5 and 4 mean ace1's source covers ace2's, and 3 means ace2's covers ace1's. The grant
        // flags only choose between the same-action and opposite-action code.
        if (compResult == 5 || compResult == 4) {
            if (ace1.isBGrant() == ace2.isBGrant()) {
                return 0;
            }
            return 1;
        }
        else if (compResult == 3) {
            if (ace1.isBGrant() == ace2.isBGrant()) {
                return 3;
            }
            return 6;
        }

        return 2;
    }

    /**
     * Returns the relationship between the two extended ACEs.
     *
     * @param ace1 ExtendedACE extended ace object.
     * @param ace2 ExtendedACE extended ace object.
     * @return int the relationship between the two ace's.
     */
    public static int compareExtendedAces(ExtendedACE ace1, ExtendedACE ace2) {
        // Source address and log flag are checked first, and an unrelated source ends the
        // comparison.
        int supercompResult = compareStandardAces(ace1, ace2);

        if (supercompResult == 2) {
            return 2;
        }

        int compResult = compareACEIPAddress(ace1.getDestAddress(), ace2.getDestAddress());

        // When ace1's destination covers ace2's, a same-action result keeps the source result. For
        // example, source 3 with destination 5 stays 3.
        if (compResult == 5 || compResult == 4) {
            if (ace1.isBGrant() == ace2.isBGrant()) {
                return supercompResult;
            }
            if (supercompResult == 6) {
                return 6;
            }
            return 1;
        }
        else if (compResult == 3) {
            // If ace2's destination covers ace1's, the pair is at best partial, whatever the
            // source gave.
            if (ace1.isBGrant() == ace2.isBGrant()) {
                return 3;
            }
            return 6;
        }

        return 2;
    }

    /**
     * Returns the relationship between the two UDP ACEs.
     *
     * @param ace1 ExtUdpACE extended UDP ace object.
     * @param ace2 ExtUdpACE extended UDP ace object.
     * @return int the relationship between the two ace's.
     */
    public static int compareExtendedUdpAces(ExtUdpACE ace1, ExtUdpACE ace2) {

        // compare the source port
        int sourcePortComp = compareACEPorts(ace1.getSourcePort(), ace2.getSourcePort());

        // Ports are compared before addresses, so unrelated ports return early without the address
        // work.
        if (sourcePortComp == 2) {
            return 2;
        }

        // compare the destination port
        int destPortComp = compareACEPorts(ace1.getDestPort(), ace2.getDestPort());

        if (destPortComp == 2) {
            return 2;
        }

        // compare the two ips.
        int superCompResult = compareExtendedAces(ace1, ace2);

        if (superCompResult == 2) {
            return 2;
        }

        // a partial port overlap turns a full match into a partial one
        if (destPortComp == 3 || sourcePortComp == 3) {
            if (superCompResult == 0) {
                return 3;
            }
            else if (superCompResult == 1) {
                return 6;
            }
        }
        return superCompResult;
    }

    /**
     * Returns the relationship between the two ICMP ACEs.
     *
     * @param ace1 ExtIcmpACE extended ICMP ace object.
     * @param ace2 ExtIcmpACE extended ICMP ace object.
     * @return int the relationship between the two ace's.
     */
    public static int compareExtendedIcmpAces(ExtIcmpACE ace1, ExtIcmpACE ace2) {

        int cmpVal = compareExtendedAces(ace1, ace2);

        cmpVal = compareExtendedAces(ace1, ace2);

        // ICMP entries are only equal or unrelated. Only a full same-action address match with
        // identical type and code gives 0; partial cover or opposite actions give 2.
        if (cmpVal == 0 && ace1.getIcmpType() == ace2.getIcmpType() &&
            ace1.getIcmpCode() == ace2.getIcmpCode()) {
            return 0;
        }
        return 2;

    }

    /**
     * Returns the relationship between the two TCP ACEs.
     *
     * @param ace1 ExtTcpACE extended TCP ace object.
     * @param ace2 ExtTcpACE extended TCP ace object.
     * @return int the relationship between the two ace's.
     */

    public static int compareExtendedTCPAces(ExtTcpACE ace1, ExtTcpACE ace2) {

        // ExtTcpACE is passed as an ExtUdpACE, so its ports and addresses are compared exactly as
        // for UDP.
        int cmpVal = compareExtendedUdpAces(ace1, ace2);

        // Any flag difference, or any result other than a same-action full match, gives 2.
        if (cmpVal == 0) {
            if (ace1.isBEstablished() == ace2.isBEstablished() &&
                ace1.isBACK() == ace2.isBACK() && ace1.isBFIN() == ace2.isBFIN() &&
                ace1.isBPSH() == ace2.isBPSH() && ace1.isBRST() == ace2.isBRST() &&
                ace1.isBRST() == ace2.isBRST() && ace1.isBSYN() == ace2.isBSYN() &&
                ace1.isBURG() == ace2.isBURG()) {
                return 0;
            }
        }
        return 2;
    }


    /**
     * Returns the relationship between the two source/destination ip addresses as defined by a source/destination
     * address and wildcard mask combination in ACEs or otherwise. A one-one correspondence is assumed between
     * the wildcard mask bits and the IP address bits.
     *
     * Returns 5 if both cover the same addresses, 4 if the first covers the second,
     * 3 if the second covers the first and 2 otherwise.
     *
     * @param addr1 ACEIPAddress source or destination address in ACE 1.
     * @param addr2 ACEIPAddress source or destination address in ACE 2.
     * @return int the relationship between the two addresses.
     */
    public static int compareACEIPAddress(ACEIPAddress addr1,
                                          ACEIPAddress addr2) {

        // "any" covers every address, so it is checked before hosts and masks.
        if (addr1.isBAny() && addr2.isBAny()) {
            return 5;
        }
        else if (addr1.isBAny()) {
            return 4;
        }
        else if (addr2.isBAny()) {
            return 3;
        }

        else {
            // A host entry equals only the same host string. Here a host never covers, or is
            // covered by, a masked range.
            if (addr1.isBHost() && (addr1.getHost() != null)) {
                if (addr2.isBHost() && (addr2.getHost() != null)) {
                    if (addr1.getHost().equals(addr2.getHost())) {
                        return 5;
                    }
                    else {
                        return 2;
                    }
                }
                else {
                    return 2;
                }

            }
            else {
                // If the first entry is not a host but the second carries a host value, the two
                // are unrelated.
                if (addr2.getHost() != null) {
                    return 2;
                }
            }

            IPAddress address1 = new IPAddress(addr1.getStrAddress());
            IPAddress address2 = new IPAddress(addr2.getStrAddress());
            Netmask netmask1 = new Netmask(addr1.getStrWildCardMask());
            Netmask netmask2 = new Netmask(addr2.getStrWildCardMask());

            // getBeginningAddress and getFinalAddress take a netmask, so each wildcard is inverted
            // first.
            IPAddress startAddress = address1.getBeginningAddress(getInverseMask(netmask1));
            IPAddress endAddress = address1.getFinalAddress(getInverseMask(netmask1));

            IPAddress startAddress1 = address2.getBeginningAddress(getInverseMask(netmask2));
            IPAddress endAddress1 = address2.getFinalAddress(getInverseMask(netmask2));

            // Equality is tested before containment, so identical ranges give 5, not 4.
            if (startAddress.equals(startAddress1) &&
                endAddress.equals(endAddress1)) {
                return 5;
            }
            else if (startAddress.lessThanOrEqual(startAddress1) &&
                     endAddress.greaterThanOrEqual(endAddress1)) {
                return 4;
            }
            else if (startAddress.greaterThanOrEqual(startAddress1) &&
                     endAddress.lessThanOrEqual(endAddress1)) {
                return 3;
            }
        }
        return 2;
    }

    /**
     * Returns the inverse of the given wildcard mask.
     *
     * @param wildcardMask Mask of which the inverse is to be found out.
     * @return Netmask inverse of the input mask.
     *  
     */
    private static Netmask getInverseMask(Netmask wildcardMask) {
        return new Netmask( ~ (wildcardMask.getIntValue()));
    }

    /**
     * Returns 0 when port1 covers port2, 3 when they only overlap or port2's range covers port1,
     * and 2 otherwise. For example, range 1000-2000 against 1500-1600 gives 0, against 1900-2100
     * gives 3, and against 2100-2200 gives 2. Without ranges, the result rests on ACEPort.equals.
     */
    public static int compareACEPorts(ACEPort port1, ACEPort port2) {
        /// this has three components
        if (isRange(port1) || isRange(port2)) {
            // Against a range, only getPort of a non-range entry is used, whatever its operator is
            // (eq, gt, lt or neq).
            if (isRange(port1)) {
                if (isRange(port2)) {
                    /// both specify ranges
                    if ( (port1.getPort() <= port2.getPort()) &&
                        (port1.getUpperPort() >= port2.getUpperPort())) {
                        return 0;
                    }
                    else if ( (port1.getPort() <= port2.getUpperPort()) &&
                             (port1.getUpperPort() >= port2.getPort())) {
                        return 3;
                    }
                    return 2;

                }
                else {
                    /// one of them (port1) is ranged, port2 is non-range
                    if ( (port1.getPort() <= port2.getPort()) &&
                        (port1.getUpperPort() >= port2.getPort())) {
                        return 0;
                    }
                    else {
                        return 2;

                    }
                }
            }
            else {
                //// one of them (port2) is ranged, port1 is non-range
                if ( (port2.getPort() <= port1.getPort()) &&
                    (port2.getUpperPort() >= port1.getPort())) {
                    return 3;
                }
            }
        }
        else {
            // none of them are ranged
            if (port1.equals(port2)) {
                return 0;
            }
            else {
                return 2;
            }
        }
        return 2;
    }

    public static boolean isRange(ACEPort port) {
        // The operator is matched case-sensitively against "range".
        return (port.getStrOperator().equals(RANGE) ? true : false);
    }

    /**
     * Checks if the ACL number is numbered in form (contains only numeric digits).
     *
     * @param aclName String ACL number as string.
     * @return true if it is numbered ACL, otherwise false.
     *  
     */
    public static boolean isNumberedACL(String aclName) {
        try {
            // Any value Integer.parseInt accepts counts, including negatives. Null and the empty
            // string give false.
            Integer.parseInt(aclName);
            return true;
        }
        catch(NumberFormatException excep) {
            return false;
        }
    }
    
	/**
	 * Returns an ACL object corresponding to the name String passed.
	 *
	 * @param aclList The list of ACL's in which the ACL has to be found.
	 * @param name The name of the ACL to be found.
	 * @return the ACL object corresponding to the name or null if it was not found.
     *  
	 */
	public static ACL getACLFromList(List aclList, String name) {

		// A null list or name yields null rather than throwing.
		if ( (aclList == null) | (name == null)) {
			return null;
		}

		Iterator aclVect = aclList.iterator();

		while (aclVect.hasNext()) {
			Object next = aclVect.next();
			// Elements that are not ACL objects are skipped.
			if (! (next instanceof ACL)) {
				continue;
			}
			ACL acl = (ACL) next;

			// Names match exactly and case-sensitively, and the first match wins.
			if (acl.getStrNameOrNumber().equals(name)) {
				return acl;
			}
		}
		return null;
	}
	
    /**
     * Returns the correct tag generator object for the given ACL.
     *
     * @param acl ACL acl for which the correct generator obj.
     * @return ACLTagGenerator generator object.
     *  
     */
    public static ACLTagGenerator getCorrectACLTagGen(ACL acl) throws InvalidTagException,DatabaseException {
        // Without a device, no generator can be chosen.
        if (acl.getDevice() == null) {
            return null;
        }

        int aclNum = getNumberFromString(acl.getStrNameOrNumber());

        // Named ACLs give -1 and fall through to null, as do numbers outside the four ranges.
        if (aclNum >= 1 && aclNum <= 99) {
            return StandardACLTagGenerator.getInstance(acl.getDevice());
        }
        else if (aclNum >= 1300 && aclNum <= 1999) {
            return StandardACLTagGenSecondary.getInstance(acl.getDevice());
        }
        else if (aclNum >= 100 && aclNum <= 199) {
            return ExtendedACLTagGenerator.getInstance(acl.getDevice());
        }
        else if (aclNum >= 2000 && aclNum <= 2699) {
            return ExtendedACLTagGenSecondary.getInstance(acl.getDevice());
        }
        return null;

    }

    /**
     * Returns the tag gen object for the given device by picking the correct one.
     *
     * @param aclType int 0 for a standard ACL, any other value for an extended ACL.
     * @param device CPNetworkEntity device object
     * @return ACLTagGenerator returns the appropriate tag gen object.
     *  
     */
    public static ACLTagGenerator getACLTagGen(int aclType,
	                                           CPNetworkEntity device)
        throws InvalidTagException,DatabaseException {
        if (aclType == 0) {
            // The primary generator is used while it has free tags. The secondary is returned
            // without checking its own count.
            if (StandardACLTagGenerator.getInstance(device).getNumberOfAvailableTags() > 0) {
                return StandardACLTagGenerator.getInstance(device);
            }
            return StandardACLTagGenSecondary.getInstance(device);
        }
        else { // extended
            if (ExtendedACLTagGenerator.getInstance(device).getNumberOfAvailableTags() > 0) {
                return ExtendedACLTagGenerator.getInstance(device);
            }
            return ExtendedACLTagGenSecondary.getInstance(device);
        }
    }
}
