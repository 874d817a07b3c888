/*
 * Holds one SIP credential (username, password, realm and index) plus a link to its SIPTrunk, and
 * records changes to them in a change set. Each setter first passes the new value to a helper,
 * keyed by the ATTRIBUTE ordinal, so the helper can compare it with the value still stored; only
 * then is the field written. The helper class is found by name through reflection and created on
 * first use. All field access goes through the $javassist_read_/$javassist_write_ accessors, which
 * use the Hibernate FieldHandler when one is installed and the plain field otherwise. equals and
 * hashCode cover the four credential values but not the trunk.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Implementing FieldHandled lets Hibernate install a FieldHandler through setFieldHandler; until
 * that happens every accessor reads and writes the plain fields directly.
 */
public class SIPCredentialDetails extends CounterPointObject implements
		 org.hibernate.bytecode.javassist.FieldHandled {
	/**
	 * These strings equal the field names, which are also the names the accessors pass to the
	 * FieldHandler.
	 */
	public static final String CREDENTIALUSERNAME = "credentialUsername";
	public static final String CREDENTIALPASSWORD = "credentialPassword";
	public static final String CREDENTIALREALM = "credentialRealm";
	public static final String CREDENTIALINDEX = "credentialIndex";
	public static final String SIPTRUNKOBJECT = "sipTrunkObject";
	
	
	private String credentialUsername;
	
	private String credentialPassword;
	
	private String credentialRealm;
	
	private int credentialIndex;
	
	
	/**
	 * Code in this class reaches this field only through the trunk accessors, so an installed
	 * FieldHandler sees each read and write.
	 */
	public SIPTrunk sipTrunkObject;
	
	/**
	 * Starts null and is created lazily by getHelper on the first setter or association call;
	 * being transient, it is not serialized and is rebuilt on the next use after deserialization.
	 */
	private transient CounterPointObjectHelper SIPCredentialDetailsHelper;
	
	
	public String getCredentialUsername() {
		return $javassist_read_credentialUsername();
	}

	/**
	 * The helper must run before the write, because it reads the old value through
	 * getCredentialUsername; for example, changing "a" to "b" logs a change (key 0, old "a", new
	 * "b"), but with the two steps swapped old and new would both be "b" and nothing would be
	 * logged.
	 */
	public void setCredentialUsername(String credentialUsername){
		getHelper().setAttribute (ATTRIBUTE.CREDENTIALUSERNAME.ordinal(), credentialUsername);
		$javassist_write_credentialUsername(credentialUsername);
		
	}
	public String getCredentialPassword() {
		return $javassist_read_credentialPassword();
	}

	public void setCredentialPassword(String credentialPassword){
		getHelper().setAttribute (ATTRIBUTE.CREDENTIALPASSWORD.ordinal(), credentialPassword);
		$javassist_write_credentialPassword(credentialPassword);
		
	}
	public String getCredentialRealm() {
		return $javassist_read_credentialRealm();
	}

	public void setCredentialRealm(String credentialRealm){
		getHelper().setAttribute (ATTRIBUTE.CREDENTIALREALM.ordinal(), credentialRealm);
		$javassist_write_credentialRealm(credentialRealm);
		
	}
	public int getCredentialIndex() {
		return $javassist_read_credentialIndex();
	}

	/**
	 * The int is boxed when it is passed as the helper's Object value, and the helper compares it
	 * with the boxed old index.
	 */
	public void setCredentialIndex (int credentialIndex){
		getHelper().setAttribute (ATTRIBUTE.CREDENTIALINDEX.ordinal(), credentialIndex);
		$javassist_write_credentialIndex(credentialIndex);
		
	}
	
	public SIPTrunk getSipTrunkObject() {
		return $javassist_read_sipTrunkObject();
	}
	/**
	 * A null argument does nothing: it neither logs an entry nor clears the link, and
	 * dissociateSipTrunkObject is the way to clear it.
	 */
	public void associateSipTrunkObject(SIPTrunk sipTrunkObject) {

		if (sipTrunkObject != null) {
			getHelper().addToCollection(ATTRIBUTE.SIPTRUNKOBJECT.ordinal(), sipTrunkObject);
			$javassist_write_sipTrunkObject(sipTrunkObject);
		}
	}
	/**
	 * When no trunk is linked this is a no-op; otherwise the DELETE entry is logged with the
	 * current trunk as its old value, before the field is set to null.
	 */
	public void dissociateSipTrunkObject() {
		if ($javassist_read_sipTrunkObject() != null) {
			getHelper().removeFromCollection(ATTRIBUTE.SIPTRUNKOBJECT.ordinal(), $javassist_read_sipTrunkObject());
			$javassist_write_sipTrunkObject(null);
			
		}
	}
	
	
		/**
		 * A subclass instance never equals this class, because the classes must match exactly; the
		 * trunk link is not compared.
		 */
		public boolean equals(Object obj) {
		    if (this == obj)
		        return true;
		    if (obj == null)
		        return false;
		    if (getClass() != obj.getClass())
		        return false;
		    SIPCredentialDetails rhs = (SIPCredentialDetails) obj;
		    if ($javassist_read_credentialUsername() == null) {
		        if (rhs.$javassist_read_credentialUsername() != null)
		            return false;
		    } else if (!$javassist_read_credentialUsername().equals(rhs.$javassist_read_credentialUsername()))
		        return false;
		    if ($javassist_read_credentialPassword() == null) {
		        if (rhs.$javassist_read_credentialPassword() != null)
		            return false;
		    } else if (!$javassist_read_credentialPassword().equals(rhs.$javassist_read_credentialPassword()))
		        return false;
		    if ($javassist_read_credentialRealm() == null) {
		        if (rhs.$javassist_read_credentialRealm() != null)
		            return false;
		    } else if (!$javassist_read_credentialRealm().equals(rhs.$javassist_read_credentialRealm()))
		        return false;
		    if ($javassist_read_credentialIndex() != rhs.$javassist_read_credentialIndex())
		        return false;

		    // Once the four fields match, the result depends on hashCode, which also includes the
		    // superclass hash, so equal credential values are not enough on their own.
		    return hashCode() == obj.hashCode();
		}
		
		/**
		 * Starts from the superclass hash and folds in each field with the multiplier 31, with a
		 * null string adding 0; for example, with all strings null, index 2 and a superclass hash
		 * h, the result is 923521·h + 2.
		 */
		public int hashCode() {
	        final int PRIME = 31;
	        int result = super.hashCode();
	        result = PRIME * result + (($javassist_read_credentialUsername() == null) ? 0 : $javassist_read_credentialUsername().hashCode());
	        result = PRIME * result + (($javassist_read_credentialPassword() == null) ? 0 : $javassist_read_credentialPassword().hashCode());
	        result = PRIME * result + (($javassist_read_credentialRealm() == null) ? 0 : $javassist_read_credentialRealm().hashCode());

	        result = PRIME * result + $javassist_read_credentialIndex();
	        
	        return result;

	    }
	
		/**
		 * Clears the change set through the superclass; this class adds
		 * nothing of its own to clear.
		 */
		protected void clearAllChangeset() {
			BridgeCounterPointObject bridge = null;
			super.clearAllChangeset();
		}
		
	    /**
	     * Creates the helper object by reflection on first use, caches it
	     * and returns it.
	     * 
	     * @return helper objects
	     */
		private CounterPointObjectHelper getHelper() {
			// The helper's constructor takes this entity, so the helper can read the current
			// values back through the getters.
			if ($javassist_read_SIPCredentialDetailsHelper() == null) {
				String helperName = "com.cisco.cp.engine.voice.datamodel.SIPCredentialDetailsHelper";
				Object obj = null;
				try {
					obj = Class.forName(helperName).getConstructor(
							new Class[] { SIPCredentialDetails.class }).newInstance(
							new Object[] { this });
				} catch (InstantiationException e) {// obj stays null and is rejected below
				} catch (IllegalAccessException e) {// obj stays null and is rejected below
				} catch (ClassNotFoundException e) { // obj stays null and is rejected below
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				
			
				// Every caught exception leaves obj null, and null fails instanceof, so any lookup
				// failure ends up here; the helper field stays null, so the next call tries again.
				if (!(obj instanceof CounterPointObjectHelper)) {
					throw new RuntimeException("Could not find class "
							+ helperName);
				}
				// The helper is stored through the write accessor, so an installed FieldHandler
				// sees this write as well.
				$javassist_write_SIPCredentialDetailsHelper((CounterPointObjectHelper) obj);
			}
			return $javassist_read_SIPCredentialDetailsHelper();
		}

	/**
		 * Enum holding information about entity attributes; the ordinals are
		 * used as attribute keys in the helper.
		 * 
		 */
		public enum ATTRIBUTE implements org.hibernate.bytecode.javassist.FieldHandled {
			/**
			 * The ordinals 0 to 4 serve as the attribute keys in the helper, so reordering or
			 * inserting constants changes which key each attribute is logged under.
			 */
			CREDENTIALUSERNAME, CREDENTIALPASSWORD, CREDENTIALREALM, CREDENTIALINDEX, SIPTRUNKOBJECT;
			private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
			public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {return fieldHandler;}
			public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {fieldHandler = handler;}
		};
		
		/**
		 * When this is null, every $javassist_ accessor falls back to plain field access.
		 */
		private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
		public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {return fieldHandler;}
		public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {fieldHandler = handler;}
		
		/**
		 * Copies the field, then returns either that value (when there is no handler) or whatever
		 * the handler's readObject returns for it, which need not be the stored value.
		 */
		public String $javassist_read_credentialUsername() {
			String credentialUsername = this.credentialUsername;
			if (this.getFieldHandler() == null) {
				return credentialUsername;
			}
			return (String)this.getFieldHandler().readObject(this, "credentialUsername", credentialUsername);
		}
		
		/**
		 * With a handler installed, the field receives whatever writeObject returns for the old
		 * and new values, rather than the argument itself.
		 */
		public void $javassist_write_credentialUsername(String credentialUsername) {
			if (this.getFieldHandler() == null) {
				this.credentialUsername = credentialUsername;
			} else {
				this.credentialUsername = (String)this.getFieldHandler().writeObject(this, "credentialUsername", this.credentialUsername, credentialUsername);
			}
		}
		
		public String $javassist_read_credentialPassword() {
			String credentialPassword = this.credentialPassword;
			if (this.getFieldHandler() == null) {
				return credentialPassword;
			}
			return (String)this.getFieldHandler().readObject(this, "credentialPassword", credentialPassword);
		}
		
		public void $javassist_write_credentialPassword(String credentialPassword) {
			if (this.getFieldHandler() == null) {
				this.credentialPassword = credentialPassword;
			} else {
				this.credentialPassword = (String)this.getFieldHandler().writeObject(this, "credentialPassword", this.credentialPassword, credentialPassword);
			}
		}
		
		public String $javassist_read_credentialRealm() {
			String credentialRealm = this.credentialRealm;
			if (this.getFieldHandler() == null) {
				return credentialRealm;
			}
			return (String)this.getFieldHandler().readObject(this, "credentialRealm", credentialRealm);
		}
		
		public void $javassist_write_credentialRealm(String credentialRealm) {
			if (this.getFieldHandler() == null) {
				this.credentialRealm = credentialRealm;
			} else {
				this.credentialRealm = (String)this.getFieldHandler().writeObject(this, "credentialRealm", this.credentialRealm, credentialRealm);
			}
		}
		
		/**
		 * The int field uses readInt and writeInt, so the value is never boxed on its way through
		 * the handler.
		 */
		public int $javassist_read_credentialIndex() {
			int credentialIndex = this.credentialIndex;
			if (this.getFieldHandler() == null) {
				return credentialIndex;
			}
			return this.getFieldHandler().readInt(this, "credentialIndex", credentialIndex);
		}
		
		public void $javassist_write_credentialIndex(int credentialIndex) {
			if (this.getFieldHandler() == null) {
				this.credentialIndex = credentialIndex;
			} else {
				this.credentialIndex = this.getFieldHandler().writeInt(this, "credentialIndex", this.credentialIndex, credentialIndex);
			}
		}
		
		public SIPTrunk $javassist_read_sipTrunkObject() {
			SIPTrunk sipTrunkObject = this.sipTrunkObject;
			if (this.getFieldHandler() == null) {
				return sipTrunkObject;
			}
			return (SIPTrunk)this.getFieldHandler().readObject(this, "sipTrunkObject", sipTrunkObject);
		}
		
		public void $javassist_write_sipTrunkObject(SIPTrunk sipTrunkObject) {
			if (this.getFieldHandler() == null) {
				this.sipTrunkObject = sipTrunkObject;
			} else {
				this.sipTrunkObject = (SIPTrunk)this.getFieldHandler().writeObject(this, "sipTrunkObject", this.sipTrunkObject, sipTrunkObject);
			}
		}
		
		/**
		 * The helper reference is routed through the FieldHandler like the mapped fields, under
		 * the name "SIPCredentialDetailsHelper".
		 */
		public CounterPointObjectHelper $javassist_read_SIPCredentialDetailsHelper() {
			CounterPointObjectHelper SIPCredentialDetailsHelper = this.SIPCredentialDetailsHelper;
			if (this.getFieldHandler() == null) {
				return SIPCredentialDetailsHelper;
			}
			return (CounterPointObjectHelper)this.getFieldHandler().readObject(this, "SIPCredentialDetailsHelper", SIPCredentialDetailsHelper);
		}
		
		public void $javassist_write_SIPCredentialDetailsHelper(CounterPointObjectHelper SIPCredentialDetailsHelper) {
			if (this.getFieldHandler() == null) {
				this.SIPCredentialDetailsHelper = SIPCredentialDetailsHelper;
			} else {
				this.SIPCredentialDetailsHelper = (CounterPointObjectHelper)this.getFieldHandler().writeObject(this, "SIPCredentialDetailsHelper", this.SIPCredentialDetailsHelper, SIPCredentialDetailsHelper);
			}
		}



	}
