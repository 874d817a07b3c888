/*
 * Persistent model of a voice class codec identified by an Integer tag, holding a set of
 * VoiceClassCodecMemberInfo entries. setTag and the associate/dissociate methods first report the
 * change to a helper object, then update the field. The helper is created lazily by reflection
 * from a fixed class name, and it receives the ATTRIBUTE ordinal as its key. All field reads and
 * writes pass through $javassist accessors, which defer to a Hibernate FieldHandler when one has
 * been set. equals and hashCode depend on the tag plus the superclass hash, and clearAllChangeset
 * also clears each member's changesets through a bridge.
 */
package com.cisco.cp.engine.voice.datamodel;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * A CounterPoint Voice Class Codec. 
 */

public class VoiceClassCodec extends com.cisco.cp.engine.datamodel.ManagedResource implements org.hibernate.bytecode.javassist.FieldHandled {
	
	// //////////////////////////////////////////////////////////////////
	// Constants
	// //////////////////////////////////////////////////////////////////

	public static final int TAG_MIN = 1;
	
	/**
	 * TAG_MIN and TAG_MAX are not checked by setTag in this class, which stores any Integer,
	 * including null.
	 */
	public static final int TAG_MAX = 10000;
	
	/**
	 * Property name string; it matches the field name that the tag accessors pass to the
	 * FieldHandler.
	 */
	public static final String TAG = "tag";

	/**
	 * The relationship between this object and VoiceClassCodecMemberInfos. 
	 */
	public static final String VOICECLASSCODECMEMBERINFOS = "voiceClassCodecMemberInfos";

	/**
	 * Nullable. A null tag is equal only to another null tag in equals, and it contributes 0 to
	 * hashCode.
	 */
	private Integer tag;

	/**
	 * Raw Set, created as a TreeSet with no comparator on the first associate call. Its elements
	 * must therefore be mutually Comparable, and contains/remove locate members by compareTo.
	 */
	private Set voiceClassCodecMemberInfos;
	/**
	 * Cached helper, built on the first getHelper call; transient, so it is not serialized and is
	 * rebuilt on demand.
	 */
	private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper VoiceClassCodecHelper;

	public Integer getTag() {
		return $javassist_read_tag();
	}
	public void setTag(Integer tag) {
		// The helper is told before the field changes, so it can still read the old tag through
		// getTag.
		getHelper().setAttribute(ATTRIBUTE.TAG.ordinal(), tag); 
		$javassist_write_tag(tag);
	}
	public Set getVoiceClassCodecMemberInfos() {
		return $javassist_read_voiceClassCodecMemberInfos();
	}
	/**
	 * The first call on a null set installs an empty TreeSet. A null val is ignored, and adding
	 * the same member twice notifies the helper only once, because the second contains check is
	 * true.
	 */
	public void associateVoiceClassCodecMemberInfos(VoiceClassCodecMemberInfo val) { 
		if($javassist_read_voiceClassCodecMemberInfos() == null) {
			$javassist_write_voiceClassCodecMemberInfos(new TreeSet());
		}
		if(val != null && !$javassist_read_voiceClassCodecMemberInfos().contains(val)) {
			// The helper is notified before the element is added, matching the order used in
			// setTag.
			getHelper().addToCollection(ATTRIBUTE.VOICECLASSCODECMEMBERINFOS.ordinal(), val);
			$javassist_read_voiceClassCodecMemberInfos().add(val);
		}
	}
	public void dissociateVoiceClassCodecMemberInfos(VoiceClassCodecMemberInfo val) {
		// This is a no-op, with no helper call, unless the set exists, val is non-null and the set
		// already contains it.
		if($javassist_read_voiceClassCodecMemberInfos() != null && val != null && $javassist_read_voiceClassCodecMemberInfos().contains(val)) {
			getHelper().removeFromCollection(ATTRIBUTE.VOICECLASSCODECMEMBERINFOS.ordinal(), val);
			$javassist_read_voiceClassCodecMemberInfos().remove(val);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VoiceClassCodec rhs = (VoiceClassCodec) obj;
		if ($javassist_read_tag() == null) {
			if (rhs.$javassist_read_tag() != null) {
				return false;
			}
		} else if (!$javassist_read_tag().equals(rhs.$javassist_read_tag())) {
			return false;
		}
		// Once the tags match, the result comes from comparing hash codes, which include
		// super.hashCode(). Two codecs with tag 5 are equal only when their superclass hashes also
		// agree.
		return hashCode() == obj.hashCode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Integer.hashCode is the value itself, so with tag 5 and a superclass hash h the result
		// is 31*h + 5.
		result = PRIME * result + (($javassist_read_tag() == null) ? 0 : $javassist_read_tag().hashCode());
		return result;
	}

	/**
	 * Recursively clears all the changesets related to this object.
	 */
	protected void clearAllChangeset() {
		com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge = null;
		// The object's own changesets are cleared before those of its members.
		super.clearAllChangeset();
		Iterator iterator = null;
		if(getVoiceClassCodecMemberInfos() != null) {
			iterator = getVoiceClassCodecMemberInfos().iterator();
			com.cisco.cp.engine.datamodel.CounterPointObject cpObj = null;
			while(iterator.hasNext()) {
				Object obj = iterator.next();
				// Set entries that are not CounterPointObject instances are skipped. Each one that
				// is gets wrapped in a fresh bridge, whose clearAllChangeset does the clearing.
				if(obj instanceof com.cisco.cp.engine.datamodel.CounterPointObject) {
					cpObj = (com.cisco.cp.engine.datamodel.CounterPointObject) obj;
					if(cpObj == null) {
						continue;
					}
					bridge = new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(cpObj);
					bridge.clearAllChangeset();
				}
			}
		}
	}

	private com.cisco.cp.engine.datamodel.CounterPointObjectHelper getHelper() {
		// On the first call, the helper class is loaded by name and its constructor taking a
		// VoiceClassCodec is invoked with this codec.
		if($javassist_read_VoiceClassCodecHelper() == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.VoiceClassCodecHelper";
			Object helper = null;
			try {
				helper = Class.forName(helperName).getConstructor(new Class[] {com.cisco.cp.engine.voice.datamodel.VoiceClassCodec.class}).newInstance(new Object[] {this});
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
			// Any exception above leaves helper null, which ends in the RuntimeException below, so
			// a missing or broken helper class surfaces on the first setter or collection change.
			if(helper instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper) {
				$javassist_write_VoiceClassCodecHelper((com.cisco.cp.engine.datamodel.CounterPointObjectHelper) helper);
			}
			else
			{
				throw new RuntimeException("Could not find class "+helperName);
			}

		}
		return $javassist_read_VoiceClassCodecHelper();
	}

	/**
	 * Each constant's ordinal is the attrKey sent to the helper: TAG is 0 and
	 * VOICECLASSCODECMEMBERINFOS is 1. Reordering the constants changes those keys.
	 */
	public static enum ATTRIBUTE implements org.hibernate.bytecode.javassist.FieldHandled {
		TAG,
		VOICECLASSCODECMEMBERINFOS;

		private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;

		public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
			return fieldHandler;
		}

		public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler fieldHandler) {
			this.fieldHandler = fieldHandler;
		}
	}

	/**
	 * While null, the accessors below use the fields directly.
	 */
	private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;

	public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler fieldHandler) {
		this.fieldHandler = fieldHandler;
	}

	public java.lang.Integer $javassist_read_tag() {
		java.lang.Integer result = this.tag;
		if (this.getFieldHandler() == null) {
			return result;
		} 
		// With a handler, the returned tag is whatever readObject gives back for the stored value.
		return (java.lang.Integer) this.getFieldHandler().readObject(this, "tag", result);
	}

	public void $javassist_write_tag(java.lang.Integer newValue) {
		if (this.getFieldHandler() == null) {
			this.tag = newValue;
		} else {
			// The stored tag is the handler's return value, not necessarily newValue.
			this.tag = (java.lang.Integer) this.getFieldHandler().writeObject( this, "tag", this.tag, newValue);
		}
	}


	public Set $javassist_read_voiceClassCodecMemberInfos() {
		Set result = this.voiceClassCodecMemberInfos;
		if (this.getFieldHandler() == null) {
			return result;
		} 
		return (Set) this.getFieldHandler().readObject(this, "voiceClassCodecMemberInfos", result);
	}

	public void $javassist_write_voiceClassCodecMemberInfos(Set newValue) {
		if (this.getFieldHandler() == null) {
			this.voiceClassCodecMemberInfos = newValue;
		} else {
			this.voiceClassCodecMemberInfos = (Set) this.getFieldHandler().writeObject( this, "voiceClassCodecMemberInfos", this.voiceClassCodecMemberInfos, newValue);
		}
	}

	/**
	 * The cached helper goes through the same handler under the field name VoiceClassCodecHelper.
	 */
	public com.cisco.cp.engine.datamodel.CounterPointObjectHelper $javassist_read_VoiceClassCodecHelper() {
		com.cisco.cp.engine.datamodel.CounterPointObjectHelper result = this.VoiceClassCodecHelper;
		if (this.getFieldHandler() == null) {
			return result;
		} 
		return (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) this.getFieldHandler().readObject(this, "VoiceClassCodecHelper", result);
	}

	public void $javassist_write_VoiceClassCodecHelper(com.cisco.cp.engine.datamodel.CounterPointObjectHelper newValue) {
		if (this.getFieldHandler() == null) {
			this.VoiceClassCodecHelper = newValue;
		} else {
			this.VoiceClassCodecHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) this.getFieldHandler().writeObject( this, "VoiceClassCodecHelper", this.VoiceClassCodecHelper, newValue);
		}
	}


}
