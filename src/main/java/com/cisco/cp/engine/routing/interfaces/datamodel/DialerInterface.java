/*
 * Holds dialer-interface settings on top of MainInterface and records each change to them. The
 * settings are encapsulation, the IPCP DNS option, CHAP and PAP credentials with their encryption
 * types, and one linked DialerDialerConfig. Each setter and the associate/dissociate pair first
 * pass the new value to a helper, keyed by the ordinal of an ATTRIBUTE constant, and only then
 * update the field, so the helper can still read the old value. The helper is built by reflection
 * from the DialerInterfaceHelper class and writes into this object's changeset. clearAllChangeset
 * empties that changeset together with the linked config's. equals and hashCode cover the eight
 * string fields plus the inherited hash.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class DialerInterface extends MainInterface {
    public static final int TAG_LIMIT = 1399;
    /**
     * Attribute names spelled the same as the matching fields; nothing in this class reads them.
     */
    public static final String ENCAPSULATIONTYPE = "encapsulationType";
    public static final String IPCPDNSOPTION = "ipcpDnsOption";
    public static final String PPPCHAPHOSTNAME = "pppChapHostname";
    public static final String PPPCHAPPASSWORD = "pppChapPassword";
    public static final String PPPCHAPENCRYPTIONTYPE = "pppChapEncryptionType";
    public static final String PAPUSERNAME = "papUserName";
    public static final String PAPPASSWORD = "papPassword";
    public static final String PAPENCRYPTIONTYPE = "papEncryptionType";
    public static final String DIALERCONFIG = "dialerConfig";
    private String encapsulationType;
    private String ipcpDnsOption;
    private String pppChapHostname;
    private String pppChapPassword;
    /**
     * Both encryption types start as "0" rather than null, so a fresh object already has a value
     * here and setting "0" records no change.
     */
    private String pppChapEncryptionType = new String("0");
    private String papUserName;
    private String papPassword;
    private String papEncryptionType = new String("0");
    private DialerDialerConfig dialerConfig;
    /**
     * Created on first use by getHelper. Being transient, it is null again after deserialization,
     * and the next setter call builds a fresh helper.
     */
    private transient CounterPointObjectHelper DialerInterfaceHelper;

    public DialerInterface() {
    }

    public DialerInterface(String intfName) {
        super(intfName);
    }

    public String getEncapsulationType() {
        return this.encapsulationType;
    }

    public void setEncapsulationType(String encapsulationType) {
        // The helper must be called before the field is assigned. It reads the current value
        // through the getter and records an old/new change only when the two differ, so swapping
        // these lines would compare the new value with itself and record nothing. Every setter
        // below keeps the same order.
        this.getHelper().setAttribute(DialerInterface.ATTRIBUTE.ENCAPSULATIONTYPE.ordinal(), encapsulationType);
        this.encapsulationType = encapsulationType;
    }

    public String getIpcpDnsOption() {
        return this.ipcpDnsOption;
    }

    public void setIpcpDnsOption(String ipcpDnsOption) {
        this.getHelper().setAttribute(DialerInterface.ATTRIBUTE.IPCPDNSOPTION.ordinal(), ipcpDnsOption);
        this.ipcpDnsOption = ipcpDnsOption;
    }

    public String getPppChapHostname() {
        return this.pppChapHostname;
    }

    public void setPppChapHostname(String pppChapHostname) {
        this.getHelper().setAttribute(DialerInterface.ATTRIBUTE.PPPCHAPHOSTNAME.ordinal(), pppChapHostname);
        this.pppChapHostname = pppChapHostname;
    }

    public String getPppChapPassword() {
        return this.pppChapPassword;
    }

    public void setPppChapPassword(String pppChapPassword) {
        this.getHelper().setAttribute(DialerInterface.ATTRIBUTE.PPPCHAPPASSWORD.ordinal(), pppChapPassword);
        this.pppChapPassword = pppChapPassword;
    }

    public String getPppChapEncryptionType() {
        return this.pppChapEncryptionType;
    }

    public void setPppChapEncryptionType(String pppChapEncryptionType) {
        this.getHelper().setAttribute(DialerInterface.ATTRIBUTE.PPPCHAPENCRYPTIONTYPE.ordinal(), pppChapEncryptionType);
        this.pppChapEncryptionType = pppChapEncryptionType;
    }

    public String getPapUserName() {
        return this.papUserName;
    }

    public void setPapUserName(String papUserName) {
        this.getHelper().setAttribute(DialerInterface.ATTRIBUTE.PAPUSERNAME.ordinal(), papUserName);
        this.papUserName = papUserName;
    }

    public String getPapPassword() {
        return this.papPassword;
    }

    public void setPapPassword(String papPassword) {
        this.getHelper().setAttribute(DialerInterface.ATTRIBUTE.PAPPASSWORD.ordinal(), papPassword);
        this.papPassword = papPassword;
    }

    public String getPapEncryptionType() {
        return this.papEncryptionType;
    }

    public void setPapEncryptionType(String papEncryptionType) {
        this.getHelper().setAttribute(DialerInterface.ATTRIBUTE.PAPENCRYPTIONTYPE.ordinal(), papEncryptionType);
        this.papEncryptionType = papEncryptionType;
    }

    public DialerDialerConfig getDialerConfig() {
        return this.dialerConfig;
    }

    /**
     * Ignores null. Records an ADD for the given config and then stores it; a config already
     * stored is overwritten without a DELETE being recorded for it.
     */
    public void associateDialerConfig(DialerDialerConfig dialerConfig) {
        if (dialerConfig != null) {
            this.getHelper().addToCollection(DialerInterface.ATTRIBUTE.DIALERCONFIG.ordinal(), dialerConfig);
            this.dialerConfig = dialerConfig;
        }
    }

    /**
     * Does nothing when no config is linked, so a second call records nothing; otherwise records a
     * DELETE for the current config before clearing the field.
     */
    public void dissociateDialerConfig() {
        if (this.dialerConfig != null) {
            this.getHelper().removeFromCollection(DialerInterface.ATTRIBUTE.DIALERCONFIG.ordinal(), this.dialerConfig);
            this.dialerConfig = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            // Compares the eight string fields null-safely, in declaration order; dialerConfig is
            // not compared here.
            DialerInterface rhs = (DialerInterface) obj;
            if (this.encapsulationType == null) {
                if (rhs.encapsulationType != null) {
                    return false;
                }
            } else if (!this.encapsulationType.equals(rhs.encapsulationType)) {
                return false;
            }

            if (this.ipcpDnsOption == null) {
                if (rhs.ipcpDnsOption != null) {
                    return false;
                }
            } else if (!this.ipcpDnsOption.equals(rhs.ipcpDnsOption)) {
                return false;
            }

            if (this.pppChapHostname == null) {
                if (rhs.pppChapHostname != null) {
                    return false;
                }
            } else if (!this.pppChapHostname.equals(rhs.pppChapHostname)) {
                return false;
            }

            if (this.pppChapPassword == null) {
                if (rhs.pppChapPassword != null) {
                    return false;
                }
            } else if (!this.pppChapPassword.equals(rhs.pppChapPassword)) {
                return false;
            }

            if (this.pppChapEncryptionType == null) {
                if (rhs.pppChapEncryptionType != null) {
                    return false;
                }
            } else if (!this.pppChapEncryptionType.equals(rhs.pppChapEncryptionType)) {
                return false;
            }

            if (this.papUserName == null) {
                if (rhs.papUserName != null) {
                    return false;
                }
            } else if (!this.papUserName.equals(rhs.papUserName)) {
                return false;
            }

            if (this.papPassword == null) {
                if (rhs.papPassword != null) {
                    return false;
                }
            } else if (!this.papPassword.equals(rhs.papPassword)) {
                return false;
            }

            if (this.papEncryptionType == null) {
                if (rhs.papEncryptionType != null) {
                    return false;
                }
            } else if (!this.papEncryptionType.equals(rhs.papEncryptionType)) {
                return false;
            }

            // Once the strings match, the result rests on hashCode, which also folds in
            // super.hashCode(), so inherited state counts only through its hash.
            return this.hashCode() == obj.hashCode();
        }
    }

    @Override
    public int hashCode() {
        int PRIME = 31;
        // Starts from the inherited hash h. For each string field in order it multiplies by 31 and
        // adds the field's hash, or 0 for null, wrapping on int overflow. A fresh object has only
        // the two encryption types set, both to "0" (hash 48), which gives h*31^8 + 48*31^3 + 48,
        // that is h*31^8 + 1430016.
        int result = super.hashCode();
        result = 31 * result + (this.encapsulationType == null ? 0 : this.encapsulationType.hashCode());
        result = 31 * result + (this.ipcpDnsOption == null ? 0 : this.ipcpDnsOption.hashCode());
        result = 31 * result + (this.pppChapHostname == null ? 0 : this.pppChapHostname.hashCode());
        result = 31 * result + (this.pppChapPassword == null ? 0 : this.pppChapPassword.hashCode());
        result = 31 * result + (this.pppChapEncryptionType == null ? 0 : this.pppChapEncryptionType.hashCode());
        result = 31 * result + (this.papUserName == null ? 0 : this.papUserName.hashCode());
        result = 31 * result + (this.papPassword == null ? 0 : this.papPassword.hashCode());
        result = 31 * result + (this.papEncryptionType == null ? 0 : this.papEncryptionType.hashCode());
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        // Clears this object's own changes first, then wraps the linked config in a bridge to
        // clear its changes as well; with no config only the inherited clear runs.
        super.clearAllChangeset();
        if (this.dialerConfig != null) {
            bridge = new BridgeCounterPointObject(this.dialerConfig);
            bridge.clearAllChangeset();
        }

    }

    private CounterPointObjectHelper getHelper() {
        // Builds the helper once and reuses it on every later call.
        if (this.DialerInterfaceHelper == null) {
            String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterfaceHelper";
            Object obj = null;

            try {
                // Loads the helper class by name and calls its constructor that takes a
                // DialerInterface, passing this object, so the helper is bound to this instance.
                obj = Class.forName(helperName).getConstructor(DialerInterface.class).newInstance(this);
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

            // Any failure above leaves obj null, whether the exception was printed or not. It
            // therefore surfaces here as a RuntimeException naming the class, not as a null
            // helper.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }

            this.DialerInterfaceHelper = (CounterPointObjectHelper) obj;
        }

        return this.DialerInterfaceHelper;
    }

    /**
     * The ordinals of these constants are the integer attribute keys sent to the helper, which
     * compares them with the same ordinals. Inserting, removing or reordering a constant changes
     * every key after it.
     */
    public static enum ATTRIBUTE {
        ISCONFIGURABLE,
        SHUTDOWN,
        DESCRIPTION,
        ZONENAME,
        IPPROXYARP,
        IPDIRECTEDBCAST,
        IPDIRECTEDBCASTACL,
        CDP,
        IPACCESSGROUPIN,
        IPACCESSGROUPOUT,
        DDNSMETHOD,
        DDNSHOSTNAME,
        DDNSREADONLY,
        DDNSDHCPCMDPRESENT,
        DDNSDHCPCMDREQD,
        WCCPREDIRECT61IN,
        WCCPREDIRECT61OUT,
        WCCPREDIRECT62IN,
        WCCPREDIRECT62OUT,
        WCCPREDIRECTON,
        NAT,
        IPEZVPNOUT,
        IPEZVPNIN,
        IPINSPECTIN,
        IPINSPECTOUT,
        IPINSPECTINMODIFIED,
        IPINSPECTOUTMODIFIED,
        IPIPSIN,
        IPIPSOUT,
        VIRTUALREASSEMBLY,
        DROPFRAGMENTS,
        HELPERADDRESS,
        IPUNICASTRPF,
        IPUNICASTRPFACL,
        IPDHCPTRACKOBJNO,
        DNVPNBANDWIDTH,
        NHRPAUTH,
        NHRPSVRONLY,
        NHRPREGNOQ,
        RIPRCVVERSION,
        NHRPID,
        NHRPHOLDTIME,
        NHRPNHS,
        RIPSPLITHORIZON,
        EIGRPSPLITHORIZON,
        EIGRPNHSELF,
        OSPFNETWORKTYPE,
        OSPFPRIORITY,
        DELAY,
        OSPFHELLOINT,
        OSPFDEADINT,
        OSPFDEADMUX,
        ISBACKUPNEEDTODELETE,
        MTU,
        IPREDIRECTS,
        IPUNREACHABLES,
        IPMASKREPLY,
        IPROUTECACHEFLOW,
        IPROUTECACHECEF,
        IPROUTECACHE,
        MOP,
        IDSMONITORING,
        MONITORINGMODE,
        IPSMODULEACLNO,
        SERVICEPOLICYIN,
        SERVICEPOLICYOUT,
        NBARENABLED,
        FAIRQUEUE,
        FLOWOUT,
        FLOWIN,
        BRIDGEGROUP,
        TCPSIZE,
        ADMISSION,
        M_NHOLDPERIOD,
        M_NRETRANSMIT,
        M_NREVALIDATE,
        M_NSTATUSQUERY,
        MAXRESBANDWIDTH,
        ISSUPPORTED,
        INTFNAME,
        CRYPTOMAP,
        IFID,
        IPADDRESS,
        SUBINTERFACES,
        /**
         * Ordinal 84; the dialer attributes run from here to DIALERCONFIG at ordinal 92.
         */
        ENCAPSULATIONTYPE,
        IPCPDNSOPTION,
        PPPCHAPHOSTNAME,
        PPPCHAPPASSWORD,
        PPPCHAPENCRYPTIONTYPE,
        PAPUSERNAME,
        PAPPASSWORD,
        PAPENCRYPTIONTYPE,
        DIALERCONFIG;

        private ATTRIBUTE() {
        }
    }
}
