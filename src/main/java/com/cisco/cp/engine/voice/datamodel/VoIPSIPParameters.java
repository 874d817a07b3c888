/*
 * Holds one set of SIP voice settings as a persistent entity: a transport code, a group of feature
 * flags, an asserted-identity code, host and proxy strings, a session-expiry minimum and two
 * interface-address links. Each public setter first reports the new value to a lazily built
 * helper, keyed by the matching ATTRIBUTE ordinal, and then stores it through a $javassist_write_
 * method. Getters read through the matching $javassist_read_ method. Those accessors use the plain
 * field when no Hibernate FieldHandler is installed; otherwise they route the value through the
 * handler, which identifies each field by the string constants declared here. The helper is
 * created by reflection on first use and kept in a transient field, so a missing or broken helper
 * class surfaces on the first setter call.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implementing FieldHandled lets a FieldHandler be attached through setFieldHandler; until one is
 * attached, every accessor below works on the fields directly.
 */
public class VoIPSIPParameters extends CounterPointObject	implements FieldHandled{

	/*
	 * SessionTransport definition.
	 */
	public static final int SESSION_TRANSPORT_UDP = 1;
	/**
	 * Together with the line above, these are the two named codes for sessionTransport, which
	 * starts at 1; the setter does not check that a value is one of them.
	 */
	public static final int SESSION_TRANSPORT_TCP = 2;
	
	/*
	 * AssertId definition
	 */
	public static final int ASSERTED_ID_PAI = 1;
	/**
	 * Named codes for assertedId; because that field is an Integer it may also stay null, and
	 * equals and hashCode treat null as a value of its own.
	 */
	public static final int ASSERTED_ID_PPI = 2;

	/*
	 * VoIPSIPParameter attribute names.
	 */
	public static final String SESSIONTRANSPORT = "sessionTransport"; //$NON-NLS-1$
	/**
	 * Each string matches the name of the field it labels, and the field-handler calls pass these
	 * names, so renaming a field means changing its constant as well.
	 */
	public static final String ENABLEEARLYOFFERFORCED = "enableEarlyOfferForced"; //$NON-NLS-1$
	public static final String ENABLEMIDCALLSIGNALINGPASSTHRU = "enableMidCallSignalingPassthru"; //$NON-NLS-1$
	public static final String ENABLEHEADERPASSINGERRORPASSTHRU = "enableHeaderPassingErrorPassthru"; //$NON-NLS-1$
	public static final String ENABLEPRIVACYPOLICYPASSTHRU = "enablePrivacyPolicyPassthru"; //$NON-NLS-1$
	public static final String ENABLEG729ANNEXBALL = "enableG729AnnexbAll"; //$NON-NLS-1$
	public static final String ASSERTEDID = "assertedId"; //$NON-NLS-1$
	public static final String ENABLEPASSTHRUCONTENTSDP = "enablePassthruContentSdp"; //$NON-NLS-1$
	public static final String ENABLEREL1XXDISABLE = "enableRel1xxDisable"; //$NON-NLS-1$
	/**
	 * Like the others, this is only the label of the localhost field, not a host value.
	 */
	public static final String LOCALHOST = "localhost"; //$NON-NLS-1$
	public static final String OUTBOUNDPROXY = "outboundProxy"; //$NON-NLS-1$
	public static final String ENABLEREGISTRARSERVER = "enableRegistrarServer"; //$NON-NLS-1$
	public static final String ENABLINGHEADERTOFROMSIP = "enablingHeaderToFromSIP"; //$NON-NLS-1$
	public static final String MINVALUEOFSESSIONEXPIRE = "minValueOfSessionExpire"; //$NON-NLS-1$
	public static final String CONTROLSOURCEINTERFACE = "controlSourceInterface"; //$NON-NLS-1$
	public static final String MEDIASOURCEINTERFACE = "mediaSourceInterface"; //$NON-NLS-1$

	/*
	 * VoIPSIPParameter attribute mappings
	 */
	public static enum ATTRIBUTE implements FieldHandled {
		/**
		 * Declaration order matters: each setter passes ordinal() to the helper, so
		 * SESSIONTRANSPORT is 0 and MEDIASOURCEINTERFACE is 15, and inserting or reordering
		 * constants shifts every index after that point.
		 */
		SESSIONTRANSPORT,
		ENABLEEARLYOFFERFORCED,
		ENABLEMIDCALLSIGNALINGPASSTHRU,
		ENABLEHEADERPASSINGERRORPASSTHRU,
		ENABLEPRIVACYPOLICYPASSTHRU,
		ENABLEG729ANNEXBALL,
		ASSERTEDID,
		ENABLEPASSTHRUCONTENTSDP,
		ENABLEREL1XXDISABLE,
		LOCALHOST,
		OUTBOUNDPROXY,
		ENABLEREGISTRARSERVER,
		ENABLINGHEADERTOFROMSIP,
		MINVALUEOFSESSIONEXPIRE,
		CONTROLSOURCEINTERFACE,
		MEDIASOURCEINTERFACE;

		/**
		 * Each enum constant is a single instance for the whole JVM, so a handler stored here is
		 * shared by every user of that constant rather than held per settings object.
		 */
		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		public FieldHandler getFieldHandler()
		{
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler( FieldHandler handler )
		{
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	}

	/*
	 * Datamodel attributes.
	 */
	@SuppressWarnings("unused")
	private int sessionTransport = SESSION_TRANSPORT_UDP; // default value.

	/**
	 * The UDP default above and the false defaults here are what an installed field handler is
	 * given as the current values; it may return others.
	 */
	@SuppressWarnings("unused")
	private boolean enableEarlyOfferForced = false;

	@SuppressWarnings("unused")
	private boolean enableMidCallSignalingPassthru = false;

	@SuppressWarnings("unused")
	private boolean enableHeaderPassingErrorPassthru = false;

	@SuppressWarnings("unused")
	private boolean enablePrivacyPolicyPassthru = false;

	@SuppressWarnings("unused")
	private boolean enableG729AnnexbAll = false;

	/**
	 * Unlike the flags, assertedId has no default and starts null.
	 */
	@SuppressWarnings("unused")
	private Integer assertedId;

	@SuppressWarnings("unused")
	private boolean enablePassthruContentSdp = false;

	@SuppressWarnings("unused")
	private boolean enableRel1xxDisable = false;

	/**
	 * localhost and outboundProxy start null; equals and hashCode accept null for both.
	 */
	@SuppressWarnings("unused")
	private String localhost;

	@SuppressWarnings("unused")
	private String outboundProxy;

	@SuppressWarnings("unused")
	private boolean enableRegistrarServer = false;

	@SuppressWarnings("unused")
	private boolean enablingHeaderToFromSIP = false;

	/**
	 * Defaults to 1800; the setter stores any int, including zero or negative values.
	 */
	@SuppressWarnings("unused")
	private int minValueOfSessionExpire = 1800; // default value.

	/**
	 * The two interface links change only through the associate and dissociate methods, not
	 * through plain setters, and they are left out of equals and hashCode.
	 */
	@SuppressWarnings("unused")
	private InterfaceAddress controlSourceInterface;

	@SuppressWarnings("unused")
	private InterfaceAddress mediaSourceInterface;

	/**
	 * Marked transient and filled by getHelper on first use.
	 */
	private transient CounterPointObjectHelper VoIPSIPParametersHelper;

	/**
	 * Hibernate builds entities through a no-argument constructor; the field initializers supply
	 * the defaults.
	 */
	public VoIPSIPParameters() {
	}

	/**
	 * Reads through the accessor rather than the field, so a field handler, when present, supplies
	 * the value.
	 */
	public int getSessionTransport() {
		return $javassist_read_sessionTransport();
	}

	/**
	 * @hibernate.property
	 */
	public void setSessionTransport(int sessionTransport) {
		// The helper is told first; if getHelper or setAttribute throws, the field is never
		// written and keeps its old value.
		getHelper().setAttribute(ATTRIBUTE.SESSIONTRANSPORT.ordinal(),
				sessionTransport);
		$javassist_write_sessionTransport(sessionTransport);
	}

	public boolean isEnableEarlyOfferForced() {
		return $javassist_read_enableEarlyOfferForced();
	}

	/**
	 * @hibernate.property
	 */
	public void setEnableEarlyOfferForced(boolean enableEarlyOfferForced) {
		// Same two-step order as setSessionTransport: helper first, then the field.
		getHelper().setAttribute(ATTRIBUTE.ENABLEEARLYOFFERFORCED.ordinal(),
				enableEarlyOfferForced);
		$javassist_write_enableEarlyOfferForced(enableEarlyOfferForced);
	}

	public boolean isEnableMidCallSignalingPassthru() {
		return $javassist_read_enableMidCallSignalingPassthru();
	}

	/**
	 * @hibernate.property
	 */
	public void setEnableMidCallSignalingPassthru(
			boolean enableMidCallSignalingPassthru) {
		getHelper().setAttribute(
				ATTRIBUTE.ENABLEMIDCALLSIGNALINGPASSTHRU.ordinal(),
				enableMidCallSignalingPassthru);
		$javassist_write_enableMidCallSignalingPassthru(enableMidCallSignalingPassthru);
	}

	public boolean isEnableHeaderPassingErrorPassthru() {
		return $javassist_read_enableHeaderPassingErrorPassthru();
	}

	/**
	 * @hibernate.property
	 */
	public void setEnableHeaderPassingErrorPassthru(
			boolean enableHeaderPassingErrorPassthru) {
		getHelper().setAttribute(
				ATTRIBUTE.ENABLEHEADERPASSINGERRORPASSTHRU.ordinal(),
				enableHeaderPassingErrorPassthru);
		$javassist_write_enableHeaderPassingErrorPassthru(enableHeaderPassingErrorPassthru);
	}

	public boolean isEnablePrivacyPolicyPassthru() {
		return $javassist_read_enablePrivacyPolicyPassthru();
	}

	/**
	 * @hibernate.property
	 */
	public void setEnablePrivacyPolicyPassthru(
			boolean enablePrivacyPolicyPassthru) {
		getHelper().setAttribute(
				ATTRIBUTE.ENABLEPRIVACYPOLICYPASSTHRU.ordinal(),
				enablePrivacyPolicyPassthru);
		$javassist_write_enablePrivacyPolicyPassthru(enablePrivacyPolicyPassthru);
	}

	public boolean isEnableG729AnnexbAll() {
		return $javassist_read_enableG729AnnexbAll();
	}

	/**
	 * @hibernate.property
	 */
	public void setEnableG729AnnexbAll(boolean enableG729AnnexbAll) {
		getHelper().setAttribute(
				ATTRIBUTE.ENABLEG729ANNEXBALL.ordinal(),
				enableG729AnnexbAll);
		$javassist_write_enableG729AnnexbAll(enableG729AnnexbAll);
	}

	/**
	 * Returns null when no asserted-identity code has been set.
	 */
	public Integer getAssertedId() {
		return $javassist_read_assertedId();
	}

	/**
	 * @hibernate.property
	 */
	public void setAssertedId(Integer assertedId) {
		// A null assertedId is forwarded to the helper unchanged and then stored.
		getHelper().setAttribute(
				ATTRIBUTE.ASSERTEDID.ordinal(),
				assertedId);
		$javassist_write_assertedId(assertedId);
	}

	public boolean isEnablePassthruContentSdp() {
		return $javassist_read_enablePassthruContentSdp();
	}

	/**
	 * @hibernate.property
	 */
	public void setEnablePassthruContentSdp(boolean enablePassthruContentSdp) {
		getHelper().setAttribute(
				ATTRIBUTE.ENABLEPASSTHRUCONTENTSDP.ordinal(),
				enablePassthruContentSdp);
		$javassist_write_enablePassthruContentSdp(enablePassthruContentSdp);
	}

	public boolean isEnableRel1xxDisable() {
		return $javassist_read_enableRel1xxDisable();
	}

	/**
	 * @hibernate.property
	 */
	public void setEnableRel1xxDisable(boolean enableRel1xxDisable) {
		getHelper().setAttribute(
				ATTRIBUTE.ENABLEREL1XXDISABLE.ordinal(),
				enableRel1xxDisable);
		$javassist_write_enableRel1xxDisable(enableRel1xxDisable);
	}

	public String getLocalhost() {
		return $javassist_read_localhost();
	}

	/**
	 * @hibernate.property
	 */
	public void setLocalhost(String localhost) {
		// No trimming or validation; the string goes to the helper and is stored exactly as given.
		getHelper().setAttribute(
				ATTRIBUTE.LOCALHOST.ordinal(),
				localhost);
		$javassist_write_localhost(localhost);
	}

	public String getOutboundProxy() {
		return $javassist_read_outboundProxy();
	}

	/**
	 * @hibernate.property
	 */
	public void setOutboundProxy(String outboundProxy) {
		getHelper().setAttribute(
				ATTRIBUTE.OUTBOUNDPROXY.ordinal(),
				outboundProxy);
		$javassist_write_outboundProxy(outboundProxy);
	}

	public boolean isEnableRegistrarServer() {
		return $javassist_read_enableRegistrarServer();
	}

	/**
	 * @hibernate.property
	 */
	public void setEnableRegistrarServer(boolean enableRegistrarServer) {
		getHelper().setAttribute(
				ATTRIBUTE.ENABLEREGISTRARSERVER.ordinal(),
				enableRegistrarServer);
		$javassist_write_enableRegistrarServer(enableRegistrarServer);
	}

	public boolean isEnablingHeaderToFromSIP() {
		return $javassist_read_enablingHeaderToFromSIP();
	}

	/**
	 * @hibernate.property
	 */
	public void setEnablingHeaderToFromSIP(boolean enablingHeaderToFromSIP) {
		getHelper().setAttribute(
				ATTRIBUTE.ENABLINGHEADERTOFROMSIP.ordinal(),
				enablingHeaderToFromSIP);
		$javassist_write_enablingHeaderToFromSIP(enablingHeaderToFromSIP);
	}

	public int getMinValueOfSessionExpire() {
		return $javassist_read_minValueOfSessionExpire();
	}

	/**
	 * @hibernate.property
	 */
	public void setMinValueOfSessionExpire(int minValueOfSessionExpire) {
		// Example: setMinValueOfSessionExpire(90) records 90 under ordinal 13 and then replaces
		// the default 1800 in the field.
		getHelper().setAttribute(
				ATTRIBUTE.MINVALUEOFSESSIONEXPIRE.ordinal(),
				minValueOfSessionExpire);
		$javassist_write_minValueOfSessionExpire(minValueOfSessionExpire);
	}

	public InterfaceAddress getControlSourceInterface() {
		return $javassist_read_controlSourceInterface();
	}

	/**
	 * @hibernate.many-to-one column="control_source_interface"
	 *                        foreign-key="fk_voip_sip_audio_nsip_label"
	 */
	public void associateControlSourceInterface(
			InterfaceAddress controlSourceInterface) {

		// A null argument is ignored, so it cannot clear the link;
		// dissociateControlSourceInterface does that. A non-null value is added to the helper
		// under ordinal 14 and then replaces whatever the field held.
		if (controlSourceInterface != null) {
			getHelper().addToCollection(
					ATTRIBUTE.CONTROLSOURCEINTERFACE.ordinal(),
					controlSourceInterface);
			$javassist_write_controlSourceInterface(controlSourceInterface);
		}
	}

	public void dissociateControlSourceInterface() {

		// Does nothing when no link is set. Otherwise the current value is read again to hand it
		// to removeFromCollection, and only then is the field cleared, so the helper receives the
		// object being removed.
		if ($javassist_read_controlSourceInterface() != null) {
			getHelper().removeFromCollection(
					ATTRIBUTE.CONTROLSOURCEINTERFACE.ordinal(),
					$javassist_read_controlSourceInterface());
			$javassist_write_controlSourceInterface(null);
		}
	}

	public InterfaceAddress getMediaSourceInterface() {
		return $javassist_read_mediaSourceInterface();
	}

	/**
	 * @hibernate.many-to-one column="media_source_interface"
	 *                        foreign-key="fk_voip_sip_media_nsip_label"
	 */
	public void associateMediaSourceInterface(
			InterfaceAddress mediaSourceInterface) {

		// Same rules as the control link, under ordinal 15: null is ignored, and a non-null value
		// is added to the helper and then stored.
		if (mediaSourceInterface != null) {
			getHelper().addToCollection(
					ATTRIBUTE.MEDIASOURCEINTERFACE.ordinal(),
					mediaSourceInterface);
			$javassist_write_mediaSourceInterface(mediaSourceInterface);
		}
	}

	public void dissociateMediaSourceInterface() {

		// Mirrors dissociateControlSourceInterface for the media link: removal is reported before
		// the field is set to null.
		if ($javassist_read_mediaSourceInterface() != null) {
			getHelper().removeFromCollection(
					ATTRIBUTE.MEDIASOURCEINTERFACE.ordinal(),
					$javassist_read_mediaSourceInterface());
			$javassist_write_mediaSourceInterface(null);
		}
	}

	@Override
	public boolean equals(Object obj){

		// Identity, null and exact-class checks come first, so an instance of a subclass never
		// equals a plain VoIPSIPParameters.
		if(this == obj) return true;
		if(obj == null) return false;
		if(getClass() != obj.getClass()) return false;
		final VoIPSIPParameters rhs = (VoIPSIPParameters)obj;

		// Fields are compared through the read accessors so handler-supplied values count; the
		// first mismatch returns false, for example transport 1 against 2.
		if(this.$javassist_read_sessionTransport() != rhs.$javassist_read_sessionTransport()) return false;
		if(this.$javassist_read_enableEarlyOfferForced() != rhs.$javassist_read_enableEarlyOfferForced()) return false;
		if(this.$javassist_read_enableMidCallSignalingPassthru() != rhs.$javassist_read_enableMidCallSignalingPassthru()) return false;
		if(this.$javassist_read_enableHeaderPassingErrorPassthru() != rhs.$javassist_read_enableHeaderPassingErrorPassthru()) return false;
		if(this.$javassist_read_enablePrivacyPolicyPassthru() != rhs.$javassist_read_enablePrivacyPolicyPassthru()) return false;
		if(this.$javassist_read_enableG729AnnexbAll() != rhs.$javassist_read_enableG729AnnexbAll()) return false;
		// Null-safe comparison: two nulls match, and null against a value does not.
		if(this.$javassist_read_assertedId() == null ) {
			if(rhs.$javassist_read_assertedId() != null) return false;
		} else if(!this.$javassist_read_assertedId().equals(rhs.$javassist_read_assertedId())) return false;
		if(this.$javassist_read_enablePassthruContentSdp() != rhs.$javassist_read_enablePassthruContentSdp()) return false;
		if(this.$javassist_read_enableRel1xxDisable() != rhs.$javassist_read_enableRel1xxDisable()) return false;
		if(this.$javassist_read_localhost() == null ) {
			if(rhs.$javassist_read_localhost() != null) return false;
		} else if(!this.$javassist_read_localhost().equals(rhs.$javassist_read_localhost())) return false;
		if(this.$javassist_read_outboundProxy() == null ) {
			if(rhs.$javassist_read_outboundProxy() != null) return false;
		} else if(!this.$javassist_read_outboundProxy().equals(rhs.$javassist_read_outboundProxy())) return false;
		if(this.$javassist_read_enableRegistrarServer() != rhs.$javassist_read_enableRegistrarServer()) return false;
		if(this.$javassist_read_enablingHeaderToFromSIP() != rhs.$javassist_read_enablingHeaderToFromSIP()) return false;
		if(this.$javassist_read_minValueOfSessionExpire() != rhs.$javassist_read_minValueOfSessionExpire()) return false;

		// Once every listed field matches, the result still depends on hashCode, which starts from
		// super.hashCode(), so the base-class hash must agree too; the two interface links are not
		// compared anywhere.
		return (this.hashCode() == obj.hashCode());

	}

	@Override
	public int hashCode() {

		// Folds the same fields that equals compares, multiplying by 31 at each step and seeding
		// with the base-class hash.
		final int PRIME = 31;
		int result = super.hashCode();

		result = PRIME * result + this.$javassist_read_sessionTransport();
		// Booleans add 1231 for true and 1237 for false. Example: with seed h, transport 1 and
		// this flag false, the running value is 31*(31*h+1)+1237; int overflow simply wraps.
		result = PRIME * result + (this.$javassist_read_enableEarlyOfferForced() ? 1231 : 1237);
		result = PRIME * result + (this.$javassist_read_enableMidCallSignalingPassthru() ? 1231 : 1237);
		result = PRIME * result + (this.$javassist_read_enableHeaderPassingErrorPassthru() ? 1231 : 1237);
		result = PRIME * result + (this.$javassist_read_enablePrivacyPolicyPassthru() ? 1231 : 1237);
		result = PRIME * result + (this.$javassist_read_enableG729AnnexbAll() ? 1231 : 1237);
		// Null objects add 0; others add their own hashCode.
		result = PRIME * result + (this.$javassist_read_assertedId() == null ? 0 : this.$javassist_read_assertedId().hashCode());
		result = PRIME * result + (this.$javassist_read_enablePassthruContentSdp() ? 1231 : 1237);
		result = PRIME * result + (this.$javassist_read_enableRel1xxDisable() ? 1231 : 1237);
		result = PRIME * result + (this.$javassist_read_localhost() == null ? 0 : this.$javassist_read_localhost().hashCode());
		result = PRIME * result + (this.$javassist_read_outboundProxy() == null ? 0 : this.$javassist_read_outboundProxy().hashCode());
		result = PRIME * result + (this.$javassist_read_enableRegistrarServer() ? 1231 : 1237);
		result = PRIME * result + (this.$javassist_read_enablingHeaderToFromSIP() ? 1231 : 1237);
		result = PRIME * result + this.$javassist_read_minValueOfSessionExpire();

		return result;

	}

	/**
	 * Adds no reset of its own; the base-class method does the work.
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	private CounterPointObjectHelper getHelper(){
		// Builds the helper only on the first call; later calls reuse the stored one.
		if ($javassist_read_VoIPSIPParametersHelper() == null) {
			// The helper is loaded reflectively by its class name.
			final String helperName = "com.cisco.cp.engine.voice." + "datamodel.VoIPSIPParametersHelper";
			Object obj = null;
			// Keeps the reflection failure so it can be attached as the cause of the exception
			// below.
			Exception cause = null;
			try {
				// The class must exist under this name and have a public constructor taking a
				// VoIPSIPParameters; this object is passed to it.
				obj = Class.forName(helperName).getConstructor(
						VoIPSIPParameters.class).newInstance(this);
			} catch (InstantiationException e) {
				cause = e;
			} catch (IllegalAccessException e) {
				cause = e;
			} catch (ClassNotFoundException e) {
				cause = e;
			} catch (IllegalArgumentException e) {
				// Only these four failure kinds also print a stack trace; every kind is recorded
				// as the cause.
				e.printStackTrace();
				cause = e;
			} catch (SecurityException e) {
				e.printStackTrace();
				cause = e;
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				cause = e;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				cause = e;
			}
			// Any outcome other than a helper instance, including a null obj after a caught
			// exception, ends in a RuntimeException; the cause is null when construction succeeded
			// but produced some other type.
			if (obj instanceof CounterPointObjectHelper) {
				$javassist_write_VoIPSIPParametersHelper((CounterPointObjectHelper) obj);
			} else {
				throw new RuntimeException("Could not create helper " + helperName, cause);
			}
		}
		// Read back through the accessor, so an installed field handler may supply the returned
		// value.
		return $javassist_read_VoIPSIPParametersHelper();
	}

	/**
	 * Handler slot for this object, set through setFieldHandler; while it is null, all accessors
	 * use the raw fields.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public void setFieldHandler( FieldHandler handler )
	{
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	public FieldHandler getFieldHandler()
	{
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	/**
	 * Read pattern shared by every $javassist_read_ method: with no handler the raw field is
	 * returned; otherwise the handler receives this object, the field's name and its current
	 * value, and its answer is returned instead.
	 */
	public int $javassist_read_sessionTransport()
	{
		if ( getFieldHandler() == null )
		{
			return sessionTransport;
		}

		return getFieldHandler().readInt( this, SESSIONTRANSPORT, sessionTransport );
	}

	/**
	 * Write pattern shared by every $javassist_write_ method: with a handler, it receives the old
	 * and new values, and whatever it returns is stored, which need not be the value passed in.
	 */
	public void $javassist_write_sessionTransport( int i_sessionTransport )
	{
		if ( getFieldHandler() == null )
		{
			sessionTransport = i_sessionTransport;
		}
		else
		{
			sessionTransport = getFieldHandler().writeInt( this, SESSIONTRANSPORT, sessionTransport, i_sessionTransport );
		}
	} 

	/**
	 * Boolean fields use readBoolean and writeBoolean; the flow is otherwise the same as for the
	 * int transport.
	 */
	public boolean $javassist_read_enableEarlyOfferForced()
	{
		if ( getFieldHandler() == null )
		{
			return enableEarlyOfferForced;
		}

		return getFieldHandler().readBoolean( this, ENABLEEARLYOFFERFORCED, enableEarlyOfferForced );
	}

	public void $javassist_write_enableEarlyOfferForced( boolean i_enableEarlyOfferForced )
	{
		if ( getFieldHandler() == null )
		{
			enableEarlyOfferForced = i_enableEarlyOfferForced;
		}
		else
		{
			enableEarlyOfferForced = getFieldHandler().writeBoolean( this, ENABLEEARLYOFFERFORCED, enableEarlyOfferForced, i_enableEarlyOfferForced );
		}
	} 

	public boolean $javassist_read_enableMidCallSignalingPassthru()
	{
		if ( getFieldHandler() == null )
		{
			return enableMidCallSignalingPassthru;
		}

		return getFieldHandler().readBoolean( this, ENABLEMIDCALLSIGNALINGPASSTHRU, enableMidCallSignalingPassthru );
	}

	public void $javassist_write_enableMidCallSignalingPassthru( boolean i_enableMidCallSignalingPassthru )
	{
		if ( getFieldHandler() == null )
		{
			enableMidCallSignalingPassthru = i_enableMidCallSignalingPassthru;
		}
		else
		{
			enableMidCallSignalingPassthru = getFieldHandler().writeBoolean( this, ENABLEMIDCALLSIGNALINGPASSTHRU, enableMidCallSignalingPassthru, i_enableMidCallSignalingPassthru );
		}
	} 

	public boolean $javassist_read_enableHeaderPassingErrorPassthru()
	{
		if ( getFieldHandler() == null )
		{
			return enableHeaderPassingErrorPassthru;
		}

		return getFieldHandler().readBoolean( this, ENABLEHEADERPASSINGERRORPASSTHRU, enableHeaderPassingErrorPassthru );
	}

	public void $javassist_write_enableHeaderPassingErrorPassthru( boolean i_enableHeaderPassingErrorPassthru )
	{
		if ( getFieldHandler() == null )
		{
			enableHeaderPassingErrorPassthru = i_enableHeaderPassingErrorPassthru;
		}
		else
		{
			enableHeaderPassingErrorPassthru = getFieldHandler().writeBoolean( this, ENABLEHEADERPASSINGERRORPASSTHRU, enableHeaderPassingErrorPassthru, i_enableHeaderPassingErrorPassthru );
		}
	} 

	public boolean $javassist_read_enablePrivacyPolicyPassthru()
	{
		if ( getFieldHandler() == null )
		{
			return enablePrivacyPolicyPassthru;
		}

		return getFieldHandler().readBoolean( this, ENABLEPRIVACYPOLICYPASSTHRU, enablePrivacyPolicyPassthru );
	}

	public void $javassist_write_enablePrivacyPolicyPassthru( boolean i_enablePrivacyPolicyPassthru )
	{
		if ( getFieldHandler() == null )
		{
			enablePrivacyPolicyPassthru = i_enablePrivacyPolicyPassthru;
		}
		else
		{
			enablePrivacyPolicyPassthru = getFieldHandler().writeBoolean( this, ENABLEPRIVACYPOLICYPASSTHRU, enablePrivacyPolicyPassthru, i_enablePrivacyPolicyPassthru );
		}
	} 

	public boolean $javassist_read_enableG729AnnexbAll()
	{
		if ( getFieldHandler() == null )
		{
			return enableG729AnnexbAll;
		}

		return getFieldHandler().readBoolean( this, ENABLEG729ANNEXBALL, enableG729AnnexbAll );
	}

	public void $javassist_write_enableG729AnnexbAll( boolean i_enableG729AnnexbAll )
	{
		if ( getFieldHandler() == null )
		{
			enableG729AnnexbAll = i_enableG729AnnexbAll;
		}
		else
		{
			enableG729AnnexbAll = getFieldHandler().writeBoolean( this, ENABLEG729ANNEXBALL, enableG729AnnexbAll, i_enableG729AnnexbAll );
		}
	} 

	/**
	 * Object-typed fields go through readObject and are cast back, so a handler that returns
	 * another type makes this throw ClassCastException.
	 */
	public Integer $javassist_read_assertedId()
	{
		if ( getFieldHandler() == null )
		{
			return assertedId;
		}

		return (java.lang.Integer)getFieldHandler().readObject( this, ASSERTEDID, assertedId );
	}

	public void $javassist_write_assertedId( Integer i_assertedId )
	{
		if ( getFieldHandler() == null )
		{
			assertedId = i_assertedId;
		}
		else
		{
			assertedId = (java.lang.Integer)getFieldHandler().writeObject( this, ASSERTEDID, assertedId, i_assertedId );
		}
	} 

	public boolean $javassist_read_enablePassthruContentSdp()
	{
		if ( getFieldHandler() == null )
		{
			return enablePassthruContentSdp;
		}

		return getFieldHandler().readBoolean( this, ENABLEPASSTHRUCONTENTSDP, enablePassthruContentSdp );
	}

	public void $javassist_write_enablePassthruContentSdp( boolean i_enablePassthruContentSdp )
	{
		if ( getFieldHandler() == null )
		{
			enablePassthruContentSdp = i_enablePassthruContentSdp;
		}
		else
		{
			enablePassthruContentSdp = getFieldHandler().writeBoolean( this, ENABLEPASSTHRUCONTENTSDP, enablePassthruContentSdp, i_enablePassthruContentSdp );
		}
	} 

	public boolean $javassist_read_enableRel1xxDisable()
	{
		if ( getFieldHandler() == null )
		{
			return enableRel1xxDisable;
		}

		return getFieldHandler().readBoolean( this, ENABLEREL1XXDISABLE, enableRel1xxDisable );
	}

	public void $javassist_write_enableRel1xxDisable( boolean i_enableRel1xxDisable )
	{
		if ( getFieldHandler() == null )
		{
			enableRel1xxDisable = i_enableRel1xxDisable;
		}
		else
		{
			enableRel1xxDisable = getFieldHandler().writeBoolean( this, ENABLEREL1XXDISABLE, enableRel1xxDisable, i_enableRel1xxDisable );
		}
	} 

	public String $javassist_read_localhost()
	{
		if ( getFieldHandler() == null )
		{
			return localhost;
		}

		return (java.lang.String)getFieldHandler().readObject( this, LOCALHOST, localhost );
	}

	public void $javassist_write_localhost( String i_localhost )
	{
		if ( getFieldHandler() == null )
		{
			localhost = i_localhost;
		}
		else
		{
			localhost = (java.lang.String)getFieldHandler().writeObject( this, LOCALHOST, localhost, i_localhost );
		}
	} 

	public String $javassist_read_outboundProxy()
	{
		if ( getFieldHandler() == null )
		{
			return outboundProxy;
		}

		return (java.lang.String)getFieldHandler().readObject( this, OUTBOUNDPROXY, outboundProxy );
	}

	public void $javassist_write_outboundProxy( String i_outboundProxy )
	{
		if ( getFieldHandler() == null )
		{
			outboundProxy = i_outboundProxy;
		}
		else
		{
			outboundProxy = (java.lang.String)getFieldHandler().writeObject( this, OUTBOUNDPROXY, outboundProxy, i_outboundProxy );
		}
	} 

	public boolean $javassist_read_enableRegistrarServer()
	{
		if ( getFieldHandler() == null )
		{
			return enableRegistrarServer;
		}

		return getFieldHandler().readBoolean( this, ENABLEREGISTRARSERVER, enableRegistrarServer );
	}

	public void $javassist_write_enableRegistrarServer( boolean i_enableRegistrarServer )
	{
		if ( getFieldHandler() == null )
		{
			enableRegistrarServer = i_enableRegistrarServer;
		}
		else
		{
			enableRegistrarServer = getFieldHandler().writeBoolean( this, ENABLEREGISTRARSERVER, enableRegistrarServer, i_enableRegistrarServer );
		}
	} 

	public boolean $javassist_read_enablingHeaderToFromSIP()
	{
		if ( getFieldHandler() == null )
		{
			return enablingHeaderToFromSIP;
		}

		return getFieldHandler().readBoolean( this, ENABLINGHEADERTOFROMSIP, enablingHeaderToFromSIP );
	}

	public void $javassist_write_enablingHeaderToFromSIP( boolean i_enablingHeaderToFromSIP )
	{
		if ( getFieldHandler() == null )
		{
			enablingHeaderToFromSIP = i_enablingHeaderToFromSIP;
		}
		else
		{
			enablingHeaderToFromSIP = getFieldHandler().writeBoolean( this, ENABLINGHEADERTOFROMSIP, enablingHeaderToFromSIP, i_enablingHeaderToFromSIP );
		}
	} 

	/**
	 * An int accessor like the transport pair; until something is written, a handler sees the
	 * default 1800 as the current value.
	 */
	public int $javassist_read_minValueOfSessionExpire()
	{
		if ( getFieldHandler() == null )
		{
			return minValueOfSessionExpire;
		}

		return getFieldHandler().readInt( this, MINVALUEOFSESSIONEXPIRE, minValueOfSessionExpire );
	}

	public void $javassist_write_minValueOfSessionExpire( int i_minValueOfSessionExpire )
	{
		if ( getFieldHandler() == null )
		{
			minValueOfSessionExpire = i_minValueOfSessionExpire;
		}
		else
		{
			minValueOfSessionExpire = getFieldHandler().writeInt( this, MINVALUEOFSESSIONEXPIRE, minValueOfSessionExpire, i_minValueOfSessionExpire );
		}
	} 

	/**
	 * Used by associate and dissociate as well as by the getter, so all three see handler-supplied
	 * values.
	 */
	public InterfaceAddress $javassist_read_controlSourceInterface()
	{
		if ( getFieldHandler() == null )
		{
			return controlSourceInterface;
		}

		return (InterfaceAddress)getFieldHandler().readObject( this, CONTROLSOURCEINTERFACE, controlSourceInterface );
	}

	public void $javassist_write_controlSourceInterface( InterfaceAddress i_controlSourceInterface )
	{
		if ( getFieldHandler() == null )
		{
			controlSourceInterface = i_controlSourceInterface;
		}
		else
		{
			controlSourceInterface = (InterfaceAddress)getFieldHandler().writeObject( this, CONTROLSOURCEINTERFACE, controlSourceInterface, i_controlSourceInterface );
		}
	} 

	public InterfaceAddress $javassist_read_mediaSourceInterface()
	{
		if ( getFieldHandler() == null )
		{
			return mediaSourceInterface;
		}

		return (InterfaceAddress)getFieldHandler().readObject( this, MEDIASOURCEINTERFACE, mediaSourceInterface );
	}

	public void $javassist_write_mediaSourceInterface( InterfaceAddress i_mediaSourceInterface )
	{
		if ( getFieldHandler() == null )
		{
			mediaSourceInterface = i_mediaSourceInterface;
		}
		else
		{
			mediaSourceInterface = (InterfaceAddress)getFieldHandler().writeObject( this, MEDIASOURCEINTERFACE, mediaSourceInterface, i_mediaSourceInterface );
		}
	} 

	/**
	 * The helper field is addressed by a literal name rather than a declared constant, and it goes
	 * through the same handler, so a handler sees this transient field too.
	 */
	public CounterPointObjectHelper $javassist_read_VoIPSIPParametersHelper()
	{
		if ( getFieldHandler() == null )
		{
			return VoIPSIPParametersHelper;
		}

		return (com.cisco.cp.engine.datamodel.CounterPointObjectHelper)getFieldHandler().readObject( this, "VoIPSIPParametersHelper", VoIPSIPParametersHelper );
	}

	/**
	 * Called only from getHelper, once a helper has been built.
	 */
	public void $javassist_write_VoIPSIPParametersHelper( CounterPointObjectHelper i_VoIPSIPParametersHelper )
	{
		if ( getFieldHandler() == null )
		{
			VoIPSIPParametersHelper = i_VoIPSIPParametersHelper;
		}
		else
		{
			VoIPSIPParametersHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper)getFieldHandler().writeObject( this, "VoIPSIPParametersHelper", VoIPSIPParametersHelper, i_VoIPSIPParametersHelper );
		}
	} 

}
