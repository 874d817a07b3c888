/*
 * Holds one SIP trunk's settings (per-request retry counts, server, domain and DNS addresses, a
 * call limit, a service provider map, and sets of registrar and credential details) and reports
 * changes to a helper object built on first use. Each public setter first hands the new value to
 * the helper, keyed by an ATTRIBUTE ordinal, and then stores it through a matching read/write
 * accessor pair. Those accessors use the field directly when no Hibernate FieldHandler is
 * installed, and otherwise let the handler supply the value read or choose the value stored.
 * equals and hashCode cover every configuration field, and clearAllChangeset extends the parent's
 * reset to the child detail objects in both sets.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * This class is a representation of a SIPTrunk configuration.
 */
public class SIPTrunk extends ManagedResource implements FieldHandled {
    /**
     * Each name constant spells the field it stands for and matches an ATTRIBUTE constant of the
     * same upper-case name; the accessors below pass their own literals of that spelling to the
     * field handler, so renaming a field means changing the literal, the constant and the enum
     * entry together to keep them aligned.
     */
    public static final String REMOTEPARTYID = "remotePartyId";
    public static final String RETRYINVITE = "retryInvite";
    public static final String RETRYREGISTER = "retryRegister";
    public static final String RETRYOPTIONS = "retryOptions";
    public static final String SIPSERVER = "sipServer";
    public static final String TIMERSCONNECT = "timersConnect";
    public static final String HOSTREGISTRAR = "hostRegistrar";
    public static final String TOTALCALLSALLOWED = "totalCallsAllowed";
    public static final String SELECTEDSERVICEPROVIDER = "selectedServiceProvider";
    public static final String SERVICEPROVIDERCLILIST = "serviceProviderCLIList";
    public static final String DOMAINNAME = "domainName";
    public static final String DNSSERVERADDRESS = "dnsServerAddress";
    public static final String OUTBOUNDSERVER = "outboundServer";
    public static final String NPANXXNUMBER = "npaNxxNumber";
    public static final String RETRYBYE = "retryBye";
    public static final String RETRYCANCEL = "retryCancel";
    public static final String RETRYREFER = "retryRefer";
    public static final String RETRYINFO = "retryInfo";
    public static final String RETRYKEEPALIVE = "retryKeepalive";
    public static final String RETRYPRACK = "retryPrack";
    public static final String RETRYSUBSCRIBE = "retrySubscribe";
    public static final String RETRYUPDATE = "retryUpdate";
    public static final String RETRYNOTIFY = "retryNotify";
    public static final String RETRYRELIABLE1XX = "retryReliable1xx";
    public static final String REGISTRARDETAILSSET = "registrarDetailsSet";
    public static final String CREDENTIALDETAILSSET = "credentialDetailsSet";

    private static final int CUBE_MODE=0;
    private static final int CME_MODE=1;



    /**
     * Setters and the association methods identify the changed attribute to the helper by the
     * ordinal of a constant here, so declaration order is part of that contract: inserting or
     * reordering entries shifts the number of every later attribute. Example: REMOTEPARTYID has
     * ordinal 0, RETRYBYE 14 and CREDENTIALDETAILSSET 25.
     */
    public static enum ATTRIBUTE implements FieldHandled {
        REMOTEPARTYID,
        RETRYINVITE,
        RETRYREGISTER,
        RETRYOPTIONS,
        SIPSERVER,
        TIMERSCONNECT,
        HOSTREGISTRAR,
        TOTALCALLSALLOWED,
        SELECTEDSERVICEPROVIDER,
        SERVICEPROVIDERCLILIST,
        DOMAINNAME,
        DNSSERVERADDRESS,
        OUTBOUNDSERVER,
        NPANXXNUMBER,
        RETRYBYE,
        RETRYCANCEL,
        RETRYREFER,
        RETRYINFO,
        RETRYKEEPALIVE,
        RETRYPRACK,
        RETRYSUBSCRIBE,
        RETRYUPDATE,
        RETRYNOTIFY,
        RETRYRELIABLE1XX,
        REGISTRARDETAILSSET,
        CREDENTIALDETAILSSET;

        /**
         * Enum constants are single shared instances, so a handler set on one constant holds for
         * every use of that constant across all trunks, not per trunk.
         */
        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        public FieldHandler getFieldHandler() {
            return $JAVASSIST_READ_WRITE_HANDLER;
        }

        public void setFieldHandler(FieldHandler handler) {
            $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
    }

    /**
     * Set to true by the constructor; compared directly in equals and hashed as 1231 or 1237.
     */
    private boolean remotePartyId;

    /**
     * Retry counts for each SIP request kind; the constructor sets this one to 6, and the setter
     * accepts any int, including zero or negatives.
     */
    private int retryInvite;

    private int retryRegister;

    private int retryOptions;

    /**
     * Stays null until set; equals and hashCode treat null as a value of its own.
     */
    private String sipServer;

    private int timersConnect;

    private boolean hostRegistrar;

    /**
     * Has no constructor default, so a new trunk starts at 0 until setTotalCallsAllowed is called.
     */
    private int totalCallsAllowed;

    private String selectedServiceProvider;

    /**
     * Raw Map that the constructor fills with an empty HashMap, so it is non-null on a fresh
     * object unless a setter later stores null.
     */
    private Map serviceProviderCLIList;
    private String domainName;

    private String dnsServerAddress;

    private String outboundServer;

    private String npaNxxNumber;

    private int retryBye;

    private int retryCancel;

    private int retryRefer;

    private int retryInfo;

    private int retryKeepalive;

    private int retryPrack;

    private int retrySubscribe;

    private int retryUpdate;

    private int retryNotify;

    private int retryReliable1xx;

    /**
     * Both detail sets start null and become TreeSets on the first associate call; a TreeSet
     * without a comparator orders and matches elements by their natural ordering, so the details
     * added must be Comparable with each other or the add throws ClassCastException.
     */
    private Set registrarDetailsSet;
    private Set credentialDetailsSet;

    /**
     * Cached helper that receives the change reports; being transient, it is left out of Java
     * serialization, and getHelper rebuilds it on the next use whenever it reads as null.
     */
    private transient CounterPointObjectHelper SIPTrunkHelper;

    /**
     * When null, every read/write accessor touches its field directly; once set through
     * setFieldHandler, all of them delegate to the handler.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * Defaults are applied through the write accessors rather than the setters, so none of them is
     * reported to the helper; sipServer, totalCallsAllowed, the other strings and both detail sets
     * keep Java's defaults of null or 0.
     */
    public SIPTrunk() {
        $javassist_write_remotePartyId(true);
        $javassist_write_retryInvite(6);
        $javassist_write_retryRegister(6);
        $javassist_write_retryOptions(6);
        $javassist_write_timersConnect(100);
        $javassist_write_hostRegistrar(false);
        $javassist_write_serviceProviderCLIList(new HashMap());
        $javassist_write_retryBye(10);
        $javassist_write_retryCancel(10);
        $javassist_write_retryRefer(10);
        $javassist_write_retryInfo(6);
        $javassist_write_retryKeepalive(6);
        $javassist_write_retryPrack(10);
        $javassist_write_retrySubscribe(6);
        $javassist_write_retryUpdate(6);
        $javassist_write_retryNotify(10);
        $javassist_write_retryReliable1xx(6);
    }


    /**
     * @return remotePartyId
     */
    public boolean isRemotePartyId() {
        // Reads through the accessor so an installed field handler can supply the value instead of
        // the raw field.
        return $javassist_read_remotePartyId();
    }

    /**
     * @param remotePartyId
     */
    public void setRemotePartyId(boolean remotePartyId) {
        // The helper is told first, under ordinal 0, and only then is the field written; if
        // building the helper throws, the field keeps its old value.
        getHelper().setAttribute(ATTRIBUTE.REMOTEPARTYID.ordinal(), remotePartyId);
        $javassist_write_remotePartyId(remotePartyId);
    }

    /**
     * @return retryInvite
     */
    public int getRetryInvite() {
        return $javassist_read_retryInvite();
    }

    /**
     * @param retryInvite
     */
    public void setRetryInvite(int retryInvite) {
        // Reported under ordinal 1; the value is passed on without any range check.
        getHelper().setAttribute(ATTRIBUTE.RETRYINVITE.ordinal(), retryInvite);
        $javassist_write_retryInvite(retryInvite);
    }

    /**
     * @return retryRegister
     */
    public int getRetryRegister() {
        return $javassist_read_retryRegister();
    }

    /**
     * @param retryRegister
     */
    public void setRetryRegister(int retryRegister) {
        // Ordinal 2; the constructor default this replaces is 6.
        getHelper().setAttribute(ATTRIBUTE.RETRYREGISTER.ordinal(), retryRegister);
        $javassist_write_retryRegister(retryRegister);
    }

    /**
     * @return retryOptions
     */
    public int getRetryOptions() {
        return $javassist_read_retryOptions();
    }

    /**
     * @param retryOptions
     */
    public void setRetryOptions(int retryOptions) {
        getHelper().setAttribute(ATTRIBUTE.RETRYOPTIONS.ordinal(), retryOptions);
        $javassist_write_retryOptions(retryOptions);
    }

    /**
     * @return sipServer
     */
    public String getSipServer() {
        return $javassist_read_sipServer();
    }

    /**
     * @param sipServer
     */
    public void setSipServer(String sipServer) {
        // A null server name is passed to the helper and stored like any other value.
        getHelper().setAttribute(ATTRIBUTE.SIPSERVER.ordinal(), sipServer);
        $javassist_write_sipServer(sipServer);
    }

    /**
     * @return timersConnect
     */
    public int getTimersConnect() {
        return $javassist_read_timersConnect();
    }

    /**
     * @param timersConnect
     */
    public void setTimersConnect(int timersConnect) {
        // Ordinal 5; the constructor default is 100, and any int, including zero, is stored as
        // given.
        getHelper().setAttribute(ATTRIBUTE.TIMERSCONNECT.ordinal(), timersConnect);
        $javassist_write_timersConnect(timersConnect);
    }


    /**
     * @return hostRegistrar
     */
    public boolean isHostRegistrar() {
        return $javassist_read_hostRegistrar();
    }


    /**
     * @param hostRegistrar
     */
    public void setHostRegistrar(boolean hostRegistrar) {
        // Ordinal 6; the helper sees the boolean before the field changes.
        getHelper().setAttribute(ATTRIBUTE.HOSTREGISTRAR.ordinal(), hostRegistrar);
        $javassist_write_hostRegistrar(hostRegistrar);
    }


    /**
     * @return totalCallsAllowed
     */
    public int getTotalCallsAllowed() {
        return $javassist_read_totalCallsAllowed();
    }

    /**
     * @param totalCallsAllowed
     */
    public void setTotalCallsAllowed(int totalCallsAllowed) {
        // No range check: zero or negative limits are reported and stored as given.
        getHelper().setAttribute(ATTRIBUTE.TOTALCALLSALLOWED.ordinal(), totalCallsAllowed);
        $javassist_write_totalCallsAllowed(totalCallsAllowed);
    }

    /**
     * @return selectedServiceProvider
     */
    public String getSelectedServiceProvider() {
        return $javassist_read_selectedServiceProvider();
    }

    /**
     * @param selectedServiceProvider
     */
    public void setSelectedServiceProvider(String selectedServiceProvider) {
        // Ordinal 8; null is accepted and later compared as a value of its own in equals.
        getHelper().setAttribute(ATTRIBUTE.SELECTEDSERVICEPROVIDER.ordinal(), selectedServiceProvider);
        $javassist_write_selectedServiceProvider(selectedServiceProvider);
    }

    /**
     * @return serviceProviderCLIList
     */
    public Map getServiceProviderCLIList() {
        // With no field handler set this returns the stored map itself, so entries changed through
        // it skip setAttribute and are never reported to the helper.
        return $javassist_read_serviceProviderCLIList();
    }

    /**
     * @param serviceProviderCLIList
     */
    public void setServiceProviderCLIList(Map serviceProviderCLIList) {
        getHelper().setAttribute(ATTRIBUTE.SERVICEPROVIDERCLILIST.ordinal(), serviceProviderCLIList);
        // With no handler set, the caller's map becomes the stored map, so later edits the caller
        // makes to it show through the getter without being reported.
        $javassist_write_serviceProviderCLIList(serviceProviderCLIList);
    }

    /**
     * @return domainName
     */
    public String getDomainName() {
        return $javassist_read_domainName();
    }

    /**
     * @param domainName
     */
    public void setDomainName(String domainName) {
        // Ordinal 10; the string is stored as given, with no format check.
        getHelper().setAttribute(ATTRIBUTE.DOMAINNAME.ordinal(), domainName);
        $javassist_write_domainName(domainName);
    }

    /**
     * @return dnsServerAddress
     */
    public String getDnsServerAddress() {
        return $javassist_read_dnsServerAddress();
    }

    /**
     * @param dnsServerAddress
     */
    public void setDnsServerAddress(String dnsServerAddress) {
        // Ordinal 11; the address is kept as an unchecked string.
        getHelper().setAttribute(ATTRIBUTE.DNSSERVERADDRESS.ordinal(), dnsServerAddress);
        $javassist_write_dnsServerAddress(dnsServerAddress);
    }

    /**
     * @return outboundServer
     */
    public String getOutboundServer() {
        return $javassist_read_outboundServer();
    }

    /**
     * @param outboundServer
     */
    public void setOutboundServer(String outboundServer) {
        // Ordinal 12; null clears the value and is reported like any other.
        getHelper().setAttribute(ATTRIBUTE.OUTBOUNDSERVER.ordinal(), outboundServer);
        $javassist_write_outboundServer(outboundServer);
    }

    /**
     * @return npaNxxNumber
     */
    public String getNpaNxxNumber() {
        return $javassist_read_npaNxxNumber();
    }

    /**
     * @param npaNxxNumber
     */
    public void setNpaNxxNumber(String npaNxxNumber) {
        // Ordinal 13; the value is a plain string, so any text, including an empty one, is stored
        // as given.
        getHelper().setAttribute(ATTRIBUTE.NPANXXNUMBER.ordinal(), npaNxxNumber);
        $javassist_write_npaNxxNumber(npaNxxNumber);
    }

    /**
     * @return retryBye
     */
    public int getRetryBye() {
        return $javassist_read_retryBye();
    }

    /**
     * @param retryBye
     */
    public void setRetryBye(int retryBye) {
        // Ordinal 14; the constructor default for this field is 10, the same as for cancel, refer,
        // prack and notify.
        getHelper().setAttribute(ATTRIBUTE.RETRYBYE.ordinal(), retryBye);
        $javassist_write_retryBye(retryBye);
    }

    /**
     * @return retryCancel
     */
    public int getRetryCancel() {
        return $javassist_read_retryCancel();
    }

    /**
     * @param retryCancel
     */
    public void setRetryCancel(int retryCancel) {
        getHelper().setAttribute(ATTRIBUTE.RETRYCANCEL.ordinal(), retryCancel);
        $javassist_write_retryCancel(retryCancel);
    }

    /**
     * @return retryRefer
     */
    public int getRetryRefer() {
        return $javassist_read_retryRefer();
    }

    /**
     * @param retryRefer
     */
    public void setRetryRefer(int retryRefer) {
        getHelper().setAttribute(ATTRIBUTE.RETRYREFER.ordinal(), retryRefer);
        $javassist_write_retryRefer(retryRefer);
    }

    /**
     * @return retryInfo
     */
    public int getRetryInfo() {
        return $javassist_read_retryInfo();
    }

    /**
     * @param retryInfo
     */
    public void setRetryInfo(int retryInfo) {
        // Ordinal 17; the constructor default is 6.
        getHelper().setAttribute(ATTRIBUTE.RETRYINFO.ordinal(), retryInfo);
        $javassist_write_retryInfo(retryInfo);
    }

    /**
     * @return retryKeepalive
     */
    public int getRetryKeepalive() {
        return $javassist_read_retryKeepalive();
    }

    /**
     * @param retryKeepalive
     */
    public void setRetryKeepalive(int retryKeepalive) {
        getHelper().setAttribute(ATTRIBUTE.RETRYKEEPALIVE.ordinal(), retryKeepalive);
        $javassist_write_retryKeepalive(retryKeepalive);
    }

    /**
     * @return retryPrack
     */
    public int getRetryPrack() {
        return $javassist_read_retryPrack();
    }

    /**
     * @param retryPrack
     */
    public void setRetryPrack(int retryPrack) {
        // Ordinal 19; the constructor default is 10.
        getHelper().setAttribute(ATTRIBUTE.RETRYPRACK.ordinal(), retryPrack);
        $javassist_write_retryPrack(retryPrack);
    }

    /**
     * @return retrySubscribe
     */
    public int getRetrySubscribe() {
        return $javassist_read_retrySubscribe();
    }

    /**
     * @param retrySubscribe
     */
    public void setRetrySubscribe(int retrySubscribe) {
        getHelper().setAttribute(ATTRIBUTE.RETRYSUBSCRIBE.ordinal(), retrySubscribe);
        $javassist_write_retrySubscribe(retrySubscribe);
    }

    /**
     * @return retryUpdate
     */
    public int getRetryUpdate() {
        return $javassist_read_retryUpdate();
    }

    /**
     * @param retryUpdate
     */
    public void setRetryUpdate(int retryUpdate) {
        getHelper().setAttribute(ATTRIBUTE.RETRYUPDATE.ordinal(), retryUpdate);
        $javassist_write_retryUpdate(retryUpdate);
    }

    /**
     * @return retryNotify
     */
    public int getRetryNotify() {
        return $javassist_read_retryNotify();
    }

    /**
     * @param retryNotify
     */
    public void setRetryNotify(int retryNotify) {
        // Ordinal 22; the constructor default is 10.
        getHelper().setAttribute(ATTRIBUTE.RETRYNOTIFY.ordinal(), retryNotify);
        $javassist_write_retryNotify(retryNotify);
    }

    /**
     * @return retryReliable1xx
     */
    public int getRetryReliable1xx() {
        return $javassist_read_retryReliable1xx();
    }

    /**
     * @param retryReliable1xx
     */
    public void setRetryReliable1xx(int retryReliable1xx) {
        // Ordinal 23, the last of the scalar attributes; the two detail collections follow at 24
        // and 25.
        getHelper().setAttribute(ATTRIBUTE.RETRYRELIABLE1XX.ordinal(), retryReliable1xx);
        $javassist_write_retryReliable1xx(retryReliable1xx);
    }

    /**
     * @return set of SIPRegistrarDetails
     */
    public Set getRegistrarDetailsSet(){
        // Null until the first associateRegistrarDetailsSet call, so callers must check for null
        // before iterating; after that the set itself is returned, not a copy, when no handler is
        // set.
        return $javassist_read_registrarDetailsSet();
    }

    /**
     * @param registrarDetails SIPRegistrarDetails to add
     */
    public void associateRegistrarDetailsSet(final SIPRegistrarDetails registrarDetails){
        // The set is created even when the argument is null, so a call with null turns a null set
        // into an empty one, and equals then no longer matches a trunk whose set is still null.
        if ($javassist_read_registrarDetailsSet() == null) {
            $javassist_write_registrarDetailsSet(new TreeSet());
        }

        // The contains check, which a TreeSet answers through compareTo, keeps a detail that is
        // already present from being reported to the helper a second time; the helper is told
        // before the element is added.
        if (registrarDetails != null && !$javassist_read_registrarDetailsSet().contains(registrarDetails)) {
            getHelper().addToCollection(ATTRIBUTE.REGISTRARDETAILSSET.ordinal(), registrarDetails);
            $javassist_read_registrarDetailsSet().add(registrarDetails);
        }
    }


    /**
     * @param registrarDetails SIPRegistrarDetails to remove
     */
    public void dissociateRegistrarDetailsSet(final SIPRegistrarDetails registrarDetails){
        // Does nothing unless the set exists, the argument is non-null and the set holds it;
        // removing the last element leaves an empty set, never null.
        if ($javassist_read_registrarDetailsSet() != null && registrarDetails != null && $javassist_read_registrarDetailsSet().contains(registrarDetails)) {
            getHelper().removeFromCollection(ATTRIBUTE.REGISTRARDETAILSSET.ordinal(), registrarDetails);
            $javassist_read_registrarDetailsSet().remove(registrarDetails);
        }
    }

    /**
     * @return set of SIPCredentialDetails
     */
    public Set getCredentialDetailsSet(){
        // Null until the first associateCredentialDetailsSet call; callers must check before
        // iterating.
        return $javassist_read_credentialDetailsSet();
    }

    /**
     * @param credentialDetails SIPCredentialDetails to add
     */
    public void associateCredentialDetailsSet(final SIPCredentialDetails credentialDetails){
        // The same lazy creation as for the registrar set, with the same effect for a null
        // argument.
        if ($javassist_read_credentialDetailsSet() == null) {
            $javassist_write_credentialDetailsSet(new TreeSet());
        }
        // Ordinal 25 names this collection to the helper; an element the set already holds is
        // neither reported nor added again.
        if (credentialDetails != null && !$javassist_read_credentialDetailsSet().contains(credentialDetails)) {
            getHelper().addToCollection(ATTRIBUTE.CREDENTIALDETAILSSET.ordinal(), credentialDetails);
            $javassist_read_credentialDetailsSet().add(credentialDetails);
        }
    }

    /**
     * @param credentialDetails SIPCredentialDetails to remove
     */
    public void dissociateCredentialDetailsSet(final SIPCredentialDetails credentialDetails){
        // Removal is reported to the helper only when the element is actually present, so removing
        // an absent or null detail makes no call to it.
        if ($javassist_read_credentialDetailsSet() != null && credentialDetails != null && $javassist_read_credentialDetailsSet().contains(credentialDetails)) {
            getHelper().removeFromCollection(ATTRIBUTE.CREDENTIALDETAILSSET.ordinal(), credentialDetails);
            $javassist_read_credentialDetailsSet().remove(credentialDetails);
        }
    }

    /**
     * Compares every configuration field of two objects of exactly the same class: primitives with
     * !=, the strings and the map with a null-aware equals, and each detail set by size and then
     * by checking that every element of one is contained in the other.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so an instance of a subclass never equals a plain SIPTrunk, in
        // either direction.
        if (getClass() != obj.getClass())
            return false;
        SIPTrunk rhs = (SIPTrunk) obj;
        // Check boolean field using ==
        if ($javassist_read_remotePartyId() != rhs.$javassist_read_remotePartyId())
            return false;
        if ($javassist_read_retryInvite() != rhs.$javassist_read_retryInvite())
            return false;
        if ($javassist_read_retryRegister() != rhs.$javassist_read_retryRegister())
            return false;
        if ($javassist_read_retryOptions() != rhs.$javassist_read_retryOptions())
            return false;
        // Null-aware comparison: null matches only null, and otherwise String.equals decides.
        if ($javassist_read_sipServer() == null) {
            if (rhs.$javassist_read_sipServer() != null)
                return false;
        } else {
            if (!$javassist_read_sipServer().equals(rhs.$javassist_read_sipServer()))
                return false;
        }
        if ($javassist_read_timersConnect() != rhs.$javassist_read_timersConnect())
            return false;

        if ($javassist_read_hostRegistrar() != rhs.$javassist_read_hostRegistrar())

            return false;

        if ($javassist_read_totalCallsAllowed() != rhs.$javassist_read_totalCallsAllowed())
            return false;
        if ($javassist_read_selectedServiceProvider() == null) {
            if (rhs.$javassist_read_selectedServiceProvider() != null)
                return false;
        } else {
            if (!$javassist_read_selectedServiceProvider().equals(rhs.$javassist_read_selectedServiceProvider()))
                return false;
        }
        // Map.equals compares entries, so two distinct maps holding the same entries count as
        // equal.
        if ($javassist_read_serviceProviderCLIList() == null) {
            if (rhs.$javassist_read_serviceProviderCLIList() != null)
                return false;
        } else {
            if (!$javassist_read_serviceProviderCLIList().equals(rhs.$javassist_read_serviceProviderCLIList()))
                return false;
        }
        if ($javassist_read_domainName() == null) {
            if (rhs.$javassist_read_domainName() != null)
                return false;
        } else {
            if (!$javassist_read_domainName().equals(rhs.$javassist_read_domainName()))
                return false;
        }
        if ($javassist_read_dnsServerAddress() == null) {
            if (rhs.$javassist_read_dnsServerAddress() != null)
                return false;
        } else {
            if (!$javassist_read_dnsServerAddress().equals(rhs.$javassist_read_dnsServerAddress()))
                return false;
        }
        if ($javassist_read_outboundServer() == null) {
            if (rhs.$javassist_read_outboundServer() != null)
                return false;
        } else {
            if (!$javassist_read_outboundServer().equals(rhs.$javassist_read_outboundServer()))
                return false;
        }
        if ($javassist_read_npaNxxNumber() == null) {
            if (rhs.$javassist_read_npaNxxNumber() != null)
                return false;
        } else {
            if (!$javassist_read_npaNxxNumber().equals(rhs.$javassist_read_npaNxxNumber()))
                return false;
        }
        if ($javassist_read_retryBye() != rhs.$javassist_read_retryBye())
            return false;
        if ($javassist_read_retryCancel() != rhs.$javassist_read_retryCancel())
            return false;
        if ($javassist_read_retryRefer() != rhs.$javassist_read_retryRefer())
            return false;
        if ($javassist_read_retryInfo() != rhs.$javassist_read_retryInfo())
            return false;
        if ($javassist_read_retryKeepalive() != rhs.$javassist_read_retryKeepalive())
            return false;
        if ($javassist_read_retryPrack() != rhs.$javassist_read_retryPrack())
            return false;
        if ($javassist_read_retrySubscribe() != rhs.$javassist_read_retrySubscribe())
            return false;
        if ($javassist_read_retryUpdate() != rhs.$javassist_read_retryUpdate())
            return false;
        if ($javassist_read_retryNotify() != rhs.$javassist_read_retryNotify())
            return false;
        if ($javassist_read_retryReliable1xx() != rhs.$javassist_read_retryReliable1xx())
            return false;

        // A null set matches only a null set, and an empty set does not match null. Example: a
        // trunk never associated and one that received associateRegistrarDetailsSet(null) differ
        // here.
        if ($javassist_read_registrarDetailsSet() == null) {
            if (rhs.$javassist_read_registrarDetailsSet() != null)
                return false;
        } else if (rhs.$javassist_read_registrarDetailsSet() == null
            || $javassist_read_registrarDetailsSet().size() != rhs.$javassist_read_registrarDetailsSet().size()) {
            return false;
        } else {
            // Equal sizes plus every element found in the other set mean both hold the same
            // elements; when the other set is a TreeSet, its contains decides by compareTo rather
            // than equals.
            for (Object element : $javassist_read_registrarDetailsSet()) {
                if (!rhs.$javassist_read_registrarDetailsSet().contains(element))
                    return false;
            }
        }

        if ($javassist_read_credentialDetailsSet() == null) {
            if (rhs.$javassist_read_credentialDetailsSet() != null)
                return false;
        } else if (rhs.$javassist_read_credentialDetailsSet() == null
            || $javassist_read_credentialDetailsSet().size() != rhs.$javassist_read_credentialDetailsSet().size()) {
            return false;
        } else {
            for (Object element : $javassist_read_credentialDetailsSet()) {
                if (!rhs.$javassist_read_credentialDetailsSet().contains(element))
                    return false;
            }
        }
        // Reached only when every field matched; the hashCode comparison also folds in
        // super.hashCode(), so two trunks with identical fields here can still be unequal if the
        // parent's hash differs.
        return hashCode() == obj.hashCode();
    }

    /**
     * A multiply-by-31 fold over the same fields that equals checks, seeded with super.hashCode(),
     * so objects that equals accepts also have equal hashes.
     */
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Example: with a
        // parent hash h and remotePartyId true, result becomes 31*h + 1231 before the next field
        // is folded in.
        result = PRIME * result + ($javassist_read_remotePartyId() ? 1231 : 1237);
        result = PRIME * result + $javassist_read_retryInvite();
        result = PRIME * result + $javassist_read_retryRegister();
        result = PRIME * result + $javassist_read_retryOptions();
        // A null field adds 0, in line with equals treating null as a value of its own.
        result = PRIME * result + (($javassist_read_sipServer() == null) ? 0 : $javassist_read_sipServer().hashCode());
        result = PRIME * result + $javassist_read_timersConnect();

        result = PRIME * result + ($javassist_read_hostRegistrar() ? 1231 : 1237);

        result = PRIME * result + $javassist_read_totalCallsAllowed();
        result = PRIME * result
            + (($javassist_read_selectedServiceProvider() == null) ? 0 : $javassist_read_selectedServiceProvider().hashCode());
        // Map.hashCode sums its entry hashes, so two maps with the same entries hash alike
        // whatever their insertion order.
        result = PRIME * result
            + (($javassist_read_serviceProviderCLIList() == null) ? 0 : $javassist_read_serviceProviderCLIList().hashCode());
        result = PRIME * result + (($javassist_read_domainName() == null) ? 0 : $javassist_read_domainName().hashCode());
        result = PRIME * result
            + (($javassist_read_dnsServerAddress() == null) ? 0 : $javassist_read_dnsServerAddress().hashCode());
        result = PRIME * result
            + (($javassist_read_outboundServer() == null) ? 0 : $javassist_read_outboundServer().hashCode());
        result = PRIME * result
            + (($javassist_read_npaNxxNumber() == null) ? 0 : $javassist_read_npaNxxNumber().hashCode());
        result = PRIME * result + $javassist_read_retryBye();
        result = PRIME * result + $javassist_read_retryCancel();
        result = PRIME * result + $javassist_read_retryRefer();
        result = PRIME * result + $javassist_read_retryInfo();
        result = PRIME * result + $javassist_read_retryKeepalive();
        result = PRIME * result + $javassist_read_retryPrack();
        result = PRIME * result + $javassist_read_retrySubscribe();
        result = PRIME * result + $javassist_read_retryUpdate();
        result = PRIME * result + $javassist_read_retryNotify();
        result = PRIME * result + $javassist_read_retryReliable1xx();
        // Set.hashCode sums element hashes, so it does not depend on iteration order, which keeps
        // it in line with the order-free set comparison in equals.
        result = PRIME * result
            + (($javassist_read_registrarDetailsSet() == null) ? 0 : $javassist_read_registrarDetailsSet().hashCode());

        result = PRIME * result
            + (($javassist_read_credentialDetailsSet() == null) ? 0 : $javassist_read_credentialDetailsSet().hashCode());
        return result;
    }

    /**
     * Resets the parent's changeset first and then that of each child detail object in both sets,
     * so after the call neither this trunk nor its children hold pending changes.
     */
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge;

        super.clearAllChangeset();

        // Reset changeset of child entities

        if (getRegistrarDetailsSet() != null) {

            for (Object cpObj : getRegistrarDetailsSet()) {
                // Elements that are not CounterPointObjects are skipped; each match is wrapped in
                // a BridgeCounterPointObject, through which its own clearAllChangeset is called.
                if (cpObj instanceof CounterPointObject && cpObj != null) {
                    bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                    bridge.clearAllChangeset();
                }
            }
        }

        // The same reset for the credential details; a null set is skipped without error.
        if (getCredentialDetailsSet() != null) {

            for (Object cpObj : getCredentialDetailsSet()) {
                if (cpObj instanceof CounterPointObject && cpObj != null) {
                    bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                    bridge.clearAllChangeset();
                }
            }
        }
    }

    private CounterPointObjectHelper getHelper() {
        // Builds the helper on first use by loading the class named below and calling its
        // constructor that takes a SIPTrunk, passing this trunk; the result is cached so later
        // calls reuse it.
        if ($javassist_read_SIPTrunkHelper() == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.SIPTrunkHelper";
            Object obj = null;
            try {
                // Any exception caught below leaves obj null, whether the class is missing, lacks
                // that constructor or throws while being constructed.
                obj = Class.forName(helperName).getConstructor(SIPTrunk.class).newInstance(this);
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

            // A null result, or an object that is not a CounterPointObjectHelper, ends in a
            // RuntimeException, so a setter that needs the helper fails before writing its field.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            } else {
                // Stored through the accessor so an installed field handler sees the write.
                $javassist_write_SIPTrunkHelper((CounterPointObjectHelper)obj);
            }
        }
        return $javassist_read_SIPTrunkHelper();

    }

    public FieldHandler getFieldHandler() {
        // Null until setFieldHandler is called; every read/write accessor below checks it again on
        // each call.
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    public void setFieldHandler(FieldHandler handler) {
        // Switches all later field reads and writes to the handler; fields that already hold
        // values keep them and are passed to it as the current value on the next access.
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }


    // Field accessors that delegate to the field handler when one is set
    public boolean $javassist_read_remotePartyId() {
        // With no handler the field is read directly; otherwise the handler gets this object, the
        // field name and the current value, and its return value is used.
        if (getFieldHandler() == null) {
            return this.remotePartyId;
        }
        return getFieldHandler().readBoolean(this, "remotePartyId", this.remotePartyId);
    }


    public void $javassist_write_remotePartyId(
        boolean _value) {
        if (getFieldHandler() == null) {
            this.remotePartyId = _value;
            return;
        }
        // The handler receives both the old and the new value, and what it returns is what gets
        // stored, so the field can end up holding something other than _value.
        this.remotePartyId = getFieldHandler().writeBoolean(this, "remotePartyId", this.remotePartyId, _value);
    }

    public int $javassist_read_retryInvite() {
        if (getFieldHandler() == null) {
            return this.retryInvite;
        }
        // The int variant of the same pattern: readInt may return a value other than the stored
        // field.
        return getFieldHandler().readInt(this, "retryInvite", this.retryInvite);
    }


    public void $javassist_write_retryInvite(
        int _value) {
        if (getFieldHandler() == null) {
            this.retryInvite = _value;
            return;
        }
        // The stored count is whatever writeInt returns, not necessarily the value the setter
        // passed.
        this.retryInvite = getFieldHandler().writeInt(this, "retryInvite", this.retryInvite, _value);
    }

    public int $javassist_read_retryRegister() {
        if (getFieldHandler() == null) {
            return this.retryRegister;
        }
        return getFieldHandler().readInt(this, "retryRegister", this.retryRegister);
    }


    public void $javassist_write_retryRegister(
        int _value) {
        if (getFieldHandler() == null) {
            this.retryRegister = _value;
            return;
        }
        this.retryRegister = getFieldHandler().writeInt(this, "retryRegister", this.retryRegister, _value);
    }

    public int $javassist_read_retryOptions() {
        if (getFieldHandler() == null) {
            return this.retryOptions;
        }
        return getFieldHandler().readInt(this, "retryOptions", this.retryOptions);
    }


    public void $javassist_write_retryOptions(
        int _value) {
        if (getFieldHandler() == null) {
            this.retryOptions = _value;
            return;
        }
        this.retryOptions = getFieldHandler().writeInt(this, "retryOptions", this.retryOptions, _value);
    }


    public String $javassist_read_sipServer() {
        if (getFieldHandler() == null) {
            return this.sipServer;
        }
        // The handler's result is cast to String, so a handler returning another type throws
        // ClassCastException here.
        return (String) getFieldHandler().readObject(this, "sipServer", this.sipServer);
    }


    public void $javassist_write_sipServer(
        String _value) {
        if (getFieldHandler() == null) {
            this.sipServer = _value;
            return;
        }
        this.sipServer = (String) getFieldHandler().writeObject(this, "sipServer", this.sipServer, _value);
    }

    public int $javassist_read_timersConnect() {
        if (getFieldHandler() == null) {
            return this.timersConnect;
        }
        return getFieldHandler().readInt(this, "timersConnect", this.timersConnect);
    }


    public void $javassist_write_timersConnect(
        int _value) {
        if (getFieldHandler() == null) {
            this.timersConnect = _value;
            return;
        }
        this.timersConnect = getFieldHandler().writeInt(this, "timersConnect", this.timersConnect, _value);
    }

    public boolean $javassist_read_hostRegistrar() {
        if (getFieldHandler() == null) {
            return this.hostRegistrar;
        }
        // Used by isHostRegistrar, equals and hashCode alike, so a handler that changes the value
        // read affects all three the same way.
        return getFieldHandler().readBoolean(this, "hostRegistrar", this.hostRegistrar);
    }


    public void $javassist_write_hostRegistrar(
        boolean _value) {
        if (getFieldHandler() == null) {
            this.hostRegistrar = _value;
            return;
        }
        this.hostRegistrar = getFieldHandler().writeBoolean(this, "hostRegistrar", this.hostRegistrar, _value);
    }

    public int $javassist_read_totalCallsAllowed() {
        if (getFieldHandler() == null) {
            return this.totalCallsAllowed;
        }
        return getFieldHandler().readInt(this, "totalCallsAllowed", this.totalCallsAllowed);
    }


    public void $javassist_write_totalCallsAllowed(
        int _value) {
        if (getFieldHandler() == null) {
            this.totalCallsAllowed = _value;
            return;
        }
        this.totalCallsAllowed = getFieldHandler().writeInt(this, "totalCallsAllowed", this.totalCallsAllowed, _value);
    }

    public String $javassist_read_selectedServiceProvider() {
        if (getFieldHandler() == null) {
            return this.selectedServiceProvider;
        }
        return (String) getFieldHandler().readObject(this, "selectedServiceProvider", this.selectedServiceProvider);
    }


    public void $javassist_write_selectedServiceProvider(
        String _value) {
        if (getFieldHandler() == null) {
            this.selectedServiceProvider = _value;
            return;
        }
        this.selectedServiceProvider = (String) getFieldHandler()
            .writeObject(this, "selectedServiceProvider", this.selectedServiceProvider, _value);
    }

    public Map $javassist_read_serviceProviderCLIList() {
        if (getFieldHandler() == null) {
            return this.serviceProviderCLIList;
        }
        // Cast to the raw Map type; whatever the handler returns is what getServiceProviderCLIList
        // hands out.
        return (Map) getFieldHandler().readObject(this, "serviceProviderCLIList", this.serviceProviderCLIList);
    }


    public void $javassist_write_serviceProviderCLIList(
        Map _value) {
        if (getFieldHandler() == null) {
            this.serviceProviderCLIList = _value;
            return;
        }
        this.serviceProviderCLIList = (Map) getFieldHandler()
            .writeObject(this, "serviceProviderCLIList", this.serviceProviderCLIList, _value);
    }

    public String $javassist_read_domainName() {
        if (getFieldHandler() == null) {
            return this.domainName;
        }
        // The literal passed must stay equal to the field's name, since it is how the handler can
        // tell which field is being read.
        return (String) getFieldHandler().readObject(this, "domainName", this.domainName);
    }


    public void $javassist_write_domainName(
        String _value) {
        if (getFieldHandler() == null) {
            this.domainName = _value;
            return;
        }
        this.domainName = (String) getFieldHandler().writeObject(this, "domainName", this.domainName, _value);
    }

    public String $javassist_read_dnsServerAddress() {
        if (getFieldHandler() == null) {
            return this.dnsServerAddress;
        }
        return (String) getFieldHandler().readObject(this, "dnsServerAddress", this.dnsServerAddress);
    }


    public void $javassist_write_dnsServerAddress(
        String _value) {
        if (getFieldHandler() == null) {
            this.dnsServerAddress = _value;
            return;
        }
        this.dnsServerAddress = (String) getFieldHandler()
            .writeObject(this, "dnsServerAddress", this.dnsServerAddress, _value);
    }

    public String $javassist_read_outboundServer() {
        if (getFieldHandler() == null) {
            return this.outboundServer;
        }
        return (String) getFieldHandler().readObject(this, "outboundServer", this.outboundServer);
    }


    public void $javassist_write_outboundServer(
        String _value) {
        if (getFieldHandler() == null) {
            this.outboundServer = _value;
            return;
        }
        this.outboundServer = (String) getFieldHandler()
            .writeObject(this, "outboundServer", this.outboundServer, _value);
    }

    public String $javassist_read_npaNxxNumber() {
        if (getFieldHandler() == null) {
            return this.npaNxxNumber;
        }
        return (String) getFieldHandler().readObject(this, "npaNxxNumber", this.npaNxxNumber);
    }


    public void $javassist_write_npaNxxNumber(
        String _value) {
        if (getFieldHandler() == null) {
            this.npaNxxNumber = _value;
            return;
        }
        this.npaNxxNumber = (String) getFieldHandler().writeObject(this, "npaNxxNumber", this.npaNxxNumber, _value);
    }

    public int $javassist_read_retryBye() {
        if (getFieldHandler() == null) {
            return this.retryBye;
        }
        return getFieldHandler().readInt(this, "retryBye", this.retryBye);
    }


    public void $javassist_write_retryBye(
        int _value) {
        if (getFieldHandler() == null) {
            this.retryBye = _value;
            return;
        }
        // The same write pattern: with a handler, retryBye becomes whatever writeInt returns.
        this.retryBye = getFieldHandler().writeInt(this, "retryBye", this.retryBye, _value);
    }

    public int $javassist_read_retryCancel() {
        if (getFieldHandler() == null) {
            return this.retryCancel;
        }
        return getFieldHandler().readInt(this, "retryCancel", this.retryCancel);
    }


    public void $javassist_write_retryCancel(
        int _value) {
        if (getFieldHandler() == null) {
            this.retryCancel = _value;
            return;
        }
        this.retryCancel = getFieldHandler().writeInt(this, "retryCancel", this.retryCancel, _value);
    }

    public int $javassist_read_retryRefer() {
        if (getFieldHandler() == null) {
            return this.retryRefer;
        }
        return getFieldHandler().readInt(this, "retryRefer", this.retryRefer);
    }


    public void $javassist_write_retryRefer(
        int _value) {
        if (getFieldHandler() == null) {
            this.retryRefer = _value;
            return;
        }
        this.retryRefer = getFieldHandler().writeInt(this, "retryRefer", this.retryRefer, _value);
    }

    public int $javassist_read_retryInfo() {
        if (getFieldHandler() == null) {
            return this.retryInfo;
        }
        return getFieldHandler().readInt(this, "retryInfo", this.retryInfo);
    }


    public void $javassist_write_retryInfo(
        int _value) {
        if (getFieldHandler() == null) {
            this.retryInfo = _value;
            return;
        }
        this.retryInfo = getFieldHandler().writeInt(this, "retryInfo", this.retryInfo, _value);
    }

    public int $javassist_read_retryKeepalive() {
        if (getFieldHandler() == null) {
            return this.retryKeepalive;
        }
        return getFieldHandler().readInt(this, "retryKeepalive", this.retryKeepalive);
    }


    public void $javassist_write_retryKeepalive(
        int _value) {
        if (getFieldHandler() == null) {
            this.retryKeepalive = _value;
            return;
        }
        this.retryKeepalive = getFieldHandler().writeInt(this, "retryKeepalive", this.retryKeepalive, _value);
    }

    public int $javassist_read_retryPrack() {
        if (getFieldHandler() == null) {
            return this.retryPrack;
        }
        // Read on every call to getRetryPrack, equals and hashCode; with a handler installed, each
        // of those reads goes through it.
        return getFieldHandler().readInt(this, "retryPrack", this.retryPrack);
    }


    public void $javassist_write_retryPrack(
        int _value) {
        if (getFieldHandler() == null) {
            this.retryPrack = _value;
            return;
        }
        this.retryPrack = getFieldHandler().writeInt(this, "retryPrack", this.retryPrack, _value);
    }

    public int $javassist_read_retrySubscribe() {
        if (getFieldHandler() == null) {
            return this.retrySubscribe;
        }
        return getFieldHandler().readInt(this, "retrySubscribe", this.retrySubscribe);
    }


    public void $javassist_write_retrySubscribe(
        int _value) {
        if (getFieldHandler() == null) {
            this.retrySubscribe = _value;
            return;
        }
        this.retrySubscribe = getFieldHandler().writeInt(this, "retrySubscribe", this.retrySubscribe, _value);
    }

    public int $javassist_read_retryUpdate() {
        if (getFieldHandler() == null) {
            return this.retryUpdate;
        }
        return getFieldHandler().readInt(this, "retryUpdate", this.retryUpdate);
    }


    public void $javassist_write_retryUpdate(
        int _value) {
        if (getFieldHandler() == null) {
            this.retryUpdate = _value;
            return;
        }
        this.retryUpdate = getFieldHandler().writeInt(this, "retryUpdate", this.retryUpdate, _value);
    }

    public int $javassist_read_retryNotify() {
        if (getFieldHandler() == null) {
            return this.retryNotify;
        }
        return getFieldHandler().readInt(this, "retryNotify", this.retryNotify);
    }


    public void $javassist_write_retryNotify(
        int _value) {
        if (getFieldHandler() == null) {
            this.retryNotify = _value;
            return;
        }
        this.retryNotify = getFieldHandler().writeInt(this, "retryNotify", this.retryNotify, _value);
    }

    public int $javassist_read_retryReliable1xx() {
        if (getFieldHandler() == null) {
            return this.retryReliable1xx;
        }
        // The last of the int retry accessors; it follows the same direct-or-handler split as the
        // others.
        return getFieldHandler().readInt(this, "retryReliable1xx", this.retryReliable1xx);
    }


    public void $javassist_write_retryReliable1xx(
        int _value) {
        if (getFieldHandler() == null) {
            this.retryReliable1xx = _value;
            return;
        }
        this.retryReliable1xx = getFieldHandler().writeInt(this, "retryReliable1xx", this.retryReliable1xx, _value);
    }

    public Set $javassist_read_registrarDetailsSet() {
        if (getFieldHandler() == null) {
            return this.registrarDetailsSet;
        }
        // Read through the handler when one is set; this is also the read that the associate and
        // dissociate methods use for their null and contains checks.
        return (Set) getFieldHandler().readObject(this, "registrarDetailsSet", this.registrarDetailsSet);
    }


    public void $javassist_write_registrarDetailsSet(
        Set _value) {
        if (getFieldHandler() == null) {
            this.registrarDetailsSet = _value;
            return;
        }
        // Called only by associateRegistrarDetailsSet, to install the first TreeSet.
        this.registrarDetailsSet = (Set) getFieldHandler()
            .writeObject(this, "registrarDetailsSet", this.registrarDetailsSet, _value);
    }

    public Set $javassist_read_credentialDetailsSet() {
        if (getFieldHandler() == null) {
            return this.credentialDetailsSet;
        }
        // The credential set's read, used by its getter, by equals and hashCode, and by the
        // association methods.
        return (Set) getFieldHandler().readObject(this, "credentialDetailsSet", this.credentialDetailsSet);
    }


    public void $javassist_write_credentialDetailsSet(
        Set _value) {
        if (getFieldHandler() == null) {
            this.credentialDetailsSet = _value;
            return;
        }
        // Called only by associateCredentialDetailsSet, to install the first TreeSet.
        this.credentialDetailsSet = (Set) getFieldHandler()
            .writeObject(this, "credentialDetailsSet", this.credentialDetailsSet, _value);
    }

    public CounterPointObjectHelper $javassist_read_SIPTrunkHelper() {
        if (getFieldHandler() == null) {
            return this.SIPTrunkHelper;
        }
        // The cached helper is read through the handler as well, under the name SIPTrunkHelper, so
        // the null test in getHelper depends on what the handler returns.
        return (CounterPointObjectHelper) getFieldHandler().readObject(this, "SIPTrunkHelper", this.SIPTrunkHelper);
    }


    public void $javassist_write_SIPTrunkHelper(
        CounterPointObjectHelper _value) {
        if (getFieldHandler() == null) {
            this.SIPTrunkHelper = _value;
            return;
        }
        // Called only from getHelper, once a helper has been created.
        this.SIPTrunkHelper = (CounterPointObjectHelper) getFieldHandler()
            .writeObject(this, "SIPTrunkHelper", this.SIPTrunkHelper, _value);
    }
}
