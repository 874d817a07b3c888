/*
 * Gathers what one user screen shows and edits: identity and credentials, several raw lists of
 * extensions and lines, assigned and available phones, a mailbox, permissions, blocked lines and a
 * nested speed-dial bean. Accessors only read or replace fields, and none copies a list or array.
 * Some fields are declared below the methods that use them, which Java allows.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

/**
 * JavaBean representing a User in the UI.
 */
public class UserUIBean extends CPUIBean {

	private String  userId;
	private String  firstName;
	private String  lastName;
	private String  displayName;
    private String  phonePin;
    private String  password;
	/**
	 * Kept apart from userExtensions and userModifiedExtensions. A setter on one list never
	 * touches the others, and this class never compares or merges them.
	 */
	private List    availableExtensions;
	private List    userExtensions;	
	private List    userModifiedExtensions;
	/**
	 * extensionLines and originalExtnLines are likewise independent references, so keeping them
	 * apart or in step is up to the callers.
	 */
	private List    extensionLines;
	private List    originalExtnLines;
	private List    availablePhones;
	/**
	 * An array rather than a list. getUserPhone returns this same array, so element writes by a
	 * caller change the bean.
	 */
	private PhoneDisplayUIBean[] userPhone;
	private MailBoxUIBean mailBox;
	/**
	 * Boxed, so getIsCUEPresent returns null until set, and a caller unboxing that into boolean
	 * would throw NullPointerException. The getter name makes the bean property "isCUEPresent".
	 */
	private Boolean isCUEPresent;
	private Boolean restart;
	private boolean greetingSupported;
	
	/**
	 * Set to null explicitly, the same as the default. Every list field in this class starts null.
	 */
	private List permissions = null;
	private List blockedLines = null;
	private String userPhoneInfo = null;
	private List  mailboxExtensions;
	private boolean watchSupported;
	
	/**
	 * Starts at 0 and changes only through setNoOfLines; no list size updates it.
	 */
	private int noOfLines = 0;


	public List getAvailableExtensions() {
		return availableExtensions;
	}

	/**
	 * Backed by sccpExtnLines, declared near the end of the class, which stays null until
	 * setSccpExtnLines runs. The SIP pair below works the same way.
	 */
	public List getSccpExtnLines() {
		return sccpExtnLines;
	}

	public void setSccpExtnLines(List l) {
		sccpExtnLines = l;
	}

	public List getSipExtnLines() {
		return sipExtnLines;
	}

	public void setSipExtnLines(List l) {
		sipExtnLines = l;
	}

	public void setAvailableExtensions(List list) {
		availableExtensions = list;
	}
   
	public int getNoOfLines() {
		return noOfLines;
	}

	public void setNoOfLines(int noOfLines) {
		this.noOfLines = noOfLines;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String string) {
		displayName = string;
	}

	public List getExtensionLines() {
		return extensionLines;
	}

	public void setExtensionLines(List extnLines) {
		extensionLines = extnLines;
	}

   /**
    * @return Returns the firstName.
    */
   public String getFirstName() {
      return firstName;
   }
   /**
    * @param firstName The firstName to set.
    */
   public void setFirstName(String firstName) {
      this.firstName = firstName;
   }
   
   /**
    * @return Returns the lastName.
    */
   public String getLastName() {
      return lastName;
   }
   /**
    * @param lastName The lastName to set.
    */
   public void setLastName(String lastName) {
      this.lastName = lastName;
   }

    /**
     * @return Returns the password.
     */
    public String getPassword() {
        return password;
    }
    /**
     * @param password The password to set.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public int getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(int endPoint) {
        this.endPoint = endPoint;
    }
    /**
     * @return Returns the phonePin.
     */
    public String getPhonePin() {
       return phonePin;
    }
    /**
     * @param pin The pin to set.
     */
    public void setPhonePin(String pin) {
       this.phonePin = pin;
    }
    /**
     * @return Returns the userExtensions.
     */
    public List getUserExtensions() {
        return userExtensions;
    }

    /**
     * @param userExtensions The userExtensions to set.
     */
    public void setUserExtensions(List userExtensions) {
        this.userExtensions = userExtensions;
    }
    
    /**
     * @return Returns the userModifiedExtensions.
     */
    public List getUserModifiedExtensions() {
        return userModifiedExtensions;
    }

    /**
     * @param uModifiedExtensions The userModifiedExtensions to set.
     */
    public void setUserModifiedExtensions(List uModifiedExtensions) {
    	userModifiedExtensions = uModifiedExtensions;
    }


    /**
     * @return Returns the userid.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userid The userid to set.
     */
    public void setUserId(String userid) {
        this.userId = userid;
    }

	public List getAvailablePhones() {
		return availablePhones;
	}

	public void setAvailablePhones(List list) {
		availablePhones = list;
	}

	public PhoneDisplayUIBean[] getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(PhoneDisplayUIBean[] phoneDisplayUIBeans) {
		userPhone = phoneDisplayUIBeans;
	}

	public MailBoxUIBean getMailBox() {
		return mailBox;
	}

	public void setMailBox(MailBoxUIBean bean) {
		mailBox = bean;
	}

	public Boolean getIsCUEPresent() {
		return isCUEPresent;
	}

	public void setIsCUEPresent(Boolean isCUEPresent) {
		this.isCUEPresent = isCUEPresent;
	}
	
	public List getPermissions(){
		return permissions;
	}
	
	public void setPermissions(List prmns){
		permissions = prmns;
	}

	public List getOriginalExtnLines() {
		return originalExtnLines;
	}

	public void setOriginalExtnLines(List lines) {
		originalExtnLines = lines;
	}

	/**
	 * @return false while restart has not been set
	 */
	public boolean isRestart() {
		// Boolean.TRUE.equals avoids unboxing, so both null and FALSE give false, and only TRUE
		// gives true.
		return Boolean.TRUE.equals(restart);
	}

	public void setRestart(boolean restart) {
		this.restart = restart;
	}
	
	public void setBlockedLines(List blckdLines){
		blockedLines=blckdLines;
	}
	
	public List getBlockedLines() {
		return blockedLines;
	}
	
	public String getUserPhoneInfo() {
		return userPhoneInfo;
	}

	public void setUserPhoneInfo(String phoneInfo) {
		this.userPhoneInfo = phoneInfo;
	}
	
	public List getMailboxExtensions() {
		return mailboxExtensions;
	}

	public void setMailboxExtensions(List mailboxExtensions) {
		this.mailboxExtensions = mailboxExtensions;
	}
	
	public boolean isWatchSupported() {
		return watchSupported;
	}

	public void setWatchSupported(boolean watchSupported) {
		this.watchSupported = watchSupported;
	}
	
	public boolean isGreetingSupported() {
		return greetingSupported;
	}

	public void setGreetingSupported(boolean greetingSupported) {
		this.greetingSupported = greetingSupported;
	}

	public PhoneUIBean getPhoneBean() {
		return phoneBean;
	}

	public void setPhoneBean(PhoneUIBean phoneBean) {
		this.phoneBean = phoneBean;
	}

	/**
	 * @return false while deletedPhone has not been set
	 */
	public boolean isDeletedPhone() {
		return Boolean.TRUE.equals(deletedPhone);
	}

	public void setDeletedPhone(boolean deletedPhone) {
		this.deletedPhone = deletedPhone;
	}

	public boolean isAuthenticateRegister() {
		return authenticateRegister;
	}

	public void setAuthenticateRegister(boolean authenticateRegister) {
		this.authenticateRegister = authenticateRegister;
	}

	/**
	 * @return userSpeedDialBean
	 */
	public UserSpeedDialBean getUserSpeedDialBean() {
		return userSpeedDialBean;
	}

	public void setUserSpeedDialBean(UserSpeedDialBean userSpeedDialBean) {
		this.userSpeedDialBean = userSpeedDialBean;
	}

	/**
	 * These initialisers run during construction even though they appear after the methods.
	 * deletedPhone is boxed like restart, and its setter autoboxes a primitive, so after any set
	 * it is never null again.
	 */
	private Boolean deletedPhone;
	private int endPoint=0;
	private List sccpExtnLines;
	private List sipExtnLines;
	/**
	 * Starts false, and setAuthenticateRegister takes a primitive, so this field never becomes
	 * null. The unboxing in isAuthenticateRegister therefore cannot throw.
	 */
	private Boolean authenticateRegister = false;
	/**
	 * Created with the bean, so getPhoneBean and getUserSpeedDialBean return objects before any
	 * setter runs, unless a setter later passes null.
	 */
	private PhoneUIBean phoneBean = new PhoneUIBean();
	private UserSpeedDialBean userSpeedDialBean = new UserSpeedDialBean();

}
