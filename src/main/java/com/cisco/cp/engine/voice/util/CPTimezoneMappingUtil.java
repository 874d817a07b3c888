/*
 * Static lookup tables that translate time zones between several naming schemes: full zone names,
 * CME time zone strings, CME numeric IDs, CUE zone names and PC zone names. When the class loads,
 * the static block reads the mapping entries through CPTimezoneMappingParser and fills six hash
 * maps from them. It also records under the "PCTime" key whichever entry best fits the JVM's
 * default zone. A separate fixed list of CME strings gives each string a 1-based ID by its
 * position in the list. A CUE version string can be reduced to one of three categories, and each
 * category selects its own list of Java zone IDs; this list and the CME list are built on first
 * use and then reused by every caller.
 */
package com.cisco.cp.engine.voice.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class CPTimezoneMappingUtil {

    /**
     * Resource name handed to CPTimezoneMappingParser in the static block; every map below is
     * built from the entries the parser returns for it.
     */
    private static final String CP_TIMEZONE_MAPPING = "CPTimezoneMapping.xml";
    /**
     * Full zone name to CME time zone string. It can also hold the "PCTime" key, set when an entry
     * matches the JVM default zone at class load.
     */
    private static HashMap<String,String> cmeTimezoneMap = null;
    /**
     * Full zone name to CUE time zone name, one entry per accepted mapping row; a later row with
     * the same zone name replaces an earlier one.
     */
    private static HashMap<String,String> cueTimezoneMap = null;
    /**
     * CME time zone string to the CME ID read from the mapping resource. This is not the
     * position-based ID that getCMETimezoneID computes from cmeTimezoneList.
     */
    private static HashMap<String,String> cmeTimezoneIDMap = null;
    /**
     * CME ID (from the mapping resource) to CUE zone name, read by getCUETimezoneforCMETimezoneID;
     * when rows share an ID, the last row read wins.
     */
    private static HashMap<String,String> cmeCueTimezoneMap = null;
    /**
     * PC zone name to full zone name, plus the "PCTime" key for the matched default zone. The PC
     * name is not required by the null check, so rows without one all land on the HashMap null key
     * and the last such row wins.
     */
    private static HashMap<String,String> routerDisplayTimezoneFullyQualifiedTimezoneMap = null;
    /**
     * Full zone name to PC zone name; keys are never null because rows without a zone name are
     * skipped, but values may be null.
     */
    private static HashMap<String,String> fullyQualifiedTimzonePCTimezoneMap = null;
    /**
     * Fixed, ordered list of CME time zone strings, filled once by checkAndCreateCMETimezoneList;
     * a string's ID is its index plus one.
     */
    private static ArrayList<String> cmeTimezoneList = null;
    /**
     *  List of Java-supported time zone names for version before 2.3(4.2)
     */
    private static List<String> cue_below_2_3_4_2_series_Timezone_List =  null;

    /**
     *  List of Java-supported time zone names for version before 3.2
     */
    private static List<String> cue_below_3_2_series_Timezone_List =  null;

    /**
     *  List of Java-supported time zone names for version 3.2 and above
     */
    private static List<String> cue_3_2_series_and_above_Timezone_List =  null;

    /**
     * Marker used both as a map key for the JVM default zone and as a substring test in
     * getPCTimezoneFromRouterTimezone and getRouterTimezoneFromPCTimezone.
     */
    private static final String PC_TIME = "PCTime";

    static{
        //initialize Timezone mapping
        CPTimezoneMappingParser parser = new CPTimezoneMappingParser();
        // Every map is derived from this list in one pass, so the maps only reflect entries the
        // parser returns here; nothing reloads them later.
        List<CPTimezoneMappingInfo> cpTimezoneMappingInfoList = parser.getCPTimezoneMappingInfoList(CP_TIMEZONE_MAPPING);
        cmeTimezoneMap = new HashMap<String,String>();
        cueTimezoneMap = new HashMap<String,String>();
        cmeTimezoneIDMap = new HashMap<String,String>();
        cmeCueTimezoneMap = new HashMap<String,String>();
        routerDisplayTimezoneFullyQualifiedTimezoneMap = new HashMap<String,String>();
        fullyQualifiedTimzonePCTimezoneMap = new HashMap<String,String>();
        // The default zone is read once, at class load, so later changes to the JVM default do not
        // affect the "PCTime" entries. The raw offset excludes daylight saving; for example,
        // -28,800,000 ms divided by 60000 gives -480 minutes.
        TimeZone tz = TimeZone.getDefault();
        //raw offset from GMT in minutes
        int offsetInMin = tz.getRawOffset()/60000;
        // Display name in the default locale and long standard-time style; it is used below as a
        // substring to look for inside an entry's CME time zone string.
        String timezoneDisplayName = tz.getDisplayName();
        Iterator<CPTimezoneMappingInfo> iter = cpTimezoneMappingInfoList.iterator();
        while(iter.hasNext()){
            CPTimezoneMappingInfo cpTimezoneMappingInfo = iter.next();
            String timezoneName = cpTimezoneMappingInfo.getZoneName();
            String cmeTimezone = cpTimezoneMappingInfo.getCcmeTime();
            String cueTimezone = cpTimezoneMappingInfo.getCueTime();
            String cmeTimezoneID = cpTimezoneMappingInfo.getCcmeTimeID();
            String pcTimezone = cpTimezoneMappingInfo.getPcZoneName();
            // A row needs a zone name, CME string, CUE name and CME ID to be used; the PC zone
            // name is optional and may reach the maps below as null.
            if(timezoneName == null || cmeTimezone == null || cueTimezone == null || cmeTimezoneID == null)
                continue;
            // The six puts below run for each accepted row in list order, so on any duplicate key
            // the later row overwrites the earlier one.
            cmeTimezoneMap.put(timezoneName, cmeTimezone);
            cueTimezoneMap.put(timezoneName, cueTimezone);
            // Keyed by the CME string, so rows sharing one CME string keep only the last CME ID
            // read.
            cmeTimezoneIDMap.put(cmeTimezone, cmeTimezoneID);
            cmeCueTimezoneMap.put(cmeTimezoneID, cueTimezone);
            // pcTimezone may be null here; HashMap accepts a null key, so such rows are still
            // stored.
            routerDisplayTimezoneFullyQualifiedTimezoneMap.put(pcTimezone,timezoneName);
            fullyQualifiedTimzonePCTimezoneMap.put(timezoneName,pcTimezone);
            // The default zone matches an entry when its raw offset is within 60 minutes of the
            // entry's offset, inclusive, and the entry's CME string contains the default display
            // name. For example, with a default offset of -480 and an entry offset of -420, -480
            // <= -360 and -480 >= -480 both hold, so only the name test decides. If several
            // entries match, the last one read sets "PCTime".
            if(offsetInMin <= (cpTimezoneMappingInfo.getGmtOffsetMin() + 60) &&
                    offsetInMin >= (cpTimezoneMappingInfo.getGmtOffsetMin()-60) &&
                    cpTimezoneMappingInfo.getCcmeTime().contains(timezoneDisplayName)){
                //initialize for PC time zone
                cmeTimezoneMap.put(PC_TIME, cpTimezoneMappingInfo.getCcmeTime());
                // getRouterTimezoneFromPCTimezone reads this entry when it is given a string
                // containing "PCTime", so it returns the matched full zone name.
                routerDisplayTimezoneFullyQualifiedTimezoneMap.put(PC_TIME, timezoneName);
            }
        }
    }

    /**
     * Returns the shared static map itself, so any change a caller makes is seen by every other
     * user of this class.
     */
    public static HashMap<String,String> getCmeTimezoneIDMap(){
        return cmeTimezoneIDMap;
    }

    /**
     * Returns the live map, including the "PCTime" key if the default zone matched an entry at
     * load.
     */
    public static HashMap<String,String> getCmeTimezoneMap(){
        return cmeTimezoneMap;
    }

    /**
     * Returns the live map of full zone name to CUE zone name.
     */
    public static HashMap<String,String> getCueTimezoneMap(){
        return cueTimezoneMap;
    }

    /**
     * Looks up by the ID read from the mapping resource; returns null for an ID that no accepted
     * row carried.
     */
    public static String getCUETimezoneforCMETimezoneID(String cmeTimezoneID) {
        return cmeCueTimezoneMap.get(cmeTimezoneID);
    }

    /**
     * Builds the fixed CME list on the first call; every later call returns the same shared list
     * object.
     */
    public static ArrayList<String> getCMETimezoneList() {
        checkAndCreateCMETimezoneList();
        return cmeTimezoneList;
    }

    /**
     * This method provides CUETimezoneVersion cateogrization
     *
     * @param version version string
     * @return version category
     */
    public static int getCUETimezoneVersionCategory(String version) {
        // Dots are removed first, and then only the leading run of digits is kept. For example,
        // "2.3(4.2)" becomes "23(42)" and then "23", and "3.2.1" becomes "321". A null version
        // throws NullPointerException here.
        String modVersion = version.replaceAll("\\.","");
        int length = modVersion.length();
        String modStr="";

        // The loop stops at the first non-digit, so any suffix such as "(" or letters is dropped.
        // A string that starts with a non-digit leaves modStr empty, which pads to "0000" and
        // gives category 1.
        for(int i=0; i < length; i++ ) {
            if(Character.isDigit(modVersion.charAt(i))) {
                modStr+=modVersion.charAt(i);
            } else {
                break;
            }
        }
        modVersion=modStr;
        length = modVersion.length();

        /*
         * pad to four digits so that the version compares as x.y.n.m, e.g.
         * 2.3.4.1
         * 2.3.4.2
         * 3.2.x
         */
        if(length<4) {
            // Appends zeros until the length reaches DIGIT_CONVERSION_VAL. For "32", lengthDiff
            // runs over 3 and 4, so two zeros are added to give "3200"; for "23" the result is
            // "2300".
            int lengthDiff = length+1;
            for(;lengthDiff<=CPTimezoneMappingUtil.DIGIT_CONVERSION_VAL;lengthDiff++) {
                modVersion = modVersion+"0";
            }
        }
        // Digit runs too long for an int make Integer.parseInt throw NumberFormatException.
        int versionVal = Integer.parseInt(modVersion);
        if(versionVal < CPTimezoneMappingUtil.VERSION_VAL_BELOW_2_3_4_2) {
            return CPTimezoneMappingUtil.VERSION_BELOW_2_3_4_2;
        } else if(versionVal < CPTimezoneMappingUtil.VERSION_VAL_BELOW_3_2) {
            return CPTimezoneMappingUtil.VERSION_BELOW_3_2;
        } else
            return CPTimezoneMappingUtil.VERSION_3_2_AND_ABOVE;
    }

    /**
     * This returns the time zone list specific to the given CUE version category
     *
     * @param version version category
     * @return the time zone list
     */
    public static List getCUETimezoneList(int version) {
        // Each category caches its own list in its own static field. The first call for a category
        // creates an empty list, stores it, and then appends entries to it through this alias;
        // later calls return the cached list unchanged.
        List<String>commonCUETimezoneList=null;
        // Only the values 1 and 2 select the first two caches; every other int, including 3, uses
        // the third cache.
        if(version == VERSION_BELOW_2_3_4_2) {
            if(cue_below_2_3_4_2_series_Timezone_List!=null)
                return cue_below_2_3_4_2_series_Timezone_List;
            else {
                cue_below_2_3_4_2_series_Timezone_List = new ArrayList<String>();
                commonCUETimezoneList = cue_below_2_3_4_2_series_Timezone_List;
            }
        } else if(version == VERSION_BELOW_3_2) {
            if(cue_below_3_2_series_Timezone_List!=null)
                return cue_below_3_2_series_Timezone_List;
            else {
                cue_below_3_2_series_Timezone_List = new ArrayList<String>();
                commonCUETimezoneList = cue_below_3_2_series_Timezone_List;
            }
        } else {
            if(cue_3_2_series_and_above_Timezone_List!=null)
                return cue_3_2_series_and_above_Timezone_List;
            else {
                cue_3_2_series_and_above_Timezone_List = new ArrayList<String>();
                commonCUETimezoneList = cue_3_2_series_and_above_Timezone_List;
            }
        }


        // Names from here to the end are appended in a fixed order, so callers get them in this
        // order. Unconditional adds are shared by all categories, and the if blocks add names for
        // particular categories only.
        commonCUETimezoneList.add("Africa/Luanda");
        commonCUETimezoneList.add("Africa/Bujumbura");
        commonCUETimezoneList.add("Africa/Porto");
        commonCUETimezoneList.add("Africa/Gaborone");
        commonCUETimezoneList.add("Africa/Kinshasa");
        commonCUETimezoneList.add("Africa/Lubumbashi");
        commonCUETimezoneList.add("Africa/Bangui");
        commonCUETimezoneList.add("Africa/Brazzaville");
        commonCUETimezoneList.add("Africa/Abidjan");
        commonCUETimezoneList.add("Africa/Douala");
        commonCUETimezoneList.add("Africa/Djibouti");
        commonCUETimezoneList.add("Africa/Algiers");
        commonCUETimezoneList.add("Africa/Cairo");
        commonCUETimezoneList.add("Africa/El_Aaiun");
        commonCUETimezoneList.add("Africa/Ceuta");
        commonCUETimezoneList.add("Africa/Addis_Ababa");
        commonCUETimezoneList.add("Africa/Libreville");
        commonCUETimezoneList.add("Africa/Accra");
        commonCUETimezoneList.add("Africa/Banjul");
        commonCUETimezoneList.add("Africa/Conakry");
        commonCUETimezoneList.add("Africa/Malabo");
        commonCUETimezoneList.add("Africa/Bissau");
        commonCUETimezoneList.add("Africa/Nairobi");
        commonCUETimezoneList.add("Africa/Monrovia");
        commonCUETimezoneList.add("Africa/Maseru");
        commonCUETimezoneList.add("Africa/Tripoli");
        commonCUETimezoneList.add("Africa/Casablanca");
        commonCUETimezoneList.add("Africa/Bamako");
        commonCUETimezoneList.add("Africa/Nouakchott");
        commonCUETimezoneList.add("Africa/Blantyre");
        commonCUETimezoneList.add("Africa/Maputo");
        commonCUETimezoneList.add("Africa/Windhoek");
        commonCUETimezoneList.add("Africa/Niamey");
        commonCUETimezoneList.add("Africa/Lagos");
        commonCUETimezoneList.add("Africa/Kigali");
        commonCUETimezoneList.add("Africa/Khartoum");
        commonCUETimezoneList.add("Africa/Freetown");
        commonCUETimezoneList.add("Africa/Dakar");
        commonCUETimezoneList.add("Africa/Mogadishu");
        commonCUETimezoneList.add("Africa/Sao_Tome");
        commonCUETimezoneList.add("Africa/Mbabane");
        commonCUETimezoneList.add("Africa/Ndjamena");
        commonCUETimezoneList.add("Africa/Lome");
        commonCUETimezoneList.add("Africa/Tunis");
        commonCUETimezoneList.add("Africa/Dar_es_Salaam");
        commonCUETimezoneList.add("Africa/Kampala");
        commonCUETimezoneList.add("Africa/Johannesburg");
        commonCUETimezoneList.add("Africa/Lusaka");
        commonCUETimezoneList.add("Africa/Harare");

        // Categories 1 and 2 get these two names; category 3 gets neither.
        if(version == VERSION_BELOW_2_3_4_2 || version == VERSION_BELOW_3_2) {
            commonCUETimezoneList.add("Africa/Asmera");
            commonCUETimezoneList.add("Africa/Timbuktu");
        }

        // Category 1 gets no entry from this block; categories 2 and 3 share it.
        if(version == VERSION_BELOW_3_2 || version == VERSION_3_2_AND_ABOVE) {
            commonCUETimezoneList.add("Africa/Ouagadougou");
        }

        // Only category 3 gets this name, and categories 1 and 2 get the two names added above
        // instead.
        if(version == VERSION_3_2_AND_ABOVE) {
            commonCUETimezoneList.add("Africa/Asmara");
        }

        // Common America names shared by every category begin here and run through
        // "America/St_Thomas".
        commonCUETimezoneList.add("America/Antigua");
        commonCUETimezoneList.add("America/Anguilla");
        commonCUETimezoneList.add("America/Curacao");
        commonCUETimezoneList.add("America/Aruba");

        commonCUETimezoneList.add("America/Barbados");
        commonCUETimezoneList.add("America/La_Paz");
        commonCUETimezoneList.add("America/Noronha");
        commonCUETimezoneList.add("America/Fortaleza");
        commonCUETimezoneList.add("America/Araguaina");
        commonCUETimezoneList.add("America/Sao_Paulo");
        commonCUETimezoneList.add("America/Cuiaba");
        commonCUETimezoneList.add("America/Manaus");
        commonCUETimezoneList.add("America/Rio_Branco");
        commonCUETimezoneList.add("America/Nassau");
        commonCUETimezoneList.add("America/Belize");

        commonCUETimezoneList.add("America/St_Johns");
        commonCUETimezoneList.add("America/Halifax");
        commonCUETimezoneList.add("America/Glace_Bay");
        commonCUETimezoneList.add("America/Goose_Bay");
        commonCUETimezoneList.add("America/Montreal");
        commonCUETimezoneList.add("America/Nipigon");
        commonCUETimezoneList.add("America/Thunder_Bay");
        commonCUETimezoneList.add("America/Pangnirtung");
        commonCUETimezoneList.add("America/Iqaluit");
        commonCUETimezoneList.add("America/Rankin_Inlet");
        commonCUETimezoneList.add("America/Winnipeg");
        commonCUETimezoneList.add("America/Rainy_River");
        commonCUETimezoneList.add("America/Regina");
        commonCUETimezoneList.add("America/Edmonton");
        commonCUETimezoneList.add("America/Yellowknife");
        commonCUETimezoneList.add("America/Inuvik");
        commonCUETimezoneList.add("America/Dawson_Creek");
        commonCUETimezoneList.add("America/Vancouver");
        commonCUETimezoneList.add("America/Whitehorse");
        commonCUETimezoneList.add("America/Dawson");
        commonCUETimezoneList.add("America/Santiago");
        commonCUETimezoneList.add("America/Bogota");
        commonCUETimezoneList.add("America/Costa_Rica");
        commonCUETimezoneList.add("America/Havana");
        commonCUETimezoneList.add("America/Dominica");
        commonCUETimezoneList.add("America/Santo_Domingo");
        commonCUETimezoneList.add("America/Guayaquil");
        commonCUETimezoneList.add("America/Grenada");
        commonCUETimezoneList.add("America/Cayenne");
        commonCUETimezoneList.add("America/Godthab");
        commonCUETimezoneList.add("America/Scoresbysund");
        commonCUETimezoneList.add("America/Thule");
        commonCUETimezoneList.add("America/Guadeloupe");
        commonCUETimezoneList.add("America/Guatemala");
        commonCUETimezoneList.add("America/Guyana");
        commonCUETimezoneList.add("America/Tegucigalpa");
        commonCUETimezoneList.add("America/Port");
        commonCUETimezoneList.add("America/Jamaica");
        commonCUETimezoneList.add("America/St_Kitts");
        commonCUETimezoneList.add("America/Cayman");

        commonCUETimezoneList.add("America/St_Lucia");
        commonCUETimezoneList.add("America/Martinique");
        commonCUETimezoneList.add("America/Montserrat");
        commonCUETimezoneList.add("America/Mexico_City");
        commonCUETimezoneList.add("America/Cancun");
        commonCUETimezoneList.add("America/Mazatlan");
        commonCUETimezoneList.add("America/Chihuahua");
        commonCUETimezoneList.add("America/Tijuana");
        commonCUETimezoneList.add("America/Managua");
        commonCUETimezoneList.add("America/Panama");
        commonCUETimezoneList.add("America/Lima");
        commonCUETimezoneList.add("America/Miquelon");
        commonCUETimezoneList.add("America/Puerto_Rico");
        commonCUETimezoneList.add("America/Asuncion");
        commonCUETimezoneList.add("America/Paramaribo");
        commonCUETimezoneList.add("America/El_Salvador");
        commonCUETimezoneList.add("America/Grand_Turk");
        commonCUETimezoneList.add("America/Port_of_Spain");
        commonCUETimezoneList.add("America/New_York");
        commonCUETimezoneList.add("America/Detroit");
        commonCUETimezoneList.add("America/Chicago");
        commonCUETimezoneList.add("America/Menominee");
        commonCUETimezoneList.add("America/Denver");
        commonCUETimezoneList.add("America/Boise");
        commonCUETimezoneList.add("America/Shiprock");
        commonCUETimezoneList.add("America/Phoenix");
        commonCUETimezoneList.add("America/Los_Angeles");
        commonCUETimezoneList.add("America/Anchorage");
        commonCUETimezoneList.add("America/Juneau");
        commonCUETimezoneList.add("America/Yakutat");
        commonCUETimezoneList.add("America/Nome");
        commonCUETimezoneList.add("America/Adak");
        commonCUETimezoneList.add("America/Montevideo");
        commonCUETimezoneList.add("America/St_Vincent");
        commonCUETimezoneList.add("America/Caracas");
        commonCUETimezoneList.add("America/Tortola");
        commonCUETimezoneList.add("America/St_Thomas");



        // Exactly one of the next two Buenos Aires names is added: the first for category 1, the
        // second for category 2; category 3 gets neither.
        if(version == VERSION_BELOW_2_3_4_2) {
            commonCUETimezoneList.add("America/Buenos_Aires");
        }
        if(version == VERSION_BELOW_3_2)
            commonCUETimezoneList.add("America/Argentina/ComodRivadavia");

        // Categories 1 and 2 get these two shorter names; category 3 gets the longer Kentucky and
        // Indiana forms added further below instead.
        if(version == VERSION_BELOW_2_3_4_2 || version == VERSION_BELOW_3_2) {
            commonCUETimezoneList.add("America/Louisville");
            commonCUETimezoneList.add("America/Indianapolis");
        }
        // This block is shared by categories 2 and 3, so category 1 has none of these Argentina,
        // Brazil, Canada, Mexico and United States names.
        if(version == VERSION_BELOW_3_2 || version == VERSION_3_2_AND_ABOVE) {
            commonCUETimezoneList.add("America/Argentina/Buenos_Aires");
            commonCUETimezoneList.add("America/Argentina/Cordoba");
            commonCUETimezoneList.add("America/Argentina/Jujuy");
            commonCUETimezoneList.add("America/Argentina/Tucuman");
            commonCUETimezoneList.add("America/Argentina/Catamarca");
            commonCUETimezoneList.add("America/Argentina/La_Rioja");
            commonCUETimezoneList.add("America/Argentina/San_Juan");
            commonCUETimezoneList.add("America/Argentina/Mendoza");
            commonCUETimezoneList.add("America/Argentina/Rio_Gallegos");
            commonCUETimezoneList.add("America/Argentina/Ushuaia");
            commonCUETimezoneList.add("America/Belem");
            commonCUETimezoneList.add("America/Recife");
            commonCUETimezoneList.add("America/Maceio");
            commonCUETimezoneList.add("America/Bahia");
            commonCUETimezoneList.add("America/Campo_Grande");
            commonCUETimezoneList.add("America/Porto_Velho");
            commonCUETimezoneList.add("America/Boa_Vista");
            commonCUETimezoneList.add("America/Eirunepe");
            commonCUETimezoneList.add("America/Toronto");
            commonCUETimezoneList.add("America/Cambridge_Bay");
            commonCUETimezoneList.add("America/Swift_Current");
            commonCUETimezoneList.add("America/Danmarkshavn");
            commonCUETimezoneList.add("America/Merida");
            commonCUETimezoneList.add("America/Monterrey");
            commonCUETimezoneList.add("America/Hermosillo");
            commonCUETimezoneList.add("America/Kentucky/Monticello");
            commonCUETimezoneList.add("America/Indiana/Marengo");
            commonCUETimezoneList.add("America/Indiana/Knox");
            commonCUETimezoneList.add("America/Indiana/Vevay");
            commonCUETimezoneList.add("America/North_Dakota/Center");
        }
        // Only category 3 gets these names, including the Kentucky and Indiana forms that replace
        // the two short names added for categories 1 and 2.
        if(version == VERSION_3_2_AND_ABOVE) {
            commonCUETimezoneList.add("America/St_Barthelemy");
            commonCUETimezoneList.add("America/Moncton");
            commonCUETimezoneList.add("America/Blanc");
            commonCUETimezoneList.add("America/Resolute");
            commonCUETimezoneList.add("America/Atikokan");
            commonCUETimezoneList.add("America/Marigot");
            commonCUETimezoneList.add("America/Kentucky/Louisville");
            commonCUETimezoneList.add("America/Indiana/Indianapolis");
            commonCUETimezoneList.add("America/Indiana/Vincennes");
            commonCUETimezoneList.add("America/Indiana/Winamac");
            commonCUETimezoneList.add("America/Indiana/Tell_City");
            commonCUETimezoneList.add("America/Indiana/Petersburg");
            commonCUETimezoneList.add("America/North_Dakota/New_Salem");
        }



        // Common Antarctica names shared by every category.
        commonCUETimezoneList.add("Antarctica/McMurdo");
        commonCUETimezoneList.add("Antarctica/South_Pole");
        commonCUETimezoneList.add("Antarctica/Palmer");
        commonCUETimezoneList.add("Antarctica/Mawson");
        commonCUETimezoneList.add("Antarctica/Casey");
        commonCUETimezoneList.add("Antarctica/DumontDUrville");

        // Categories 2 and 3 add four more Antarctica names that category 1 lacks.
        if(version == VERSION_BELOW_3_2 || version == VERSION_3_2_AND_ABOVE) {
            commonCUETimezoneList.add("Antarctica/Rothera");
            commonCUETimezoneList.add("Antarctica/Davis");
            commonCUETimezoneList.add("Antarctica/Vostok");
            commonCUETimezoneList.add("Antarctica/Syowa");
        }



        // Common Arctic and Asia names for every category run from here through "Asia/Aden".
        commonCUETimezoneList.add("Arctic/Longyearbyen");
        commonCUETimezoneList.add("Asia/Dubai");
        commonCUETimezoneList.add("Asia/Kabul");
        commonCUETimezoneList.add("Asia/Yerevan");
        commonCUETimezoneList.add("Asia/Baku");
        commonCUETimezoneList.add("Asia/Dhaka");
        commonCUETimezoneList.add("Asia/Bahrain");
        commonCUETimezoneList.add("Asia/Brunei");
        commonCUETimezoneList.add("Asia/Thimphu");
        commonCUETimezoneList.add("Asia/Shanghai");
        commonCUETimezoneList.add("Asia/Harbin");
        commonCUETimezoneList.add("Asia/Urumqi");
        commonCUETimezoneList.add("Asia/Kashgar");
        commonCUETimezoneList.add("Asia/Nicosia");
        commonCUETimezoneList.add("Asia/Tbilisi");
        commonCUETimezoneList.add("Asia/Hong_Kong");
        commonCUETimezoneList.add("Asia/Jakarta");
        commonCUETimezoneList.add("Asia/Jayapura");
        commonCUETimezoneList.add("Asia/Jerusalem");
        commonCUETimezoneList.add("Asia/Calcutta");
        commonCUETimezoneList.add("Asia/Baghdad");
        commonCUETimezoneList.add("Asia/Tehran");
        commonCUETimezoneList.add("Asia/Amman");
        commonCUETimezoneList.add("Asia/Tokyo");
        commonCUETimezoneList.add("Asia/Bishkek");
        commonCUETimezoneList.add("Asia/Phnom_Penh");
        commonCUETimezoneList.add("Asia/Pyongyang");
        commonCUETimezoneList.add("Asia/Seoul");
        commonCUETimezoneList.add("Asia/Kuwait");
        commonCUETimezoneList.add("Asia/Almaty");
        commonCUETimezoneList.add("Asia/Aqtobe");
        commonCUETimezoneList.add("Asia/Aqtau");

        commonCUETimezoneList.add("Asia/Vientiane");
        commonCUETimezoneList.add("Asia/Beirut");
        commonCUETimezoneList.add("Asia/Colombo");
        commonCUETimezoneList.add("Asia/Rangoon");
        commonCUETimezoneList.add("Asia/Ulaanbaatar");
        commonCUETimezoneList.add("Asia/Kuala_Lumpur");
        commonCUETimezoneList.add("Asia/Katmandu");
        commonCUETimezoneList.add("Asia/Muscat");
        commonCUETimezoneList.add("Asia/Manila");
        commonCUETimezoneList.add("Asia/Karachi");
        commonCUETimezoneList.add("Asia/Gaza");
        commonCUETimezoneList.add("Asia/Qatar");
        commonCUETimezoneList.add("Asia/Yekaterinburg");
        commonCUETimezoneList.add("Asia/Omsk");
        commonCUETimezoneList.add("Asia/Novosibirsk");
        commonCUETimezoneList.add("Asia/Krasnoyarsk");
        commonCUETimezoneList.add("Asia/Irkutsk");
        commonCUETimezoneList.add("Asia/Yakutsk");
        commonCUETimezoneList.add("Asia/Vladivostok");
        commonCUETimezoneList.add("Asia/Magadan");
        commonCUETimezoneList.add("Asia/Kamchatka");
        commonCUETimezoneList.add("Asia/Anadyr");
        commonCUETimezoneList.add("Asia/Riyadh");
        commonCUETimezoneList.add("Asia/Singapore");
        commonCUETimezoneList.add("Asia/Damascus");
        commonCUETimezoneList.add("Asia/Bangkok");
        commonCUETimezoneList.add("Asia/Dushanbe");
        commonCUETimezoneList.add("Asia/Ashgabat");
        commonCUETimezoneList.add("Asia/Taipei");
        commonCUETimezoneList.add("Asia/Tashkent");
        commonCUETimezoneList.add("Asia/Saigon");
        commonCUETimezoneList.add("Asia/Aden");

        // Only category 1 gets these two names; categories 2 and 3 get "Asia/Makassar" and
        // "Asia/Macau" in the next block instead.
        if(version == VERSION_BELOW_2_3_4_2) {
            commonCUETimezoneList.add("Asia/Ujung_Pandang");
            commonCUETimezoneList.add("Asia/Macao");
        }

        // Categories 2 and 3 share these Asia names.
        if(version == VERSION_BELOW_3_2 || version == VERSION_3_2_AND_ABOVE) {
            commonCUETimezoneList.add("Asia/Chongqing");
            commonCUETimezoneList.add("Asia/Pontianak");
            commonCUETimezoneList.add("Asia/Makassar");
            commonCUETimezoneList.add("Asia/Qyzylorda");
            commonCUETimezoneList.add("Asia/Oral");
            commonCUETimezoneList.add("Asia/Hovd");
            commonCUETimezoneList.add("Asia/Choibalsan");
            commonCUETimezoneList.add("Asia/Macau");
            commonCUETimezoneList.add("Asia/Kuching");
            commonCUETimezoneList.add("Asia/Sakhalin");
            commonCUETimezoneList.add("Asia/Dili");
            commonCUETimezoneList.add("Asia/Samarkand");
        }


        // Common Atlantic names shared by every category.
        commonCUETimezoneList.add("Atlantic/Bermuda");
        commonCUETimezoneList.add("Atlantic/Cape_Verde");
        commonCUETimezoneList.add("Atlantic/Canary");
        commonCUETimezoneList.add("Atlantic/Stanley");
        commonCUETimezoneList.add("Atlantic/South_Georgia");
        commonCUETimezoneList.add("Atlantic/Reykjavik");
        commonCUETimezoneList.add("Atlantic/Madeira");
        commonCUETimezoneList.add("Atlantic/Azores");
        commonCUETimezoneList.add("Atlantic/St_Helena");

        // Categories 1 and 2 get these two names, and category 3 gets the single name in the next
        // block instead.
        if(version == VERSION_BELOW_2_3_4_2 || version == VERSION_BELOW_3_2) {
            commonCUETimezoneList.add("Atlantic/Faeroe");
            commonCUETimezoneList.add("Atlantic/Jan_Mayen");
        }

        if(version == VERSION_3_2_AND_ABOVE) {
            commonCUETimezoneList.add("Atlantic/Faroe");
        }


        // Common Australia names shared by every category.
        commonCUETimezoneList.add("Australia/Lord_Howe");
        commonCUETimezoneList.add("Australia/Hobart");
        commonCUETimezoneList.add("Australia/Melbourne");
        commonCUETimezoneList.add("Australia/Sydney");
        commonCUETimezoneList.add("Australia/Broken_Hill");
        commonCUETimezoneList.add("Australia/Brisbane");
        commonCUETimezoneList.add("Australia/Adelaide");
        commonCUETimezoneList.add("Australia/Darwin");
        commonCUETimezoneList.add("Australia/Perth");

        // Category 1 does not get this name.
        if(version == VERSION_BELOW_3_2 || version == VERSION_3_2_AND_ABOVE) {
            commonCUETimezoneList.add("Australia/Lindeman");
        }

        // Only category 3 gets these two names.
        if(version == VERSION_3_2_AND_ABOVE) {
            commonCUETimezoneList.add("Australia/Currie");
            commonCUETimezoneList.add("Australia/Eucla");
        }


        // Common Europe names shared by every category run through "Europe/Belgrade".
        commonCUETimezoneList.add("Europe/Andorra");
        commonCUETimezoneList.add("Europe/Tirane");
        commonCUETimezoneList.add("Europe/Vienna");
        commonCUETimezoneList.add("Europe/Sarajevo");
        commonCUETimezoneList.add("Europe/Brussels");
        commonCUETimezoneList.add("Europe/Sofia");
        commonCUETimezoneList.add("Europe/Minsk");
        commonCUETimezoneList.add("Europe/Zurich");
        commonCUETimezoneList.add("Europe/Prague");
        commonCUETimezoneList.add("Europe/Berlin");
        commonCUETimezoneList.add("Europe/Copenhagen");
        commonCUETimezoneList.add("Europe/Tallinn");
        commonCUETimezoneList.add("Europe/Madrid");
        commonCUETimezoneList.add("Europe/Helsinki");
        commonCUETimezoneList.add("Europe/Paris");
        commonCUETimezoneList.add("Europe/London");
        commonCUETimezoneList.add("Europe/Gibraltar");
        commonCUETimezoneList.add("Europe/Athens");
        commonCUETimezoneList.add("Europe/Budapest");
        commonCUETimezoneList.add("Europe/Dublin");
        commonCUETimezoneList.add("Europe/Rome");
        commonCUETimezoneList.add("Europe/Vaduz");
        commonCUETimezoneList.add("Europe/Vilnius");
        commonCUETimezoneList.add("Europe/Luxembourg");
        commonCUETimezoneList.add("Europe/Riga");
        commonCUETimezoneList.add("Europe/Monaco");
        commonCUETimezoneList.add("Europe/Chisinau");
        commonCUETimezoneList.add("Europe/Skopje");
        commonCUETimezoneList.add("Europe/Malta");
        commonCUETimezoneList.add("Europe/Amsterdam");
        commonCUETimezoneList.add("Europe/Oslo");
        commonCUETimezoneList.add("Europe/Warsaw");
        commonCUETimezoneList.add("Europe/Lisbon");
        commonCUETimezoneList.add("Europe/Bucharest");
        commonCUETimezoneList.add("Europe/Kaliningrad");
        commonCUETimezoneList.add("Europe/Moscow");
        commonCUETimezoneList.add("Europe/Samara");
        commonCUETimezoneList.add("Europe/Stockholm");
        commonCUETimezoneList.add("Europe/Ljubljana");
        commonCUETimezoneList.add("Europe/Bratislava");
        commonCUETimezoneList.add("Europe/San_Marino");
        commonCUETimezoneList.add("Europe/Istanbul");
        commonCUETimezoneList.add("Europe/Kiev");
        commonCUETimezoneList.add("Europe/Simferopol");
        commonCUETimezoneList.add("Europe/Vatican");
        commonCUETimezoneList.add("Europe/Belgrade");

        // Only category 2 gets this name.
        if(version == VERSION_BELOW_3_2) {
            commonCUETimezoneList.add("Europe/Belfast");
        }
        // Categories 2 and 3 share these four Europe names; category 1 gets none of them.
        if(version == VERSION_BELOW_3_2 || version == VERSION_3_2_AND_ABOVE) {
            commonCUETimezoneList.add("Europe/Mariehamn");
            commonCUETimezoneList.add("Europe/Zagreb");
            commonCUETimezoneList.add("Europe/Uzhgorod");
            commonCUETimezoneList.add("Europe/Zaporozhye");
        }
        // Only category 3 gets these five Europe names.
        if(version == VERSION_3_2_AND_ABOVE) {
            commonCUETimezoneList.add("Europe/Guernsey");
            commonCUETimezoneList.add("Europe/Isle_of_Man");
            commonCUETimezoneList.add("Europe/Jersey");
            commonCUETimezoneList.add("Europe/Podgorica");
            commonCUETimezoneList.add("Europe/Volgograd");
        }

        // Common Indian Ocean names shared by every category.
        commonCUETimezoneList.add("Indian/Cocos");
        commonCUETimezoneList.add("Indian/Christmas");
        commonCUETimezoneList.add("Indian/Chagos");
        commonCUETimezoneList.add("Indian/Comoro");
        commonCUETimezoneList.add("Indian/Antananarivo");
        commonCUETimezoneList.add("Indian/Mauritius");
        commonCUETimezoneList.add("Indian/Maldives");
        commonCUETimezoneList.add("Indian/Reunion");
        commonCUETimezoneList.add("Indian/Mahe");
        commonCUETimezoneList.add("Indian/Kerguelen");
        commonCUETimezoneList.add("Indian/Mayotte");

        // Common Pacific names for every category run from here through "Pacific/Apia".
        commonCUETimezoneList.add("Pacific/Pago_Pago");
        commonCUETimezoneList.add("Pacific/Rarotonga");
        commonCUETimezoneList.add("Pacific/Easter");
        commonCUETimezoneList.add("Pacific/Galapagos");
        commonCUETimezoneList.add("Pacific/Fiji");
        commonCUETimezoneList.add("Pacific/Truk");
        commonCUETimezoneList.add("Pacific/Ponape");
        commonCUETimezoneList.add("Pacific/Kosrae");
        commonCUETimezoneList.add("Pacific/Guam");
        commonCUETimezoneList.add("Pacific/Tarawa");
        commonCUETimezoneList.add("Pacific/Enderbury");
        commonCUETimezoneList.add("Pacific/Kiritimati");
        commonCUETimezoneList.add("Pacific/Majuro");
        commonCUETimezoneList.add("Pacific/Saipan");
        commonCUETimezoneList.add("Pacific/Noumea");
        commonCUETimezoneList.add("Pacific/Norfolk");
        commonCUETimezoneList.add("Pacific/Nauru");
        commonCUETimezoneList.add("Pacific/Niue");
        commonCUETimezoneList.add("Pacific/Auckland");
        commonCUETimezoneList.add("Pacific/Chatham");
        commonCUETimezoneList.add("Pacific/Tahiti");
        commonCUETimezoneList.add("Pacific/Marquesas");
        commonCUETimezoneList.add("Pacific/Gambier");
        commonCUETimezoneList.add("Pacific/Port_Moresby");
        commonCUETimezoneList.add("Pacific/Pitcairn");
        commonCUETimezoneList.add("Pacific/Palau");

        commonCUETimezoneList.add("Pacific/Guadalcanal");
        commonCUETimezoneList.add("Pacific/Fakaofo");
        commonCUETimezoneList.add("Pacific/Tongatapu");
        commonCUETimezoneList.add("Pacific/Funafuti");
        commonCUETimezoneList.add("Pacific/Wake");
        commonCUETimezoneList.add("Pacific/Honolulu");
        commonCUETimezoneList.add("Pacific/Efate");
        commonCUETimezoneList.add("Pacific/Wallis");
        commonCUETimezoneList.add("Pacific/Apia");

        // Categories 1 and 2 get this name; category 3 does not.
        if(version == VERSION_BELOW_2_3_4_2 || version == VERSION_BELOW_3_2) {
            commonCUETimezoneList.add("Pacific/Yap");
        }

        // Categories 2 and 3 share these three Pacific names.
        if(version == VERSION_BELOW_3_2 || version == VERSION_3_2_AND_ABOVE) {
            commonCUETimezoneList.add("Pacific/Kwajalein");
            commonCUETimezoneList.add("Pacific/Johnston");
            commonCUETimezoneList.add("Pacific/Midway");
        }

        // The returned list is the cached one itself, so a caller that changes it changes what
        // every later call for that category returns.
        return commonCUETimezoneList;
    }

    /**
     * Fills cmeTimezoneList only while it is still null, so repeated calls add nothing. Position
     * is meaningful: "Dateline Standard Time -720" is ID 1, "Pacific Standard/Daylight Time -480"
     * is ID 5, and the last of the 53 entries is ID 53. Inserting or reordering entries shifts
     * every ID after that point.
     */
    public static void checkAndCreateCMETimezoneList() {
        if(cmeTimezoneList==null) {
            cmeTimezoneList = new ArrayList<String>();
            cmeTimezoneList.add("Dateline Standard Time -720");
            cmeTimezoneList.add("Samoa Standard Time -660");
            cmeTimezoneList.add("Hawaiian Standard Time -600");
            cmeTimezoneList.add("Alaskan Standard/Daylight Time -540");
            cmeTimezoneList.add("Pacific Standard/Daylight Time -480");
            cmeTimezoneList.add("Mountain Standard/Daylight Time -420");
            cmeTimezoneList.add("US Mountain Standard Time -420");
            cmeTimezoneList.add("Central Standard/Daylight Time -360");
            cmeTimezoneList.add("Mexico Standard/Daylight Time -360");
            cmeTimezoneList.add("Canada Central Standard Time -360");
            cmeTimezoneList.add("SA Pacific Standard Time -300");
            cmeTimezoneList.add("Eastern Standard/Daylight Time -300");
            cmeTimezoneList.add("US Eastern Standard Time -300");
            cmeTimezoneList.add("Atlantic Standard/Daylight Time -240");
            cmeTimezoneList.add("SA Western Standard Time -240");
            cmeTimezoneList.add("Newfoundland Standard/Daylight Time -210");
            cmeTimezoneList.add("South America Standard/Daylight Time -180");
            cmeTimezoneList.add("SA Eastern Standard Time -180");
            cmeTimezoneList.add("Mid-Atlantic Standard/Daylight Time -120");
            cmeTimezoneList.add("Azores Standard/Daylight Time -60");
            cmeTimezoneList.add("GMT Standard/Daylight Time +0");
            cmeTimezoneList.add("Greenwich Standard Time +0");
            cmeTimezoneList.add("W. Europe Standard/Daylight Time +60");
            cmeTimezoneList.add("GTB Standard/Daylight Time +60");
            cmeTimezoneList.add("Egypt Standard/Daylight Time +60");
            cmeTimezoneList.add("E. Europe Standard/Daylight Time +60");
            cmeTimezoneList.add("Romance Standard/Daylight Time +120");
            cmeTimezoneList.add("Central Europe Standard/Daylight Time +120");
            cmeTimezoneList.add("South Africa Standard Time +120");
            cmeTimezoneList.add("Jerusalem Standard/Daylight Time +120");
            cmeTimezoneList.add("Saudi Arabia Standard Time +180");
            cmeTimezoneList.add("Russian Standard/Daylight Time +180");
            cmeTimezoneList.add("Iran Standard/Daylight Time +210");
            cmeTimezoneList.add("Caucasus Standard/Daylight Time +240");
            cmeTimezoneList.add("Arabian Standard Time +240");
            cmeTimezoneList.add("Afghanistan Standard Time +270");
            cmeTimezoneList.add("West Asia Standard Time +300");
            cmeTimezoneList.add("Ekaterinburg Standard Time +300");
            cmeTimezoneList.add("India Standard Time +330");
            cmeTimezoneList.add("Central Asia Standard Time +360");
            cmeTimezoneList.add("SE Asia Standard Time +420");
            cmeTimezoneList.add("China Standard/Daylight Time +480");
            cmeTimezoneList.add("Taipei Standard Time +480");
            cmeTimezoneList.add("Tokyo Standard Time +540");
            cmeTimezoneList.add("Cen. Australia Standard/Daylight Time +570");
            cmeTimezoneList.add("AUS Central Standard Time +570");
            cmeTimezoneList.add("E. Australia Standard Time +600");
            cmeTimezoneList.add("AUS Eastern Standard/Daylight Time +600");
            cmeTimezoneList.add("West Pacific Standard Time +600");
            cmeTimezoneList.add("Tasmania Standard/Daylight Time +600");
            cmeTimezoneList.add("Central Pacific Standard Time +660");
            cmeTimezoneList.add("Fiji Standard Time +720");
            cmeTimezoneList.add("New Zealand Standard/Daylight Time +720");
       }
    }

    /**
     * Matches the exact string with equals through indexOf. Returns null when it is absent, and
     * otherwise the 1-based position as a string; for example, "GMT Standard/Daylight Time +0"
     * sits at index 20 and gives "21".
     */
    public static String getCMETimezoneID(String cmeTimezone) {
        checkAndCreateCMETimezoneList();
        String timezoneID = null;
        int index = cmeTimezoneList.indexOf(cmeTimezone);
        if(index == -1){
            return timezoneID;
        }

        return String.valueOf((index+1));
    }

    /**
     * Inverse of getCMETimezoneID: "5" gives index 4, which is "Pacific Standard/Daylight Time
     * -480". A non-numeric ID throws NumberFormatException, and an ID outside 1 to 53 throws
     * IndexOutOfBoundsException.
     */
    public static String getCMETimezone(String cmeTimezoneID) {
        checkAndCreateCMETimezoneList();
        int index = Integer.parseInt(cmeTimezoneID);
        return cmeTimezoneList.get(index-1);
    }

    /**
     * Two steps: first the full zone name (or "PCTime") to a CME string through cmeTimezoneMap,
     * then that string to its position-based ID in the fixed list. The result is null if either
     * step finds nothing, and it does not use the IDs stored in cmeTimezoneIDMap.
     */
    public static String getCMETimezoneIDFromRouterTimezone(String routerTimezone) {
        checkAndCreateCMETimezoneList();
        String cmeTimezone = cmeTimezoneMap.get(routerTimezone);
        if(cmeTimezone == null){
            return null;
        }

        return getCMETimezoneID(cmeTimezone);
    }

    /**
     * Any input containing "PCTime" as a substring returns the marker itself. Other input is
     * looked up by full zone name, so null or an unknown name gives null, and a known name whose
     * row had no PC name also gives null.
     */
    public static String getPCTimezoneFromRouterTimezone(String routerTimezone){
        if(routerTimezone != null && routerTimezone.indexOf(PC_TIME) != -1){
            return PC_TIME;
        } else {
            return fullyQualifiedTimzonePCTimezoneMap.get(routerTimezone);
        }
    }

    /**
     * Any input containing "PCTime" returns the zone matched to the JVM default at class load, or
     * null if none matched. Other input is looked up by PC name; a null input reads the null key,
     * which holds the zone of the last row that had no PC name.
     */
    public static String getRouterTimezoneFromPCTimezone(String pcTimezone){
        if(pcTimezone != null && pcTimezone.indexOf(PC_TIME) != -1){
            return routerDisplayTimezoneFullyQualifiedTimezoneMap.get(PC_TIME);
        } else {
            return routerDisplayTimezoneFullyQualifiedTimezoneMap.get(pcTimezone);
        }
    }

    /**
     * These constants are compile-time constants, so the static block and methods above can use
     * them even though they are declared after the block. The first three are the category codes
     * returned by getCUETimezoneVersionCategory and accepted by getCUETimezoneList.
     */
    public static final int VERSION_BELOW_2_3_4_2 =  1;
    public static final int VERSION_BELOW_3_2 = 2;
    public static final int VERSION_3_2_AND_ABOVE = 3;
    public static final int VERSION_VAL_BELOW_2_3_4_2 = 2342;
    public static final int VERSION_VAL_BELOW_3_2 = 3200;
    /**
     * Target digit count that shorter version strings are padded to with trailing zeros before
     * being compared with the thresholds.
     */
    public static final int DIGIT_CONVERSION_VAL = 4;
}
