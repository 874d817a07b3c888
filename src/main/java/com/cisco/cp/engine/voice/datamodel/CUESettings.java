package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class CUESettings extends ManagedResource implements FieldHandled {

	/**
	 * Call agent values kept in callAgent. New objects start with CUCME_CALL_AGENT.
	 */
	public static final String CUCME_CALL_AGENT	= "cme";
	public static final String CUCM_CALL_AGENT	= "ccm";
	public static final int    MAX_DNS_SERVER = 4;
	public static final int    MAX_NTP_SERVER = 3;
	/**
	 * Call agent names in the form that appears in CLI output, as opposed to the stored values
	 * above.
	 */
	public static final String CUCME_CALL_AGENT_CLI_OUTPUT	= "CUCME";
	public static final String CUCM_CALL_AGENT_CLI_OUTPUT	= "CUCM";

	
	/**
	 *  Attributes whose changes are passed to the helper; the ordinal identifies the attribute
	 */
	public enum ATTRIBUTE implements FieldHandled {
		/**
		 * The ordinal of each constant is the id passed to the helper. Inserting or reordering
		 * constants changes the ids of those after it.
		 */
		HOSTNAME, 
		DOMAINNAME,
		CALLAGENT, 
		DNSSERVERS, 
		NTPSERVERS, 
		PREFEREDNTPSERVER,
		LANGUAGES,
		DIRECTORY,
		PREFERREDLANGUAGE;

		/**
		 * Enum constants are single shared instances, so a handler set here is seen by every user
		 * of that constant.
		 */
		private transient FieldHandler fieldHandler;

		@Override
		public FieldHandler getFieldHandler() {
			return fieldHandler;
		}

		public void setFieldHandler(FieldHandler fieldHandler) {
			this.fieldHandler = fieldHandler;
		}
	};

	/**
	 * These names match the field names passed to the field handler in the accessors below.
	 */
	public static final String HOSTNAME = "hostName";
	public static final String DOMAINNAME = "domainName";
	public static final String CALLAGENT = "callAgent";
	public static final String DNSSERVERS = "dnsServers";
	public static final String NTPSERVERS = "ntpServers";
	public static final String PREFEREDNTPSERVER = "preferedNTPServer";
	public static final String LANGUAGES = "languages";
	public static final String DIRECTORY = "directory";
	public static final String PREFERREDLANGUAGE = "preferredLanguage";


	// Attributes of this class
	private String hostName;
	private String domainName;
	private String callAgent;
	private List dnsServers;
	private List ntpServers;
	private String preferedNTPServer;
	private List languages;
	private String directory;
	private String preferredLanguage;
	

	/**
	 * Helper object that is informed before an attribute is written
	 */
	private transient CounterPointObjectHelper CUESettingsHelper;
	
	/**
	 * Constructor
	 */
	public CUESettings() {
		//List structures start out empty
		writeCallAgentDefault();
	}
	
	/**
	 * Constructor
	 */
	public CUESettings(String hostName) {
		//List structures start out empty
		writeCallAgentDefault();
		
		//Constructor parameter initialization
		$javassist_write_hostName(hostName);
	}

	/**
	 * Used by both constructors. It sets the call agent to CUCME_CALL_AGENT and each list to a new
	 * empty list, writing through the accessors rather than the setters, so the helper is not
	 * informed.
	 */
	private void writeCallAgentDefault() {
		$javassist_write_callAgent(new String(CUESettings.CUCME_CALL_AGENT));
		$javassist_write_dnsServers(new ArrayList());
		$javassist_write_ntpServers(new ArrayList());
		$javassist_write_languages(new ArrayList());
	}
	
	/**
	 * Read value of {@code hostName}
	 * @return String hostName
	 */
	public String getHostName() { 
		return $javassist_read_hostName(); 
	}
	
	/**
	 * Assign value of {@code hostName}
	 * value provided as parameter
	 */
	public void setHostName(String hostName) {	
		//Pass the new value to the helper before writing the attribute
		getHelper().setAttribute(ATTRIBUTE.HOSTNAME.ordinal(), hostName);

		//Update the attribute
		$javassist_write_hostName(hostName); 
	}
	/**
	 * Read value of {@code domainName}
	 * @return String domainName
	 */
	public String getDomainName() { 
		return $javassist_read_domainName(); 
	}
	
	/**
	 * Assign value of {@code domainName}
	 * value provided as parameter
	 */
	public void setDomainName(String domainName) {	
		//Pass the new value to the helper before writing the attribute
		getHelper().setAttribute(ATTRIBUTE.DOMAINNAME.ordinal(), domainName);

		//Update the attribute
		$javassist_write_domainName(domainName); 
	}
	/**
	 * Read value of {@code callAgent}
	 * @return String callAgent
	 */
	public String getCallAgent() { 
		return $javassist_read_callAgent(); 
	}
	
	/**
	 * Assign value of {@code callAgent}
	 * value provided as parameter
	 */
	public void setCallAgent(String callAgent) {	
		//Pass the new value to the helper before writing the attribute
		getHelper().setAttribute(ATTRIBUTE.CALLAGENT.ordinal(), callAgent);

		//Update the attribute
		$javassist_write_callAgent(callAgent); 
	}
	/**
	 * Read value of {@code dnsServers}
	 * @return List dnsServers
	 */
	public List getDnsServers() { 
		// Returns the stored list itself when no field handler is set. Changing its contents
		// bypasses the helper.
		return $javassist_read_dnsServers(); 
	}
	
	/**
	 * Assign value of {@code dnsServers}
	 * value provided as parameter
	 */
	public void setDnsServers(List dnsServers) {	
		//Pass the new value to the helper before writing the attribute
		getHelper().setAttribute(ATTRIBUTE.DNSSERVERS.ordinal(), dnsServers);

		//Update the attribute
		$javassist_write_dnsServers(dnsServers); 
	}
	/**
	 * Read value of {@code ntpServers}
	 * @return List ntpServers
	 */
	public List getNtpServers() { 
		return $javassist_read_ntpServers(); 
	}
	
	/**
	 * Assign value of {@code ntpServers}
	 * value provided as parameter
	 */
	public void setNtpServers(List ntpServers) {	
		//Pass the new value to the helper before writing the attribute
		getHelper().setAttribute(ATTRIBUTE.NTPSERVERS.ordinal(), ntpServers);

		//Update the attribute
		$javassist_write_ntpServers(ntpServers); 
	}
	/**
	 * Read value of {@code preferedNTPServer}
	 * @return String preferedNTPServer
	 */
	public String getPreferedNTPServer() { 
		return $javassist_read_preferedNTPServer(); 
	}
	
	/**
	 * Assign value of {@code preferedNTPServer}
	 * value provided as parameter
	 */
	public void setPreferedNTPServer(String preferedNTPServer) {	
		//Pass the new value to the helper before writing the attribute
		getHelper().setAttribute(ATTRIBUTE.PREFEREDNTPSERVER.ordinal(), preferedNTPServer);

		//Update the attribute
		$javassist_write_preferedNTPServer(preferedNTPServer); 
	}
	/**
	 * Read value of {@code languages}
	 * @return List languages
	 */
	public List getLanguages() { 
		return $javassist_read_languages(); 
	}
	
	/**
	 * Assign value of {@code languages}
	 * value provided as parameter
	 */
	public void setLanguages(List languages) {	
		//Pass the new value to the helper before writing the attribute
		getHelper().setAttribute(ATTRIBUTE.LANGUAGES.ordinal(), languages);

		//Update the attribute
		$javassist_write_languages(languages); 
	}
	/**
	 * Read value of {@code directory}
	 * @return String directory
	 */
	public String getDirectory() { 
		return $javassist_read_directory(); 
	}
	
	/**
	 * Assign value of {@code directory}
	 * value provided as parameter
	 */
	public void setDirectory(String directory) {	
		//Pass the new value to the helper before writing the attribute
		getHelper().setAttribute(ATTRIBUTE.DIRECTORY.ordinal(), directory);

		//Update the attribute
		$javassist_write_directory(directory); 
	}
	/**
	 * Read value of {@code preferredLanguage}
	 * @return String preferredLanguage
	 */
	public String getPreferredLanguage() { 
		return $javassist_read_preferredLanguage(); 
	}
	
	/**
	 * Assign value of {@code preferredLanguage}
	 * value provided as parameter
	 */
	public void setPreferredLanguage(String preferredLanguage) {	
		//Pass the new value to the helper before writing the attribute
		getHelper().setAttribute(ATTRIBUTE.PREFERREDLANGUAGE.ordinal(), preferredLanguage);

		//Update the attribute
		$javassist_write_preferredLanguage(preferredLanguage); 
	}
	
	/**
	 * Compare this {@code CUESettings} object with any other object
	 * @return True when both objects are equivalent
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance is never equal to a plain CUESettings.
		if (getClass() != obj.getClass())
			return false;
		CUESettings rhs = (CUESettings) obj;  
		// Two nulls count as equal. Lists are compared with List.equals, so element order matters.
		if ($javassist_read_hostName() == null) {
			if (rhs.$javassist_read_hostName() != null)
				return false;
		} else if (!$javassist_read_hostName().equals(rhs.$javassist_read_hostName()))
			return false;
		if ($javassist_read_domainName() == null) {
			if (rhs.$javassist_read_domainName() != null)
				return false;
		} else if (!$javassist_read_domainName().equals(rhs.$javassist_read_domainName()))
			return false;
		if ($javassist_read_callAgent() == null) {
			if (rhs.$javassist_read_callAgent() != null)
				return false;
		} else if (!$javassist_read_callAgent().equals(rhs.$javassist_read_callAgent()))
			return false;
		if ($javassist_read_dnsServers() == null) {
			if (rhs.$javassist_read_dnsServers() != null)
				return false;
		} else if (!$javassist_read_dnsServers().equals(rhs.$javassist_read_dnsServers()))
			return false;
		if ($javassist_read_ntpServers() == null) {
			if (rhs.$javassist_read_ntpServers() != null)
				return false;
		} else if (!$javassist_read_ntpServers().equals(rhs.$javassist_read_ntpServers()))
			return false;
		if ($javassist_read_preferedNTPServer() == null) {
			if (rhs.$javassist_read_preferedNTPServer() != null)
				return false;
		} else if (!$javassist_read_preferedNTPServer().equals(rhs.$javassist_read_preferedNTPServer()))
			return false;
		if ($javassist_read_languages() == null) {
			if (rhs.$javassist_read_languages() != null)
				return false;
		} else if (!$javassist_read_languages().equals(rhs.$javassist_read_languages()))
			return false;
		if ($javassist_read_directory() == null) {
			if (rhs.$javassist_read_directory() != null)
				return false;
		} else if (!$javassist_read_directory().equals(rhs.$javassist_read_directory()))
			return false;
		if ($javassist_read_preferredLanguage() == null) {
			if (rhs.$javassist_read_preferredLanguage() != null)
				return false;
		} else if (!$javassist_read_preferredLanguage().equals(rhs.$javassist_read_preferredLanguage()))
			return false;

		// Equal attribute values are not enough. The hash codes must also match, and they fold in
		// super.hashCode(), so whatever ManagedResource hashes also decides equality.
		return hashCode() == obj.hashCode();
	}
	
	/**
	 * Compute HashCode for this {@code CUESettings} object
	 * @return A new hashCode for this object
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Seeded with the superclass hash. Each attribute then adds result = 31 * result + its
		// hash, with null counting as 0; for example, a seed of 0 with only hostName "a" (hash 97)
		// gives 97 after the first step.
		int result = super.hashCode();
		result = PRIME * result + (($javassist_read_hostName() == null) ? 0 : $javassist_read_hostName().hashCode());
		result = PRIME * result + (($javassist_read_domainName() == null) ? 0 : $javassist_read_domainName().hashCode());
		result = PRIME * result + (($javassist_read_callAgent() == null) ? 0 : $javassist_read_callAgent().hashCode());
		result = PRIME * result + (($javassist_read_dnsServers() == null) ? 0 : $javassist_read_dnsServers().hashCode());
		result = PRIME * result + (($javassist_read_ntpServers() == null) ? 0 : $javassist_read_ntpServers().hashCode());
		result = PRIME * result + (($javassist_read_preferedNTPServer() == null) ? 0 : $javassist_read_preferedNTPServer().hashCode());
		result = PRIME * result + (($javassist_read_languages() == null) ? 0 : $javassist_read_languages().hashCode());
		result = PRIME * result + (($javassist_read_directory() == null) ? 0 : $javassist_read_directory().hashCode());
		result = PRIME * result + (($javassist_read_preferredLanguage() == null) ? 0 : $javassist_read_preferredLanguage().hashCode());
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.ManagedResource#clearAllChangeset()
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;		

		super.clearAllChangeset();
	}
	
	/**
	 * Get the helper object for this CUESettings, creating it on first use
	 */
	private CounterPointObjectHelper getHelper() {
		
		// The helper is created on first use, so the constructors, which never call getHelper,
		// never create or inform it.
		if ($javassist_read_CUESettingsHelper() == null) {
			//Create the helper from its class name and this object instance
			CounterPointObjectHelper helper = null;
			String helperName = "com.cisco.cp.engine.voice.datamodel.CUESettingsHelper";
			Object obj = null;
			//Try to instantiate the helper now		
			try {
				// The helper class is looked up by name at run time and must offer a public
				// constructor taking a CUESettings; this object is passed in as its owner.
				obj = Class.forName(helperName).getConstructor(CUESettings.class).newInstance(this);
			} catch (InstantiationException ie) {		
			} catch (IllegalAccessException e) {			
			} catch (ClassNotFoundException cnfe) {			
			} catch (IllegalArgumentException iae) {
				iae.printStackTrace();
			} catch (SecurityException se) {
				se.printStackTrace();
			} catch (InvocationTargetException ite) {
				ite.printStackTrace();
			} catch (NoSuchMethodException nsme) {
				nsme.printStackTrace();
			}
			
			//Check for success here
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			helper = (CounterPointObjectHelper)obj;
			// Stored through the write accessor so a field handler, if set, sees the helper as
			// well. Because the field is transient, the helper is created again after
			// deserialization.
			$javassist_write_CUESettingsHelper(helper);
		}

		return $javassist_read_CUESettingsHelper();
	}

	/**
	 * Transient, so not serialized. Until a handler is set again, every accessor reads and writes
	 * the plain fields.
	 */
	private transient FieldHandler fieldHandler;
	@Override
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}
	@Override
	public void setFieldHandler(FieldHandler fieldHandler) {
		this.fieldHandler = fieldHandler;
	}

    public String $javassist_read_hostName() {
        String hostName = this.hostName;
        // With no field handler the plain field is returned. Otherwise the handler's readObject
        // result is returned, which need not equal the stored field.
        if (getFieldHandler() == null) {
            return hostName;
        }
        return (String) getFieldHandler().readObject(this, "hostName", hostName);
    }
    
    public void $javassist_write_hostName(String hostName) {
        if (getFieldHandler() == null) {
            this.hostName = hostName;
            return;
        }
        // Stores whatever the handler's writeObject returns, which need not be the argument passed
        // in.
        this.hostName = (String) getFieldHandler().writeObject(this, "hostName", this.hostName, hostName);
    }
    
    public String $javassist_read_domainName() {
        String domainName = this.domainName;
        if (getFieldHandler() == null) {
            return domainName;
        }
        return (String) getFieldHandler().readObject(this, "domainName", domainName);
    }
    
    public void $javassist_write_domainName(String domainName) {
        if (getFieldHandler() == null) {
            this.domainName = domainName;
            return;
        }
        this.domainName = (String) getFieldHandler().writeObject(this, "domainName", this.domainName, domainName);
    }
    
    public String $javassist_read_callAgent() {
        String callAgent = this.callAgent;
        if (getFieldHandler() == null) {
            return callAgent;
        }
        return (String) getFieldHandler().readObject(this, "callAgent", callAgent);
    }
    
    public void $javassist_write_callAgent(String callAgent) {
        if (getFieldHandler() == null) {
            this.callAgent = callAgent;
            return;
        }
        this.callAgent = (String) getFieldHandler().writeObject(this, "callAgent", this.callAgent, callAgent);
    }
    
    public List $javassist_read_dnsServers() {
        List dnsServers = this.dnsServers;
        if (getFieldHandler() == null) {
            return dnsServers;
        }
        return (List) getFieldHandler().readObject(this, "dnsServers", dnsServers);
    }
    
    public void $javassist_write_dnsServers(List dnsServers) {
        if (getFieldHandler() == null) {
            this.dnsServers = dnsServers;
            return;
        }
        this.dnsServers = (List) getFieldHandler().writeObject(this, "dnsServers", this.dnsServers, dnsServers);
    }
    
    public List $javassist_read_ntpServers() {
        List ntpServers = this.ntpServers;
        if (getFieldHandler() == null) {
            return ntpServers;
        }
        return (List) getFieldHandler().readObject(this, "ntpServers", ntpServers);
    }
    
    public void $javassist_write_ntpServers(List ntpServers) {
        if (getFieldHandler() == null) {
            this.ntpServers = ntpServers;
            return;
        }
        this.ntpServers = (List) getFieldHandler().writeObject(this, "ntpServers", this.ntpServers, ntpServers);
    }
    
    public String $javassist_read_preferedNTPServer() {
        String preferedNTPServer = this.preferedNTPServer;
        if (getFieldHandler() == null) {
            return preferedNTPServer;
        }
        return (String) getFieldHandler().readObject(this, "preferedNTPServer", preferedNTPServer);
    }
    
    public void $javassist_write_preferedNTPServer(String preferedNTPServer) {
        if (getFieldHandler() == null) {
            this.preferedNTPServer = preferedNTPServer;
            return;
        }
        this.preferedNTPServer = (String) getFieldHandler().writeObject(this, "preferedNTPServer", this.preferedNTPServer, preferedNTPServer);
    }
    
    public List $javassist_read_languages() {
        List languages = this.languages;
        if (getFieldHandler() == null) {
            return languages;
        }
        return (List) getFieldHandler().readObject(this, "languages", languages);
    }
    
    public void $javassist_write_languages(List languages) {
        if (getFieldHandler() == null) {
            this.languages = languages;
            return;
        }
        this.languages = (List) getFieldHandler().writeObject(this, "languages", this.languages, languages);
    }
    
    public String $javassist_read_directory() {
        String directory = this.directory;
        if (getFieldHandler() == null) {
            return directory;
        }
        return (String) getFieldHandler().readObject(this, "directory", directory);
    }
    
    public void $javassist_write_directory(String directory) {
        if (getFieldHandler() == null) {
            this.directory = directory;
            return;
        }
        this.directory = (String) getFieldHandler().writeObject(this, "directory", this.directory, directory);
    }
    
    public String $javassist_read_preferredLanguage() {
        String preferredLanguage = this.preferredLanguage;
        if (getFieldHandler() == null) {
            return preferredLanguage;
        }
        return (String) getFieldHandler().readObject(this, "preferredLanguage", preferredLanguage);
    }
    
    public void $javassist_write_preferredLanguage(String preferredLanguage) {
        if (getFieldHandler() == null) {
            this.preferredLanguage = preferredLanguage;
            return;
        }
        this.preferredLanguage = (String) getFieldHandler().writeObject(this, "preferredLanguage", this.preferredLanguage, preferredLanguage);
    }
    
    public CounterPointObjectHelper $javassist_read_CUESettingsHelper() {
        // The helper reference also goes through the field handler, under the name
        // "CUESettingsHelper".
        CounterPointObjectHelper CUESettingsHelper = this.CUESettingsHelper;
        if (getFieldHandler() == null) {
            return CUESettingsHelper;
        }
        return (CounterPointObjectHelper) getFieldHandler().readObject(this, "CUESettingsHelper", CUESettingsHelper);
    }
    
    public void $javassist_write_CUESettingsHelper(CounterPointObjectHelper CUESettingsHelper) {
        if (getFieldHandler() == null) {
            this.CUESettingsHelper = CUESettingsHelper;
            return;
        }
        this.CUESettingsHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "CUESettingsHelper", this.CUESettingsHelper, CUESettingsHelper);
    }
    
}
