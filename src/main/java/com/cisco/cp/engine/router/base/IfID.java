/*
 * Identifies one router interface by a numeric type code plus slot, module slot, port, channel and
 * subinterface numbers, or by the raw type word when no type code could be resolved. The three
 * static factories pass an interface name to InterfaceParser, fill the same six values from its
 * parts, and then pick a type code from a saved HWConfig list, the HWDictionary singleton or
 * HWConfig lookups, each with its own rules. The textual form is the type phrase followed by the
 * location, and hashCode, toString and compare are all built on it, so they also depend on
 * HWDictionary. A location number or channel of -1 means absent, while a type or subinterface of 0
 * means none.
 */
package com.cisco.cp.engine.router.base;

import com.cisco.cp.engine.router.dictionary.ControllerType;
import com.cisco.cp.engine.router.dictionary.HWDictionary;
import com.cisco.cp.engine.router.dictionary.IfType;
import com.cisco.cp.engine.router.parser.InterfaceParser;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class IfID implements Serializable {
    /**
     * Type 0 marks an IfID whose type code is unknown; such instances carry the raw type word in
     * _unsupported instead.
     */
    public static final int IFID_INVALID_TYPE = 0;

    /**
     * Channel and location share -1 as "absent", so 0 stays a real channel, slot or port number.
     */
    public static final int IFID_INVALID_CHANNEL = -1;

    /**
     * Subinterface 0 means "none", so getLocation never prints a ".0" suffix.
     */
    public static final int IFID_INVALID_SUBIF = 0;

    public static final int IFID_INVALID_LOCATION = -1;

    private int _type;

    private int _slot;

    private int _module_slot;

    private int _port;

    private int _channel;

    private int _subIfID;

    /**
     * Set only by the word-based constructor, which always pairs it with IFID_INVALID_TYPE; when
     * non-null, getTypeString returns it instead of a dictionary phrase, and equals and isSamePort
     * compare it.
     */
    private String _unsupported;

    public IfID(int type, int slot, int module_slot, int port, int channel,
            int subIfID) {
        _type = type;
        _slot = slot;
        _module_slot = module_slot;
        _port = port;
        _channel = channel;
        _subIfID = subIfID;
        // A null word makes getTypeString resolve the phrase from the dictionary by _type.
        _unsupported = null;
    }

    public IfID(String unsupported, int slot, int module_slot, int port,
            int channel, int subIfID) {
        // Forced to the invalid type regardless of caller, so the given word becomes the only
        // description of the type.
        _type = IFID_INVALID_TYPE;
        _slot = slot;
        _module_slot = module_slot;
        _port = port;
        _channel = channel;
        _subIfID = subIfID;
        _unsupported = unsupported;
    }

    // uses location as well as type string
    public int hashCode() {
        // Equal IfIDs have identical fields and so yield the same string, which keeps this
        // consistent with equals; building it needs a dictionary lookup of the type phrase.
        return this.toString().hashCode();
    }

    public int getType() {
        return _type;
    }

    public int getSlot() {
        return _slot;
    }

    public int getPort() {
        return _port;
    }

    public int getModuleSlot() {
        return _module_slot;
    }

    public int getChannel() {
        return _channel;
    }

    public int getSubIfID() {
        return _subIfID;
    }

    public String getUnsupportIfStr() {
        return _unsupported;
    }

    public boolean equals(Object obj) {
        if (null == obj || !(obj instanceof IfID))
            return false;

        IfID ifIDObj = (IfID) obj;

        if ((_type != ifIDObj._type) || (_slot != ifIDObj._slot)
                || (_module_slot != ifIDObj._module_slot)
                || (_port != ifIDObj._port)
                || (_channel != ifIDObj._channel)
                || (_subIfID != ifIDObj._subIfID)) {
            return false;
        }

        // Accepts both words null, or both present and equal; unlike isSamePort, the comparison
        // here is case-sensitive.
        if ((null == _unsupported && null == ifIDObj._unsupported)
                || (null != _unsupported && _unsupported
                        .equals(ifIDObj._unsupported))
                || (null != ifIDObj._unsupported && ifIDObj._unsupported
                        .equals(_unsupported))) {
            return true;
        }

        return false;
    }

    /**
     * The first IfID in hwConfig._ifIDs with the same type word and location is returned as that
     * stored instance. Otherwise a type code is resolved from the name, and the word is kept as an
     * unsupported type when this fails.
     */
    public static IfID fromString(String str, HWConfig hwConfig) {

        Hashtable ht = InterfaceParser.parseInterface(str);
        String word;
        int type = IFID_INVALID_TYPE;
        int slot = IFID_INVALID_LOCATION;
        int mslot = IFID_INVALID_LOCATION;
        int port = IFID_INVALID_LOCATION;
        int subif = IFID_INVALID_SUBIF;

        int channel = IFID_INVALID_CHANNEL;

        IfID id = null;

        Integer newInt = null;

        slot = IFID_INVALID_LOCATION;
        mslot = IFID_INVALID_LOCATION;

        // The number of dotted location parts decides their meaning: "1/2/3" gives slot 1, module
        // slot 2, port 3; "0/1" gives slot 0 and port 1 with module slot -1; a single part is the
        // port only. Each part must be numeric, or Integer.valueOf throws NumberFormatException.
        if (ht.containsKey("part2")) {
            newInt = Integer.valueOf((String) ht.get("part0"));
            slot = newInt.intValue();

            newInt = Integer.valueOf((String) ht.get("part1"));
            mslot = newInt.intValue();

            newInt = Integer.valueOf((String) ht.get("part2"));
            port = newInt.intValue();
        } else if (ht.containsKey("part1")) {
            newInt = Integer.valueOf((String) ht.get("part0"));
            slot = newInt.intValue();

            newInt = Integer.valueOf((String) ht.get("part1"));
            port = newInt.intValue();
        } else {
            newInt = Integer.valueOf((String) ht.get("part0"));
            port = newInt.intValue();
        }

        if (ht.containsKey("timeslot")) {
            newInt = Integer.valueOf((String) ht.get("timeslot"));
            channel = newInt.intValue();
        } else {
            channel = IFID_INVALID_CHANNEL;
        }

        if (ht.containsKey("subinterface")) {
            newInt = Integer.valueOf((String) ht.get("subinterface"));
            subif = newInt.intValue();
        } else {
            subif = IFID_INVALID_SUBIF;
        }

        // The word is dereferenced below, so the parser must always supply a type entry.
        word = (String) ht.get("type");

        // Try to search the interface in the saved chassis configuration
        // if it is here, then use it, otherwise, try to get the type of
        // this interface; the interface might be newly inserted after
        // last command
        // like "show running atm0/0"
        IfID idInConfig;
        // Matching is case-insensitive on the type phrase and exact on all five numbers, and the
        // first match in list order wins.
        for (int i = 0; i < hwConfig._ifIDs.size(); i++) {
            idInConfig = (IfID) hwConfig._ifIDs.get(i);
            if (!word.equalsIgnoreCase(idInConfig.getTypeString())) {
                continue;
            }
            if (idInConfig._slot != slot)
                continue;
            if (idInConfig._channel != channel)
                continue;

            if (idInConfig._module_slot != mslot)
                continue;

            if (idInConfig._port != port)
                continue;

            if (idInConfig._subIfID != subif)
                continue;

            return idInConfig;
        }

        // Type resolution runs only for names without a timeslot; a channelized name that is not
        // in the saved list ends up as a word-typed IfID.
        type = IFID_INVALID_TYPE;

        // no native channel support so far
        if (IFID_INVALID_CHANNEL == channel) {
            HWDictionary dict = HWDictionary.GetInstance();

            // the interface has no slot association, like null0(its type might
            // be int.null0 or enco.null0)
            // null0, loopback, tunnel, vlan, etc.
            //
            if (IFID_INVALID_LOCATION == slot) {

                // needed to get the right interface type for ATM interfaces
                if (!word.equalsIgnoreCase("atm")) {
                    // The scan stops at the first phrase match, and only a logical interface type
                    // is adopted; a matching non-logical phrase leaves the type invalid so the
                    // hardware lookups below still run.
                    Hashtable ifs = dict.getifs();
                    Enumeration e = ifs.elements();

                    IfType ifType;
                    // find out if it is an undependent
                    // interface (not tied to any hardware, such transceiver)
                    while (e.hasMoreElements()) {
                        ifType = (IfType) e.nextElement();
                        if (word.equalsIgnoreCase(ifType.getPhrase())) {
                            if (ifType.isLogicalIf()) {
                                type = ifType.getType();
                            }

                            break;
                        }
                    }
                }// end of if !atm

                // DSL is tested before SHDSL, so when both controllers are present at the
                // location, ATM gets 1008.
                if (IFID_INVALID_TYPE == type) {
                    // it might be embedded serial
                    // also do support controllers
                    // make this for both slot type and slot/moduleslot/port
                    // type
                    if (word.equalsIgnoreCase("atm")
                            && hwConfig.findController("DSL", slot, mslot, port)) {
                        type = 1008;
                    } else if (word.equalsIgnoreCase("atm")
                            && hwConfig.findController("SHDSL", slot, mslot, port)) {
                        type = 1011;
                    } else {
                        // will return embedded serial for this
                        type = hwConfig.findHWIfType(word, port);
                    }
                }
            } else {
                // for ATM interface tacked on to interfaces other than serial,
                // the slot, module slot will be specified, i.e atm0/0/0/0/0
                if (word.equalsIgnoreCase("atm")
                        && hwConfig.findController("DSL", slot, mslot, port)) {
                    type = 1008;
                } else if (word.equalsIgnoreCase("atm")
                        && hwConfig.findController("SHDSL", slot, mslot, port)) {
                    type = 1011;
                } else if (word.equalsIgnoreCase("ids-sensor")) {
                    type = 533;
                } else if (word.equalsIgnoreCase("Cellular")) {
                    type = 540;
                } else {
                    type = hwConfig.findHWIfType(word, slot, mslot, port);
                }
            }
        }
        // An unresolved type keeps the parsed word, so the name still prints as it was given.
        if (IFID_INVALID_TYPE != type) {
            id = new IfID(type, slot, mslot, port, channel, subif);
        } else {
            id = new IfID(word, slot, mslot, port, channel, subif);
        }
        return id;
    }

    /**
     * Parses the name as the factories do but resolves a controller type instead, without
     * consulting the saved interface list. 2000 is the code's "unknown controller" value: it stays
     * when no lookup succeeds and then produces a word-typed IfID.
     */
    public static IfID getControllerIfIDForCP(String str, HWConfig hwConfig) {

        Hashtable ht = InterfaceParser.parseInterface(str);
        String word;
        int type = IFID_INVALID_TYPE;
        int slot = IFID_INVALID_LOCATION;
        int mslot = IFID_INVALID_LOCATION;
        int port = IFID_INVALID_LOCATION;
        int subif = IFID_INVALID_SUBIF;

        int channel = IFID_INVALID_CHANNEL;

        IfID id = null;

        Integer newInt = null;

        slot = IFID_INVALID_LOCATION;
        mslot = IFID_INVALID_LOCATION;

        if (ht.containsKey("part2")) {
            newInt = Integer.valueOf((String) ht.get("part0"));
            slot = newInt.intValue();

            newInt = Integer.valueOf((String) ht.get("part1"));
            mslot = newInt.intValue();

            newInt = Integer.valueOf((String) ht.get("part2"));
            port = newInt.intValue();
        } else if (ht.containsKey("part1")) {
            newInt = Integer.valueOf((String) ht.get("part0"));
            slot = newInt.intValue();

            newInt = Integer.valueOf((String) ht.get("part1"));
            port = newInt.intValue();
        } else {
            newInt = Integer.valueOf((String) ht.get("part0"));
            port = newInt.intValue();
        }

        if (ht.containsKey("timeslot")) {
            newInt = Integer.valueOf((String) ht.get("timeslot"));
            channel = newInt.intValue();
        } else {
            channel = IFID_INVALID_CHANNEL;
        }

        if (ht.containsKey("subinterface")) {
            newInt = Integer.valueOf((String) ht.get("subinterface"));
            subif = newInt.intValue();
        } else {
            subif = IFID_INVALID_SUBIF;
        }

        word = (String) ht.get("type");

        // unknown controller type
        type = 2000;

        // get the controller type from dictionary
        HWDictionary dict = HWDictionary.GetInstance();

        // get all controllers
        Hashtable conHash = dict.getControllers();

        // A slotless name is matched by phrase against the dictionary's controllers; a located one
        // is resolved through the hardware configuration with all six values.
        if (IFID_INVALID_LOCATION == slot) {
            // find out if controller name is in dictionary
            Enumeration e = conHash.elements();
            ControllerType conType;

            while (e.hasMoreElements()) {
                conType = (ControllerType) e.nextElement();
                if (word.equalsIgnoreCase(conType.getPhrase())) {
                    type = conType.getType();
                    break;
                }
            } // while
        } else {
            type = hwConfig.findHWControllerTypeForCP(word, slot, mslot, port,
                    channel, subif);
        }

        // if we did not find controller then charecterize it by the name
        if (hwConfig.getCategory() != 0 && type == 2000) {
            if (word.equalsIgnoreCase("DSL"))
                type = 2001;
            else if (word.equalsIgnoreCase("VDSL"))
                type = 2002;
            else if (word.equalsIgnoreCase("SHDSL"))
                type = 2003;
        }

        // 2000 never reaches the numeric constructor; the word-based one stores type 0 instead.
        if (2000 != type) {
            id = new IfID(type, slot, mslot, port, channel, subif);
        } else {
            id = new IfID(word, slot, mslot, port, channel, subif);
        }
        return id;
    }

    /**
     * Follows fromString, with these differences: voice interface types are excluded from the
     * logical scan, hardware lookups use the ForCP variants that also take channel and
     * subinterface, and there are no ids-sensor or Cellular cases. It also applies a final
     * correction for "1861" keys.
     */
    public static IfID getIfIDForCP(String str, HWConfig hwConfig) {
        Hashtable ht = InterfaceParser.parseInterface(str);
        String word;
        int type = IFID_INVALID_TYPE;
        int slot = IFID_INVALID_LOCATION;
        int mslot = IFID_INVALID_LOCATION;
        int port = IFID_INVALID_LOCATION;
        int subif = IFID_INVALID_SUBIF;

        int channel = IFID_INVALID_CHANNEL;

        IfID id = null;

        Integer newInt = null;

        slot = IFID_INVALID_LOCATION;
        mslot = IFID_INVALID_LOCATION;

        if (ht.containsKey("part2")) {
            newInt = Integer.valueOf((String) ht.get("part0"));
            slot = newInt.intValue();

            newInt = Integer.valueOf((String) ht.get("part1"));
            mslot = newInt.intValue();

            newInt = Integer.valueOf((String) ht.get("part2"));
            port = newInt.intValue();
        } else if (ht.containsKey("part1")) {
            newInt = Integer.valueOf((String) ht.get("part0"));
            slot = newInt.intValue();

            newInt = Integer.valueOf((String) ht.get("part1"));
            port = newInt.intValue();
        } else {
            newInt = Integer.valueOf((String) ht.get("part0"));
            port = newInt.intValue();
        }

        if (ht.containsKey("timeslot")) {
            newInt = Integer.valueOf((String) ht.get("timeslot"));
            channel = newInt.intValue();
        } else {
            channel = IFID_INVALID_CHANNEL;
        }

        if (ht.containsKey("subinterface")) {
            newInt = Integer.valueOf((String) ht.get("subinterface"));
            subif = newInt.intValue();
        } else {
            subif = IFID_INVALID_SUBIF;
        }

        word = (String) ht.get("type");

        // Try to search the interface in the saved chassis configuration
        // if it is here, then use it, otherwise, try to get the type of
        // this interface; the interface might be newly inserted after
        // last command
        // like "show running atm0/0"
        IfID idInConfig;
        for (int i = 0; i < hwConfig._ifIDs.size(); i++) {
            idInConfig = (IfID) hwConfig._ifIDs.get(i);
            if (!word.equalsIgnoreCase(idInConfig.getTypeString())) {
                continue;
            }
            if (idInConfig._slot != slot)
                continue;
            if (idInConfig._channel != channel)
                continue;

            if (idInConfig._module_slot != mslot)
                continue;

            if (idInConfig._port != port)
                continue;

            if (idInConfig._subIfID != subif)
                continue;

            return idInConfig;
        }

        type = IFID_INVALID_TYPE;

        // no native channel support so far
        if (IFID_INVALID_CHANNEL == channel) {
            HWDictionary dict = HWDictionary.GetInstance();

            // the interface has no slot association, like null0(its type might
            // be int.null0 or enco.null0)
            // null0, loopback, tunnel, vlan, etc.
            //
            if (IFID_INVALID_LOCATION == slot) {

                // needed to get the right interface type for ATM interfaces
                if (!word.equalsIgnoreCase("atm")) {
                    Hashtable ifs = dict.getifs();
                    Enumeration e = ifs.elements();

                    IfType ifType;
                    // find out if it is an undependent
                    // interface (not tied to any hardware, such transceiver)
                    while (e.hasMoreElements()) {
                        ifType = (IfType) e.nextElement();
                        if (word.equalsIgnoreCase(ifType.getPhrase())) {
                            // A logical voice type is rejected here, so its name falls through to
                            // the hardware lookup.
                            if (ifType.isLogicalIf() && !ifType.isVoiceIf()) {
                                type = ifType.getType();
                            }

                            break;
                        }
                    }
                }// end of if !atm

                if (IFID_INVALID_TYPE == type) {
                    // it might be embedded serial
                    // also do support controllers
                    // make this for both slot type and slot/moduleslot/port
                    // type
                    if (word.equalsIgnoreCase("atm")
                            && hwConfig.findController("DSL", slot, mslot, port)) {
                        type = 1008;
                    } else if (word.equalsIgnoreCase("atm")
                            && hwConfig.findController("SHDSL", slot, mslot, port)) {
                        type = 1011;
                    } else {
                        // will return embedded serial for this
                        type = hwConfig.findHWIfTypeForCP(word, port, channel,
                                subif);
                    }
                }
            } else {
                // for ATM interface tacked on to interfaces other than serial,
                // the slot, module slot will be specified, i.e atm0/0/0/0/0
                if (word.equalsIgnoreCase("atm")
                        && hwConfig.findController("DSL", slot, mslot, port)) {
                    type = 1008;
                } else if (word.equalsIgnoreCase("atm")
                        && hwConfig.findController("SHDSL", slot, mslot, port)) {
                    type = 1011;
                } else {
                    type = hwConfig.findHWIfTypeForCP(word, slot, mslot, port,
                            channel, subif);
                }
            }
        }

        if (IFID_INVALID_TYPE != type) {
            id = new IfID(type, slot, mslot, port, channel, subif);
        } else {
            id = new IfID(word, slot, mslot, port, channel, subif);
        }

        // Only for hardware keys containing "1861", an unresolved name whose text contains
        // "FastEthernet" (case-sensitive) is given type 5 at the same location; isL2Ethernet
        // therefore treats it as layer 2.
        if (hwConfig.getKey().indexOf("1861") != -1
                && id.getType() == IFID_INVALID_TYPE
                && str.indexOf("FastEthernet") != -1) {
            id = new IfID(5, id.getSlot(), id
                    .getModuleSlot(), id.getPort(), id.getChannel(), id
                    .getSubIfID());
        }
        // if wireless (i.e., no wireless radio shown), add the radio
        // interface
        if (hwConfig.getKey().indexOf("1861") != -1
                && id.getType() == IFID_INVALID_TYPE
                && str.indexOf("Dot11Radio") != -1) {
            id = new IfID(7, id.getSlot(), id
                    .getModuleSlot(), id.getPort(), id.getChannel(), id
                    .getSubIfID());
        }

        return id;
    }

    /**
     * Each present part is appended with its separator: slot 1, module slot -1, port 2, channel 3,
     * subinterface 4 gives "1/2:3.4"; slot 0, module slot 1, port 2, no channel, subinterface 0
     * gives "0/1/2".
     */
    public String getLocation() {
        StringBuffer sb = new StringBuffer();
        if (IFID_INVALID_LOCATION != _slot)
            sb.append(String.valueOf(_slot) + "/");

        if (IFID_INVALID_LOCATION != _module_slot)
            sb.append(String.valueOf(_module_slot) + "/");

        if (IFID_INVALID_LOCATION != _port)
            sb.append(String.valueOf(_port));

        if (IFID_INVALID_CHANNEL != _channel) {
            sb.append(":");
            sb.append(String.valueOf(_channel));
        }

        if (IFID_INVALID_SUBIF != _subIfID) {
            sb.append(".");
            sb.append(String.valueOf(_subIfID));
        }

        return sb.toString();
    }

    public String getIOSFormatStr() {
        // The type phrase and location are joined with no separator, so phrase P at location "0/1"
        // prints as "P0/1".
        StringBuffer sb = new StringBuffer(getTypeString());
        sb.append(getLocation());
        return sb.toString();
    }

    public String toString() {
        return getIOSFormatStr();
    }

    /**
     * Channel 0 counts as a channel; only -1 means none.
     */
    public boolean isChannel() {
        return (IFID_INVALID_CHANNEL != _channel);
    }

    public boolean isSubInterface() {
        return (IFID_INVALID_SUBIF != _subIfID);
    }

    /**
     * Compares type, slot, module slot and port only, ignoring channel and subinterface, so all
     * channels and subinterfaces of one port match. IfIDs with an unsupported type match only
     * other word-typed IfIDs by case-insensitive word.
     */
    public boolean isSamePort(IfID ifID) {
        if (null == ifID)
            return false;

        if (IFID_INVALID_TYPE == _type) {
            return (null != ifID._unsupported
                    && ifID._unsupported.equalsIgnoreCase(_unsupported)
                    && ifID._slot == _slot && ifID._module_slot == _module_slot && ifID._port == _port);
        }

        return (ifID._type == _type && ifID._slot == _slot
                && ifID._module_slot == _module_slot && ifID._port == _port);
    }

    /**
     * Subinterfaces and channels are always logical. Otherwise the dictionary flag decides, and an
     * invalid type short-circuits before that flag is read.
     */
    public boolean isLogical() {
        // get interface type from dictionary
        IfType ifType = HWDictionary.GetInstance().getif(_type);

        return (isSubInterface() || isChannel() || (IFID_INVALID_TYPE != _type && ifType
                .isLogicalIf()));
    }

    public String getTypeString() {
        String str = new String();

        // controller types are looked up among the controllers
        if (_type == 2006
                || _type == 2004
                || _type == 2005
                || _type == 2001
                || _type == 2002
                || _type == 2003) {
            HWDictionary dict = HWDictionary.GetInstance();
            ControllerType ifType = dict.getController(_type);
            str = ifType.getPhrase();
        } else {
            // this might be unsupported type of interface
            if (null == _unsupported) {
                HWDictionary dict = HWDictionary.GetInstance();
                IfType ifType = dict.getif(_type);
                str = ifType.getPhrase();
            } else {
                str = _unsupported;
            }
        }

        return str;
    }

    /**
     * A missing position (-1) against a present one ranks after it when invalidIsGreater is true,
     * and before it otherwise; two missing positions compare as equal. For example, p1 = -1 and p2
     * = 3 with true return 1.
     */
    private int comparePos(int p1, int p2, boolean invalidIsGreater) {
        if (p1 == IFID_INVALID_LOCATION && p2 != IFID_INVALID_LOCATION) {
            return (invalidIsGreater ? 1 : -1);
        }

        if (p2 == IFID_INVALID_LOCATION && p1 != IFID_INVALID_LOCATION) {
            return (invalidIsGreater ? -1 : 1);
        }

        if (p1 > p2)
            return 1;
        else if (p1 < p2)
            return -1;
        else
            return 0;
    }

    /**
     * Orders by slot, then module slot, then type phrase, then port, channel and subinterface,
     * returning -1, 0 or 1.
     */
    public int compare(IfID obj) {

        final int less = -1;
        final int greater = 1;
        final int equal = 0;

        // we want to blade level be first

        int ret = comparePos(_slot, obj._slot, true);
        if (0 != ret)
            return ret;

        // if for some reason not all interfaces have a module slot info, we
        // want them to be later,
        // e.g. we want them to be sorted like this: 1/7, 1/8, serial. e.g.
        // control ports are sorted after FE's

        ret = comparePos(_module_slot, obj._module_slot, false);
        if (0 != ret)
            return ret;

        // String.compareTo is case-sensitive and lexical, so phrases starting with an uppercase
        // letter sort before lowercase ones.
        ret = this.getTypeString().compareTo(obj.getTypeString());

        if (ret > 0)
            return greater;

        if (ret < 0)
            return less;

        // Port, channel and subinterface compare as plain numbers, so an absent channel (-1) sorts
        // before channel 0.
        if (_port > obj._port)
            return greater;
        else if (_port < obj._port)
            return less;

        if (_channel > obj._channel)
            return greater;
        else if (_channel < obj._channel)
            return less;

        if (_subIfID > obj._subIfID)
            return greater;
        else if (_subIfID < obj._subIfID)
            return less;

        return (equal);
    }

    public boolean isSupported() {
        boolean ret = false;

        // A type code unknown to the dictionary, including the invalid type, counts as
        // unsupported.
        IfType ifType = HWDictionary.GetInstance().getif(_type);
        if (null != ifType) {
            ret = ifType.isSupport();
        }

        return ret;
    }

    // for ethernetwork device filtering
    public boolean isL3Ethernet() {
        // Matches the fixed type codes 1 to 4 only; word-typed IfIDs (type 0) never match.
        return ((2 == _type)
                || (1 == _type)
                || (4 == _type) || (3 == _type));
    }

    public boolean isL2Ethernet() {
        // Codes 5 and 6; getIfIDForCP assigns 5 to unresolved FastEthernet names for "1861" keys,
        // so those count here.
        return ((5 == _type) || (6 == _type));
    }

}
