/*
 * Maps a major release string to a fixed list of designator strings. The map is built once when
 * the class loads, with entries for four releases: 11.2, 12.0, 12.1 and 12.2. Any other key gets
 * an empty list.
 */
package com.cisco.cp.engine.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DesignatorStore {

    static Map designatorMap = fillStore ();

    public static List getDesignatorsForMajorRelease (String majorReleaseNum) {

        // Keys are matched as exact strings, so "12.3" or "12.2(1)" finds no entry and gets
        // Collections.EMPTY_LIST, which cannot be modified.
        if (designatorMap.containsKey (majorReleaseNum) == false) {
            return Collections.EMPTY_LIST;
        } else {
            // This returns the stored ArrayList itself, so a change made by a caller also changes
            // what every later lookup for that release sees.
            return (List) designatorMap.get (majorReleaseNum);
        }
    }

    static Map fillStore () {

        // Each call builds a new map. Lists keep their insertion order.
        Map store = new HashMap ();
        List list;

        //entry for 11.2 things

        list = new ArrayList ();
        list.add ("");
        list.add ("SA");
        store.put ("11.2", list);

        //entry for 12.0 releases

        list = new ArrayList ();
        list.add ("");
        list.add ("XP");
        list.add ("XU");
        list.add ("XW");
        list.add ("WC");
        store.put ("12.0", list);

        //entry for 12.1 releases

        list = new ArrayList ();
        list.add ("");
        list.add ("EA");
        list.add ("AX");
        list.add ("AY");
        list.add ("AZ");
        list.add ("YJ");
        store.put ("12.1", list);


        //entry for 12.2 releases

        list = new ArrayList ();
        list.add ("");
        list.add ("SE");
        list.add ("SEB");
        list.add ("EX");
        list.add ("EY");
        list.add ("EZ");
        list.add ("FX");
        list.add ("FY");
        list.add ("SEC");
        list.add ("SED");
        list.add ("SEE");
        list.add ("FZ");
        list.add ("SEF");
        list.add ("SEG");
        store.put ("12.2", list);

        return store;
    }
}
