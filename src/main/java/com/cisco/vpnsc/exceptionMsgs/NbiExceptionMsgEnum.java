/*
 * Defines a fixed set of numbered message codes, each a public static final instance of an
 * EnumeratedType subclass built from an int between 1000 and 2200, and offers static lookups that
 * turn an int, an Integer or a string back into one of those constants. Each of the lookups
 * getByString and getByValue passes this class's Class object to the matching static method of
 * EnumeratedType, casts the result, and turns both a null result and the MAX constant into
 * UNKNOWN, so callers get neither null nor MAX from them. The Class object is fetched by name on
 * first need and kept in one package-private static field that getByString, getByValue and
 * getStringList share, so whichever runs first fills it for the others. Constants are created in
 * textual order when the class initializes: UNKNOWN first, the codes next, MAX last. MAX is built
 * from 2200, one above the highest code, and MAX.value() is the bound handed to getStringList.
 */
package com.cisco.vpnsc.exceptionMsgs;

import com.cisco.vpnsc.common.EnumeratedType;

/**
 * Instances come only from the protected constructor, so code outside this package gets new codes
 * only by subclassing; callers work with the shared static instances, and the lookups compare
 * against them with equals, as in the MAX check.
 */
public class NbiExceptionMsgEnum extends EnumeratedType 
{
    /**
     * Resolves a string to a constant through EnumeratedType.getByString, keyed by this class, and
     * never returns null: no match and a match on MAX both end as UNKNOWN. The input goes to the
     * base lookup exactly as given; nothing here trims it or changes its case, so any such
     * handling is up to EnumeratedType.
     */
    public static NbiExceptionMsgEnum getByString(String value)
    {
		// The condition loads the Class on the first call and stores it in the same expression, so
		// the assignment inside the ternary is what fills the cache; later calls skip classForName
		// and reuse the field. The cast assumes the base lookup, given this Class as key, hands
		// back an instance of this class or null.
		NbiExceptionMsgEnum retValue = 
			(NbiExceptionMsgEnum) EnumeratedType.getByString(nbiExceptionMsgEnumClass == null ?
					 (nbiExceptionMsgEnumClass = classForName("com.cisco.vpnsc.exceptionMsgs.NbiExceptionMsgEnum")) :
						 nbiExceptionMsgEnumClass, value);
		// A string that matches nothing falls back to UNKNOWN, so callers can use the result
		// without a null check.
		if (retValue == null)
		{
			retValue = UNKNOWN;
		}
		else if (retValue.equals(MAX))
		{
			// MAX marks the top of the range and is not a message code, so a string that the base
			// lookup resolves to MAX is reported as UNKNOWN, the same as a string that matches
			// nothing.
			retValue = UNKNOWN;
		}
		// At this point the result is UNKNOWN or one of the declared codes from 1001 to 2199,
		// never MAX and never null.
		return retValue;
	}
            
    /**
     * Primitive overload that boxes the int and defers to the Integer overload, so both share the
     * same null and MAX handling. For example, getByValue(1001) returns _1001 when the base lookup
     * finds it, and getByValue(1000) returns UNKNOWN either way, since UNKNOWN is built from 1000
     * and a miss also yields UNKNOWN.
     */
    public static NbiExceptionMsgEnum getByValue(int value)
	{
		// The boxed value is only a lookup key; it is not kept, so a fresh Integer per call has no
		// effect beyond the call.
		return getByValue(new Integer(value));
	}
    
    /**
     * Looks up a constant by its number through EnumeratedType.getByValue, keyed by this class.
     * Some numbers inside the range have no constant here, such as 1128, 1130 and 1146 to 1149; if
     * the base lookup returns null for them, the caller gets UNKNOWN. MAX is built from 2200, so a
     * lookup of 2200 that resolves to MAX is also turned into UNKNOWN.
     */
    public static NbiExceptionMsgEnum getByValue(Integer value)
	{
		// Same lazy Class caching as getByString; one field serves all three static lookups, so
		// the first of them to run pays for classForName and the rest read the stored Class.
		NbiExceptionMsgEnum retValue = 
			(NbiExceptionMsgEnum) EnumeratedType.getByValue(nbiExceptionMsgEnumClass == null ?
					 (nbiExceptionMsgEnumClass = classForName("com.cisco.vpnsc.exceptionMsgs.NbiExceptionMsgEnum")) : 
						 nbiExceptionMsgEnumClass, value);
		// A number with no match becomes UNKNOWN rather than null; callers that need to tell a
		// real miss from an explicit lookup of 1000 cannot do so from the result alone.
		if (retValue == null)
		{
			retValue = UNKNOWN;
		}
		else if (retValue.equals(MAX))
		{
			// A lookup that lands on MAX is reported as UNKNOWN, because MAX only bounds the range
			// of codes.
			retValue = UNKNOWN;
		}
		return retValue;
	}
    
    /**
     * Builds the list of strings through EnumeratedType.getStringList, passing this class and
     * MAX.value() as the bound. Every code constant declared here is built from a number between
     * 1001 and 2199, below MAX's 2200, so a new code numbered 2200 or more would sit at or past
     * that bound unless MAX is moved above it. Unlike the lookups, this result is returned as the
     * base type gives it, with no UNKNOWN substitution.
     */
    public static String[] getStringList()
    {
    	// The same cached Class field is used here, so calling getStringList first also fills the
    	// cache for the two lookups.
    	return EnumeratedType.getStringList(nbiExceptionMsgEnumClass == null ?
    		(nbiExceptionMsgEnumClass = classForName("com.cisco.vpnsc.exceptionMsgs.NbiExceptionMsgEnum")) : nbiExceptionMsgEnumClass, 
    		NbiExceptionMsgEnum.MAX.value());
    }
    /**
     * Package-private, non-final cache of this class's Class object; it has no initializer, so it
     * starts null and is set only by the first lookup that needs it. Access is not synchronized:
     * concurrent first calls may each run classForName before one of them stores the result, and
     * each stores the Class that Class.forName returns for the same name.
     */
    static Class nbiExceptionMsgEnumClass;
    
    /**
     * Protected so new codes come only from static constants in this class, its package or a
     * subclass. The int goes unchanged to the EnumeratedType constructor, and the lookups later
     * match on what the base type holds for each instance.
     */
    protected NbiExceptionMsgEnum(int value)
    {
    	super(value);
    }
    
    /**
     * UNKNOWN, built from 1000, sits one below the first message code and is the fallback that
     * getByString and getByValue return instead of null or MAX. Being first in textual order, it
     * is created before every other constant during class initialization.
     */
    public static final NbiExceptionMsgEnum UNKNOWN 			= new NbiExceptionMsgEnum(1000);
    

    //AM Exception Strings
    public static final NbiExceptionMsgEnum _1001 	= new NbiExceptionMsgEnum(1001);
    /**
     * From 1001 on, each constant's name repeats the int it is built from, and within each block
     * headed by a comment the values ascend by one; keeping name and value equal when adding a
     * code keeps the constant findable both by name in code and by number through getByValue.
     */
    public static final NbiExceptionMsgEnum _1002 	= new NbiExceptionMsgEnum(1002);
    public static final NbiExceptionMsgEnum _1003 	= new NbiExceptionMsgEnum(1003);
    public static final NbiExceptionMsgEnum _1004 	= new NbiExceptionMsgEnum(1004);
    public static final NbiExceptionMsgEnum _1005 	= new NbiExceptionMsgEnum(1005);
    public static final NbiExceptionMsgEnum _1006 	= new NbiExceptionMsgEnum(1006);
    public static final NbiExceptionMsgEnum _1007 	= new NbiExceptionMsgEnum(1007);
    public static final NbiExceptionMsgEnum _1008 	= new NbiExceptionMsgEnum(1008);
    public static final NbiExceptionMsgEnum _1009 	= new NbiExceptionMsgEnum(1009);
    public static final NbiExceptionMsgEnum _1010 	= new NbiExceptionMsgEnum(1010);
    public static final NbiExceptionMsgEnum _1011 	= new NbiExceptionMsgEnum(1011);
    public static final NbiExceptionMsgEnum _1012 	= new NbiExceptionMsgEnum(1012);
    public static final NbiExceptionMsgEnum _1013 	= new NbiExceptionMsgEnum(1013);
    //PVC Exception Strings
    public static final NbiExceptionMsgEnum _1014 	= new NbiExceptionMsgEnum(1014);
    public static final NbiExceptionMsgEnum _1015 	= new NbiExceptionMsgEnum(1015);
    public static final NbiExceptionMsgEnum _1016 	= new NbiExceptionMsgEnum(1016);
    public static final NbiExceptionMsgEnum _1017 	= new NbiExceptionMsgEnum(1017);
    public static final NbiExceptionMsgEnum _1018 	= new NbiExceptionMsgEnum(1018);
    public static final NbiExceptionMsgEnum _1019 	= new NbiExceptionMsgEnum(1019);
  //Encryption Exception Strings
    public static final NbiExceptionMsgEnum _1020 	= new NbiExceptionMsgEnum(1020);
    public static final NbiExceptionMsgEnum _1021 	= new NbiExceptionMsgEnum(1021);
    public static final NbiExceptionMsgEnum _1022 	= new NbiExceptionMsgEnum(1022);
    public static final NbiExceptionMsgEnum _1023 	= new NbiExceptionMsgEnum(1023);
    public static final NbiExceptionMsgEnum _1024 	= new NbiExceptionMsgEnum(1024);
    public static final NbiExceptionMsgEnum _1025 	= new NbiExceptionMsgEnum(1025);
  //ESAM Exception Strings
    public static final NbiExceptionMsgEnum _1026 	= new NbiExceptionMsgEnum(1026);
    public static final NbiExceptionMsgEnum _1027 	= new NbiExceptionMsgEnum(1027);
    public static final NbiExceptionMsgEnum _1028 	= new NbiExceptionMsgEnum(1028);
    public static final NbiExceptionMsgEnum _1029 	= new NbiExceptionMsgEnum(1029);
    public static final NbiExceptionMsgEnum _1030 	= new NbiExceptionMsgEnum(1030);
    public static final NbiExceptionMsgEnum _1031 	= new NbiExceptionMsgEnum(1031);
    public static final NbiExceptionMsgEnum _1032 	= new NbiExceptionMsgEnum(1032);
    public static final NbiExceptionMsgEnum _1033 	= new NbiExceptionMsgEnum(1033);
    public static final NbiExceptionMsgEnum _1034 	= new NbiExceptionMsgEnum(1034);
    public static final NbiExceptionMsgEnum _1035 	= new NbiExceptionMsgEnum(1035);
    public static final NbiExceptionMsgEnum _1036 	= new NbiExceptionMsgEnum(1036);
    public static final NbiExceptionMsgEnum _1037 	= new NbiExceptionMsgEnum(1037);
    public static final NbiExceptionMsgEnum _1038 	= new NbiExceptionMsgEnum(1038);
    public static final NbiExceptionMsgEnum _1039 	= new NbiExceptionMsgEnum(1039);
    public static final NbiExceptionMsgEnum _1040 	= new NbiExceptionMsgEnum(1040);
    public static final NbiExceptionMsgEnum _1041 	= new NbiExceptionMsgEnum(1041);
    public static final NbiExceptionMsgEnum _1042 	= new NbiExceptionMsgEnum(1042);
    public static final NbiExceptionMsgEnum _1043 	= new NbiExceptionMsgEnum(1043);
    public static final NbiExceptionMsgEnum _1044 	= new NbiExceptionMsgEnum(1044);
    public static final NbiExceptionMsgEnum _1045 	= new NbiExceptionMsgEnum(1045);
    public static final NbiExceptionMsgEnum _1046 	= new NbiExceptionMsgEnum(1046);
    public static final NbiExceptionMsgEnum _1047 	= new NbiExceptionMsgEnum(1047);
    public static final NbiExceptionMsgEnum _1048 	= new NbiExceptionMsgEnum(1048);
    public static final NbiExceptionMsgEnum _1049 	= new NbiExceptionMsgEnum(1049);
    public static final NbiExceptionMsgEnum _1050 	= new NbiExceptionMsgEnum(1050);
  //QOS Exception Strings
    public static final NbiExceptionMsgEnum _1051 	= new NbiExceptionMsgEnum(1051);
    public static final NbiExceptionMsgEnum _1052 	= new NbiExceptionMsgEnum(1052);
    public static final NbiExceptionMsgEnum _1053 	= new NbiExceptionMsgEnum(1053);
    public static final NbiExceptionMsgEnum _1054 	= new NbiExceptionMsgEnum(1054);
    public static final NbiExceptionMsgEnum _1055 	= new NbiExceptionMsgEnum(1055);
    public static final NbiExceptionMsgEnum _1056 	= new NbiExceptionMsgEnum(1056);
  //Reachability Exception Strings
    public static final NbiExceptionMsgEnum _1057 	= new NbiExceptionMsgEnum(1057);
    public static final NbiExceptionMsgEnum _1058 	= new NbiExceptionMsgEnum(1058);
  //Customer Exception Strings
    public static final NbiExceptionMsgEnum _1059 	= new NbiExceptionMsgEnum(1059);
  //Filter Exception Strings
    public static final NbiExceptionMsgEnum _1060 	= new NbiExceptionMsgEnum(1060);
    public static final NbiExceptionMsgEnum _1061 	= new NbiExceptionMsgEnum(1061);
    public static final NbiExceptionMsgEnum _1062 	= new NbiExceptionMsgEnum(1062);
    public static final NbiExceptionMsgEnum _1063 	= new NbiExceptionMsgEnum(1063);
    public static final NbiExceptionMsgEnum _1064 	= new NbiExceptionMsgEnum(1064);
    public static final NbiExceptionMsgEnum _1065 	= new NbiExceptionMsgEnum(1065);
    //#FiltersetExceptions
    public static final NbiExceptionMsgEnum _1066 	= new NbiExceptionMsgEnum(1066);
    public static final NbiExceptionMsgEnum _1067 	= new NbiExceptionMsgEnum(1067);
    public static final NbiExceptionMsgEnum _1068 	= new NbiExceptionMsgEnum(1068);
    public static final NbiExceptionMsgEnum _1069 	= new NbiExceptionMsgEnum(1069);
    public static final NbiExceptionMsgEnum _1070 	= new NbiExceptionMsgEnum(1070);
    public static final NbiExceptionMsgEnum _1071 	= new NbiExceptionMsgEnum(1071);
    public static final NbiExceptionMsgEnum _1072 	= new NbiExceptionMsgEnum(1072);
    public static final NbiExceptionMsgEnum _1073 	= new NbiExceptionMsgEnum(1073);
    public static final NbiExceptionMsgEnum _1074 	= new NbiExceptionMsgEnum(1074);
    public static final NbiExceptionMsgEnum _1075 	= new NbiExceptionMsgEnum(1075);
    public static final NbiExceptionMsgEnum _1076 	= new NbiExceptionMsgEnum(1076);
    public static final NbiExceptionMsgEnum _1077 	= new NbiExceptionMsgEnum(1077);
    public static final NbiExceptionMsgEnum _1078 	= new NbiExceptionMsgEnum(1078);
    public static final NbiExceptionMsgEnum _1079 	= new NbiExceptionMsgEnum(1079);
    public static final NbiExceptionMsgEnum _1080 	= new NbiExceptionMsgEnum(1080);
    //#FilterExceptions
    public static final NbiExceptionMsgEnum _1081 	= new NbiExceptionMsgEnum(1081);
    public static final NbiExceptionMsgEnum _1082 	= new NbiExceptionMsgEnum(1082);
    public static final NbiExceptionMsgEnum _1083 	= new NbiExceptionMsgEnum(1083);
    public static final NbiExceptionMsgEnum _1084 	= new NbiExceptionMsgEnum(1084);
    public static final NbiExceptionMsgEnum _1085 	= new NbiExceptionMsgEnum(1085);
    public static final NbiExceptionMsgEnum _1086 	= new NbiExceptionMsgEnum(1086);
    public static final NbiExceptionMsgEnum _1087 	= new NbiExceptionMsgEnum(1087);
    public static final NbiExceptionMsgEnum _1088 	= new NbiExceptionMsgEnum(1088);
    public static final NbiExceptionMsgEnum _1089 	= new NbiExceptionMsgEnum(1089);
    public static final NbiExceptionMsgEnum _1090 	= new NbiExceptionMsgEnum(1090);
    public static final NbiExceptionMsgEnum _1091 	= new NbiExceptionMsgEnum(1091);
    public static final NbiExceptionMsgEnum _1092 	= new NbiExceptionMsgEnum(1092);
    //#FLSTermExceptions
    public static final NbiExceptionMsgEnum _1093 	= new NbiExceptionMsgEnum(1093);
    public static final NbiExceptionMsgEnum _1094 	= new NbiExceptionMsgEnum(1094);
    public static final NbiExceptionMsgEnum _1095 	= new NbiExceptionMsgEnum(1095);
    public static final NbiExceptionMsgEnum _1096 	= new NbiExceptionMsgEnum(1096);
    public static final NbiExceptionMsgEnum _1097 	= new NbiExceptionMsgEnum(1097);
    public static final NbiExceptionMsgEnum _1098 	= new NbiExceptionMsgEnum(1098);
    public static final NbiExceptionMsgEnum _1099 	= new NbiExceptionMsgEnum(1099);
    //#IQOFExecptions
    public static final NbiExceptionMsgEnum _1100 	= new NbiExceptionMsgEnum(1100);
    public static final NbiExceptionMsgEnum _1101 	= new NbiExceptionMsgEnum(1101);
    public static final NbiExceptionMsgEnum _1102 	= new NbiExceptionMsgEnum(1102);
    public static final NbiExceptionMsgEnum _1103 	= new NbiExceptionMsgEnum(1103);
    public static final NbiExceptionMsgEnum _1104 	= new NbiExceptionMsgEnum(1104);  
    //#QOFExecptions    
    public static final NbiExceptionMsgEnum _1105 	= new NbiExceptionMsgEnum(1105);
    public static final NbiExceptionMsgEnum _1106 	= new NbiExceptionMsgEnum(1106);
    public static final NbiExceptionMsgEnum _1107 	= new NbiExceptionMsgEnum(1107);
    public static final NbiExceptionMsgEnum _1108 	= new NbiExceptionMsgEnum(1108);
    public static final NbiExceptionMsgEnum _1109 	= new NbiExceptionMsgEnum(1109);  

    //#VPNInfo
    public static final NbiExceptionMsgEnum _1110 	= new NbiExceptionMsgEnum(1110);
    public static final NbiExceptionMsgEnum _1111 	= new NbiExceptionMsgEnum(1111);
    public static final NbiExceptionMsgEnum _1112 	= new NbiExceptionMsgEnum(1112);
    public static final NbiExceptionMsgEnum _1113 	= new NbiExceptionMsgEnum(1113);
    public static final NbiExceptionMsgEnum _1114 	= new NbiExceptionMsgEnum(1114);  
    public static final NbiExceptionMsgEnum _1115 	= new NbiExceptionMsgEnum(1115);
    public static final NbiExceptionMsgEnum _1116 	= new NbiExceptionMsgEnum(1116);
    public static final NbiExceptionMsgEnum _1117 	= new NbiExceptionMsgEnum(1117);
    public static final NbiExceptionMsgEnum _1118 	= new NbiExceptionMsgEnum(1118);
    /**
     * _1218 is declared among the 1110 to 1118 codes, far from its numeric neighbours; textual
     * position only sets creation order, not the value, so it is looked up by 1218 like any other
     * code. No other constant here lies between 1200 and 1999.
     */
    public static final NbiExceptionMsgEnum _1218 	= new NbiExceptionMsgEnum(1218);
    //#vrfvpninfo
    public static final NbiExceptionMsgEnum _1119 	= new NbiExceptionMsgEnum(1119);
    public static final NbiExceptionMsgEnum _1120 	= new NbiExceptionMsgEnum(1120);
  //#highavailabilty
    public static final NbiExceptionMsgEnum _1121 	= new NbiExceptionMsgEnum(1121);
    public static final NbiExceptionMsgEnum _1122 	= new NbiExceptionMsgEnum(1122);
    public static final NbiExceptionMsgEnum _1123 	= new NbiExceptionMsgEnum(1123);
    public static final NbiExceptionMsgEnum _1124 	= new NbiExceptionMsgEnum(1124);
    public static final NbiExceptionMsgEnum _1125 	= new NbiExceptionMsgEnum(1125);  
    public static final NbiExceptionMsgEnum _1126 	= new NbiExceptionMsgEnum(1126);
    /**
     * No constant is built from 1128; the next declared code is 1129, so a lookup of 1128 gets
     * only what the base lookup returns for it, and UNKNOWN if that is null.
     */
    public static final NbiExceptionMsgEnum _1127 	= new NbiExceptionMsgEnum(1127);
 
    //#License
    public static final NbiExceptionMsgEnum _1129 	= new NbiExceptionMsgEnum(1129);
    
  //Route Distinguisher Exception Strings
    public static final NbiExceptionMsgEnum _1131 	= new NbiExceptionMsgEnum(1131);
    /**
     * 1130 has no constant; _1129 above and _1131 here are neighbours in the file but not in
     * value.
     */
    public static final NbiExceptionMsgEnum _1132 	= new NbiExceptionMsgEnum(1132);
    public static final NbiExceptionMsgEnum _1133 	= new NbiExceptionMsgEnum(1133);
    //route-target exceptions
    public static final NbiExceptionMsgEnum _1134 	= new NbiExceptionMsgEnum(1134);
    public static final NbiExceptionMsgEnum _1135 	= new NbiExceptionMsgEnum(1135);
    public static final NbiExceptionMsgEnum _1136 	= new NbiExceptionMsgEnum(1136);
    public static final NbiExceptionMsgEnum _1137 	= new NbiExceptionMsgEnum(1137);
    
    //CE Routing Configuration Exceptions
    public static final NbiExceptionMsgEnum _1138 	= new NbiExceptionMsgEnum(1138);
    public static final NbiExceptionMsgEnum _1139 	= new NbiExceptionMsgEnum(1139);
    public static final NbiExceptionMsgEnum _1140 	= new NbiExceptionMsgEnum(1140);
    public static final NbiExceptionMsgEnum _1141 	= new NbiExceptionMsgEnum(1141);
    public static final NbiExceptionMsgEnum _1142 	= new NbiExceptionMsgEnum(1142);
    public static final NbiExceptionMsgEnum _1143 	= new NbiExceptionMsgEnum(1143);
    public static final NbiExceptionMsgEnum _1144 	= new NbiExceptionMsgEnum(1144);
    /**
     * Values 1146 to 1149 have no constant; the next declared code after this one is 1150.
     */
    public static final NbiExceptionMsgEnum _1145 	= new NbiExceptionMsgEnum(1145);
    
  //WebServices issues
    public static final NbiExceptionMsgEnum _1150 	= new NbiExceptionMsgEnum(1150);
  //The exceptions 1151 and 1152 are WSS related
    public static final NbiExceptionMsgEnum _1151 	= new NbiExceptionMsgEnum(1151);
    public static final NbiExceptionMsgEnum _1152 	= new NbiExceptionMsgEnum(1152);
  //BGP Neighbor
    public static final NbiExceptionMsgEnum _1153 	= new NbiExceptionMsgEnum(1153);
    public static final NbiExceptionMsgEnum _1154 	= new NbiExceptionMsgEnum(1154);
    public static final NbiExceptionMsgEnum _1155 	= new NbiExceptionMsgEnum(1155);
    public static final NbiExceptionMsgEnum _1156 	= new NbiExceptionMsgEnum(1156);
    /**
     * _1158 is declared here while _1157 follows in the next block, so textual order and numeric
     * order differ at this point; only the number passed to the constructor matters for lookups by
     * value.
     */
    public static final NbiExceptionMsgEnum _1158 	= new NbiExceptionMsgEnum(1158);
    
  //Master Tunnel
    public static final NbiExceptionMsgEnum _1157 	= new NbiExceptionMsgEnum(1157);
    /**
     * The codes in this block are 1157, 1159 and 1160; 1158 was declared in the block above, so
     * the numbers stay unique across the file even though the blocks interleave.
     */
    public static final NbiExceptionMsgEnum _1159 	= new NbiExceptionMsgEnum(1159);
    public static final NbiExceptionMsgEnum _1160 	= new NbiExceptionMsgEnum(1160);
  //Slave Tunnel
    public static final NbiExceptionMsgEnum _1161 	= new NbiExceptionMsgEnum(1161);
    //PCE related
    public static final NbiExceptionMsgEnum _1162 	= new NbiExceptionMsgEnum(1162);
    /**
     * _1161, _1162, _1163 and _1164 sit in separate small blocks but still run one after another
     * in value.
     */
    public static final NbiExceptionMsgEnum _1163 	= new NbiExceptionMsgEnum(1163);
  //Slave Tunnel
    public static final NbiExceptionMsgEnum _1164 	= new NbiExceptionMsgEnum(1164);
    
    //#Zone related
    public static final NbiExceptionMsgEnum _1165 	= new NbiExceptionMsgEnum(1165);
    public static final NbiExceptionMsgEnum _1166 	= new NbiExceptionMsgEnum(1166);
    public static final NbiExceptionMsgEnum _1167 	= new NbiExceptionMsgEnum(1167);
    public static final NbiExceptionMsgEnum _1168 	= new NbiExceptionMsgEnum(1168);
    public static final NbiExceptionMsgEnum _1169 	= new NbiExceptionMsgEnum(1169);  
    public static final NbiExceptionMsgEnum _1170 	= new NbiExceptionMsgEnum(1170);
    
  //Tunnel Interface related
    public static final NbiExceptionMsgEnum _1171 	= new NbiExceptionMsgEnum(1171);
    public static final NbiExceptionMsgEnum _1172 	= new NbiExceptionMsgEnum(1172);
    public static final NbiExceptionMsgEnum _1173 	= new NbiExceptionMsgEnum(1173);
    public static final NbiExceptionMsgEnum _1174 	= new NbiExceptionMsgEnum(1174);
    public static final NbiExceptionMsgEnum _1175 	= new NbiExceptionMsgEnum(1175);  
    public static final NbiExceptionMsgEnum _1176 	= new NbiExceptionMsgEnum(1176);
    public static final NbiExceptionMsgEnum _1177 	= new NbiExceptionMsgEnum(1177);
    public static final NbiExceptionMsgEnum _1178 	= new NbiExceptionMsgEnum(1178);
    public static final NbiExceptionMsgEnum _1179 	= new NbiExceptionMsgEnum(1179);
    public static final NbiExceptionMsgEnum _1180 	= new NbiExceptionMsgEnum(1180);
    
  //Tunnel Interface related
    public static final NbiExceptionMsgEnum _1181 	= new NbiExceptionMsgEnum(1181);
    public static final NbiExceptionMsgEnum _1182 	= new NbiExceptionMsgEnum(1182);
    public static final NbiExceptionMsgEnum _1183 	= new NbiExceptionMsgEnum(1183);
    public static final NbiExceptionMsgEnum _1184 	= new NbiExceptionMsgEnum(1184);
    public static final NbiExceptionMsgEnum _1185 	= new NbiExceptionMsgEnum(1185);  
    public static final NbiExceptionMsgEnum _1186 	= new NbiExceptionMsgEnum(1186);
    public static final NbiExceptionMsgEnum _1187 	= new NbiExceptionMsgEnum(1187);
    public static final NbiExceptionMsgEnum _1188 	= new NbiExceptionMsgEnum(1188);
    public static final NbiExceptionMsgEnum _1189 	= new NbiExceptionMsgEnum(1189);
    public static final NbiExceptionMsgEnum _1190 	= new NbiExceptionMsgEnum(1190);
    public static final NbiExceptionMsgEnum _1191 	= new NbiExceptionMsgEnum(1191);
    public static final NbiExceptionMsgEnum _1192 	= new NbiExceptionMsgEnum(1192);
    public static final NbiExceptionMsgEnum _1193 	= new NbiExceptionMsgEnum(1193);
    public static final NbiExceptionMsgEnum _1194 	= new NbiExceptionMsgEnum(1194);
    public static final NbiExceptionMsgEnum _1195 	= new NbiExceptionMsgEnum(1195);
    public static final NbiExceptionMsgEnum _1196 	= new NbiExceptionMsgEnum(1196);
    public static final NbiExceptionMsgEnum _1197 	= new NbiExceptionMsgEnum(1197);
    public static final NbiExceptionMsgEnum _1198 	= new NbiExceptionMsgEnum(1198);
    
    /**
     * _1199 is the last code in the 1000s that follows the running order; between it and _2000 the
     * only declared value is 1218.
     */
    public static final NbiExceptionMsgEnum _1199 	= new NbiExceptionMsgEnum(1199);
    
    /**
     * From 2000 to 2199 every value has a constant, declared in ascending order, with blank lines
     * as the only separators; nothing in the code ties any meaning to those breaks.
     */
    public static final NbiExceptionMsgEnum _2000 	= new NbiExceptionMsgEnum(2000);
    public static final NbiExceptionMsgEnum _2001 	= new NbiExceptionMsgEnum(2001);
    public static final NbiExceptionMsgEnum _2002 	= new NbiExceptionMsgEnum(2002);
    public static final NbiExceptionMsgEnum _2003 	= new NbiExceptionMsgEnum(2003);
    public static final NbiExceptionMsgEnum _2004 	= new NbiExceptionMsgEnum(2004);
    public static final NbiExceptionMsgEnum _2005 	= new NbiExceptionMsgEnum(2005);
    public static final NbiExceptionMsgEnum _2006 	= new NbiExceptionMsgEnum(2006);
    public static final NbiExceptionMsgEnum _2007 	= new NbiExceptionMsgEnum(2007);
    public static final NbiExceptionMsgEnum _2008 	= new NbiExceptionMsgEnum(2008);
    public static final NbiExceptionMsgEnum _2009 	= new NbiExceptionMsgEnum(2009);
    public static final NbiExceptionMsgEnum _2010 	= new NbiExceptionMsgEnum(2010);
    public static final NbiExceptionMsgEnum _2011 	= new NbiExceptionMsgEnum(2011);
    public static final NbiExceptionMsgEnum _2012 	= new NbiExceptionMsgEnum(2012);
    public static final NbiExceptionMsgEnum _2013 	= new NbiExceptionMsgEnum(2013);
    public static final NbiExceptionMsgEnum _2014 	= new NbiExceptionMsgEnum(2014);
    public static final NbiExceptionMsgEnum _2015 	= new NbiExceptionMsgEnum(2015);
    public static final NbiExceptionMsgEnum _2016 	= new NbiExceptionMsgEnum(2016);
    public static final NbiExceptionMsgEnum _2017 	= new NbiExceptionMsgEnum(2017);
    public static final NbiExceptionMsgEnum _2018 	= new NbiExceptionMsgEnum(2018);
    public static final NbiExceptionMsgEnum _2019 	= new NbiExceptionMsgEnum(2019);
    public static final NbiExceptionMsgEnum _2020 	= new NbiExceptionMsgEnum(2020);
    public static final NbiExceptionMsgEnum _2021 	= new NbiExceptionMsgEnum(2021);
   
    public static final NbiExceptionMsgEnum _2022 	= new NbiExceptionMsgEnum(2022);
    public static final NbiExceptionMsgEnum _2023 	= new NbiExceptionMsgEnum(2023);
    public static final NbiExceptionMsgEnum _2024 	= new NbiExceptionMsgEnum(2024);
    public static final NbiExceptionMsgEnum _2025 	= new NbiExceptionMsgEnum(2025);
    public static final NbiExceptionMsgEnum _2026 	= new NbiExceptionMsgEnum(2026);
    public static final NbiExceptionMsgEnum _2027 	= new NbiExceptionMsgEnum(2027);
    public static final NbiExceptionMsgEnum _2028 	= new NbiExceptionMsgEnum(2028);
    public static final NbiExceptionMsgEnum _2029 	= new NbiExceptionMsgEnum(2029);
    public static final NbiExceptionMsgEnum _2030 	= new NbiExceptionMsgEnum(2030);
    public static final NbiExceptionMsgEnum _2031 	= new NbiExceptionMsgEnum(2031);
   
    public static final NbiExceptionMsgEnum _2032 	= new NbiExceptionMsgEnum(2032);
    public static final NbiExceptionMsgEnum _2033 	= new NbiExceptionMsgEnum(2033);
    public static final NbiExceptionMsgEnum _2034 	= new NbiExceptionMsgEnum(2034);
    public static final NbiExceptionMsgEnum _2035 	= new NbiExceptionMsgEnum(2035);
    public static final NbiExceptionMsgEnum _2036 	= new NbiExceptionMsgEnum(2036);
    public static final NbiExceptionMsgEnum _2037 	= new NbiExceptionMsgEnum(2037);
    public static final NbiExceptionMsgEnum _2038 	= new NbiExceptionMsgEnum(2038);
    public static final NbiExceptionMsgEnum _2039 	= new NbiExceptionMsgEnum(2039);
    public static final NbiExceptionMsgEnum _2040 	= new NbiExceptionMsgEnum(2040);
    public static final NbiExceptionMsgEnum _2041 	= new NbiExceptionMsgEnum(2041);
    public static final NbiExceptionMsgEnum _2042 	= new NbiExceptionMsgEnum(2042);
   
    public static final NbiExceptionMsgEnum _2043 	= new NbiExceptionMsgEnum(2043);
    public static final NbiExceptionMsgEnum _2044 	= new NbiExceptionMsgEnum(2044);
    public static final NbiExceptionMsgEnum _2045 	= new NbiExceptionMsgEnum(2045);
    public static final NbiExceptionMsgEnum _2046 	= new NbiExceptionMsgEnum(2046);
    public static final NbiExceptionMsgEnum _2047 	= new NbiExceptionMsgEnum(2047);
    public static final NbiExceptionMsgEnum _2048 	= new NbiExceptionMsgEnum(2048);
    public static final NbiExceptionMsgEnum _2049 	= new NbiExceptionMsgEnum(2049);
    public static final NbiExceptionMsgEnum _2050 	= new NbiExceptionMsgEnum(2050);
    public static final NbiExceptionMsgEnum _2051 	= new NbiExceptionMsgEnum(2051);
    public static final NbiExceptionMsgEnum _2052 	= new NbiExceptionMsgEnum(2052);
    public static final NbiExceptionMsgEnum _2053 	= new NbiExceptionMsgEnum(2053);
    public static final NbiExceptionMsgEnum _2054 	= new NbiExceptionMsgEnum(2054);
    public static final NbiExceptionMsgEnum _2055 	= new NbiExceptionMsgEnum(2055);
    public static final NbiExceptionMsgEnum _2056 	= new NbiExceptionMsgEnum(2056);
   
    public static final NbiExceptionMsgEnum _2057 	= new NbiExceptionMsgEnum(2057);
    public static final NbiExceptionMsgEnum _2058 	= new NbiExceptionMsgEnum(2058);
   
    public static final NbiExceptionMsgEnum _2059 	= new NbiExceptionMsgEnum(2059);
    public static final NbiExceptionMsgEnum _2060 	= new NbiExceptionMsgEnum(2060);
    public static final NbiExceptionMsgEnum _2061 	= new NbiExceptionMsgEnum(2061);
    public static final NbiExceptionMsgEnum _2062 	= new NbiExceptionMsgEnum(2062);
    public static final NbiExceptionMsgEnum _2063 	= new NbiExceptionMsgEnum(2063);
    public static final NbiExceptionMsgEnum _2064 	= new NbiExceptionMsgEnum(2064);
    public static final NbiExceptionMsgEnum _2065 	= new NbiExceptionMsgEnum(2065);
    public static final NbiExceptionMsgEnum _2066 	= new NbiExceptionMsgEnum(2066);
    public static final NbiExceptionMsgEnum _2067 	= new NbiExceptionMsgEnum(2067);
    public static final NbiExceptionMsgEnum _2068 	= new NbiExceptionMsgEnum(2068);
    public static final NbiExceptionMsgEnum _2069 	= new NbiExceptionMsgEnum(2069);
    public static final NbiExceptionMsgEnum _2070 	= new NbiExceptionMsgEnum(2070);
    public static final NbiExceptionMsgEnum _2071 	= new NbiExceptionMsgEnum(2071);
    public static final NbiExceptionMsgEnum _2072 	= new NbiExceptionMsgEnum(2072);
    public static final NbiExceptionMsgEnum _2073 	= new NbiExceptionMsgEnum(2073);
    public static final NbiExceptionMsgEnum _2074 	= new NbiExceptionMsgEnum(2074);
    public static final NbiExceptionMsgEnum _2075 	= new NbiExceptionMsgEnum(2075);
    public static final NbiExceptionMsgEnum _2076 	= new NbiExceptionMsgEnum(2076);
    public static final NbiExceptionMsgEnum _2077 	= new NbiExceptionMsgEnum(2077);
    public static final NbiExceptionMsgEnum _2078 	= new NbiExceptionMsgEnum(2078);
    public static final NbiExceptionMsgEnum _2079 	= new NbiExceptionMsgEnum(2079);
    public static final NbiExceptionMsgEnum _2080 	= new NbiExceptionMsgEnum(2080);
    public static final NbiExceptionMsgEnum _2081 	= new NbiExceptionMsgEnum(2081);
    public static final NbiExceptionMsgEnum _2082 	= new NbiExceptionMsgEnum(2082);
    public static final NbiExceptionMsgEnum _2083 	= new NbiExceptionMsgEnum(2083);
    public static final NbiExceptionMsgEnum _2084 	= new NbiExceptionMsgEnum(2084);
    public static final NbiExceptionMsgEnum _2085 	= new NbiExceptionMsgEnum(2085);
    public static final NbiExceptionMsgEnum _2086 	= new NbiExceptionMsgEnum(2086);
    public static final NbiExceptionMsgEnum _2087 	= new NbiExceptionMsgEnum(2087);
    public static final NbiExceptionMsgEnum _2088 	= new NbiExceptionMsgEnum(2088);
       
    public static final NbiExceptionMsgEnum _2089 	= new NbiExceptionMsgEnum(2089);
    public static final NbiExceptionMsgEnum _2090 	= new NbiExceptionMsgEnum(2090);
    public static final NbiExceptionMsgEnum _2091 	= new NbiExceptionMsgEnum(2091);
    public static final NbiExceptionMsgEnum _2092 	= new NbiExceptionMsgEnum(2092);
    public static final NbiExceptionMsgEnum _2093 	= new NbiExceptionMsgEnum(2093);
    public static final NbiExceptionMsgEnum _2094 	= new NbiExceptionMsgEnum(2094);
    public static final NbiExceptionMsgEnum _2095 	= new NbiExceptionMsgEnum(2095);
    public static final NbiExceptionMsgEnum _2096 	= new NbiExceptionMsgEnum(2096);
    public static final NbiExceptionMsgEnum _2097 	= new NbiExceptionMsgEnum(2097);
    public static final NbiExceptionMsgEnum _2098 	= new NbiExceptionMsgEnum(2098);
    public static final NbiExceptionMsgEnum _2099 	= new NbiExceptionMsgEnum(2099);
    public static final NbiExceptionMsgEnum _2100 	= new NbiExceptionMsgEnum(2100);
    public static final NbiExceptionMsgEnum _2101 	= new NbiExceptionMsgEnum(2101);
    public static final NbiExceptionMsgEnum _2102 	= new NbiExceptionMsgEnum(2102);
    public static final NbiExceptionMsgEnum _2103 	= new NbiExceptionMsgEnum(2103);
    public static final NbiExceptionMsgEnum _2104 	= new NbiExceptionMsgEnum(2104);
    
    public static final NbiExceptionMsgEnum _2105 	= new NbiExceptionMsgEnum(2105);
    public static final NbiExceptionMsgEnum _2106 	= new NbiExceptionMsgEnum(2106);
    public static final NbiExceptionMsgEnum _2107 	= new NbiExceptionMsgEnum(2107);
    public static final NbiExceptionMsgEnum _2108 	= new NbiExceptionMsgEnum(2108);
    public static final NbiExceptionMsgEnum _2109 	= new NbiExceptionMsgEnum(2109);
    public static final NbiExceptionMsgEnum _2110 	= new NbiExceptionMsgEnum(2110);
    public static final NbiExceptionMsgEnum _2111 	= new NbiExceptionMsgEnum(2111);
    public static final NbiExceptionMsgEnum _2112 	= new NbiExceptionMsgEnum(2112);
    public static final NbiExceptionMsgEnum _2113 	= new NbiExceptionMsgEnum(2113);
    public static final NbiExceptionMsgEnum _2114 	= new NbiExceptionMsgEnum(2114);
    public static final NbiExceptionMsgEnum _2115 	= new NbiExceptionMsgEnum(2115);
    public static final NbiExceptionMsgEnum _2116 	= new NbiExceptionMsgEnum(2116);
    public static final NbiExceptionMsgEnum _2117 	= new NbiExceptionMsgEnum(2117);
    public static final NbiExceptionMsgEnum _2118 	= new NbiExceptionMsgEnum(2118);
    public static final NbiExceptionMsgEnum _2119 	= new NbiExceptionMsgEnum(2119);
    public static final NbiExceptionMsgEnum _2120 	= new NbiExceptionMsgEnum(2120);
    public static final NbiExceptionMsgEnum _2121 	= new NbiExceptionMsgEnum(2121);
    public static final NbiExceptionMsgEnum _2122 	= new NbiExceptionMsgEnum(2122);
   
    public static final NbiExceptionMsgEnum _2123 	= new NbiExceptionMsgEnum(2123);
    public static final NbiExceptionMsgEnum _2124 	= new NbiExceptionMsgEnum(2124);
    public static final NbiExceptionMsgEnum _2125 	= new NbiExceptionMsgEnum(2125);
    public static final NbiExceptionMsgEnum _2126 	= new NbiExceptionMsgEnum(2126);
    public static final NbiExceptionMsgEnum _2127 	= new NbiExceptionMsgEnum(2127);
    public static final NbiExceptionMsgEnum _2128 	= new NbiExceptionMsgEnum(2128);
    public static final NbiExceptionMsgEnum _2129 	= new NbiExceptionMsgEnum(2129);
    public static final NbiExceptionMsgEnum _2130 	= new NbiExceptionMsgEnum(2130);
    public static final NbiExceptionMsgEnum _2131 	= new NbiExceptionMsgEnum(2131);
    public static final NbiExceptionMsgEnum _2132 	= new NbiExceptionMsgEnum(2132);
    public static final NbiExceptionMsgEnum _2133 	= new NbiExceptionMsgEnum(2133);
    public static final NbiExceptionMsgEnum _2134 	= new NbiExceptionMsgEnum(2134);
   
    public static final NbiExceptionMsgEnum _2135 	= new NbiExceptionMsgEnum(2135);
    public static final NbiExceptionMsgEnum _2136 	= new NbiExceptionMsgEnum(2136);
    
    public static final NbiExceptionMsgEnum _2137 	= new NbiExceptionMsgEnum(2137);
    public static final NbiExceptionMsgEnum _2138 	= new NbiExceptionMsgEnum(2138);
    public static final NbiExceptionMsgEnum _2139 	= new NbiExceptionMsgEnum(2139);
    public static final NbiExceptionMsgEnum _2140 	= new NbiExceptionMsgEnum(2140);
    public static final NbiExceptionMsgEnum _2141 	= new NbiExceptionMsgEnum(2141);
    public static final NbiExceptionMsgEnum _2142 	= new NbiExceptionMsgEnum(2142);
    public static final NbiExceptionMsgEnum _2143 	= new NbiExceptionMsgEnum(2143);
    public static final NbiExceptionMsgEnum _2144 	= new NbiExceptionMsgEnum(2144);
    public static final NbiExceptionMsgEnum _2145 	= new NbiExceptionMsgEnum(2145);
    public static final NbiExceptionMsgEnum _2146 	= new NbiExceptionMsgEnum(2146);
    public static final NbiExceptionMsgEnum _2147 	= new NbiExceptionMsgEnum(2147);
    public static final NbiExceptionMsgEnum _2148 	= new NbiExceptionMsgEnum(2148);
    public static final NbiExceptionMsgEnum _2149 	= new NbiExceptionMsgEnum(2149);
    public static final NbiExceptionMsgEnum _2150 	= new NbiExceptionMsgEnum(2150);
    public static final NbiExceptionMsgEnum _2151 	= new NbiExceptionMsgEnum(2151);
    public static final NbiExceptionMsgEnum _2152 	= new NbiExceptionMsgEnum(2152);
    public static final NbiExceptionMsgEnum _2153 	= new NbiExceptionMsgEnum(2153);
    public static final NbiExceptionMsgEnum _2154 	= new NbiExceptionMsgEnum(2154);
    public static final NbiExceptionMsgEnum _2155 	= new NbiExceptionMsgEnum(2155);
    public static final NbiExceptionMsgEnum _2156 	= new NbiExceptionMsgEnum(2156);
    public static final NbiExceptionMsgEnum _2157 	= new NbiExceptionMsgEnum(2157);
    public static final NbiExceptionMsgEnum _2158 	= new NbiExceptionMsgEnum(2158);
    public static final NbiExceptionMsgEnum _2159 	= new NbiExceptionMsgEnum(2159);
    

    public static final NbiExceptionMsgEnum _2160 	= new NbiExceptionMsgEnum(2160);
    public static final NbiExceptionMsgEnum _2161 	= new NbiExceptionMsgEnum(2161);
    public static final NbiExceptionMsgEnum _2162 	= new NbiExceptionMsgEnum(2162);
    public static final NbiExceptionMsgEnum _2163 	= new NbiExceptionMsgEnum(2163);
    public static final NbiExceptionMsgEnum _2164 	= new NbiExceptionMsgEnum(2164);
    public static final NbiExceptionMsgEnum _2165 	= new NbiExceptionMsgEnum(2165);
    public static final NbiExceptionMsgEnum _2166 	= new NbiExceptionMsgEnum(2166);
    public static final NbiExceptionMsgEnum _2167 	= new NbiExceptionMsgEnum(2167);
    public static final NbiExceptionMsgEnum _2168 	= new NbiExceptionMsgEnum(2168);
    public static final NbiExceptionMsgEnum _2169 	= new NbiExceptionMsgEnum(2169);  
    public static final NbiExceptionMsgEnum _2170 	= new NbiExceptionMsgEnum(2170);
    public static final NbiExceptionMsgEnum _2171 	= new NbiExceptionMsgEnum(2171);
    public static final NbiExceptionMsgEnum _2172 	= new NbiExceptionMsgEnum(2172);
    public static final NbiExceptionMsgEnum _2173 	= new NbiExceptionMsgEnum(2173);
    public static final NbiExceptionMsgEnum _2174 	= new NbiExceptionMsgEnum(2174);  
    public static final NbiExceptionMsgEnum _2175 	= new NbiExceptionMsgEnum(2175);
    public static final NbiExceptionMsgEnum _2176 	= new NbiExceptionMsgEnum(2176);
    public static final NbiExceptionMsgEnum _2177 	= new NbiExceptionMsgEnum(2177);
    public static final NbiExceptionMsgEnum _2178 	= new NbiExceptionMsgEnum(2178);
    public static final NbiExceptionMsgEnum _2179 	= new NbiExceptionMsgEnum(2179);    
    public static final NbiExceptionMsgEnum _2180 	= new NbiExceptionMsgEnum(2180);
    public static final NbiExceptionMsgEnum _2181 	= new NbiExceptionMsgEnum(2181);
    public static final NbiExceptionMsgEnum _2182 	= new NbiExceptionMsgEnum(2182);
    
    public static final NbiExceptionMsgEnum _2183 	= new NbiExceptionMsgEnum(2183);
    public static final NbiExceptionMsgEnum _2184 	= new NbiExceptionMsgEnum(2184);
    public static final NbiExceptionMsgEnum _2185 	= new NbiExceptionMsgEnum(2185);
    public static final NbiExceptionMsgEnum _2186 	= new NbiExceptionMsgEnum(2186);
    public static final NbiExceptionMsgEnum _2187 	= new NbiExceptionMsgEnum(2187);
    public static final NbiExceptionMsgEnum _2188 	= new NbiExceptionMsgEnum(2188);
   
    public static final NbiExceptionMsgEnum _2189 	= new NbiExceptionMsgEnum(2189);
    public static final NbiExceptionMsgEnum _2190 	= new NbiExceptionMsgEnum(2190);
    public static final NbiExceptionMsgEnum _2191 	= new NbiExceptionMsgEnum(2191);
    public static final NbiExceptionMsgEnum _2192 	= new NbiExceptionMsgEnum(2192);
    public static final NbiExceptionMsgEnum _2193 	= new NbiExceptionMsgEnum(2193);
    public static final NbiExceptionMsgEnum _2194 	= new NbiExceptionMsgEnum(2194);
    
    public static final NbiExceptionMsgEnum _2195 	= new NbiExceptionMsgEnum(2195);

    public static final NbiExceptionMsgEnum _2196 	= new NbiExceptionMsgEnum(2196);
    public static final NbiExceptionMsgEnum _2197 	= new NbiExceptionMsgEnum(2197);
    public static final NbiExceptionMsgEnum _2198 	= new NbiExceptionMsgEnum(2198);
    public static final NbiExceptionMsgEnum _2199 	= new NbiExceptionMsgEnum(2199);
    
    /**
     * MAX, built from 2200, is one above the highest code and is created last. It is the bound
     * passed to getStringList and the constant that getByString and getByValue replace with
     * UNKNOWN, so it is never handed out as a real code; adding codes at or above 2200 means
     * moving MAX above them.
     */
    public static final NbiExceptionMsgEnum MAX	 		= new NbiExceptionMsgEnum(2200);
    
    /**
     * Return a Class object representing the named class. 
     */
    static Class classForName(String name) 
    {
        // Class.forName loads and initializes the named class through the class loader that
        // defined this class; every call shown here passes this class's own fully qualified name,
        // so by the time a lookup runs the class is already loaded and initialized, and this
        // returns its Class object.
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            // The checked ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError
            // carrying only its message, so the three lookups need no throws clause; the original
            // exception is not attached as the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
	 
}
