/*
 * Holds one application's settings and resource figures as a data-model object that records each
 * change made through its setters. Every setter first hands the new value and the attribute's enum
 * ordinal to a helper, so the helper can compare it with the value still in the field, and only
 * then stores the new value. The helper is found by class name and built by reflection on first
 * use, then cached on the object. Equality and hashing cover all fifteen attributes, and the hash
 * also folds in the superclass hash.
 */
package com.cisco.cp.engine.axp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class AXPApplication extends ManagedResource
{
	/**
	 * Attribute names as strings, spelled like the fields they describe; the change recording in
	 * the helper keys attributes by enum ordinal instead of by these strings.
	 */
	public static final String APPLICATIONNAME = "applicationName";
	public static final String HEALTH = "health";
	public static final String PKGLOCALPC = "pkgLocalPC";
	public static final String PKGREMOTEPC = "pkgRemotePC";
	public static final String PKGMODULE = "pkgModule";
	public static final String PKGDIR = "pkgDir";
	public static final String PKGNAME = "pkgName";
	public static final String FTPIPADDRESS = "ftpIPAddress";
	public static final String FTPUSERNAME = "ftpUserName";
	public static final String FTPPASSWORD = "ftpPassword";
	public static final String CPU = "cpu";
	public static final String MEMORY = "memory";
	public static final String DISK = "disk";
	public static final String BINDINGINTERFACELIST = "bindingInterfacelist";
	public static final String UID = "uid";
	
		 /**
		  * Each constant's ordinal is the integer key passed to the helper and stored in each
		  * change record, e.g. APPLICATIONNAME is 0, HEALTH is 1 and UID is 14. Reordering or
		  * inserting constants changes those keys for every later attribute.
		  */
		 public enum ATTRIBUTE { 
		 APPLICATIONNAME,
 HEALTH,
 PKGLOCALPC,
 PKGREMOTEPC,
 PKGMODULE,
 PKGDIR,
 PKGNAME,
 FTPIPADDRESS,
 FTPUSERNAME,
 FTPPASSWORD,
 CPU,
 MEMORY,
 DISK,
 BINDINGINTERFACELIST,
 UID


	 }


	 public String applicationName;
	 public String health;
	 public boolean pkgLocalPC;
	 public boolean pkgRemotePC;
	 public boolean pkgModule;
	 public String pkgDir;
	 public String pkgName;
	 public String ftpIPAddress;
	 public String ftpUserName;
	 public String ftpPassword;
	 public String cpu;
	 public String memory;
	 public String disk;
	 /**
	  * Raw list that starts empty rather than null. Equality and hashing also handle a null list,
	  * since the setter can store one.
	  */
	 private ArrayList bindingInterfacelist = new ArrayList();
	 private String uid;
		/**
		 * Transient, so it is not serialized; after deserialization it is null again, and the next
		 * setter call builds a new helper through getHelper.
		 */
		private transient CounterPointObjectHelper AXPApplicationHelper;

		public String getApplicationName() {
			return applicationName;
		}
		public void setApplicationName(String applicationName) {
			// The helper must run before the field is assigned, because it reads the current value
			// through the getter as the "old" side of the change. Assigning first would make old
			// and new equal, and no change would be recorded.
			this.getHelper().setAttribute(ATTRIBUTE.APPLICATIONNAME.ordinal(), applicationName);
			this.applicationName = applicationName;
		}
		public String getHealth() {
			return health;
		}
		public void setHealth(String health) {
			this.getHelper().setAttribute(ATTRIBUTE.HEALTH.ordinal(), health);
			this.health = health;
		}
		public boolean isPkgLocalPC() {
			return pkgLocalPC;
		}
		public void setPkgLocalPC(boolean pkgLocalPC) {
			// The primitive is boxed to a Boolean for the helper's Object parameter, and the
			// helper boxes the getter's result the same way before comparing.
			this.getHelper().setAttribute(ATTRIBUTE.PKGLOCALPC.ordinal(), pkgLocalPC);
			this.pkgLocalPC = pkgLocalPC;
		}
		public boolean isPkgRemotePC() {
			return pkgRemotePC;
		}
		public void setPkgRemotePC(boolean pkgRemotePC) {
			this.getHelper().setAttribute(ATTRIBUTE.PKGREMOTEPC.ordinal(), pkgRemotePC);
			this.pkgRemotePC = pkgRemotePC;
		}
		public boolean isPkgModule() {
			return pkgModule;
		}
		public void setPkgModule(boolean pkgModule) {
			this.getHelper().setAttribute(ATTRIBUTE.PKGMODULE.ordinal(), pkgModule);
			this.pkgModule = pkgModule;
		}
		public String getPkgDir() {
			return pkgDir;
		}
		public void setPkgDir(String pkgDir) {
			this.getHelper().setAttribute(ATTRIBUTE.PKGDIR.ordinal(), pkgDir);
			this.pkgDir = pkgDir;
		}
		public String getPkgName() {
			return pkgName;
		}
		public void setPkgName(String pkgName) {
			this.getHelper().setAttribute(ATTRIBUTE.PKGNAME.ordinal(), pkgName);
			this.pkgName = pkgName;
		}
		public String getFtpIPAddress() {
			return ftpIPAddress;
		}
		public void setFtpIPAddress(String ftpIPAddress) {
			this.getHelper().setAttribute(ATTRIBUTE.FTPIPADDRESS.ordinal(), ftpIPAddress);
			this.ftpIPAddress = ftpIPAddress;
		}
		public String getFtpUserName() {
			return ftpUserName;
		}
		public void setFtpUserName(String ftpUserName) {
			this.getHelper().setAttribute(ATTRIBUTE.FTPUSERNAME.ordinal(), ftpUserName);
			this.ftpUserName = ftpUserName;
		}
		public String getFtpPassword() {
			return ftpPassword;
		}
		public void setFtpPassword(String ftpPassword) {
			this.getHelper().setAttribute(ATTRIBUTE.FTPPASSWORD.ordinal(), ftpPassword);
			this.ftpPassword = ftpPassword;
		}
		public String getCpu() {
			return cpu;
		}
		public void setCpu(String cpu) {
			this.getHelper().setAttribute(ATTRIBUTE.CPU.ordinal(), cpu);
			this.cpu = cpu;
		}
		public String getMemory() {
			return memory;
		}
		public void setMemory(String memory) {
			this.getHelper().setAttribute(ATTRIBUTE.MEMORY.ordinal(), memory);
			this.memory = memory;
		}
		public String getDisk() {
			return disk;
		}
		public void setDisk(String disk) {
			this.getHelper().setAttribute(ATTRIBUTE.DISK.ordinal(), disk);
			this.disk = disk;
		}
		public ArrayList getBindingInterfacelist() {
			// Returns the stored list itself, so callers who add or remove elements on it go
			// through no setter, and no change is recorded for that.
			return bindingInterfacelist;
		}
		public void setBindingInterfacelist(ArrayList bindingInterfacelist) {
			this.getHelper().setAttribute(ATTRIBUTE.BINDINGINTERFACELIST.ordinal(), bindingInterfacelist);
			// Stores the caller's list reference as is; later edits to that list by the caller
			// show up in this object too.
			this.bindingInterfacelist = bindingInterfacelist;
		}
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.getHelper().setAttribute(ATTRIBUTE.UID.ordinal(), uid);
			this.uid = uid;
		}

		 /**
		  * Compares all fifteen attributes one by one and returns false at the first difference,
		  * then applies a hash check as a final condition.
		  */
		 @Override
		    public boolean equals(final Object obj) {

		        if (this == obj) {
		            return true;
		        }

		        if ((obj == null)) {
		            return false;
		        }

		        if (getClass() != obj.getClass()) {
		            return false;
		        }

		         final AXPApplication rhs = (AXPApplication) obj;
		    
		    
		        // Null-safe pattern used for every object field: two nulls match, null against
		        // non-null does not, otherwise the values' own equals decides.
		        if (this.applicationName == null) { 
		        if (rhs.applicationName != null) {
		            return false;
		        }

		       } else if (!this.applicationName.equals(rhs.applicationName)) {
		            return false;
		        }

		    
		        if (this.health == null) { 
		        if (rhs.health != null) {
		            return false;
		        }

		       } else if (!this.health.equals(rhs.health)) {
		            return false;
		        }

		    
		        // Primitive booleans are compared directly, so no null case exists for them.
		        if (this.pkgLocalPC != rhs.pkgLocalPC) {
		            return false;
		        }

		    
		        if (this.pkgRemotePC != rhs.pkgRemotePC) {
		            return false;
		        }

		    
		        if (this.pkgModule != rhs.pkgModule) {
		            return false;
		        }

		    
		        if (this.pkgDir == null) { 
		        if (rhs.pkgDir != null) {
		            return false;
		        }

		       } else if (!this.pkgDir.equals(rhs.pkgDir)) {
		            return false;
		        }

		    
		        if (this.pkgName == null) { 
		        if (rhs.pkgName != null) {
		            return false;
		        }

		       } else if (!this.pkgName.equals(rhs.pkgName)) {
		            return false;
		        }

		    
		        if (this.ftpIPAddress == null) { 
		        if (rhs.ftpIPAddress != null) {
		            return false;
		        }

		       } else if (!this.ftpIPAddress.equals(rhs.ftpIPAddress)) {
		            return false;
		        }

		    
		        if (this.ftpUserName == null) { 
		        if (rhs.ftpUserName != null) {
		            return false;
		        }

		       } else if (!this.ftpUserName.equals(rhs.ftpUserName)) {
		            return false;
		        }

		    
		        if (this.ftpPassword == null) { 
		        if (rhs.ftpPassword != null) {
		            return false;
		        }

		       } else if (!this.ftpPassword.equals(rhs.ftpPassword)) {
		            return false;
		        }

		    
		        if (this.cpu == null) { 
		        if (rhs.cpu != null) {
		            return false;
		        }

		       } else if (!this.cpu.equals(rhs.cpu)) {
		            return false;
		        }

		    
		        if (this.memory == null) { 
		        if (rhs.memory != null) {
		            return false;
		        }

		       } else if (!this.memory.equals(rhs.memory)) {
		            return false;
		        }

		    
		        if (this.disk == null) { 
		        if (rhs.disk != null) {
		            return false;
		        }

		       } else if (!this.disk.equals(rhs.disk)) {
		            return false;
		        }

		    
		        if (this.bindingInterfacelist == null) { 
		        if (rhs.bindingInterfacelist != null) {
		            return false;
		        }

		       } else if (!this.bindingInterfacelist.equals(rhs.bindingInterfacelist)) {
		            return false;
		        }

		    
		        if (this.uid == null) { 
		        if (rhs.uid != null) {
		            return false;
		        }

		       } else if (!this.uid.equals(rhs.uid)) {
		            return false;
		        }

		        // Reached only when every attribute matches. Because hashCode starts from
		        // super.hashCode(), two objects with identical attributes are still unequal if
		        // their superclass hashes differ.
		        return this.hashCode() == obj.hashCode(); 
		    }

		    @Override
		    public int hashCode() {
		        final int PRIME = 31;
		        // Seeding with the superclass hash ties this hash to whatever the parent class
		        // includes. Each attribute then multiplies the running value by 31 and adds its
		        // own hash.
		        int result = super.hashCode();
		    
		        // A null name adds 0, so with a superclass hash of 5 and a null name, result
		        // becomes 31*5+0 = 155.
		        result = PRIME * result + ((this.applicationName == null) ? 0 : this.applicationName.hashCode());

		    
		        result = PRIME * result + ((this.health == null) ? 0 : this.health.hashCode());

		    
		        // True adds 1231 and false adds 1237, the same values Boolean.hashCode gives, so
		        // with result 155 a true flag makes it 31*155+1231 = 6036.
		        result = PRIME * result + (this.pkgLocalPC ? 1231 : 1237);
		    
		    
		        result = PRIME * result + (this.pkgRemotePC ? 1231 : 1237);
		    
		    
		        result = PRIME * result + (this.pkgModule ? 1231 : 1237);
		    
		        result = PRIME * result + ((this.pkgDir == null) ? 0 : this.pkgDir.hashCode());

		    
		        result = PRIME * result + ((this.pkgName == null) ? 0 : this.pkgName.hashCode());

		    
		        result = PRIME * result + ((this.ftpIPAddress == null) ? 0 : this.ftpIPAddress.hashCode());

		    
		        result = PRIME * result + ((this.ftpUserName == null) ? 0 : this.ftpUserName.hashCode());

		    
		        result = PRIME * result + ((this.ftpPassword == null) ? 0 : this.ftpPassword.hashCode());

		    
		        result = PRIME * result + ((this.cpu == null) ? 0 : this.cpu.hashCode());

		    
		        result = PRIME * result + ((this.memory == null) ? 0 : this.memory.hashCode());

		    
		        result = PRIME * result + ((this.disk == null) ? 0 : this.disk.hashCode());

		    
		        // The list hash depends on its elements in order, so changing the list's contents
		        // in place changes this object's hash.
		        result = PRIME * result + ((this.bindingInterfacelist == null) ? 0 : this.bindingInterfacelist.hashCode());

		    
		        result = PRIME * result + ((this.uid == null) ? 0 : this.uid.hashCode());

		       return result;
		    }

			
			/**
			 * Clears the changesets through the parent implementation.
			 * @see com.cisco.cp.engine.datamodel.ManagedResource#clearAllChangeset()
			 */
			protected void clearAllChangeset() {
				BridgeCounterPointObject bridge = null;
			
				super.clearAllChangeset();
			}

			/**
			 * Builds the helper lazily on the first setter call and then reuses it, so all changes
			 * for this object go to a single helper instance.
			 */
			private CounterPointObjectHelper getHelper() {
				if (AXPApplicationHelper == null) {
					String helperName = "com.cisco.cp.engine.axp.datamodel.AXPApplicationHelper";
					Object obj = null;
					try {
						// Looks up a public constructor that takes an AXPApplication and passes
						// this object to it, so the helper can read current values through the
						// getters.
						obj = Class.forName(helperName).getConstructor(new Class[] {AXPApplication.class}).newInstance(new Object[] {this});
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
							
					// Any exception caught above leaves obj null, and a loaded class that is not a
					// CounterPointObjectHelper fails this test too; either way the setter that
					// called this gets a RuntimeException and its field stays unchanged.
					if (obj instanceof CounterPointObjectHelper) {
						AXPApplicationHelper = (CounterPointObjectHelper)obj;
					} else {
						throw new RuntimeException("Could not find class " + helperName);
					}
				}//end if AXPApplicationHelper == null
				return AXPApplicationHelper;
			}
}
