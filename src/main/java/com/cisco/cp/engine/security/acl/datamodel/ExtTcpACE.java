/*
 * Extends the UDP ACE with the TCP established flag and six TCP flag matches (ACK, FIN, PSH, RST,
 * SYN and URG), all booleans that start as false. Each setter reports the new value to a helper,
 * created on first use by reflection, before assigning the field, so the helper still reads the
 * old value. equals and hashCode add the seven flags to the results from ExtUdpACE. ATTRIBUTE
 * ordinals are the keys passed to the helper.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Extended ACE rule for TCP, adding the established flag and TCP flag matches.
 */
public class ExtTcpACE extends ExtUdpACE {
	
	
		/**
		 * Attribute name strings that match the field names.
		 */
		public static final String BESTABLISHED = "bEstablished";
	public static final String BACK = "bACK";
	public static final String BFIN = "bFIN";
	public static final String BPSH = "bPSH";
	public static final String BRST = "bRST";
	public static final String BSYN = "bSYN";
	public static final String BURG = "bURG";

	
		/**
		 * Protected, so subclasses can write these fields directly; such writes do not pass
		 * through the helper and record no change.
		 */
		protected boolean bEstablished;
	protected boolean bACK;
	protected boolean bFIN;
	protected boolean bPSH;
	protected boolean bRST;
	protected boolean bSYN;
	protected boolean bURG;
	
	/**
	 * Cached by getHelper and rebuilt there whenever it is null.
	 */
	private transient CounterPointObjectHelper ExtTcpACEHelper;		
	
	public ExtTcpACE() {
		super();
	}
	
	public ExtTcpACE(int aceType, String strProtocol) {
		super(aceType, strProtocol);
	}
	
		
	public boolean isBEstablished()  {
		return bEstablished; 
	}
	 
	public void	setBEstablished( boolean bEstablished )  {
				// Called before the assignment so the helper compares the new value with the old
				// one; reversing the two lines would make them equal and record nothing.
				getHelper().setAttribute(ExtTcpACE.ATTRIBUTE.BESTABLISHED.ordinal(),bEstablished);
				this.bEstablished = bEstablished;
		
    } 
		
	public boolean isBACK()  {
		return bACK; 
	}
	 
	public void	setBACK( boolean bACK )  {
				getHelper().setAttribute(ExtTcpACE.ATTRIBUTE.BACK.ordinal(),bACK);
				this.bACK = bACK;
		
    } 
		
	public boolean isBFIN()  {
		return bFIN; 
	}
	 
	public void	setBFIN( boolean bFIN )  {
				getHelper().setAttribute(ExtTcpACE.ATTRIBUTE.BFIN.ordinal(),bFIN);
				this.bFIN = bFIN;
		
    } 
		
	public boolean isBPSH()  {
		return bPSH; 
	}
	 
	public void	setBPSH( boolean bPSH )  {
				getHelper().setAttribute(ExtTcpACE.ATTRIBUTE.BPSH.ordinal(),bPSH);
				this.bPSH = bPSH;
		
    } 
		
	public boolean isBRST()  {
		return bRST; 
	}
	 
	public void	setBRST( boolean bRST )  {
				getHelper().setAttribute(ExtTcpACE.ATTRIBUTE.BRST.ordinal(),bRST);
				this.bRST = bRST;
		
    } 
		
	public boolean isBSYN()  {
		return bSYN; 
	}
	 
	public void	setBSYN( boolean bSYN )  {
				getHelper().setAttribute(ExtTcpACE.ATTRIBUTE.BSYN.ordinal(),bSYN);
				this.bSYN = bSYN;
		
    } 
		
	public boolean isBURG()  {
		return bURG; 
	}
	 
	public void	setBURG( boolean bURG )  {
				getHelper().setAttribute(ExtTcpACE.ATTRIBUTE.BURG.ordinal(),bURG);
				this.bURG = bURG;
		
    } 
	
	
	/**
	 * Returns true if obj is equal to this object.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		final ExtTcpACE rhs = (ExtTcpACE)obj;
					// Each flag is compared in turn, and the first mismatch returns false before
					// ExtUdpACE compares its fields.
					if (bEstablished != rhs.bEstablished)
					return false;
  
					if (bACK != rhs.bACK)
					return false;
  
					if (bFIN != rhs.bFIN)
					return false;
  
					if (bPSH != rhs.bPSH)
					return false;
  
					if (bRST != rhs.bRST)
					return false;
  
					if (bSYN != rhs.bSYN)
					return false;
  
					if (bURG != rhs.bURG)
					return false;
  
		
		// Inherited fields are compared by ExtUdpACE.equals().
		return super.equals(obj);
	}
	
	/**
	 * Returns the hashCode of this object
	 */
	@Override
	public int hashCode() {
		
		final int PRIME = 31;
		int result = super.hashCode();
				// 1231 and 1237 are the values Boolean.hashCode gives for true and false. Each
				// line multiplies the running result by 31 first. Example: with super.hashCode()
				// equal to h and bEstablished true, the result here is 31*h + 1231, so reordering
				// these lines changes the hash.
				result = PRIME * result + (bEstablished ? 1231 : 1237);
						result = PRIME * result + (bACK ? 1231 : 1237);
						result = PRIME * result + (bFIN ? 1231 : 1237);
						result = PRIME * result + (bPSH ? 1231 : 1237);
						result = PRIME * result + (bRST ? 1231 : 1237);
						result = PRIME * result + (bSYN ? 1231 : 1237);
						result = PRIME * result + (bURG ? 1231 : 1237);
		
		return result;
	}
		
	@Override
	protected void clearAllChangeset()  {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
		
	/** Lazily creates the helper by reflection. */
	private CounterPointObjectHelper getHelper() {
		// Built once per instance; later calls reuse it.
		if (ExtTcpACEHelper == null) {
			final String helperName = "com.cisco.cp.engine.security.acl.datamodel.ExtTcpACEHelper";
			Object obj = null;
			try {
				// Looks up the helper constructor that takes an ExtTcpACE and passes this ACE to
				// it.
				obj = Class.forName(helperName).getConstructor(ExtTcpACE.class).newInstance(this);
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
			// If an exception was caught above, obj stays null and this throws rather than
			// returning null.
			if (!(obj instanceof CounterPointObjectHelper))  {
				throw new RuntimeException("Could not find class " + helperName);
			}
			ExtTcpACEHelper = (CounterPointObjectHelper)obj;
		}

		return ExtTcpACEHelper;
	}
		public enum ATTRIBUTE {
			/**
			 * Ordinals are the attribute keys: BESTABLISHED is 18 and BURG is 24. Ordinal 16 means
			 * SOURCEPORT here but IGMPTYPE in ExtIgmpACE, so a key has meaning only together with
			 * its class's enum.
			 */
			BGRANT,BLOG,STRREMARK,ACETYPE,INDEX,PARENT,SOURCEADDRESS,STRPROTOCOL,STRDSCP,STRPRECEDENCE,STRTOS,BFRAGMENTS,BLOGINPUT,STRTIMERANGE,STRREFLECTACLNAME,DESTADDRESS,SOURCEPORT,DESTPORT,BESTABLISHED,BACK,BFIN,BPSH,BRST,BSYN,BURG;
		}
}
