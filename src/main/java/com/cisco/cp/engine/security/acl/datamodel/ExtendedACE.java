package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Extended ACE belongs to an Extended ACL. Extended ACE has a protocol, dscp, precedence, TOS ,parent ACL, bFragments,
 * bLog and bLogInput attributes.
 */

public class ExtendedACE extends StandardACE
{
    /**
     * Constant for protocol attribute name.
     */
    public static final String STRPROTOCOL = "strProtocol";
    /**
     * Constant for DSCP information.
     */
    public static final String STRDSCP = "strDscp";
    /**
     * Constant for precedence information.
     */
    public static final String STRPRECEDENCE = "strPrecedence";
    /**
     * Constant for TOS (Type of Service).
     */
    public static final String STRTOS = "strTOS";
    /**
     * Constant for fragments information.
     */
    public static final String BFRAGMENTS = "bFragments";
    /**
     * Constant for logging input packets information.
     */
    public static final String BLOGINPUT = "bLogInput";
    /**
     * Constant for Time range information.
     */
    public static final String STRTIMERANGE = "strTimeRange";
    /**
     * Constant for Reflexive ACL name.
     */
    public static final String STRREFLECTACLNAME = "strReflectACLName";
    /**
     * Constant for Destination Address.
     */
    public static final String DESTADDRESS = "destAddress";
    /**
     * Protocol Name.
     */
    protected String strProtocol;
    /**
     * DSCP (Differentiated Services Code Point) value.
     */
    protected String strDscp;
    /**
     * Matches packets with the given precedence level.
     */
    protected String strPrecedence;
    /**
     * Matches packets with the given TOS byte.
     */
    protected String strTOS;
    /**
     * Matches packets with the fragments bit set.
     */
    protected boolean bFragments;
    /**
     * Log input packets information.
     */
    protected boolean bLogInput;
    /**
     * Name for the corresponding time range this ACE belongs to.
     */
    protected String strTimeRange;
    /**
     * Reflexive ACL name.
     */
    protected String strReflectACLName;
    /**
     * Destination Address of type ACEIPAddress.
     */
    protected ACEIPAddress destAddress;
    /**
     * Helper object for this class.
     */
    private transient CounterPointObjectHelper ExtendedACEHelper;

    /**
     * Default Constructor.
     */
    public ExtendedACE() {

    }

    /**
     * Parameterized Constructor. Sets the Access Control Entry type and protocol.
     *
     * @param aceType
     *            ACE Type - Deny or Permit
     * @param strProtocol
     *            Protocol Name.
     */
    public ExtendedACE(int aceType, String strProtocol) {
        // The protocol is stored directly, so construction records no changeset entry for it.
        super(aceType);
        this.strProtocol = strProtocol;
    }

    /**
     * Gets the Protocol name of this ACE.
     *
     * @return the strProtocol
     */
    public String getStrProtocol() {
        return strProtocol;
    }

    /**
     * Sets the Protocol name for this ACE.
     *
     * @param strProtocol
     *            the strProtocol to set
     */
    public void setStrProtocol(String strProtocol) {
        // The helper reads the current value through the getter to build the old side of the
        // change, so it must run before the field is assigned. If the two were swapped, old and
        // new would match and nothing would be recorded.
        getHelper().setAttribute(ATTRIBUTE.STRPROTOCOL.ordinal(), strProtocol);
        this.strProtocol = strProtocol;
    }

    /**
     * Gets the DSCP (Differentiated Services Code Point).
     *
     * @return the strDscp
     */
    public String getStrDscp() {
        return strDscp;
    }

    /**
     * Sets the value for Differentiated Services Code Point.
     *
     * @param strDscp
     *            the strDscp to set
     */
    public void setStrDscp(String strDscp) {
        getHelper().setAttribute(ATTRIBUTE.STRDSCP.ordinal(), strDscp);
        this.strDscp = strDscp;
    }

    /**
     * Gets the Precedence Level.
     *
     * @return the strPrecedence
     */
    public String getStrPrecedence() {
        return strPrecedence;
    }

    /**
     * Sets the Precedence Level for this ACE.
     *
     * @param strPrecedence
     *            the strPrecedence to set
     */
    public void setStrPrecedence(String strPrecedence) {
        getHelper().setAttribute(ATTRIBUTE.STRPRECEDENCE.ordinal(), strPrecedence);
        this.strPrecedence = strPrecedence;
    }

    /**
     * Gets the TOS Byte information.
     *
     * @return the strTOS
     */
    public String getStrTOS() {
        return strTOS;
    }

    /**
     * Sets the TOS Byte information for this ACE.
     *
     * @param strTOS
     *            the strTOS to set
     */
    public void setStrTOS(String strTOS) {
        getHelper().setAttribute(ATTRIBUTE.STRTOS.ordinal(), strTOS);
        this.strTOS = strTOS;
    }

    /**
     * Checks if fragments bit is set to be true.
     *
     * @return the bFragments
     */
    public boolean isBFragments() {
        return bFragments;
    }

    /**
     * Sets the fragments bit to be false or true.
     *
     * @param bFragments
     *            the bFragments to set
     */
    public void setBFragments(boolean bFragments) {
        // The boolean is autoboxed to Boolean for the helper, matching the boxed old value it
        // reads.
        getHelper().setAttribute(ATTRIBUTE.BFRAGMENTS.ordinal(), bFragments);
        this.bFragments = bFragments;
    }

    /**
     * Checks if the input packets are to be logged.
     *
     * @return the bLogInput
     */
    public boolean isBLogInput() {
        return bLogInput;
    }

    /**
     * Sets whether input packets are to be logged.
     *
     * @param bLogInput
     *            the bLogInput to set
     */
    public void setBLogInput(boolean bLogInput) {
        getHelper().setAttribute(ATTRIBUTE.BLOGINPUT.ordinal(), bLogInput);
        this.bLogInput = bLogInput;
    }

    /**
     * Gets the Time range name.
     *
     * @return the strTimeRange
     */
    public String getStrTimeRange() {
        return strTimeRange;
    }

    /**
     * Sets the Time range value.
     *
     * @param strTimeRange
     *            the strTimeRange value to set
     */
    public void setStrTimeRange(String strTimeRange) {
        getHelper().setAttribute(ATTRIBUTE.STRTIMERANGE.ordinal(), strTimeRange);
        this.strTimeRange = strTimeRange;
    }

    /**
     * Gets the reflected ACL name.
     *
     * @return the strReflectACLName
     */
    public String getStrReflectACLName() {
        return strReflectACLName;
    }

    /**
     * Sets the ACL name to be reflected.
     *
     * @param strReflectACLName
     *            the strReflectACLName to set
     */
    public void setStrReflectACLName(String strReflectACLName) {
        getHelper().setAttribute(ATTRIBUTE.STRREFLECTACLNAME.ordinal(), strReflectACLName);
        this.strReflectACLName = strReflectACLName;
    }

    /**
     * Gets the associated destination ACEIPAddress for this ACE.
     *
     * @return the destAddress
     */
    public ACEIPAddress getDestAddress() {
        return destAddress;
    }

    /**
     * Associates the given destination address with this ACE.
     *
     * @param destAddress
     *            the destination address to assign; a null value is ignored.
     */
    public void associateDestAddress(ACEIPAddress destAddress) {
        // Null is ignored here, so clearing the address has to go through dissociateDestAddress.
        if (destAddress != null) {
            // Calling again replaces the held address and records only an ADD for the new one.
            getHelper().addToCollection(ATTRIBUTE.DESTADDRESS.ordinal(), destAddress);
            this.destAddress = destAddress;
        }
    }

    /**
     * Destroys the associated destination address.
     */
    public void dissociateDestAddress() {
        if (destAddress != null) {
            // The DELETE entry needs the address being removed, so it is recorded before the field
            // is cleared. With no address held nothing is recorded.
            getHelper().removeFromCollection(ATTRIBUTE.DESTADDRESS.ordinal(), destAddress);
            this.destAddress = null;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.cp.engine.security.acl.datamodel.StandardACE#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Exact class match, so an ExtendedACE is never equal to an ExtUdpACE or any other
        // subclass.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final ExtendedACE rhs = (ExtendedACE) obj;
        // Each reference field is compared null-safely: two nulls match, while a single null does
        // not.
        if (strProtocol == null) {
            if (rhs.strProtocol != null) {
                return false;
            }
        } else if (!strProtocol.equals(rhs.strProtocol)) {
            return false;
        }
        if (strDscp == null) {
            if (rhs.strDscp != null) {
                return false;
            }
        } else if (!strDscp.equals(rhs.strDscp)) {
            return false;
        }
        if (strPrecedence == null) {
            if (rhs.strPrecedence != null) {
                return false;
            }
        } else if (!strPrecedence.equals(rhs.strPrecedence)) {
            return false;
        }
        if (strTOS == null) {
            if (rhs.strTOS != null) {
                return false;
            }
        } else if (!strTOS.equals(rhs.strTOS)) {
            return false;
        }
        if (bFragments != rhs.bFragments) {
            return false;
        }
        if (bLogInput != rhs.bLogInput) {
            return false;
        }
        if (strTimeRange == null) {
            if (rhs.strTimeRange != null) {
                return false;
            }
        } else if (!strTimeRange.equals(rhs.strTimeRange)) {
            return false;
        }
        if (strReflectACLName == null) {
            if (rhs.strReflectACLName != null) {
                return false;
            }
        } else if (!strReflectACLName.equals(rhs.strReflectACLName)) {
            return false;
        }
        if (destAddress == null) {
            if (rhs.destAddress != null) {
                return false;
            }
        } else if (!destAddress.equals(rhs.destAddress)) {
            return false;
        }
        // Fields declared in StandardACE are compared by StandardACE.equals().
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Each field is folded in as result = 31 * result + fieldHash, with 0 for null. Example:
        // take a super hash of 0, all strings and the address null, and both flags false.
        // Fragments gives 1237, log-input gives 31*1237+1237 = 39584, and the three trailing null
        // fields give 1179246944. Values wrap on int overflow.
        int result = super.hashCode();
        result = PRIME * result + ((strProtocol == null) ? 0 : strProtocol.hashCode());
        result = PRIME * result + ((strDscp == null) ? 0 : strDscp.hashCode());
        result = PRIME * result + ((strPrecedence == null) ? 0 : strPrecedence.hashCode());
        result = PRIME * result + ((strTOS == null) ? 0 : strTOS.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = PRIME * result + (bFragments ? 1231 : 1237);
        result = PRIME * result + (bLogInput ? 1231 : 1237);
        result = PRIME * result + ((strTimeRange == null) ? 0 : strTimeRange.hashCode());
        result = PRIME * result + ((strReflectACLName == null) ? 0 : strReflectACLName.hashCode());
        result = PRIME * result + ((destAddress == null) ? 0 : destAddress.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
     */
    @Override
    protected void clearAllChangeset() {
        // Inherited changesets are cleared first, then the destination address's own changeset
        // through a bridge. A null address is skipped.
        super.clearAllChangeset();
        BridgeCounterPointObject bridge = null;
        if (destAddress != null) {
            bridge = new BridgeCounterPointObject(destAddress);
            bridge.clearAllChangeset();
        }
    }

    /**
     * A helper method to get the helper for this class. The helper is created lazily via reflection.
     *
     * @return the helper.
     * @throws RuntimeException
     *             if the helper could not be created.
     */
    private CounterPointObjectHelper getHelper() {
        // The field is transient, so it is null after deserialization and is rebuilt here on next
        // use. It is also reached from ExtUdpACE, whose inherited setters use this helper with the
        // subclass instance.
        if (ExtendedACEHelper == null) {
            final String helperName = "com.cisco.cp.engine.security.acl.datamodel.ExtendedACEHelper";
            Object obj = null;
            try {
                // Needs a public constructor taking exactly ExtendedACE, which also accepts a
                // subclass instance as the argument.
                obj = Class.forName(helperName).getConstructor(new Class[] { ExtendedACE.class }).newInstance(
                        new Object[] { this });
            } catch (InstantiationException ignore) {
                // Ignored; handled by the check below.
            } catch (IllegalAccessException ignore) {
                // Ignored; handled by the check below.
            } catch (ClassNotFoundException ignore) {
                // Ignored; handled by the check below.
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Every caught failure leaves obj null and ends in the RuntimeException below. A
            // loaded class that is not a CounterPointObjectHelper fails the same way.
            if (obj instanceof CounterPointObjectHelper) {
                ExtendedACEHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }

        }
        return ExtendedACEHelper;
    }

    /**
     * Enumerators for the attributes of this class. The attributes ordinals are set to its superclass attribute ordinal
     * values. This ensures that we are always creating the counterpoint changeset using this ordinals.
     */
    public enum ATTRIBUTE {
        /**
         * Assign the attributes for this object starting from the superclass attributes.
         */
        BGRANT, BLOG, STRREMARK, ACETYPE, INDEX, PARENT, SOURCEADDRESS, STRPROTOCOL, STRDSCP, STRPRECEDENCE, STRTOS, BFRAGMENTS, BLOGINPUT, STRTIMERANGE, STRREFLECTACLNAME, DESTADDRESS
    }
}
