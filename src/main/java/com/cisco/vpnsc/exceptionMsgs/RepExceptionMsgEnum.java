/*
 * Defines a closed set of shared instances, each built once during class initialization from a
 * single integer code, plus three static helpers that resolve codes through EnumeratedType.
 * getByString and the two getByValue overloads ask the base type for a match within this class,
 * then replace a null answer or the MAX bound with UNKNOWN. getStringList passes MAX's value to
 * the base as its bound. All three helpers share one lazily filled static Class field, resolved
 * from this class's own fully qualified name by classForName the first time any of them runs.
 */
package com.cisco.vpnsc.exceptionMsgs;

import com.cisco.vpnsc.common.EnumeratedType;

/**
 * Each public constant is a separate instance, created once in the order written, and carries
 * nothing but the integer passed to the constructor. Values are grouped into bands by the header
 * comments, but declaration order and numeric order differ in places, so a new code's value should
 * be checked against every constant rather than only the last one in its band. The helpers treat
 * UNKNOWN (-1) as the fallback result and MAX (1600) as a bound, never as a usable code.
 */
public class RepExceptionMsgEnum extends EnumeratedType
{

    // Constants
    public static final RepExceptionMsgEnum UNKNOWN= new RepExceptionMsgEnum(-1);
    // 0-49 - General Exceptions
    public static final RepExceptionMsgEnum ATTRIBUTE_DOES_NOT_EXIST
            = new RepExceptionMsgEnum(0);
    /**
     * The general band runs 0 through 39 with no gap, each constant one above the one before, so
     * ATTRIBUTE_NOT_FOUND_FOR_COLUMN at 1 follows ATTRIBUTE_DOES_NOT_EXIST at 0. UNKNOWN sits
     * apart at -1, below every band, and no other constant is negative, so no band code shares the
     * fallback's value.
     */
    public static final RepExceptionMsgEnum ATTRIBUTE_NOT_FOUND_FOR_COLUMN
            = new RepExceptionMsgEnum(1);
    public static final RepExceptionMsgEnum CANNOT_GET_CONNECTION
            = new RepExceptionMsgEnum(2);
    public static final RepExceptionMsgEnum CANNOT_INSTANTIATE_ABSTRACT_CLASS
            = new RepExceptionMsgEnum(3);
    public static final RepExceptionMsgEnum CLASS_DICTIONARY_NOT_FOUND
            = new RepExceptionMsgEnum(4);
    public static final RepExceptionMsgEnum CLASS_MAP_NOT_FOUND
            = new RepExceptionMsgEnum(5);
    public static final RepExceptionMsgEnum CLASS_MAP_NOT_UPDATED
            = new RepExceptionMsgEnum(6);
    public static final RepExceptionMsgEnum CLASS_NOT_FOUND
            = new RepExceptionMsgEnum(7);
    public static final RepExceptionMsgEnum COLUMN_NOT_FOUND_FOR_ATTRIBUTE
            = new RepExceptionMsgEnum(8);
    public static final RepExceptionMsgEnum DATABASE_DRIVER_NOT_AVAILABLE
            = new RepExceptionMsgEnum(9);
    public static final RepExceptionMsgEnum DATABASE_URL_NOT_AVAILABLE
            = new RepExceptionMsgEnum(10);
    public static final RepExceptionMsgEnum DATABASE_NOT_ACCESSIBLE
            = new RepExceptionMsgEnum(11);
    public static final RepExceptionMsgEnum DCPL_PROP_NOT_FOUND
            = new RepExceptionMsgEnum(12);
    public static final RepExceptionMsgEnum FIELD_NOT_IMPLEMENTED
            = new RepExceptionMsgEnum(13);
    public static final RepExceptionMsgEnum FILE_NOT_FOUND
            = new RepExceptionMsgEnum(14);
    public static final RepExceptionMsgEnum INCORRECT_CLASS_NAME
            = new RepExceptionMsgEnum(15);
    public static final RepExceptionMsgEnum INCORRECT_OBJECT_TYPE
            = new RepExceptionMsgEnum(16);
    public static final RepExceptionMsgEnum IO_EXCEPTION
            = new RepExceptionMsgEnum(17);
    public static final RepExceptionMsgEnum NO_ATTRIBUTES_FOUND
            = new RepExceptionMsgEnum(18);
    public static final RepExceptionMsgEnum NULL_ATTRIBUTE
            = new RepExceptionMsgEnum(19);
    public static final RepExceptionMsgEnum PASSWORD_NOT_AVAILABLE
            = new RepExceptionMsgEnum(20);
    public static final RepExceptionMsgEnum RECORD_NOT_UPDATED
            = new RepExceptionMsgEnum(21);
    public static final RepExceptionMsgEnum SQL_EXCEPTION
            = new RepExceptionMsgEnum(22);
    public static final RepExceptionMsgEnum SQLTYPE_NOT_IMPLEMENTED
            = new RepExceptionMsgEnum(23);
    public static final RepExceptionMsgEnum SQLTYPE_UNKNOWN
            = new RepExceptionMsgEnum(24);
    public static final RepExceptionMsgEnum TABLE_NOT_FOUND
            = new RepExceptionMsgEnum(25);
    public static final RepExceptionMsgEnum USER_NAME_NOT_AVAILABLE
            = new RepExceptionMsgEnum(26);
    public static final RepExceptionMsgEnum WRONG_IMPLEMENTATION
            = new RepExceptionMsgEnum(27);
    /**
     * COULDNT_INSTANTIATE_CLASS (28), CANNOT_INSTANTIATE_ABSTRACT_CLASS (3) and
     * INSTANTIATION_ERROR (305) are three distinct instances with three distinct codes; a
     * reference comparison against one never matches another, so callers must use the exact
     * constant they test for.
     */
    public static final RepExceptionMsgEnum COULDNT_INSTANTIATE_CLASS
            = new RepExceptionMsgEnum(28);
    public static final RepExceptionMsgEnum CANT_DELETE_OBJECT
            = new RepExceptionMsgEnum(29);
    public static final RepExceptionMsgEnum COULDNT_ROLLBACK
            = new RepExceptionMsgEnum(30);
    public static final RepExceptionMsgEnum GENERAL_EXCEPTION
            = new RepExceptionMsgEnum(31);
    public static final RepExceptionMsgEnum NULL_TRANSACTION
            = new RepExceptionMsgEnum(32);
    public static final RepExceptionMsgEnum FILE_LOAD_FAILURE
            = new RepExceptionMsgEnum(33);
    public static final RepExceptionMsgEnum ATTRIBUTE_SIZE_MAX_LIMIT_EXCEEDED
            = new RepExceptionMsgEnum(34);
    public static final RepExceptionMsgEnum OBJECT_CLONE_FALIURE
            = new RepExceptionMsgEnum(35);
    public static final RepExceptionMsgEnum UNABLE_TO_SET_DEFAULT_VALUE
            = new RepExceptionMsgEnum(36);
    public static final RepExceptionMsgEnum SET_ATTRIBUTE_ERROR
            = new RepExceptionMsgEnum(37);
    public static final RepExceptionMsgEnum INVALID_ARGUMENT
            = new RepExceptionMsgEnum(38);
	/**
	 * 39 ends the general band; its header names 0 to 49, and 40 to 49 are taken by no constant,
	 * nor is anything up to 132, since the next code in use is 133.
	 */
	public static final RepExceptionMsgEnum OID_MAX_RETRY
	        = new RepExceptionMsgEnum(39);

    // 130-179 - Pool and Vlan Empty
    public static final RepExceptionMsgEnum BLOCK_EXISTS
            = new RepExceptionMsgEnum(133);
    /**
     * The pool band header names 130 to 179, but the first code used is 133 (BLOCK_EXISTS, just
     * above) and the band then runs without a gap up to 169; 130 to 132 and 170 to 179 are taken
     * by no constant.
     */
    public static final RepExceptionMsgEnum BLOCK_OVERFLOWS_2_PREV_BLOCK
            = new RepExceptionMsgEnum(134);
    public static final RepExceptionMsgEnum BLOCK_OVERFLOWS_2_NEXT_BLOCK
            = new RepExceptionMsgEnum(135);
    public static final RepExceptionMsgEnum POOL_EMPTY
            = new RepExceptionMsgEnum(136);
    public static final RepExceptionMsgEnum POOL_INSUFFICIENT
            = new RepExceptionMsgEnum(137);
    public static final RepExceptionMsgEnum POOL_ALREADY_EXISTS
            = new RepExceptionMsgEnum(138);
    public static final RepExceptionMsgEnum POOL_ALREADY_ALLOCATED
            = new RepExceptionMsgEnum(139);
    public static final RepExceptionMsgEnum COULD_NOT_RECOVER_AGED_VALUES
            = new RepExceptionMsgEnum(140);
    public static final RepExceptionMsgEnum SEED_STR_MALFORMED
            = new RepExceptionMsgEnum(141);
    public static final RepExceptionMsgEnum SEED_VALUE_NULL
            = new RepExceptionMsgEnum(142);
    public static final RepExceptionMsgEnum CANT_RELEASE_POOL_WITH_SEED
            = new RepExceptionMsgEnum(143);
    public static final RepExceptionMsgEnum CANT_CALL_ADD_FOR_VLAN
            = new RepExceptionMsgEnum(144);
    public static final RepExceptionMsgEnum ASSOC_OBJ_NULL
            = new RepExceptionMsgEnum(145);
    public static final RepExceptionMsgEnum HAS_NO_MASK
            = new RepExceptionMsgEnum(146);
    public static final RepExceptionMsgEnum MASK_INCORRECT
            = new RepExceptionMsgEnum(147);
    public static final RepExceptionMsgEnum VLAN_VALUE_OUT_OF_BOUNDS
            = new RepExceptionMsgEnum(148);
    public static final RepExceptionMsgEnum VLAN_VALUE_OVERLAPS_AVAILABLE_DATA
            = new RepExceptionMsgEnum(149);
    public static final RepExceptionMsgEnum VLAN_VALUE_OVERLAPS_ALLOCATED_DATA
            = new RepExceptionMsgEnum(150);
    public static final RepExceptionMsgEnum OVERLAPS_ALLOCATED_DATA
            = new RepExceptionMsgEnum(151);
    public static final RepExceptionMsgEnum NOT_AVAILABLE_FOR_ALLOCATION
            = new RepExceptionMsgEnum(152);
    public static final RepExceptionMsgEnum CANNOT_DELETE_ALLOCATED_POOLS
            = new RepExceptionMsgEnum(153);
    public static final RepExceptionMsgEnum CANT_CALL_ADD_FOR_VCID
            = new RepExceptionMsgEnum(154);
    public static final RepExceptionMsgEnum VCID_VALUE_OVERLAPS_AVAILABLE_DATA
            = new RepExceptionMsgEnum(155);
    public static final RepExceptionMsgEnum VCID_VALUE_OVERLAPS_ALLOCATED_DATA
            = new RepExceptionMsgEnum(156);
    public static final RepExceptionMsgEnum UNABLE_TO_DELETE_ASSC_POOLS
            = new RepExceptionMsgEnum(157);
    public static final RepExceptionMsgEnum UNABLE_TO_ALLOCATE_IP_ADDRESS
            = new RepExceptionMsgEnum(158);
    /**
     * 159 to 162 form a block of four codes whose names differ only in AVAIL or ALLOC and in
     * POOL30 or POOL32; each is its own instance with its own value, so code that raises or tests
     * one of them must name the exact variant.
     */
    public static final RepExceptionMsgEnum IP_ADDRESS_OVERLAPS_AVAIL_POOL30
            = new RepExceptionMsgEnum(159);
    public static final RepExceptionMsgEnum IP_ADDRESS_OVERLAPS_AVAIL_POOL32
            = new RepExceptionMsgEnum(160);
    public static final RepExceptionMsgEnum IP_ADDRESS_OVERLAPS_ALLOC_POOL30
            = new RepExceptionMsgEnum(161);
    public static final RepExceptionMsgEnum IP_ADDRESS_OVERLAPS_ALLOC_POOL32
            = new RepExceptionMsgEnum(162);
    public static final RepExceptionMsgEnum IPADDRESS_VALUE_OUT_OF_BOUNDS
            = new RepExceptionMsgEnum(163);
    public static final RepExceptionMsgEnum MASK_NOT_SUPPORTED_BY_ISC
            = new RepExceptionMsgEnum(164);
    public static final RepExceptionMsgEnum INVALID_RANGE_FOR_VCID_POOLS
            = new RepExceptionMsgEnum(165);
    public static final RepExceptionMsgEnum OUT_OF_BOUND_FOR_POOLWITHSEED
            = new RepExceptionMsgEnum(166);
    public static final RepExceptionMsgEnum INCORRECT_SIZE_FOR_POOLWITHSEED
            = new RepExceptionMsgEnum(167);
    public static final RepExceptionMsgEnum OBJECT_FOR_POOL_DOES_NOT_EXIST
            = new RepExceptionMsgEnum(168);
    /**
     * 169 is the highest pool code; the values from 170 up to the next band's 200 belong to no
     * constant.
     */
    public static final RepExceptionMsgEnum DEVICE_NOT_SUPPORT_TFW
            = new RepExceptionMsgEnum(169);

    // 200-214 - CPE-related Exceptions
    public static final RepExceptionMsgEnum CPE_NOT_IN_DB
            = new RepExceptionMsgEnum(200);
    /**
     * The band that starts at CPE_NOT_IN_DB (200) above fills 200 through 214 completely, matching
     * the range its header names, so this block has no spare value inside that range.
     */
    public static final RepExceptionMsgEnum CPE_SR_ALREADY_ASSO
            = new RepExceptionMsgEnum(201);
    public static final RepExceptionMsgEnum CPE_ADDED_OTHER_SR
            = new RepExceptionMsgEnum(202);
    public static final RepExceptionMsgEnum FW_SR_NOT_CHANGABLE
            = new RepExceptionMsgEnum(203);
	public static final RepExceptionMsgEnum MODIFY_CPE_SR_NO_PARENT
                    = new RepExceptionMsgEnum(204);
	public static final RepExceptionMsgEnum MODIFY_DELETED_CPE
 			   = new RepExceptionMsgEnum(205);
	public static final RepExceptionMsgEnum PARENT_POLICY_LOOP
 			   = new RepExceptionMsgEnum(206);
    public static final RepExceptionMsgEnum CPE_INVALID
            = new RepExceptionMsgEnum(207);
    public static final RepExceptionMsgEnum FW_SR_NOT_CLOSED
            = new RepExceptionMsgEnum(208);
    public static final RepExceptionMsgEnum DELETE_SR_ADD_CPE
            = new RepExceptionMsgEnum(209);
    public static final RepExceptionMsgEnum CPE_DELETED
            = new RepExceptionMsgEnum(210);
    public static final RepExceptionMsgEnum MISSING_PARENT
            = new RepExceptionMsgEnum(211);
    public static final RepExceptionMsgEnum INVALID_AASERVER
            = new RepExceptionMsgEnum(212);
	public static final RepExceptionMsgEnum SAME_PARAMETER
	 = new RepExceptionMsgEnum(213);

	/**
	 * SERVICE_PANIC takes 214, the top of the range named by its band header; nothing is declared
	 * between 215 and 299.
	 */
	public static final RepExceptionMsgEnum SERVICE_PANIC
	        = new RepExceptionMsgEnum(214);

    // 300-306 - Service element and other exceptions
	public static final RepExceptionMsgEnum COULDNT_SETBACK_ISOLATION_LEVEL
            = new RepExceptionMsgEnum(300);
    /**
     * Together with COULDNT_SETBACK_ISOLATION_LEVEL at 300 just above, this band runs 300 to 306
     * with no gap, matching its header.
     */
    public static final RepExceptionMsgEnum CANT_DELETE_MASTER_HOST
            = new RepExceptionMsgEnum(301);
    public static final RepExceptionMsgEnum INVALID_ENCAP_TYPE
            = new RepExceptionMsgEnum(302);
    public static final RepExceptionMsgEnum QUERY_ERROR
            = new RepExceptionMsgEnum(303);
    public static final RepExceptionMsgEnum DELETE_ERROR
            = new RepExceptionMsgEnum(304);
    public static final RepExceptionMsgEnum INSTANTIATION_ERROR
            = new RepExceptionMsgEnum(305);
    /**
     * 306 closes the band; 307 to 309 belong to no constant, and the next band begins at 310.
     */
    public static final RepExceptionMsgEnum OBJECT_DOES_NOT_EXIST
            = new RepExceptionMsgEnum(306);

    // 310 - 349 - NAT specific Exceptions
    public static final RepExceptionMsgEnum NAT_CPE_NOT_IN_DB
            = new RepExceptionMsgEnum(310);
    /**
     * The band under the 310-349 header is not contiguous: after 313 the next codes are 315, 319
     * and 321, so 314, 316 to 318 and 320 are taken by no constant; from 321 the codes run without
     * a gap up to 335.
     */
    public static final RepExceptionMsgEnum NAT_CPE_ALREADY_IN_SR
            = new RepExceptionMsgEnum(311);
    public static final RepExceptionMsgEnum NAT_CPE_ALREADY_IN_OTHER_SR
            = new RepExceptionMsgEnum(312);
    public static final RepExceptionMsgEnum NAT_MODIFY_CPE_SR_NO_PARENT
            = new RepExceptionMsgEnum(313);
    public static final RepExceptionMsgEnum NAT_MODIFY_DELETED_CPE
            = new RepExceptionMsgEnum(315);
    public static final RepExceptionMsgEnum NAT_DELETE_SR_ADD_CPE
            = new RepExceptionMsgEnum(319);
    public static final RepExceptionMsgEnum NAT_SR_IN_PROCESSING
            = new RepExceptionMsgEnum(321);
    public static final RepExceptionMsgEnum NAT_SR_COMMIT_FAILED
            = new RepExceptionMsgEnum(322);
    public static final RepExceptionMsgEnum NAT_CANT_DELETE_DAT
            = new RepExceptionMsgEnum(323);
    public static final RepExceptionMsgEnum NAT_DAT_NO_PARENT_OBJECT
            = new RepExceptionMsgEnum(324);
    public static final RepExceptionMsgEnum NAT_CANT_DELETE_LPP
            = new RepExceptionMsgEnum(325);
    public static final RepExceptionMsgEnum NAT_LPP_NO_PARENT_OBJECT
            = new RepExceptionMsgEnum(326);
    public static final RepExceptionMsgEnum NAT_CANT_DELETE_SPP
            = new RepExceptionMsgEnum(327);
    public static final RepExceptionMsgEnum NAT_SPP_NO_PARENT_OBJECT
            = new RepExceptionMsgEnum(328);
    public static final RepExceptionMsgEnum NAT_CANT_DELETE_SAT
            = new RepExceptionMsgEnum(329);
    public static final RepExceptionMsgEnum NAT_SAT_NO_PARENT_OBJECT
            = new RepExceptionMsgEnum(330);
    public static final RepExceptionMsgEnum NAT_NULL_PARENT_SR
            = new RepExceptionMsgEnum(331);
    public static final RepExceptionMsgEnum NAT_WRONG_SR_TYPE
            = new RepExceptionMsgEnum(332);
    public static final RepExceptionMsgEnum NAT_WRONG_DECOMMISSION_SR
            = new RepExceptionMsgEnum(333);
    public static final RepExceptionMsgEnum NAT_CANT_DELETE_OBJECT
            = new RepExceptionMsgEnum(334);
    public static final RepExceptionMsgEnum NAT_NO_PARENT_OBJECT
            = new RepExceptionMsgEnum(335);
	/**
	 * After 335 the codes jump to 340, leaving 336 to 339 without a constant; 340 to 348 carry a
	 * different name prefix but still fall under the 310-349 header, and 349 is the only value of
	 * that range still free.
	 */
	public static final RepExceptionMsgEnum FWSM_RT_EXIST
	         = new RepExceptionMsgEnum(340);
	public static final RepExceptionMsgEnum FWSM_RT_NAME_EXIST
	         = new RepExceptionMsgEnum(341);
	public static final RepExceptionMsgEnum FWSM_RT_REFERENCED
	         = new RepExceptionMsgEnum(342);
	public static final RepExceptionMsgEnum FWSM_RT_INCONSISTENT_STATE
	         = new RepExceptionMsgEnum(343);
	public static final RepExceptionMsgEnum FWSM_RT_DEFAULT_NAME
	         = new RepExceptionMsgEnum(344);
	public static final RepExceptionMsgEnum FWSM_RC_INVALID_NAME
	         = new RepExceptionMsgEnum(345);
	public static final RepExceptionMsgEnum FWSM_RT_INVALID_VALUE
	         = new RepExceptionMsgEnum(346);
	public static final RepExceptionMsgEnum FWSM_RT_DEFAULT_CLASS
	         = new RepExceptionMsgEnum(347);
	public static final RepExceptionMsgEnum FWSM_RT_INTEGER_TYPE
	         = new RepExceptionMsgEnum(348);


    // 400
    public static final RepExceptionMsgEnum CANNOT_SUBSCRIBE_TO_TIBCO
            = new RepExceptionMsgEnum(400);

    // 500-556 - IPSEC SR and GPA Exceptions
    public static final RepExceptionMsgEnum IPSEC_SR_CREATION_ERROR
            = new RepExceptionMsgEnum(500);
    /**
     * The band under the 500-556 header, starting at IPSEC_SR_CREATION_ERROR (500) above, is used
     * in full: 500 through 556 with no gap, although blank lines and indentation change partway
     * down.
     */
    public static final RepExceptionMsgEnum IPSEC_DB_UNIQUE_ERROR
            = new RepExceptionMsgEnum(501);
    public static final RepExceptionMsgEnum GENERAL_ERROR_IN_IPSEC_QUERY
            = new RepExceptionMsgEnum(502);
    public static final RepExceptionMsgEnum INVALID_QUERY_REQUEST
            = new RepExceptionMsgEnum(503);
    public static final RepExceptionMsgEnum IPSEC_SR_VALIDATION_ERROR
            = new RepExceptionMsgEnum(504);
    public static final RepExceptionMsgEnum INVALID_CPE_IN_IPSEC_SR
            = new RepExceptionMsgEnum(505);
    public static final RepExceptionMsgEnum DUPLICATE_TUNNEL_DETECTED
            = new RepExceptionMsgEnum(506);
	public static final RepExceptionMsgEnum INVALID_TOPOLOGY
            = new RepExceptionMsgEnum(507);
    public static final RepExceptionMsgEnum INVALID_TOPOLOGY_NOHUB
            = new RepExceptionMsgEnum(508);
    public static final RepExceptionMsgEnum INCOMPLETE_TOPOLOGY_INFORMATION
            = new RepExceptionMsgEnum(509);
    public static final RepExceptionMsgEnum DUPLICATE_TOPO_ROLE_IN_SR
            = new RepExceptionMsgEnum(510);
    public static final RepExceptionMsgEnum IPSEC_POLICY_DELETE_ERROR
            = new RepExceptionMsgEnum(511);
    public static final RepExceptionMsgEnum IPSEC_PROPOSAL_MISSING_POLICY
            = new RepExceptionMsgEnum(512);
    public static final RepExceptionMsgEnum IPSEC_PROPOSAL_MANY_POLICY
            = new RepExceptionMsgEnum(513);
    public static final RepExceptionMsgEnum IPSEC_PROPOSAL_DELETE_ERROR
            = new RepExceptionMsgEnum(514);
    public static final RepExceptionMsgEnum IKE_PROPOSAL_MISSING_POLICY
            = new RepExceptionMsgEnum(515);
    public static final RepExceptionMsgEnum IKE_PROPOSAL_MANY_POLICY
            = new RepExceptionMsgEnum(516);
    public static final RepExceptionMsgEnum IKE_PROPOSAL_DELETE_ERROR
            = new RepExceptionMsgEnum(517);
    public static final RepExceptionMsgEnum USER_MISSING_GROUP
            = new RepExceptionMsgEnum(518);
    public static final RepExceptionMsgEnum USER_MANY_GROUPS
            = new RepExceptionMsgEnum(519);
    public static final RepExceptionMsgEnum USER_DELETE_ERROR
            = new RepExceptionMsgEnum(520);
    public static final RepExceptionMsgEnum AASERVER_MISSING_CUSTOMER
            = new RepExceptionMsgEnum(521);
    public static final RepExceptionMsgEnum AASERVER_MANY_CUSTOMERS
            = new RepExceptionMsgEnum(522);
    public static final RepExceptionMsgEnum AASERVER_DELETE_ERROR
            = new RepExceptionMsgEnum(523);
    public static final RepExceptionMsgEnum ADDRESS_POOL_MISSING_ASSOC
            = new RepExceptionMsgEnum(524);
    public static final RepExceptionMsgEnum ADDRESS_POOL_MULTI_OBJECTS
            = new RepExceptionMsgEnum(525);
    public static final RepExceptionMsgEnum ADDRESS_POOL_INVALID_OBJECT
            = new RepExceptionMsgEnum(526);
    public static final RepExceptionMsgEnum ADDRESS_POOL_UNDEFINED_PARENT
            = new RepExceptionMsgEnum(527);
    public static final RepExceptionMsgEnum MAPPING_OBJECT_IS_NULL
            = new RepExceptionMsgEnum(528);
    public static final RepExceptionMsgEnum GROUP_INVALID_ELEMENT_TYPE
            = new RepExceptionMsgEnum(529);
    public static final RepExceptionMsgEnum GROUP_DEV_SPEC_INACTIVE
            = new RepExceptionMsgEnum(530);

	public static final RepExceptionMsgEnum GROUP_NOT_DEFINED
            = new RepExceptionMsgEnum(531);	            

	public static final RepExceptionMsgEnum TOO_MANY
			= new RepExceptionMsgEnum(532);
	public static final RepExceptionMsgEnum UNEXPECTED_OBJECT_TYPE
			= new RepExceptionMsgEnum(533);
	public static final RepExceptionMsgEnum TOO_MANY_DEV_SPEC
			= new RepExceptionMsgEnum(534);

    public static final RepExceptionMsgEnum USER_INVALID_OBJECT
            = new RepExceptionMsgEnum(535);

    public static final RepExceptionMsgEnum USER_UNDEFINED_PARENT
            = new RepExceptionMsgEnum(536);

    public static final RepExceptionMsgEnum AASERVER_INVALID_OBJECT
            = new RepExceptionMsgEnum(537);
    public static final RepExceptionMsgEnum IPSEC_POLICY_UNDEFINED_PARENT
            = new RepExceptionMsgEnum(538);

    public static final RepExceptionMsgEnum IPSEC_PROPOSAL_INVALID_OBJECT
            = new RepExceptionMsgEnum(539);
    public static final RepExceptionMsgEnum IPSEC_PROPOSAL_UNDEFINED_PARENT
            = new RepExceptionMsgEnum(540);

    public static final RepExceptionMsgEnum IKE_PROPOSAL_INVALID_OBJECT
            = new RepExceptionMsgEnum(541);
    public static final RepExceptionMsgEnum IKE_PROPOSAL_UNDEFINED_PARENT
            = new RepExceptionMsgEnum(542);
    public static final RepExceptionMsgEnum GROUP_3K_METHOD_CALL_ORDER
            = new RepExceptionMsgEnum(543);
    public static final RepExceptionMsgEnum GROUP_3K_UNASSOCIATED_PO
            = new RepExceptionMsgEnum(544);
    /**
     * MISSING_ASSOC, MULTI_OBJECTS, INVALID_OBJECT and UNDEFINED_PARENT (545 to 548) carry no
     * prefix, while ADDRESS_POOL_MISSING_ASSOC, ADDRESS_POOL_MULTI_OBJECTS,
     * ADDRESS_POOL_INVALID_OBJECT and ADDRESS_POOL_UNDEFINED_PARENT hold 524 to 527; the two sets
     * are separate instances, and a lookup by one set's value never yields the other.
     */
    public static final RepExceptionMsgEnum MISSING_ASSOC
            = new RepExceptionMsgEnum(545);

    public static final RepExceptionMsgEnum MULTI_OBJECTS
            = new RepExceptionMsgEnum(546);

    public static final RepExceptionMsgEnum INVALID_OBJECT
          = new RepExceptionMsgEnum(547);

    public static final RepExceptionMsgEnum UNDEFINED_PARENT
	=	new RepExceptionMsgEnum(548);
    public static final RepExceptionMsgEnum INVALID_NUM_PUBLIC_INTF
	=	new RepExceptionMsgEnum(549);
    public static final RepExceptionMsgEnum INVALID_NUM_PRIVATE_INTF
	=	new RepExceptionMsgEnum(550);
    public static final RepExceptionMsgEnum HA_ALREADY_EXIST
	=	new RepExceptionMsgEnum(551);
    public static final RepExceptionMsgEnum PRESHARED_KEY_INVALID_LENGTH
	=	new RepExceptionMsgEnum(552);
    public static final RepExceptionMsgEnum PRESHARED_KEY_UNDEFINED
	=	new RepExceptionMsgEnum(553);
    public static final RepExceptionMsgEnum AAASERVER_REQUIRED
	=	new RepExceptionMsgEnum(554);	
    public static final RepExceptionMsgEnum CUSTOMER_MISMATCH_FOR_AASERVER_SR
	=	new RepExceptionMsgEnum(555);
    /**
     * 556 is the highest code of the 500 band; the next two declarations jump ahead to 640 and 641
     * rather than continuing at 557.
     */
    public static final RepExceptionMsgEnum IP_ADDRESS_ALREADY_ALLOCATED
	=	new RepExceptionMsgEnum(556);			
    /**
     * DEVICE_DOES_NOT_EXIST and NUMBER_NOT_FORMATTED are declared before the 600 header, but their
     * values, 640 and 641, lie above that band's last code, 638, with 639 taken by no constant in
     * between.
     */
    public static final RepExceptionMsgEnum DEVICE_DOES_NOT_EXIST
	=	new RepExceptionMsgEnum(640);
    public static final RepExceptionMsgEnum NUMBER_NOT_FORMATTED
        =	new RepExceptionMsgEnum(641);
			
    // 600

    public static final RepExceptionMsgEnum INVALID_STRING_LENGTH
            = new RepExceptionMsgEnum(600);
    /**
     * The band under the 600 header starts at INVALID_STRING_LENGTH (600) above and is used
     * without a gap through 638.
     */
    public static final RepExceptionMsgEnum INVALID_STRING_FORMAT
            = new RepExceptionMsgEnum(601);
    public static final RepExceptionMsgEnum INVALID_INTEGER_RANGE
            = new RepExceptionMsgEnum(602);
    public static final RepExceptionMsgEnum INVALID_ENUMERATION
            = new RepExceptionMsgEnum(603);
    public static final RepExceptionMsgEnum INVALID_IP_ADDRESS_FORMAT
            = new RepExceptionMsgEnum(604);
    public static final RepExceptionMsgEnum INVALID_IP_ADDRESS_MASK
            = new RepExceptionMsgEnum(605);
    public static final RepExceptionMsgEnum INVALID_HOST_IP_ADDRESS
            = new RepExceptionMsgEnum(606);
    public static final RepExceptionMsgEnum INVALID_OBJECT_TYPE
            = new RepExceptionMsgEnum(607);
    public static final RepExceptionMsgEnum INVALID_OBJECT_ATTRIBUTE
            = new RepExceptionMsgEnum(608);
    public static final RepExceptionMsgEnum OBJECT_NOT_IN_DB
            = new RepExceptionMsgEnum(609);
    public static final RepExceptionMsgEnum OBJECT_CANNOT_BE_DELETED
            = new RepExceptionMsgEnum(610);
    public static final RepExceptionMsgEnum OBJECT_CANNOT_BE_MODIFIED_ASSOC
            = new RepExceptionMsgEnum(611);
    public static final RepExceptionMsgEnum OBJECT_CANNOT_BE_MODIFIED
            = new RepExceptionMsgEnum(612);
    public static final RepExceptionMsgEnum OBJECT_ALREADY_MODIFIED
            = new RepExceptionMsgEnum(613);
    public static final RepExceptionMsgEnum CANNOT_PERSIST_PARENT_NOT_IN_DB
            = new RepExceptionMsgEnum(614);
    public static final RepExceptionMsgEnum CANNOT_PERSIST_PARENT_NOT_FOUND
            = new RepExceptionMsgEnum(615);
    public static final RepExceptionMsgEnum CANNOT_ASSOCIATE_OBJECT
            = new RepExceptionMsgEnum(616);
    public static final RepExceptionMsgEnum DUPLICATE_OBJECT
            = new RepExceptionMsgEnum(617);
    public static final RepExceptionMsgEnum NULL_OBJECT
            = new RepExceptionMsgEnum(618);
    public static final RepExceptionMsgEnum INVALID_API_USAGE
            = new RepExceptionMsgEnum(619);
    public static final RepExceptionMsgEnum CANNOT_SUBSUME_SR_NOT_ON_TOP
            = new RepExceptionMsgEnum(620);
    public static final RepExceptionMsgEnum CANNOT_SUBSUME_DECOMM_SR
            = new RepExceptionMsgEnum(621);
    public static final RepExceptionMsgEnum CANNOT_PURGE_CLOSED_SR
            = new RepExceptionMsgEnum(622);
    public static final RepExceptionMsgEnum CANNOT_PURGE_SR_NOT_ON_TOP
            = new RepExceptionMsgEnum(623);
    public static final RepExceptionMsgEnum CANNOT_ADD_SERVICE_ELEMENT
            = new RepExceptionMsgEnum(624);
    public static final RepExceptionMsgEnum DATA_INTEGRITY_ERROR
            = new RepExceptionMsgEnum(625);
    public static final RepExceptionMsgEnum NOT_A_LOOOPBACK_INTERFACE
            = new RepExceptionMsgEnum(626);
    public static final RepExceptionMsgEnum NOT_FOUND_ON_PARENT_DEVICE
            = new RepExceptionMsgEnum(627);
    public static final RepExceptionMsgEnum ATTRIBUTE_CACHE_NOT_ENABLED
            = new RepExceptionMsgEnum(628);
    public static final RepExceptionMsgEnum ASSOCIATED_OBJECT_NOT_IN_DB
            = new RepExceptionMsgEnum(629);
    public static final RepExceptionMsgEnum CANNOT_PERSIST_NOT_ASSOC
            = new RepExceptionMsgEnum(630);
    public static final RepExceptionMsgEnum CANNOT_REMOVE_OBJECT
            = new RepExceptionMsgEnum(631);
    public static final RepExceptionMsgEnum SR_ALREADY_SUBSUMED
            = new RepExceptionMsgEnum(632);
            /**
             * From here to 638 the declarations start at a different indentation; this changes
             * nothing about the values, which keep rising by one from 632.
             */
            public static final RepExceptionMsgEnum CANNOT_CLOSE_REQ_SR
                            = new RepExceptionMsgEnum(633);
public static final RepExceptionMsgEnum STATE_CHANGE_NOT_ALLOWED
                = new RepExceptionMsgEnum(634);
public static final RepExceptionMsgEnum CANNOT_DELETE_SR
                = new RepExceptionMsgEnum(635);
public static final RepExceptionMsgEnum NO_LICENSE_FOR_VPN
                = new RepExceptionMsgEnum(636);
public static final RepExceptionMsgEnum CANNOT_COMPARE_STATES
                = new RepExceptionMsgEnum(637);
/**
 * 638 is the last code of this run; 639 belongs to no constant, and 640 and 641 are the pair
 * declared before the 600 header.
 */
public static final RepExceptionMsgEnum XML_PARSING_ERROR
                = new RepExceptionMsgEnum(638);                                    

    // 700 -700 is for customer delete exception
    public static final RepExceptionMsgEnum CUSTOMER_DELETE_ERROR
            = new RepExceptionMsgEnum(700);

    // 710-712 are for site delete exceptions
    public static final RepExceptionMsgEnum SITE_MISSING_CUSTOMER
            = new RepExceptionMsgEnum(710);
    /**
     * The 700 area is split into sub-bands of three, 710 to 712, 713 to 715 and 716 to 718, each
     * matching the range its header names; below 710 only 700 is used, so 701 to 709 hold no
     * constant.
     */
    public static final RepExceptionMsgEnum SITE_MANY_CUSTOMERS
            = new RepExceptionMsgEnum(711);
    public static final RepExceptionMsgEnum SITE_DELETE_ERROR
            = new RepExceptionMsgEnum(712);

    // 713-715 are for vpn delete exceptions
    public static final RepExceptionMsgEnum VPN_MISSING_CUSTOMER
            = new RepExceptionMsgEnum(713);
    public static final RepExceptionMsgEnum VPN_MANY_CUSTOMERS
            = new RepExceptionMsgEnum(714);
    public static final RepExceptionMsgEnum VPN_DELETE_ERROR
            = new RepExceptionMsgEnum(715);

    // 716-718 are for connected_neighbor delete exceptions
    public static final RepExceptionMsgEnum CNP_MISSING_CPE
            = new RepExceptionMsgEnum(716);
    public static final RepExceptionMsgEnum CNP_MANY_CPES
            = new RepExceptionMsgEnum(717);
    public static final RepExceptionMsgEnum CNP_DELETE_ERROR
            = new RepExceptionMsgEnum(718);

    // 725-728 are for repository manager exceptions
    public static final RepExceptionMsgEnum REPMGR_INVALID_OBJECT
            = new RepExceptionMsgEnum(725);
    /**
     * After 718 the numbering skips to 725, so 719 to 724 hold no constant; this sub-band fills
     * 725 to 728, exactly the range its header gives.
     */
    public static final RepExceptionMsgEnum REPMGR_INVALID_ELEMENT
            = new RepExceptionMsgEnum(726);
    public static final RepExceptionMsgEnum REPMGR_PO_CREATION_FAILURE
            = new RepExceptionMsgEnum(727);
    public static final RepExceptionMsgEnum REPMGR_PO_CTOR_METHOD_FAILURE
            = new RepExceptionMsgEnum(728);

    // 731-737 are for repository query manager exceptions
    public static final RepExceptionMsgEnum REPQM_GET_OBJ_LIST
            = new RepExceptionMsgEnum(731);
    /**
     * 729 and 730 hold no constant; this sub-band fills 731 to 737 as its header states, starting
     * at REPQM_GET_OBJ_LIST above.
     */
    public static final RepExceptionMsgEnum REPQM_FILTER_CONNECTOR
            = new RepExceptionMsgEnum(732);
    public static final RepExceptionMsgEnum REPQM_FILTER_PREDEF_OPERANDS
            = new RepExceptionMsgEnum(733);
    public static final RepExceptionMsgEnum REPQM_INVALID_QUERY_NAME
            = new RepExceptionMsgEnum(734);
    public static final RepExceptionMsgEnum REPQM_MISSING_SEL_ATTRS
            = new RepExceptionMsgEnum(735);
    public static final RepExceptionMsgEnum REPQM_UNDEFINED_ALIAS
            = new RepExceptionMsgEnum(736);
    public static final RepExceptionMsgEnum REPQM_OPERAND_ARRAY_LEN
            = new RepExceptionMsgEnum(737);

    // 741 - 744 are for query builder related exceptions
    public static final RepExceptionMsgEnum QB_UNDEFINED_ALIAS
            = new RepExceptionMsgEnum(741);
    /**
     * 738 to 740 hold no constant; 741 to 744 match the range of the header above
     * QB_UNDEFINED_ALIAS.
     */
    public static final RepExceptionMsgEnum QB_INVALID_OPERATOR
            = new RepExceptionMsgEnum(742);
    public static final RepExceptionMsgEnum QB_INVALID_OPERATOR_INSTANCE
            = new RepExceptionMsgEnum(743);
    public static final RepExceptionMsgEnum QB_INVALID_CONNECTOR
            = new RepExceptionMsgEnum(744);

    /**
     * 745 to 749 carry no header of their own and follow straight on from the query builder codes,
     * so they keep the 700 area contiguous from 741 up to 749.
     */
    public static final RepExceptionMsgEnum INVALID_DATA_MDT_SZIE
            = new RepExceptionMsgEnum(745);
    public static final RepExceptionMsgEnum LOGICAL_DEVICE_MISSING_DIRDEVICE
            = new RepExceptionMsgEnum(746);
    public static final RepExceptionMsgEnum MULTICAST_ENABLE_ON_GREY_MGMT_VPN
            = new RepExceptionMsgEnum(747);
	public static final RepExceptionMsgEnum CANNOT_ASSO_PE_WITH_ACCESS_DOMAIN
	= new RepExceptionMsgEnum(748);
    /**
     * 749 is the highest code in the 700 area; nothing is declared from 750 until the next band at
     * 800.
     */
    public static final RepExceptionMsgEnum INVALID_LOOPBACK_ADDR
    = new RepExceptionMsgEnum(749);



    // 800-849 - Custom Exceptions
    public static final RepExceptionMsgEnum SPE_ERROR
            = new RepExceptionMsgEnum(800);
    /**
     * Under the 800-849 header only 800 to 803 are used before a second header restarts at 810, so
     * 804 to 809 hold no constant.
     */
    public static final RepExceptionMsgEnum OBJECT_NOT_FOUND
            = new RepExceptionMsgEnum(801);
    /**
     * CANNOT_DELETE_OBJECT (802), CANT_DELETE_OBJECT (29) and NAT_CANT_DELETE_OBJECT (334) are
     * distinct instances with distinct codes, so similar wording does not make them
     * interchangeable.
     */
    public static final RepExceptionMsgEnum CANNOT_DELETE_OBJECT
            = new RepExceptionMsgEnum(802);
    public static final RepExceptionMsgEnum CANNOT_MODIFY_OBJECT
            = new RepExceptionMsgEnum(803);


    // 810-849 - Custom Exceptions
    public static final RepExceptionMsgEnum ASSOCIATION_ERROR
            = new RepExceptionMsgEnum(810);
    /**
     * The 810 sub-band fills 810 to 824 without a gap, starting at ASSOCIATION_ERROR above; 825 to
     * 849 stay without a constant.
     */
    public static final RepExceptionMsgEnum NULL_PROFILE_NAME_ERROR
            = new RepExceptionMsgEnum(811);
    public static final RepExceptionMsgEnum INVALID_QOS_SR_ERROR
            = new RepExceptionMsgEnum(812);
    public static final RepExceptionMsgEnum WRONG_SERVICE_ELEMENT_ERROR
            = new RepExceptionMsgEnum(813);
    public static final RepExceptionMsgEnum SR_NULL
            = new RepExceptionMsgEnum(814);
    public static final RepExceptionMsgEnum SR_POLICY_NULL
            = new RepExceptionMsgEnum(815);
    public static final RepExceptionMsgEnum CAN_NOT_GET_LINK
            = new RepExceptionMsgEnum(816);
    public static final RepExceptionMsgEnum LOGICAL_LINK_NULL
            = new RepExceptionMsgEnum(817);
    public static final RepExceptionMsgEnum FIRST_LOGICAL_LINK_NULL
            = new RepExceptionMsgEnum(818);
    public static final RepExceptionMsgEnum CAN_NOT_ADD_NONE_DELETE_LINK
            = new RepExceptionMsgEnum(819);
    public static final RepExceptionMsgEnum CAN_NOT_ADD_LINK
            = new RepExceptionMsgEnum(820);
    public static final RepExceptionMsgEnum CAN_NOT_REMOVE_LINK
            = new RepExceptionMsgEnum(821);
    public static final RepExceptionMsgEnum CAN_NOT_CREATE_SR
            = new RepExceptionMsgEnum(822);
    public static final RepExceptionMsgEnum INVALID_ACCESS_TYPE
            = new RepExceptionMsgEnum(823);
    public static final RepExceptionMsgEnum INVALID_VALUE_PAIR
            = new RepExceptionMsgEnum(824);
    // 900-999 - Policy-Relate
    public static final RepExceptionMsgEnum POLICY_WITHOUT_SERVICETYPE
            = new RepExceptionMsgEnum(900);
    /**
     * The band under the 900 header fills 900 to 932 without a gap, across changes in indentation
     * and trailing whitespace, beginning at POLICY_WITHOUT_SERVICETYPE above.
     */
    public static final RepExceptionMsgEnum POLICY_WITH_SR_CANNOT_BE_DELETED
            = new RepExceptionMsgEnum(901);
    public static final RepExceptionMsgEnum POLICY_WITH_SR_CANNOT_BE_MODIFIED
            = new RepExceptionMsgEnum(902);
    public static final RepExceptionMsgEnum SUBSUMED_SR_DOES_NOT_EXIST
            = new RepExceptionMsgEnum(903);
    public static final RepExceptionMsgEnum SUBSUMED_SR_WITH_NO_POLICY
            = new RepExceptionMsgEnum(904);
    public static final RepExceptionMsgEnum VPLS_LINK_ADDITION_FAILED
            = new RepExceptionMsgEnum(905);
    public static final RepExceptionMsgEnum VPLS_SERVICE_DATA_MISSING
            = new RepExceptionMsgEnum(906);
    public static final RepExceptionMsgEnum VPLS_INCORRECT_ENCAPSUALTION
            = new RepExceptionMsgEnum(907);
	public static final RepExceptionMsgEnum VPLS_LINK_NOT_IN_DB
			= new RepExceptionMsgEnum(908);
	public static final RepExceptionMsgEnum VPLS_LINK_MISSING_LOOPBACK_ADDRESS
			= new RepExceptionMsgEnum(909);
	public static final RepExceptionMsgEnum VPLS_LINK_ALREADY_IN_DB
			= new RepExceptionMsgEnum(910);
	public static final RepExceptionMsgEnum INVALID_VPLS_LINK_OBJECT
            = new RepExceptionMsgEnum(911);
	public static final RepExceptionMsgEnum INVALID_RANGE_FOR_VPLS_ATTRIBUTE
            = new RepExceptionMsgEnum(912);
	public static final RepExceptionMsgEnum VPLS_SR_OPTYPE_MISMATCH
            = new RepExceptionMsgEnum(913);
	public static final RepExceptionMsgEnum VLAN_MISMATCH_FOR_ETHERNET_CORE
			= new RepExceptionMsgEnum(914);
	public static final RepExceptionMsgEnum NO_VLAN_SPECIFIED_FOR_VPLS_LINK
			= new RepExceptionMsgEnum(915);
	public static final RepExceptionMsgEnum VLAN_MISMATCH_FOR_MPLS_CORE
			= new RepExceptionMsgEnum(916);              
	public static final RepExceptionMsgEnum VLAN_POOL_MISSING
			= new RepExceptionMsgEnum(917);  
	public static final RepExceptionMsgEnum INPUT_XML_GENERATION_ERROR
 			= new RepExceptionMsgEnum(918);
	public static final RepExceptionMsgEnum DEPLOYABLE_INTERFACE_ERROR
	   		= new RepExceptionMsgEnum(919); 
	public static final RepExceptionMsgEnum VPLS_SR_CANNOT_BE_DELETED
            = new RepExceptionMsgEnum(920);	
    public static final RepExceptionMsgEnum VPLS_ENABLED_VPN_NOT_IN_DATABASE
            = new RepExceptionMsgEnum(921);	
	public static final RepExceptionMsgEnum VCID_POOL_MISSING
			= new RepExceptionMsgEnum(922);  
	public static final RepExceptionMsgEnum UNABLE_TO_SUBUME_VPLS_SR
			= new RepExceptionMsgEnum(923);  
	public static final RepExceptionMsgEnum PORT_SECURITY_NOT_ENABLED
			= new RepExceptionMsgEnum(924);                          
    public static final RepExceptionMsgEnum UNKNOWN_VALUE_FOR_VPLS_ATTRIBUTE
            = new RepExceptionMsgEnum(925);	
    public static final RepExceptionMsgEnum PARENT_ATTRIBUTE_NOT_SET
            = new RepExceptionMsgEnum(926);	             
    public static final RepExceptionMsgEnum PROTOCOL_TUNNELING_NOT_ENABLED
            = new RepExceptionMsgEnum(927);	             
    public static final RepExceptionMsgEnum VPLS_INTERFACE_TYPE_UNKNOWN
            = new RepExceptionMsgEnum(928);	             
    public static final RepExceptionMsgEnum VPLS_INTERFACE_SHUTDOWN_UNKNOWN
            = new RepExceptionMsgEnum(929);	     
    public static final RepExceptionMsgEnum VPLS_INTERFACE_ENCAP_UNKNOWN
            = new RepExceptionMsgEnum(930);	                                         
    public static final RepExceptionMsgEnum PES_SHOULD_BELONG_TO_SAME_AD
            = new RepExceptionMsgEnum(931);	             
    public static final RepExceptionMsgEnum PES_WITH_NO_ASSOCIATED_ACCESS_DOMAIN
            = new RepExceptionMsgEnum(932);	

   // 1300-1399 - RepositoryException
    public static final RepExceptionMsgEnum INVALID_API_CALLED
            = new RepExceptionMsgEnum(1304);  
	/**
	 * The band under the 1300-1399 header starts at 1304 (INVALID_API_CALLED, above) and is sparse
	 * at first: 1306 here, then 1318 to 1330 without a gap.
	 */
	public static final RepExceptionMsgEnum INTERNAL_REP_ERROR
            = new RepExceptionMsgEnum(1306); 
	public static final RepExceptionMsgEnum INVALID_DATA_NULL_OBJECT
            = new RepExceptionMsgEnum(1318); 
    public static final RepExceptionMsgEnum INVALID_CLASS_TYPE
            = new RepExceptionMsgEnum(1319); 
    public static final RepExceptionMsgEnum INVALID_POLICY_NODE
            = new RepExceptionMsgEnum(1320); 
    public static final RepExceptionMsgEnum INVALID_ATTRIBUTE_VALUE
            = new RepExceptionMsgEnum(1321); 
    public static final RepExceptionMsgEnum SR_ASSCOATED_WITH_POLICY
            = new RepExceptionMsgEnum(1322); 
    public static final RepExceptionMsgEnum INVALID_ARGUMENT_OBJECT
            = new RepExceptionMsgEnum(1323);
    public static final RepExceptionMsgEnum DUPLICATE_POLICY
            = new RepExceptionMsgEnum(1324);
    public static final RepExceptionMsgEnum PARENT_OBJECT_IS_NULL
            = new RepExceptionMsgEnum(1325);
    public static final RepExceptionMsgEnum DUPLICATE_PHYSICAL_LINK
            = new RepExceptionMsgEnum(1326);
    public static final RepExceptionMsgEnum INVALID_VALUE
            = new RepExceptionMsgEnum(1327);
    public static final RepExceptionMsgEnum DEPENDED_ATTRIBUTE_NOT_SET
            = new RepExceptionMsgEnum(1328);
	public static final RepExceptionMsgEnum ATTRIBUTE_NOT_SET
			= new RepExceptionMsgEnum(1329);   
	public static final RepExceptionMsgEnum INVALID_ATTRIBUTE_RANGE
            = new RepExceptionMsgEnum(1330);
	   
	/**
	 * After 1330 the codes skip 1331 to 1355; NOT_DELETABLE and NOT_MODIFIABLE take 1356 and 1357.
	 */
	public static final RepExceptionMsgEnum NOT_DELETABLE
            = new RepExceptionMsgEnum(1356);

    public static final RepExceptionMsgEnum NOT_MODIFIABLE
            = new RepExceptionMsgEnum(1357);

    /**
     * 1358 and 1359 hold no constant; 1360 to 1384 then follow with no gap, ending at
     * VRF_IN_USE_BY_SR.
     */
    public static final RepExceptionMsgEnum SR_MISSING_POLICY
            = new RepExceptionMsgEnum(1360);
    public static final RepExceptionMsgEnum DELETE_SR_ADD_LINK
            = new RepExceptionMsgEnum(1361);
    public static final RepExceptionMsgEnum DELETE_SR_REMOVE_LINK
            = new RepExceptionMsgEnum(1362);
    public static final RepExceptionMsgEnum LINK_ALREADY_IN_DB
            = new RepExceptionMsgEnum(1363);
    public static final RepExceptionMsgEnum MISMATCH_VRF_NAME
            = new RepExceptionMsgEnum(1364);
    public static final RepExceptionMsgEnum VRF_CANNOT_CHANGE_CMS
            = new RepExceptionMsgEnum(1365);
    public static final RepExceptionMsgEnum MULTIPLE_CERC_IN_GREYMGMT_VPN
            = new RepExceptionMsgEnum(1366);
    public static final RepExceptionMsgEnum DUPLICATE_CONNECTIVITY
            = new RepExceptionMsgEnum(1367);
	public static final RepExceptionMsgEnum IP_ADDRESS_NOT_IN_SAME_SUBNET
            = new RepExceptionMsgEnum(1368);
	public static final RepExceptionMsgEnum MISSING_DATA
            = new RepExceptionMsgEnum(1369);
	public static final RepExceptionMsgEnum MPLS_LINK_JOIN_MULTIPLE_MULTICAST_VPN
			= new RepExceptionMsgEnum(1370);
	public static final RepExceptionMsgEnum INVALID_RT
            = new RepExceptionMsgEnum(1371);
	public static final RepExceptionMsgEnum ISFULLMESH_CANNOT_BE_CHANGED
			= new RepExceptionMsgEnum(1372);
public static final RepExceptionMsgEnum VLAN_ID_MISMATCH
            = new RepExceptionMsgEnum(1373);
public static final RepExceptionMsgEnum UNI_AND_NPC_MISMATCH
            = new RepExceptionMsgEnum(1374);               	
public static final RepExceptionMsgEnum MANUAL_ASSIGN_VALUE_OVERLAP_ALLOCATED_POOL
            = new RepExceptionMsgEnum(1375);
public static final RepExceptionMsgEnum  NON_PE_POP_ADDED_TO_ACCESS_DOMAIN
 		= new RepExceptionMsgEnum(1376);    
public static final RepExceptionMsgEnum  JOIN_FULL_MESH_CERC_AS_SPOKE
       		= new RepExceptionMsgEnum(1377);                
public static final RepExceptionMsgEnum  CANNOT_ADD_ElEMENT_TO_DELETED_OBJ
    		= new RepExceptionMsgEnum(1378);                 	 
public static final RepExceptionMsgEnum  INVALID_NUM_OF_AC
    		= new RepExceptionMsgEnum(1379);
public static final RepExceptionMsgEnum  CERC_WITHOUT_VPN
    		= new RepExceptionMsgEnum(1380);
public static final RepExceptionMsgEnum  NOT_SUPPORTED_YET
    		= new RepExceptionMsgEnum(1381);
public static final RepExceptionMsgEnum  DUPLICATE_VRF_ON_DEVICE
    		= new RepExceptionMsgEnum(1382);
public static final RepExceptionMsgEnum  VRF_IN_USE_BY_CLOSED_SR
    		= new RepExceptionMsgEnum(1383);
/**
 * 1384 is the top of this band; 1385 to 1399 stay without a constant under its header.
 */
public static final RepExceptionMsgEnum  VRF_IN_USE_BY_SR
			= new RepExceptionMsgEnum(1384);
                 
	// 1401-1499 - PopDeviceObject exceptions
	public static final RepExceptionMsgEnum LAST_PHYSICAL_LINK_NOT_LAND_ON_PE = new RepExceptionMsgEnum(1401);
	/**
	 * The band under the 1401-1499 header opens with LAST_PHYSICAL_LINK_NOT_LAND_ON_PE at 1401
	 * above, and codes rise one at a time to 1408 before the next-but-one declaration breaks the
	 * sequence.
	 */
	public static final RepExceptionMsgEnum FIRST_PHYSICAL_LINK_NOT_LAND_ON_CE = new RepExceptionMsgEnum(1402);
    public static final RepExceptionMsgEnum INVALID_NPC_START_DEVICE= new RepExceptionMsgEnum(1403);
    public static final RepExceptionMsgEnum INVALID_NPC_END_DEVICE = new RepExceptionMsgEnum(1404);
    public static final RepExceptionMsgEnum NPC_CREATION_INCORRECT_PHYSICAL_LINKS  = new RepExceptionMsgEnum(1405);
    public static final RepExceptionMsgEnum NO_COMMON_DEVICE_IN_RINGS    = new RepExceptionMsgEnum(1406);
    public static final RepExceptionMsgEnum LOGICAL_DEVICE_NOT_IN_RING   = new RepExceptionMsgEnum(1407);
    public static final RepExceptionMsgEnum IDENTICAL_RING_COLLECTION   = new RepExceptionMsgEnum(1408);
    /**
     * FIND_EXCEPTION holds 1500, a value outside the 1401-1499 range of the header it sits under,
     * although it is declared between 1408 and 1409; the line after it resumes the 1400 sequence.
     */
    public static final RepExceptionMsgEnum FIND_EXCEPTION           = new RepExceptionMsgEnum(1500);
    public static final RepExceptionMsgEnum SAME_INTF_FOR_CONSECUTIVE_PHYSICAL_LINKS  = new RepExceptionMsgEnum(1409);
    public static final RepExceptionMsgEnum CROSSCONNECTIONS_IN_A_RING		 =new RepExceptionMsgEnum(1410);
    public static final RepExceptionMsgEnum DUPLICATE_OBJECT_ADDED_TO_NPC = new RepExceptionMsgEnum(1411);
    public static final RepExceptionMsgEnum RING_IS_LAST_OBJECT_IN_NPC= new RepExceptionMsgEnum(1412);
    public static final RepExceptionMsgEnum INVALID_SOURCE_DEVICE=new RepExceptionMsgEnum(1413);
    public static final RepExceptionMsgEnum DEVICE_NOT_PART_OF_RING= new RepExceptionMsgEnum(1414);
    public static final RepExceptionMsgEnum  NPC_IS_NOT_VALID_DEST_NOT_POP=new RepExceptionMsgEnum(1415);
    public static final RepExceptionMsgEnum  DEST_DEVICE_NOT_POP =new RepExceptionMsgEnum(1416);
    /**
     * 1417 to 1420 hold no constant before UNI_USED_BY_OTHER_CUSTOMER at 1421, the last 1400-band
     * code before the 1501 - 1599 header.
     */
    public static final RepExceptionMsgEnum  UNI_USED_BY_OTHER_CUSTOMER=new RepExceptionMsgEnum(1421);								
	// 1501 - 1599
    public static final RepExceptionMsgEnum MISSING_POLICY_ELEMENT= new RepExceptionMsgEnum(1501);
    /**
     * Only 1501 (MISSING_POLICY_ELEMENT, above) and 1502 in this run come from the 1501 - 1599
     * range; the next four declarations go back to 1425 to 1428.
     */
    public static final RepExceptionMsgEnum INVALID_POLICY_ELEMENT_TYPE=new RepExceptionMsgEnum(1502);
    /**
     * 1422 to 1424 hold no constant; 1425 to 1428 continue the 1400 sequence above 1421 even
     * though they are declared after 1502.
     */
    public static final RepExceptionMsgEnum DOES_NOT_FORM_A_RING  = new RepExceptionMsgEnum(1425);
    public static final RepExceptionMsgEnum INSUFFICIENT_NO_OF_LINKS            = new RepExceptionMsgEnum(1426);
    public static final RepExceptionMsgEnum DUPLICATE_RING                      = new RepExceptionMsgEnum(1427);
    public static final RepExceptionMsgEnum DEVICE_USED_INCORRECTLY_IN_RING     = new RepExceptionMsgEnum(1428);

/**
 * 1451 to 1473 form one run with no gap; 1429 to 1450 hold no constant.
 */
public static final RepExceptionMsgEnum INVALID_MAC_ADDRESS	= new RepExceptionMsgEnum(1451);
public static final RepExceptionMsgEnum NULL_MAC_ADDRESS    = new RepExceptionMsgEnum(1452);
public static final RepExceptionMsgEnum PARENT_OBJECT_NOT_SET = new RepExceptionMsgEnum(1453);
public static final RepExceptionMsgEnum TUNNELING_PROTOCOL_NOT_ENABLED = new RepExceptionMsgEnum(1454);
public static final RepExceptionMsgEnum ATTRIBUTE_ID_NOT_SET = new RepExceptionMsgEnum(1455);
public static final RepExceptionMsgEnum UNKNOWN_PERMISSION_TYPE = new RepExceptionMsgEnum(1456);
public static final RepExceptionMsgEnum UNKNOWN_SPEED_TYPE = new RepExceptionMsgEnum(1457);
public static final RepExceptionMsgEnum UNKNOWN_DUPLEX_TYPE = new RepExceptionMsgEnum(1458);
public static final RepExceptionMsgEnum PORT_SEC_NOT_ENABLED = new RepExceptionMsgEnum(1459);
public static final RepExceptionMsgEnum UNKNOWN_VIOLATION_TYPE = new RepExceptionMsgEnum(1460);
public static final RepExceptionMsgEnum UNKNOWN_INTERFACE_TYPE = new RepExceptionMsgEnum(1461);
public static final RepExceptionMsgEnum WRONG_INTF_SHUTDOWN_VALUE = new RepExceptionMsgEnum(1462);
public static final RepExceptionMsgEnum UNKNOWN_INTERFACE_ENCAP_TYPE = new RepExceptionMsgEnum(1463);
public static final RepExceptionMsgEnum POLICY_NOT_SET = new RepExceptionMsgEnum(1464);
public static final RepExceptionMsgEnum INVALID_BOOLEAN_VALUE = new RepExceptionMsgEnum(1465);
public static final RepExceptionMsgEnum UNKNOWN_IP_PROTOCOL = new RepExceptionMsgEnum(1466);
public static final RepExceptionMsgEnum UNKNOWN_SEQUENCE = new RepExceptionMsgEnum(1467);
public static final RepExceptionMsgEnum UNKNOWN_CORE = new RepExceptionMsgEnum(1468);
public static final RepExceptionMsgEnum UNKNOWN_PAYLOAD = new RepExceptionMsgEnum(1469);
public static final RepExceptionMsgEnum POLICY_CANNOT_BE_DELETED = new RepExceptionMsgEnum(1470);
public static final RepExceptionMsgEnum POLICY_CANNOT_BE_MODIFIED = new RepExceptionMsgEnum(1471);
public static final RepExceptionMsgEnum SERVICE_TYPE_NOT_SET = new RepExceptionMsgEnum(1472);
public static final RepExceptionMsgEnum INVALID_RANGE_FOR_L2VPN_ATTRIBUTE = new RepExceptionMsgEnum(1473);

/**
 * 1521 to 1524 and 1530 fall in the 1501 - 1599 range; 1503 to 1520 and 1525 to 1529 hold no
 * constant, and 1500 is taken by FIND_EXCEPTION.
 */
public static final RepExceptionMsgEnum OVERLAP_RESERVERED_VLAN_ID_POOL = new RepExceptionMsgEnum(1521);
public static final RepExceptionMsgEnum RESERVERED_VLAN_ID_POOL_OVERLAP_ALLOCATED_POOL = new RepExceptionMsgEnum(1522);
public static final RepExceptionMsgEnum CANNOT_FREE_RESERVED_VLAN_ID = new RepExceptionMsgEnum(1523);
public static final RepExceptionMsgEnum MANUAL_ALLOC_VALUE_OVERLAP_RESERVED_VLAN_POOL = new RepExceptionMsgEnum(1524);
public static final RepExceptionMsgEnum POOL_NOT_EXIST = new RepExceptionMsgEnum(1530);



		// 1201-1211
		public static final RepExceptionMsgEnum POLICY_INTEGRITY_ERROR								=	new RepExceptionMsgEnum(1201);
		/**
		 * The 1201 to 1211 run is declared last although its values are lower than the 1300 band
		 * declared earlier; it starts at POLICY_INTEGRITY_ERROR (1201) above and has no gap.
		 */
		public static final RepExceptionMsgEnum PATH_OPTION_INTEGRITY_ERROR						=	new RepExceptionMsgEnum(1202);
		public static final RepExceptionMsgEnum PROVIDER_NAME_NOT_UNIQUE							=	new RepExceptionMsgEnum(1203);
		public static final RepExceptionMsgEnum ELEMENT_NOT_DELETABLE								=	new RepExceptionMsgEnum(1204);
		public static final RepExceptionMsgEnum INVALID_TUNNEL_NUMBER								=	new RepExceptionMsgEnum(1205);
		public static final RepExceptionMsgEnum NON_CONTIGUOUS_PATH								=	new RepExceptionMsgEnum(1206);
		public static final RepExceptionMsgEnum PATH_NAME_NOT_UNIQUE								=	new RepExceptionMsgEnum(1207);
		public static final RepExceptionMsgEnum PROVIDER_NOT_DELETABLE								=	new RepExceptionMsgEnum(1208);
		/**
		 * SR_SUBSUMED_ALREADY (1209) and SR_ALREADY_SUBSUMED (632) are distinct instances with
		 * distinct codes despite their close names.
		 */
		public static final RepExceptionMsgEnum SR_SUBSUMED_ALREADY								=	new RepExceptionMsgEnum(1209);  
		public static final RepExceptionMsgEnum INTF_NOT_FOUND_WITH_ID								=	new RepExceptionMsgEnum(1210); 
		/**
		 * 1211 is the last code before MAX, whose 1600 is higher than every other value declared
		 * here, the next highest being 1530, so MAX can serve as the bound that the helpers below
		 * screen out.
		 */
		public static final RepExceptionMsgEnum INTF_NOT_FOUND_WITH_NAME							=	new RepExceptionMsgEnum(1211);   

    // 1600 - upper bound; lookups map it to UNKNOWN.
    public static final RepExceptionMsgEnum MAX
            = new RepExceptionMsgEnum(1600);  // max exceptions for total count

    /**
     * Returns the constant that EnumeratedType matches to name within this class. The constructor
     * passes only an integer to super, so this class supplies no name of its own; how names are
     * matched is decided in the base. A null answer and MAX itself both come back as UNKNOWN.
     */
    public static RepExceptionMsgEnum getByString( String name )
    {
        // The conditional both tests and fills the cached class: on the first call
        // repExceptionMsgEnumClass is null, so classForName resolves this class and the assignment
        // stores it, and the assignment's value is what gets passed; later calls pass the stored
        // Class. The field has no initializer, so declaring it after the constants does not reset
        // it during class initialization.
        RepExceptionMsgEnum retValue = (RepExceptionMsgEnum) EnumeratedType.getByString( 
		(repExceptionMsgEnumClass == null) ? repExceptionMsgEnumClass =
		classForName( "com.cisco.vpnsc.exceptionMsgs.RepExceptionMsgEnum" ) :
		repExceptionMsgEnumClass, name );
      
	// Two cases fold into UNKNOWN: no match at all, shown by null, and a match on MAX. For
	// example, if the base resolves name to MAX, equals(MAX) is true and UNKNOWN is returned
	// instead, so the 1600 bound never reaches callers through this method.
	if( retValue == null )
		retValue = UNKNOWN;
	else if( retValue.equals( MAX ) )
		retValue = UNKNOWN;
		
	// The value returned is either the base's own match, when that is neither null nor MAX, or
	// UNKNOWN.
	return retValue;
    }

    /**
     * Overload for a primitive code; boxing the value sends it through the Integer overload, so
     * both overloads apply the same null and MAX handling. Calling getByValue(1600) can yield only
     * UNKNOWN: the base either returns MAX, which is replaced, or null, which is replaced as well.
     */
    public static RepExceptionMsgEnum getByValue( int value ) 
    {
       // new Integer allocates a fresh box on every call, unlike Integer.valueOf, which may reuse
       // cached boxes for small values; the lookup receives that new object.
       return RepExceptionMsgEnum.getByValue( new Integer( value ) );
    }

    /**
     * Resolves an Integer code to its constant in this class through EnumeratedType.getByValue,
     * using the same cached Class as getByString. A value that no constant holds, such as 42 (the
     * general band stops at 39 and the pool band starts at 133), comes back as UNKNOWN whenever
     * the base reports it as null.
     */
    public static RepExceptionMsgEnum getByValue( Integer value ) 
    {
		// Whichever of the three helpers runs first stores the resolved Class in the shared static
		// field, and the others reuse it from then on, so the class name is looked up once in the
		// normal case.
		RepExceptionMsgEnum retValue = (RepExceptionMsgEnum) EnumeratedType.getByValue(
		(repExceptionMsgEnumClass == null) ? repExceptionMsgEnumClass =
		classForName( "com.cisco.vpnsc.exceptionMsgs.RepExceptionMsgEnum" ) :
		repExceptionMsgEnumClass, value );

		// Worked cases: for 1600, if the base returns MAX, the else branch sees equals(MAX) true
		// and swaps in UNKNOWN; for 0, if the base returns ATTRIBUTE_DOES_NOT_EXIST, neither test
		// fires and that constant is returned unchanged.
		if( retValue == null )
			retValue = UNKNOWN;
		else if( retValue.equals( MAX ) )
			retValue = UNKNOWN;
		// The result mirrors getByString: either a real match below the MAX bound or UNKNOWN.
		return retValue;
    }

    /**
     * Asks the base for a list of strings for this class, passing MAX.value() as the second
     * argument; MAX was constructed from 1600. How that bound limits the list is decided in the
     * base. Unlike the lookups, this method filters nothing and maps nothing to UNKNOWN.
     */
    public static String[] getStringList( )
    {
       // Uses the same shared Class field, so calling this method first also fills
       // repExceptionMsgEnumClass for the lookups that follow.
       return EnumeratedType.getStringList( 
		(repExceptionMsgEnumClass == null) ? repExceptionMsgEnumClass = 
		classForName( "com.cisco.vpnsc.exceptionMsgs.RepExceptionMsgEnum" ) :
		repExceptionMsgEnumClass, MAX.value( ) );
    }

    /**************************************************
     * Constructor, class lookup.
    **************************************************/
    protected RepExceptionMsgEnum( int value )
    {
        // The integer goes straight to the EnumeratedType constructor; this class keeps no field
        // of its own for it. The constructor is protected, so besides the constants above only
        // subclasses can create instances, and getByValue selects by that integer alone, so a new
        // instance should take a value no other constant holds.
        super( value );
    }

    // Lazily resolved class object of this enumeration
    static Class repExceptionMsgEnumClass;

    /**
     * Turns the checked ClassNotFoundException from Class.forName into NoClassDefFoundError, an
     * unchecked Error, so the static helpers can call it inside an expression without declaring or
     * catching anything. Only the exception's message is carried over; the caught exception is not
     * attached as a cause.
     */
    static Class classForName( String className ) 
    {
		try 
		{
			// Class.forName with a single name argument resolves through the defining class loader
			// of the calling class, here the loader that loaded RepExceptionMsgEnum, and the
			// helpers pass this class's own fully qualified name.
			return Class.forName( className );
		} 
		catch( ClassNotFoundException e ) 
		{
			// Reached only if the name cannot be resolved. The error propagates out of whichever
			// static helper made the call, and because the throw happens before the assignment in
			// that helper, the cache stays null and the next call tries again.
			throw new NoClassDefFoundError( e.getMessage( ) );
		}
    }
}
