/*
 * Holds the paging settings of an extension (UDP port, multicast IP, group members, paging-group
 * flag and a linked ExtensionNumber) and records changes made through its setters in a changeset.
 * Each setter first passes the new value to a helper, which is created on first use by reflection
 * and compares the value with the current one, and only then stores the field. The association
 * methods log collection ADD and DELETE entries the same way. All field access goes through the
 * $javassist_read_/$javassist_write_ accessors, which defer to a Hibernate FieldHandler once one
 * is installed.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Data model object of a paging extension.
 *
 */
public class PagingExtension extends Extension implements FieldHandled {

	/**
	 * These strings match the field names that the accessors below pass to the FieldHandler.
	 */
	public static final String UDPPORT = "udpPort";
	public static final String MULTICASTIP = "multicastIP";
	public static final String GROUPMEMBERS = "groupMembers";
	public static final String PAGINGGROUP = "pagingGroup";
	public static final String PAGINGEXTENSIONNUMBER = "pagingExtensionNumber";
	public static final Integer DEFAULT_UDP_PORT = 2000;

	private Integer udpPort;
	private String multicastIP;
	private String groupMembers;
	private boolean pagingGroup;
	private ExtensionNumber pagingExtensionNumber;

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * The ordinals of these constants are the attribute keys handed to the helper: UDPPORT is 13,
	 * MULTICASTIP 14, GROUPMEMBERS 15, PAGINGGROUP 16 and PAGINGEXTENSIONNUMBER 17. Inserting or
	 * reordering a constant changes every key after it.
	 */
	public enum ATTRIBUTE implements FieldHandled {
		TAG, DESCRIPTION, LINEMODE, EXTENSIONTYPE, SHARED, DISPLAYNAME, USERNAME, NOREG, NOREGTYPE, RESTART, TYPE, LINES, EXTENSIONTEMPLATE, UDPPORT, MULTICASTIP, GROUPMEMBERS, PAGINGGROUP, PAGINGEXTENSIONNUMBER;

		private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

		@Override
		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}

		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;
		}
	}

	/**
	 * No argument constructor.
	 */
	@SuppressWarnings("boxing")
	public PagingExtension() {
		// Defaults are written through the accessors rather than the setters, so building an
		// object logs nothing and does not create the helper. The port starts at 2000 and the flag
		// at false.
		this.$javassist_write_udpPort(new Integer(2000));
		this.$javassist_write_pagingGroup(false);
	}

	/**
	 * @return the UDP port
	 */
	public Integer getUdpPort() {
		return this.$javassist_read_udpPort();
	}

	/**
	 * @param udpPort Sets the UDP port number
	 */
	public void setUdpPort(final Integer udpPort) {
		// The helper must run before the write because it reads the old value through
		// getUdpPort(). For example, on a new object setUdpPort(5000) compares 5000 with 2000;
		// with these two lines swapped it would compare 5000 with 5000.
		this.getHelper().setAttribute(ATTRIBUTE.UDPPORT.ordinal(), udpPort);
		this.$javassist_write_udpPort(udpPort);
	}

	/**
	 * @return the multicast IP address
	 */
	public String getMulticastIP() {
		return this.$javassist_read_multicastIP();
	}

	/**
	 * @param multicastIP Sets the multicast IP address
	 */
	public void setMulticastIP(final String multicastIP) {
		// As in setUdpPort, the change is logged against the old value before the new one is
		// stored.
		this.getHelper().setAttribute(
				ATTRIBUTE.MULTICASTIP.ordinal(), multicastIP);
		this.$javassist_write_multicastIP(multicastIP);
	}

	/**
	 * @return the list of members in this paging group
	 */
	public String getGroupMembers() {
		return this.$javassist_read_groupMembers();
	}

	/**
	 * @param groupMembers Sets the list of members in this paging group
	 */
	public void setGroupMembers(final String groupMembers) {
		this.getHelper().setAttribute(
				ATTRIBUTE.GROUPMEMBERS.ordinal(), groupMembers);
		this.$javassist_write_groupMembers(groupMembers);
	}

	/**
	 * @return the pagingGroup
	 */
	public boolean isPagingGroup() {
		return this.$javassist_read_pagingGroup();
	}

	/**
	 * @param pagingGroup the pagingGroup to set
	 */
	public void setPagingGroup(final boolean pagingGroup) {
		this.getHelper().setAttribute(
				ATTRIBUTE.PAGINGGROUP.ordinal(), pagingGroup);
		this.$javassist_write_pagingGroup(pagingGroup);
	}

	/**
	 * @return the directory number associated with this extension
	 */
	public ExtensionNumber getPagingExtensionNumber() {
		return this.$javassist_read_pagingExtensionNumber();
	}

	/**
	 * Establishes an association between this Phone Extension object and the
	 * Extension Number object.
	 *
	 * @param pagingDn the extension number to associate
	 */
	public void associatePagingExtensionNumber(
			final ExtensionNumber pagingDn) {
		// A null argument is ignored, so this call cannot clear the link. An existing link is not
		// removed first, so a second call logs another ADD and replaces the field.
		if (pagingDn != null) {
			this.getHelper().addToCollection(
					ATTRIBUTE.PAGINGEXTENSIONNUMBER.ordinal(),
					pagingDn);
			this.$javassist_write_pagingExtensionNumber(pagingDn);
		}
	}

	/**
	 * Removes the association between this Phone Extension object and the
	 * Extension Number object if one exists.
	 *
	 */
	public void dissociatePagingExtensionNumber() {
		// Nothing is logged when no number is linked. Otherwise the DELETE entry carries the
		// number being dropped, which is why it is read before the field is set to null.
		if (this.$javassist_read_pagingExtensionNumber() != null) {
			this.getHelper().removeFromCollection(
					ATTRIBUTE.PAGINGEXTENSIONNUMBER.ordinal(),
					this.$javassist_read_pagingExtensionNumber());
			this.$javassist_write_pagingExtensionNumber(null);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("boxing")
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		// The getClass() check above guarantees this cast succeeds; an object of any other runtime
		// class, subclasses included, is unequal.
		PagingExtension other = (PagingExtension) obj;
		// Fields are compared null-safely one by one. The linked pagingExtensionNumber is not
		// compared, and hashCode leaves it out too, so the two stay consistent.
		if (this.$javassist_read_udpPort() == null) {
			if (other.$javassist_read_udpPort() != null) {
				return false;
			}
		} else if (!this.$javassist_read_udpPort().equals(other.$javassist_read_udpPort())) {
			return false;
		}

		if (this.$javassist_read_multicastIP() == null) {
			if (other.$javassist_read_multicastIP() != null) {
				return false;
			}
		} else if (!this.$javassist_read_multicastIP().equals(other.$javassist_read_multicastIP())) {
			return false;
		}

		if (this.$javassist_read_groupMembers() == null) {
			if (other.$javassist_read_groupMembers() != null) {
				return false;
			}
		} else if (!this.$javassist_read_groupMembers().equals(other.$javassist_read_groupMembers())) {
			return false;
		}

		if ((this.$javassist_read_pagingGroup() != other.$javassist_read_pagingGroup())) {
			return false;
		}
		// Besides the field checks, the inherited fields must be equal as super.equals() decides.
		return super.equals(obj);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("boxing")
	public int hashCode() {
		final int PRIME = 31;
		// The hash starts from the inherited hash and folds in each field as result = 31 * result
		// + h, where a null field adds 0.
		int result = super.hashCode();
		result = PRIME * result + ((this.$javassist_read_udpPort() == null) ? 0
				: this.$javassist_read_udpPort().hashCode());
		result = PRIME * result + ((this.$javassist_read_multicastIP() == null) ? 0
				: this.$javassist_read_multicastIP().hashCode());
		result = PRIME * result + ((this.$javassist_read_groupMembers() == null) ? 0
				: this.$javassist_read_groupMembers().hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the flag
		// hashes as a Boolean would.
		result = PRIME * result + (this.$javassist_read_pagingGroup() ? 1231 : 1237);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
		// After the inherited changeset is cleared, the linked number's changeset is cleared
		// through a BridgeCounterPointObject wrapper. With no linked number, only the inherited
		// clearing runs.
		if (this.$javassist_read_pagingExtensionNumber() != null) {
			bridge = new BridgeCounterPointObject(this.$javassist_read_pagingExtensionNumber());
			bridge.clearAllChangeset();
		}
	}

	/**
	 * This field is set on first use by getHelper(). Because it is transient, it is not serialized
	 * and is rebuilt on the first setter call after deserialization.
	 */
	private transient CounterPointObjectHelper PagingExtensionHelper;

	/**
	 * @return CounterPointObjectHelper instance
	 */
	private CounterPointObjectHelper getHelper() {
		// The helper class is looked up by name as PagingExtensionHelper in this class's package
		// and needs a public constructor taking a PagingExtension. It is given this object so that
		// it can read current values.
		if (this.$javassist_read_PagingExtensionHelper() == null) {
			// State helper class with the functionality for merging
			// of changesets at objects of PagingExtension type
			String helperName = PagingExtension.class.getPackage().getName()
					+ ".PagingExtensionHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(
						new Class[] { PagingExtension.class })
						.newInstance(new Object[] { this });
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
			// Every reflective failure leaves obj null, so each failure path, logged or not, ends
			// in this RuntimeException instead of a null helper.
			if (obj instanceof CounterPointObjectHelper) {
				this.$javassist_write_PagingExtensionHelper((CounterPointObjectHelper) obj);
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return this.$javassist_read_PagingExtensionHelper();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FieldHandler getFieldHandler() {
		// The handler is null until setFieldHandler is called; while it is null, every accessor
		// below uses the plain field.
		return this.$JAVASSIST_READ_WRITE_HANDLER;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFieldHandler(final FieldHandler handler) {
		this.$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field accessors below go through the field handler once one is set.

	public Integer $javassist_read_udpPort() {
		// The raw field is read first and passed to the handler, and the handler's return value
		// becomes the result, so it can differ from the stored field.
		Integer value = this.udpPort;
		if (this.getFieldHandler() == null) {
			return value;
		}
		return (Integer) this.getFieldHandler().readObject(this, "udpPort", value);
	}

	public void $javassist_write_udpPort(final Integer udpPort) {
		if (this.getFieldHandler() == null) {
			this.udpPort = udpPort;
			return;
		}
		// With a handler installed, the stored value is whatever writeObject returns given the old
		// and new values, not necessarily the argument.
		this.udpPort = (Integer) this.getFieldHandler()
				.writeObject(this, "udpPort", this.udpPort, udpPort);
	}

	public String $javassist_read_multicastIP() {
		String value = this.multicastIP;
		if (this.getFieldHandler() == null) {
			return value;
		}
		return (String) this.getFieldHandler().readObject(this, "multicastIP", value);
	}

	public void $javassist_write_multicastIP(final String multicastIP) {
		if (this.getFieldHandler() == null) {
			this.multicastIP = multicastIP;
			return;
		}
		this.multicastIP = (String) this.getFieldHandler()
				.writeObject(this, "multicastIP", this.multicastIP, multicastIP);
	}

	public String $javassist_read_groupMembers() {
		String value = this.groupMembers;
		if (this.getFieldHandler() == null) {
			return value;
		}
		return (String) this.getFieldHandler().readObject(this, "groupMembers", value);
	}

	public void $javassist_write_groupMembers(final String groupMembers) {
		if (this.getFieldHandler() == null) {
			this.groupMembers = groupMembers;
			return;
		}
		this.groupMembers = (String) this.getFieldHandler()
				.writeObject(this, "groupMembers", this.groupMembers, groupMembers);
	}

	public boolean $javassist_read_pagingGroup() {
		boolean value = this.pagingGroup;
		if (this.getFieldHandler() == null) {
			return value;
		}
		// Boolean fields use readBoolean/writeBoolean instead of the object variants, so no boxing
		// happens here.
		return this.getFieldHandler().readBoolean(this, "pagingGroup", value);
	}

	public void $javassist_write_pagingGroup(final boolean pagingGroup) {
		if (this.getFieldHandler() == null) {
			this.pagingGroup = pagingGroup;
			return;
		}
		this.pagingGroup = this.getFieldHandler()
				.writeBoolean(this, "pagingGroup", this.pagingGroup, pagingGroup);
	}

	public ExtensionNumber $javassist_read_pagingExtensionNumber() {
		ExtensionNumber value = this.pagingExtensionNumber;
		if (this.getFieldHandler() == null) {
			return value;
		}
		return (ExtensionNumber) this.getFieldHandler()
				.readObject(this, "pagingExtensionNumber", value);
	}

	public void $javassist_write_pagingExtensionNumber(final ExtensionNumber pagingExtensionNumber) {
		if (this.getFieldHandler() == null) {
			this.pagingExtensionNumber = pagingExtensionNumber;
			return;
		}
		this.pagingExtensionNumber = (ExtensionNumber) this.getFieldHandler()
				.writeObject(this, "pagingExtensionNumber", this.pagingExtensionNumber, pagingExtensionNumber);
	}

	public CounterPointObjectHelper $javassist_read_PagingExtensionHelper() {
		// The helper reference is itself routed through the handler under the name
		// "PagingExtensionHelper", so getHelper() sees whatever the handler returns.
		CounterPointObjectHelper value = this.PagingExtensionHelper;
		if (this.getFieldHandler() == null) {
			return value;
		}
		return (CounterPointObjectHelper) this.getFieldHandler()
				.readObject(this, "PagingExtensionHelper", value);
	}

	public void $javassist_write_PagingExtensionHelper(final CounterPointObjectHelper helper) {
		if (this.getFieldHandler() == null) {
			this.PagingExtensionHelper = helper;
			return;
		}
		this.PagingExtensionHelper = (CounterPointObjectHelper) this.getFieldHandler()
				.writeObject(this, "PagingExtensionHelper", this.PagingExtensionHelper, helper);
	}
}
