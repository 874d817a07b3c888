package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Persistent set of VoIP interworking options. Every field is read and written through its
 * $javassist_read/$javassist_write pair, so an installed FieldHandler sees each access. With no
 * handler installed, the pair acts on the plain field.
 */
public class VoIPParameters extends ManagedResource implements FieldHandled
{

	/**
	 * Allowed values for mediaFlow.
	 */
	public static final int MEDIA_FLOW_THROUGH = 1;
	public static final int MEDIA_FLOW_AROUND = 2;

	public final static String NONE = "none";
	public final static String RAWMSG = "rawmsg";
	public final static String UNCONDITIONAL = "unconditional";



	// Attribute names, matching the field names.
	public static final String ALLOWSIPTOSIP = "allowSipToSip";
	public static final String ALLOWSIPTOH323 = "allowSipToH323";
	public static final String ALLOWH323TOSIP = "allowH323ToSip";
	public static final String ALLOWH323TOH323 = "allowH323ToH323";
	public static final String ENABLEH45012 = "enableH45012";
	public static final String ENABLEH4502 = "enableH4502";
	public static final String ENABLEH4503 = "enableH4503";
	public static final String ENABLEH4507 = "enableH4507";
	public static final String ENABLESIPREFER = "enableSipRefer";
	public static final String ENABLESIPMOVEDTEMPORARILY = "enableSipMovedTemporarily";
	public static final String ENABLEADDRESSHIDING = "enableAddressHiding";
	public static final String MEDIAFLOW = "mediaFlow";
	public static final String SIGNALINGFORWARD = "signalingForward";
	public static final String ENABLERTPSSRCMULTIPLEX = "enableRtpSsrcMultiplex";
	public static final String REDIRECTIPTOIP = "redirectIpToIp";
	public static final String PASSH225CONNECTPASSTHRU = "passH225ConnectPassthru";
	public static final String VIDEOCALLCONNECTIONS = "videoCallConnections";
	public static final String PASSH225IDPASSTHRU = "passH225IDPassthru";
	public static final String SIPPARAMETERS = "sipParameters";
	
	/**
	 * Defaults are written with the raw write accessors, not the setters, so the helper records
	 * none of them as changes. mediaFlow, signalingForward, sipParameters and videoCallConnections
	 * are not written here and keep the Java defaults of null or false.
	 */
	public VoIPParameters()
	{
		this.$javassist_write_allowSipToSip(false);
		this.$javassist_write_allowSipToH323(false);
		this.$javassist_write_allowH323ToSip(false);
		this.$javassist_write_allowH323ToH323(false);
		this.$javassist_write_enableH45012(false);
		this.$javassist_write_enableH4502(true);
		this.$javassist_write_enableH4503(true);
		this.$javassist_write_enableH4507(true);
		this.$javassist_write_enableSipRefer(true);
		this.$javassist_write_enableSipMovedTemporarily(true);
		this.$javassist_write_enableAddressHiding(false);
		this.$javassist_write_enableRtpSsrcMultiplex(false);
		this.$javassist_write_redirectIpToIp(false);
		this.$javassist_write_passH225ConnectPassthru(false);
		this.$javassist_write_passH225IDPassthru(false);
	}
	
	private boolean allowSipToSip;

	public boolean isAllowSipToSip()
	{
		return $javassist_read_allowSipToSip();
	}

	public void setAllowSipToSip(boolean allowSipToSip)
	{
		// The change is recorded with the helper under the attribute's ordinal before the field is
		// written. If the helper cannot be created, the exception leaves the field at its old
		// value. The other setters follow the same order.
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.ALLOWSIPTOSIP.ordinal(), allowSipToSip);
		this.$javassist_write_allowSipToSip(allowSipToSip);
	}
	
	private boolean allowSipToH323;

	public boolean isAllowSipToH323()
	{
		return $javassist_read_allowSipToH323();
	}

	public void setAllowSipToH323(boolean allowSipToH323)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.ALLOWSIPTOH323.ordinal(), allowSipToH323);
		this.$javassist_write_allowSipToH323(allowSipToH323);
	}
	
	private boolean allowH323ToSip;

	public boolean isAllowH323ToSip()
	{
		return $javassist_read_allowH323ToSip();
	}

	public void setAllowH323ToSip(boolean allowH323ToSip)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.ALLOWH323TOSIP.ordinal(), allowH323ToSip);
		this.$javassist_write_allowH323ToSip(allowH323ToSip);
	}
	
	private boolean allowH323ToH323;

	public boolean isAllowH323ToH323()
	{
		return $javassist_read_allowH323ToH323();
	}

	public void setAllowH323ToH323(boolean allowH323ToH323)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.ALLOWH323TOH323.ordinal(), allowH323ToH323);
		this.$javassist_write_allowH323ToH323(allowH323ToH323);
	}
	
	private boolean enableH45012;

	public boolean isEnableH45012()
	{
		return $javassist_read_enableH45012();
	}

	public void setEnableH45012(boolean enableH45012)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.ENABLEH45012.ordinal(), enableH45012);
		this.$javassist_write_enableH45012(enableH45012);
	}
	
	private boolean enableH4502;

	public boolean isEnableH4502()
	{
		return $javassist_read_enableH4502();
	}

	public void setEnableH4502(boolean enableH4502)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.ENABLEH4502.ordinal(), enableH4502);
		this.$javassist_write_enableH4502(enableH4502);
	}
	
	private boolean enableH4503;

	public boolean isEnableH4503()
	{
		return $javassist_read_enableH4503();
	}

	public void setEnableH4503(boolean enableH4503)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.ENABLEH4503.ordinal(), enableH4503);
		this.$javassist_write_enableH4503(enableH4503);
	}
	
	private boolean enableH4507;

	public boolean isEnableH4507()
	{
		return $javassist_read_enableH4507();
	}

	public void setEnableH4507(boolean enableH4507)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.ENABLEH4507.ordinal(), enableH4507);
		this.$javassist_write_enableH4507(enableH4507);
	}
	
	private boolean enableSipRefer;

	public boolean isEnableSipRefer()
	{
		return $javassist_read_enableSipRefer();
	}

	public void setEnableSipRefer(boolean enableSipRefer)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.ENABLESIPREFER.ordinal(), enableSipRefer);
		this.$javassist_write_enableSipRefer(enableSipRefer);
	}
	
	private boolean enableSipMovedTemporarily;

	public boolean isEnableSipMovedTemporarily()
	{
		return $javassist_read_enableSipMovedTemporarily();
	}

	public void setEnableSipMovedTemporarily(boolean enableSipMovedTemporarily)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.ENABLESIPMOVEDTEMPORARILY.ordinal(), enableSipMovedTemporarily);
		this.$javassist_write_enableSipMovedTemporarily(enableSipMovedTemporarily);
	}
	
	private boolean enableAddressHiding;

	public boolean isEnableAddressHiding()
	{
		return $javassist_read_enableAddressHiding();
	}

	public void setEnableAddressHiding(boolean enableAddressHiding)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.ENABLEADDRESSHIDING.ordinal(), enableAddressHiding);
		this.$javassist_write_enableAddressHiding(enableAddressHiding);
	}
	
	// Values start at 1, see MEDIA_FLOW_THROUGH and MEDIA_FLOW_AROUND
	private Integer mediaFlow;

	public Integer getMediaFlow()
	{
		return $javassist_read_mediaFlow();
	}

	public void setMediaFlow(Integer mediaFlow)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.MEDIAFLOW.ordinal(), mediaFlow);
		this.$javassist_write_mediaFlow(mediaFlow);
	}

	private String signalingForward;

	public String getSignalingForward()
	{
		return $javassist_read_signalingForward();
	}

	public void setSignalingForward(String signalingForward)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.SIGNALINGFORWARD.ordinal(), signalingForward);
		this.$javassist_write_signalingForward(signalingForward);
	}
	
	private boolean enableRtpSsrcMultiplex;

	public boolean isEnableRtpSsrcMultiplex()
	{
		return $javassist_read_enableRtpSsrcMultiplex();
	}

	public void setEnableRtpSsrcMultiplex(boolean enableRtpSsrcMultiplex)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.ENABLERTPSSRCMULTIPLEX.ordinal(), enableRtpSsrcMultiplex);
		this.$javassist_write_enableRtpSsrcMultiplex(enableRtpSsrcMultiplex);
	}
	
	private boolean redirectIpToIp;

	public boolean isRedirectIpToIp()
	{
		return $javassist_read_redirectIpToIp();
	}

	public void setRedirectIpToIp(boolean redirectIpToIp)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.REDIRECTIPTOIP.ordinal(), redirectIpToIp);
		this.$javassist_write_redirectIpToIp(redirectIpToIp);
	}
	
	private boolean passH225ConnectPassthru;

	public boolean isPassH225ConnectPassthru()
	{
		return $javassist_read_passH225ConnectPassthru();
	}

	public void setPassH225ConnectPassthru(boolean passH225ConnectPassthru)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.PASSH225CONNECTPASSTHRU.ordinal(), passH225ConnectPassthru);
		this.$javassist_write_passH225ConnectPassthru(passH225ConnectPassthru);
	}
	
	private boolean videoCallConnections;

	public boolean isVideoCallConnections()
	{
		return $javassist_read_videoCallConnections();
	}

	public void setVideoCallConnections(boolean videoCallConnections)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.VIDEOCALLCONNECTIONS.ordinal(), videoCallConnections);
		this.$javassist_write_videoCallConnections(videoCallConnections);
	}
	
	private boolean passH225IDPassthru;

	public boolean isPassH225IDPassthru()
	{
		return $javassist_read_passH225IDPassthru();
	}

	public void setPassH225IDPassthru(boolean passH225IDPassthru)
	{
		this.getHelper().setAttribute(VoIPParameters.ATTRIBUTE.PASSH225IDPASSTHRU.ordinal(), passH225IDPassthru);
		this.$javassist_write_passH225IDPassthru(passH225IDPassthru);
	}

	private VoIPSIPParameters sipParameters;

	public VoIPSIPParameters getSipParameters()
	{
		return $javassist_read_sipParameters();
	}

	/**
	 * A null argument is ignored; use dissociateSipParameters to clear the association. A non-null
	 * value is added to the helper's SIPPARAMETERS collection first and then stored.
	 */
	public void associateSipParameters(VoIPSIPParameters sipParameters)
	{
		if (sipParameters != null)
		{
			this.getHelper().addToCollection(VoIPParameters.ATTRIBUTE.SIPPARAMETERS.ordinal(), sipParameters);
			this.$javassist_write_sipParameters(sipParameters);
		}
	}

	/**
	 * Does nothing when no instance is associated. The current instance is removed from the helper
	 * collection before the field is nulled, because the removal needs that instance.
	 */
	public void dissociateSipParameters()
	{
		if ($javassist_read_sipParameters() != null)
		{
			this.getHelper().removeFromCollection(VoIPParameters.ATTRIBUTE.SIPPARAMETERS.ordinal(), $javassist_read_sipParameters());
			this.$javassist_write_sipParameters(null);
		}
	}

	/**
	 * Compares every scalar option through the read accessors, so an installed handler supplies
	 * the values. sipParameters takes no part in equality or in hashCode.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match: an instance of a subclass is never equal to a plain VoIPParameters,
		// even with identical options.
		if (this.getClass() != obj.getClass())
			return false;
		VoIPParameters rhs = (VoIPParameters) obj;
		if ($javassist_read_allowSipToSip() != rhs.$javassist_read_allowSipToSip())
			return false;
		if ($javassist_read_allowSipToH323() != rhs.$javassist_read_allowSipToH323())
			return false;
		if ($javassist_read_allowH323ToSip() != rhs.$javassist_read_allowH323ToSip())
			return false;
		if ($javassist_read_allowH323ToH323() != rhs.$javassist_read_allowH323ToH323())
			return false;
		if ($javassist_read_enableH45012() != rhs.$javassist_read_enableH45012())
			return false;
		if ($javassist_read_enableH4502() != rhs.$javassist_read_enableH4502())
			return false;
		if ($javassist_read_enableH4503() != rhs.$javassist_read_enableH4503())
			return false;
		if ($javassist_read_enableH4507() != rhs.$javassist_read_enableH4507())
			return false;
		if ($javassist_read_enableSipRefer() != rhs.$javassist_read_enableSipRefer())
			return false;
		if ($javassist_read_enableSipMovedTemporarily() != rhs.$javassist_read_enableSipMovedTemporarily())
			return false;
		if ($javassist_read_enableAddressHiding() != rhs.$javassist_read_enableAddressHiding())
			return false;
		// Null-safe comparison: two nulls are equal, and null is never equal to a value.
		if ($javassist_read_mediaFlow() == null)
		{
			if (rhs.$javassist_read_mediaFlow() != null)
				return false;
		} else if (!$javassist_read_mediaFlow().equals(rhs.$javassist_read_mediaFlow()))
			return false;
		if ($javassist_read_signalingForward() == null)
		{
			if (rhs.$javassist_read_signalingForward() != null)
				return false;
		} else if (!$javassist_read_signalingForward().equals(rhs.$javassist_read_signalingForward()))
			return false;
		if ($javassist_read_enableRtpSsrcMultiplex() != rhs.$javassist_read_enableRtpSsrcMultiplex())
			return false;
		if ($javassist_read_redirectIpToIp() != rhs.$javassist_read_redirectIpToIp())
			return false;
		if ($javassist_read_passH225ConnectPassthru() != rhs.$javassist_read_passH225ConnectPassthru())
			return false;
		if ($javassist_read_videoCallConnections() != rhs.$javassist_read_videoCallConnections())
			return false;
		if ($javassist_read_passH225IDPassthru() != rhs.$javassist_read_passH225IDPassthru())
			return false;
		// hashCode starts from super.hashCode(), so two objects whose options all match are still
		// unequal when their inherited hashes differ.
		if (hashCode() != obj.hashCode())
			return false;
		return true;
	}

	/**
	 * Must stay consistent with equals. A field added to one needs the same treatment in the
	 * other.
	 */
	@Override
	public int hashCode()
	{
		// Each step computes result = 31 * result + term. Example: with an inherited hash h and
		// allowSipToSip true, the first step gives 31h + 1231. Overflow wraps silently, which only
		// scrambles the hash further.
		final int PRIME = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the same values Boolean.hashCode uses for true and false.
		result = PRIME * result + ($javassist_read_allowSipToSip() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_allowSipToH323() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_allowH323ToSip() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_allowH323ToH323() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_enableH45012() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_enableH4502() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_enableH4503() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_enableH4507() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_enableSipRefer() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_enableSipMovedTemporarily() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_enableAddressHiding() ? 1231 : 1237);
		// A null object field contributes 0.
		result = PRIME * result + (($javassist_read_mediaFlow() == null) ? 0 : $javassist_read_mediaFlow().hashCode());
		result = PRIME * result + (($javassist_read_signalingForward() == null) ? 0 : $javassist_read_signalingForward().hashCode());
		result = PRIME * result + ($javassist_read_enableRtpSsrcMultiplex() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_redirectIpToIp() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_passH225ConnectPassthru() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_videoCallConnections() ? 1231 : 1237);
		result = PRIME * result + ($javassist_read_passH225IDPassthru() ? 1231 : 1237);
		return result;
	}

	/**
	 * Clears this object's own change set first, then cascades to the associated SIP parameters
	 * through a BridgeCounterPointObject wrapper. Nothing is cascaded when sipParameters is null.
	 */
	@Override
	protected void clearAllChangeset()
	{
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		if ($javassist_read_sipParameters() != null)
		{
			bridge = new BridgeCounterPointObject($javassist_read_sipParameters());
			bridge.clearAllChangeset();
		}
	}

	/**
	 * One constant per persisted attribute, in the same order as the string names above. Setters
	 * pass ordinal() to the helper as the attribute key, so reordering or inserting constants
	 * changes which attribute every setter reports. Append new constants at the end.
	 */
	public enum ATTRIBUTE implements FieldHandled
	{

		ALLOWSIPTOSIP,ALLOWSIPTOH323,ALLOWH323TOSIP,ALLOWH323TOH323,ENABLEH45012,ENABLEH4502,ENABLEH4503,ENABLEH4507,ENABLESIPREFER,ENABLESIPMOVEDTEMPORARILY,ENABLEADDRESSHIDING,MEDIAFLOW,SIGNALINGFORWARD,ENABLERTPSSRCMULTIPLEX,REDIRECTIPTOIP,PASSH225CONNECTPASSTHRU,VIDEOCALLCONNECTIONS,PASSH225IDPASSTHRU,SIPPARAMETERS;

		/**
		 * Each enum constant carries its own transient handler. This handler is separate from the
		 * one held by VoIPParameters instances.
		 */
		public FieldHandler getFieldHandler()
		{
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler(FieldHandler fieldHandler)
		{
			this.$JAVASSIST_READ_WRITE_HANDLER = fieldHandler;
		}

		transient private FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	}

	/**
	 * Transient: it is not serialized and is rebuilt by getHelper on first use after
	 * deserialization.
	 */
	private transient CounterPointObjectHelper VoIPParametersHelper;

	/**
	 * Creates the helper on first use and caches it in the transient field. The class is looked up
	 * by name and built through its constructor that takes this VoIPParameters. A missing class, a
	 * missing constructor or a constructor that throws all leave obj null and end in the
	 * RuntimeException below. Because every setter calls this first, such a failure aborts the
	 * setter before its field changes.
	 */
	private CounterPointObjectHelper getHelper()
	{
		if ($javassist_read_VoIPParametersHelper() == null)
		{
			String helperName = "com.cisco.cp.engine.voice.datamodel.VoIPParametersHelper";
			Object obj = null;
			try
			{
				obj = Class.forName(helperName).getConstructor(VoIPParameters.class).newInstance(this);
			} catch (InstantiationException e)
			{
			} catch (IllegalAccessException e)
			{
			} catch (ClassNotFoundException e)
			{
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} catch (SecurityException e)
			{
				e.printStackTrace();
			} catch (InvocationTargetException e)
			{
				e.printStackTrace();
			} catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			}
			// Also true when obj is still null, so every failed creation path reaches this throw.
			if (!(obj instanceof CounterPointObjectHelper))
				throw new RuntimeException("Could not find class " + helperName);
			$javassist_write_VoIPParametersHelper((CounterPointObjectHelper) obj);
		}
		return $javassist_read_VoIPParametersHelper();
	}

	/**
	 * Transient, so it is not serialized. After deserialization it is null until setFieldHandler
	 * is called, and all accessors fall back to the plain fields.
	 */
	transient private FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	@Override
	public FieldHandler getFieldHandler()
	{
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler fieldHandler)
	{
		this.$JAVASSIST_READ_WRITE_HANDLER = fieldHandler;
	}

	/**
	 * With a handler installed, the current field value is passed in and the handler's result is
	 * returned. That result may differ from the stored field. The other read accessors behave the
	 * same way.
	 */
	public boolean $javassist_read_allowSipToSip()
	{
		if (getFieldHandler() == null)
			return this.allowSipToSip;
		return getFieldHandler().readBoolean(this, "allowSipToSip", this.allowSipToSip);
	}

	/**
	 * With a handler installed, the field stores whatever writeBoolean returns, which may differ
	 * from the argument. The other write accessors behave the same way.
	 */
	public void $javassist_write_allowSipToSip(boolean allowSipToSip)
	{
		if (getFieldHandler() == null)
		{
			this.allowSipToSip = allowSipToSip;
			return;
		}
		this.allowSipToSip = getFieldHandler().writeBoolean(this, "allowSipToSip", this.allowSipToSip, allowSipToSip);
	}

	public boolean $javassist_read_allowSipToH323()
	{
		if (getFieldHandler() == null)
			return this.allowSipToH323;
		return getFieldHandler().readBoolean(this, "allowSipToH323", this.allowSipToH323);
	}

	public void $javassist_write_allowSipToH323(boolean allowSipToH323)
	{
		if (getFieldHandler() == null)
		{
			this.allowSipToH323 = allowSipToH323;
			return;
		}
		this.allowSipToH323 = getFieldHandler().writeBoolean(this, "allowSipToH323", this.allowSipToH323, allowSipToH323);
	}

	public boolean $javassist_read_allowH323ToSip()
	{
		if (getFieldHandler() == null)
			return this.allowH323ToSip;
		return getFieldHandler().readBoolean(this, "allowH323ToSip", this.allowH323ToSip);
	}

	public void $javassist_write_allowH323ToSip(boolean allowH323ToSip)
	{
		if (getFieldHandler() == null)
		{
			this.allowH323ToSip = allowH323ToSip;
			return;
		}
		this.allowH323ToSip = getFieldHandler().writeBoolean(this, "allowH323ToSip", this.allowH323ToSip, allowH323ToSip);
	}

	public boolean $javassist_read_allowH323ToH323()
	{
		if (getFieldHandler() == null)
			return this.allowH323ToH323;
		return getFieldHandler().readBoolean(this, "allowH323ToH323", this.allowH323ToH323);
	}

	public void $javassist_write_allowH323ToH323(boolean allowH323ToH323)
	{
		if (getFieldHandler() == null)
		{
			this.allowH323ToH323 = allowH323ToH323;
			return;
		}
		this.allowH323ToH323 = getFieldHandler().writeBoolean(this, "allowH323ToH323", this.allowH323ToH323, allowH323ToH323);
	}

	public boolean $javassist_read_enableH45012()
	{
		if (getFieldHandler() == null)
			return this.enableH45012;
		return getFieldHandler().readBoolean(this, "enableH45012", this.enableH45012);
	}

	public void $javassist_write_enableH45012(boolean enableH45012)
	{
		if (getFieldHandler() == null)
		{
			this.enableH45012 = enableH45012;
			return;
		}
		this.enableH45012 = getFieldHandler().writeBoolean(this, "enableH45012", this.enableH45012, enableH45012);
	}

	public boolean $javassist_read_enableH4502()
	{
		if (getFieldHandler() == null)
			return this.enableH4502;
		return getFieldHandler().readBoolean(this, "enableH4502", this.enableH4502);
	}

	public void $javassist_write_enableH4502(boolean enableH4502)
	{
		if (getFieldHandler() == null)
		{
			this.enableH4502 = enableH4502;
			return;
		}
		this.enableH4502 = getFieldHandler().writeBoolean(this, "enableH4502", this.enableH4502, enableH4502);
	}

	public boolean $javassist_read_enableH4503()
	{
		if (getFieldHandler() == null)
			return this.enableH4503;
		return getFieldHandler().readBoolean(this, "enableH4503", this.enableH4503);
	}

	public void $javassist_write_enableH4503(boolean enableH4503)
	{
		if (getFieldHandler() == null)
		{
			this.enableH4503 = enableH4503;
			return;
		}
		this.enableH4503 = getFieldHandler().writeBoolean(this, "enableH4503", this.enableH4503, enableH4503);
	}

	public boolean $javassist_read_enableH4507()
	{
		if (getFieldHandler() == null)
			return this.enableH4507;
		return getFieldHandler().readBoolean(this, "enableH4507", this.enableH4507);
	}

	public void $javassist_write_enableH4507(boolean enableH4507)
	{
		if (getFieldHandler() == null)
		{
			this.enableH4507 = enableH4507;
			return;
		}
		this.enableH4507 = getFieldHandler().writeBoolean(this, "enableH4507", this.enableH4507, enableH4507);
	}

	public boolean $javassist_read_enableSipRefer()
	{
		if (getFieldHandler() == null)
			return this.enableSipRefer;
		return getFieldHandler().readBoolean(this, "enableSipRefer", this.enableSipRefer);
	}

	public void $javassist_write_enableSipRefer(boolean enableSipRefer)
	{
		if (getFieldHandler() == null)
		{
			this.enableSipRefer = enableSipRefer;
			return;
		}
		this.enableSipRefer = getFieldHandler().writeBoolean(this, "enableSipRefer", this.enableSipRefer, enableSipRefer);
	}

	public boolean $javassist_read_enableSipMovedTemporarily()
	{
		if (getFieldHandler() == null)
			return this.enableSipMovedTemporarily;
		return getFieldHandler().readBoolean(this, "enableSipMovedTemporarily", this.enableSipMovedTemporarily);
	}

	public void $javassist_write_enableSipMovedTemporarily(boolean enableSipMovedTemporarily)
	{
		if (getFieldHandler() == null)
		{
			this.enableSipMovedTemporarily = enableSipMovedTemporarily;
			return;
		}
		this.enableSipMovedTemporarily = getFieldHandler().writeBoolean(this, "enableSipMovedTemporarily", this.enableSipMovedTemporarily, enableSipMovedTemporarily);
	}

	public boolean $javassist_read_enableAddressHiding()
	{
		if (getFieldHandler() == null)
			return this.enableAddressHiding;
		return getFieldHandler().readBoolean(this, "enableAddressHiding", this.enableAddressHiding);
	}

	public void $javassist_write_enableAddressHiding(boolean enableAddressHiding)
	{
		if (getFieldHandler() == null)
		{
			this.enableAddressHiding = enableAddressHiding;
			return;
		}
		this.enableAddressHiding = getFieldHandler().writeBoolean(this, "enableAddressHiding", this.enableAddressHiding, enableAddressHiding);
	}

	public Integer $javassist_read_mediaFlow()
	{
		if (getFieldHandler() == null)
			return this.mediaFlow;
		// The handler returns Object. A value of the wrong type fails here with a
		// ClassCastException.
		return (Integer) getFieldHandler().readObject(this, "mediaFlow", this.mediaFlow);
	}

	public void $javassist_write_mediaFlow(Integer mediaFlow)
	{
		if (getFieldHandler() == null)
		{
			this.mediaFlow = mediaFlow;
			return;
		}
		this.mediaFlow = (Integer) getFieldHandler().writeObject(this, "mediaFlow", this.mediaFlow, mediaFlow);
	}

	public String $javassist_read_signalingForward()
	{
		if (getFieldHandler() == null)
			return this.signalingForward;
		return (String) getFieldHandler().readObject(this, "signalingForward", this.signalingForward);
	}

	public void $javassist_write_signalingForward(String signalingForward)
	{
		if (getFieldHandler() == null)
		{
			this.signalingForward = signalingForward;
			return;
		}
		this.signalingForward = (String) getFieldHandler().writeObject(this, "signalingForward", this.signalingForward, signalingForward);
	}

	public boolean $javassist_read_enableRtpSsrcMultiplex()
	{
		if (getFieldHandler() == null)
			return this.enableRtpSsrcMultiplex;
		return getFieldHandler().readBoolean(this, "enableRtpSsrcMultiplex", this.enableRtpSsrcMultiplex);
	}

	public void $javassist_write_enableRtpSsrcMultiplex(boolean enableRtpSsrcMultiplex)
	{
		if (getFieldHandler() == null)
		{
			this.enableRtpSsrcMultiplex = enableRtpSsrcMultiplex;
			return;
		}
		this.enableRtpSsrcMultiplex = getFieldHandler().writeBoolean(this, "enableRtpSsrcMultiplex", this.enableRtpSsrcMultiplex, enableRtpSsrcMultiplex);
	}

	public boolean $javassist_read_redirectIpToIp()
	{
		if (getFieldHandler() == null)
			return this.redirectIpToIp;
		return getFieldHandler().readBoolean(this, "redirectIpToIp", this.redirectIpToIp);
	}

	public void $javassist_write_redirectIpToIp(boolean redirectIpToIp)
	{
		if (getFieldHandler() == null)
		{
			this.redirectIpToIp = redirectIpToIp;
			return;
		}
		this.redirectIpToIp = getFieldHandler().writeBoolean(this, "redirectIpToIp", this.redirectIpToIp, redirectIpToIp);
	}

	public boolean $javassist_read_passH225ConnectPassthru()
	{
		if (getFieldHandler() == null)
			return this.passH225ConnectPassthru;
		return getFieldHandler().readBoolean(this, "passH225ConnectPassthru", this.passH225ConnectPassthru);
	}

	public void $javassist_write_passH225ConnectPassthru(boolean passH225ConnectPassthru)
	{
		if (getFieldHandler() == null)
		{
			this.passH225ConnectPassthru = passH225ConnectPassthru;
			return;
		}
		this.passH225ConnectPassthru = getFieldHandler().writeBoolean(this, "passH225ConnectPassthru", this.passH225ConnectPassthru, passH225ConnectPassthru);
	}

	public boolean $javassist_read_videoCallConnections()
	{
		if (getFieldHandler() == null)
			return this.videoCallConnections;
		return getFieldHandler().readBoolean(this, "videoCallConnections", this.videoCallConnections);
	}

	public void $javassist_write_videoCallConnections(boolean videoCallConnections)
	{
		if (getFieldHandler() == null)
		{
			this.videoCallConnections = videoCallConnections;
			return;
		}
		this.videoCallConnections = getFieldHandler().writeBoolean(this, "videoCallConnections", this.videoCallConnections, videoCallConnections);
	}

	public boolean $javassist_read_passH225IDPassthru()
	{
		if (getFieldHandler() == null)
			return this.passH225IDPassthru;
		return getFieldHandler().readBoolean(this, "passH225IDPassthru", this.passH225IDPassthru);
	}

	public void $javassist_write_passH225IDPassthru(boolean passH225IDPassthru)
	{
		if (getFieldHandler() == null)
		{
			this.passH225IDPassthru = passH225IDPassthru;
			return;
		}
		this.passH225IDPassthru = getFieldHandler().writeBoolean(this, "passH225IDPassthru", this.passH225IDPassthru, passH225IDPassthru);
	}

	public VoIPSIPParameters $javassist_read_sipParameters()
	{
		if (getFieldHandler() == null)
			return this.sipParameters;
		return (VoIPSIPParameters) getFieldHandler().readObject(this, "sipParameters", this.sipParameters);
	}

	public void $javassist_write_sipParameters(VoIPSIPParameters sipParameters)
	{
		if (getFieldHandler() == null)
		{
			this.sipParameters = sipParameters;
			return;
		}
		this.sipParameters = (VoIPSIPParameters) getFieldHandler().writeObject(this, "sipParameters", this.sipParameters, sipParameters);
	}

	/**
	 * Even the helper reference is routed through the handler, so getHelper sees whatever the
	 * handler returns for it.
	 */
	public CounterPointObjectHelper $javassist_read_VoIPParametersHelper()
	{
		if (getFieldHandler() == null)
			return this.VoIPParametersHelper;
		return (CounterPointObjectHelper) getFieldHandler().readObject(this, "VoIPParametersHelper", this.VoIPParametersHelper);
	}

	public void $javassist_write_VoIPParametersHelper(CounterPointObjectHelper VoIPParametersHelper)
	{
		if (getFieldHandler() == null)
		{
			this.VoIPParametersHelper = VoIPParametersHelper;
			return;
		}
		this.VoIPParametersHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "VoIPParametersHelper", this.VoIPParametersHelper, VoIPParametersHelper);
	}

}
