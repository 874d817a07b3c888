/*
 * A named credential with a password and an optional non-negative pin, where -1 means no pin.
 * While secured, which is the state every constructor sets, the password and pin getters throw;
 * changing the password, pin or secured flag needs the current name with password or pin. The
 * authenticated checks return true or throw CredentialException, never false, so callers treat any
 * failure as an exception. getSecuredClone gives the copy CredentialManager stores, and toString
 * shows secrets only in encoded form and only when unsecured.
 */
package com.cisco.cp.common.credentials;

import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.logger.CPLogger;

public class CredentialProfile
{
    private static  final CPLogger _cpLogger = new CPLogger("com.cisco.cp.common.credentials.CredentialProfile");
    private static  final String   _SECURITY_WARNING = "WARNING! Your credential was not secured.";
    
    private boolean  _secured   = true;
    private long     _profileId = -1;
    private String   _name      = null;
    private String   _password  = null;
    private long     _pin       = -1;

    /**
     * - constructor
     */
    public CredentialProfile(String name, String password) throws CredentialException
    {
        if ( name == null || password == null )
        {
            throw new CredentialException();
        }

        // Constructors without a profile id draw one from CredentialUtil.getId; name and password
        // are copied into new String objects.
        _profileId = CredentialUtil.getId();
        _secured   = true;
        _name      = new String(name);
        _password  = new String(password);
    }
    
    /**
     * - constructor
     */
    public CredentialProfile(String name, String password, long pin) throws CredentialException
    {
        // A negative pin is rejected here, so only constructors without a pin argument leave the
        // -1 marker.
        if ( name == null || password == null || pin < 0 )
        {
            throw new CredentialException();
        }

        _profileId = CredentialUtil.getId();
        _secured   = true;
        _name      = new String(name);
        _password  = new String( password);
        _pin       = pin;
    }

    /**
     * - constructor
     */
    public CredentialProfile(long profileId, String name, String password) throws CredentialException
    {
        if ( name == null || password == null )
        {
            throw new CredentialException();
        }

        _profileId = profileId;
        _secured   = true;
        _name      = new String(name);
        _password  = new String( password );
    }

    /**
     * - constructor
     */
    public CredentialProfile(long profileId, String name, String password, long pin) throws CredentialException
    {
        if ( name == null || password == null || pin < 0 )
        {
            throw new CredentialException();
        }

        _profileId = profileId;
        _secured   = true;
        _name      = new String( name );
        _password  = new String( password );
        _pin       = pin;
    }


    public long getId()
    {
        return _profileId;
    }
    
    public String getOwner()
    {
        return _name;
    }

    public String getPassword() throws CredentialException
    {
        // Secured is the default, so this throws unless setSecured(false, ...) has succeeded with
        // valid credentials.
        if ( _secured == true )
        {
            throw new CredentialException();
        }

        return _password;
    }
    
    public long getPin() throws CredentialException
    {
        if ( _secured == true )
        {
            throw new CredentialException();
        }

        return _pin;
    }

    public  boolean authenticated( String name, String password ) throws CredentialException
    {
        // Name and password must match exactly, case and spacing included; a null name argument
        // fails the equals and throws.
        if ( _name.equals(name) == false )
        {
            throw new CredentialException();
        }

        if ( _password == null && password != null )
        {
            throw new CredentialException();
        }

        if ( _password.equals(password) == false )
        {
            throw new CredentialException();
        }

        return true;
    }    

    public  boolean authenticated( String name, long pin ) throws CredentialException
    {
        if ( _name.equals(name) == false )
        {
            throw new CredentialException();
        }

        // A stored pin of -1 means none was set, so pin authentication fails for such a profile
        // whatever pin is given, -1 included.
        if ( _pin < 0 || _pin != pin )
        {
            throw new CredentialException();
        }

        return true;
    }    

    public  boolean authenticated( CredentialProfile credentialProfile ) throws CredentialException
    {
        if ( credentialProfile == null )
        {
            throw new CredentialException();
        }

        // The check runs in the other profile, which must accept this profile's name and password,
        // so two distinct objects built with name alice and password pw pass; passing this same
        // object throws.
        if ( credentialProfile != this )
        {
            if ( credentialProfile.authenticated(_name, _password) == true )
            {
                return true;
            }

            if ( credentialProfile.authenticated(_name, _pin) == true )
            {
                return true;
            }
        }

        throw new CredentialException();
    }

    public  void  setPassword( String newPassword, String name, String password ) throws CredentialException
    {
        if ( newPassword == null )
        {
            throw new CredentialException();
        }

        // The update happens only after authenticated succeeds; a mismatch throws before the
        // password changes.
        if ( authenticated(name, password) == true )
        {
            _password  = newPassword;
        }

        // The warning is logged after each change while the profile is unsecured.
        if ( _secured == false )
        {
            _cpLogger.debug(_SECURITY_WARNING);
        }
    }    
    
    public  void  setPin( long newPin, String name, long pin ) throws CredentialException
    {
        if ( newPin < 0 )
        {
            throw new CredentialException();
        }

        if ( authenticated(name, pin) == true )
        {
            _pin   = newPin;
        }

        if ( _secured == false )
        {
            _cpLogger.debug(_SECURITY_WARNING);
        }
    }

    public  void  setSecured( boolean secured, String name, String password ) throws CredentialException
    {
        // Turning security off needs the current password; afterwards the getters return the
        // secrets and toString prints their encoded forms.
        if ( authenticated(name, password) == true )
        {
            _secured   = secured;
        }

        if ( _secured == false )
        {
            _cpLogger.debug(_SECURITY_WARNING);
        }
    }

    public  void  setSecured( boolean secured, String name, long pin ) throws CredentialException
    {
        if ( authenticated(name, pin) == true )
        {
            _secured   = secured;
        }

        if ( _secured == false )
        {
            _cpLogger.debug(_SECURITY_WARNING);
        }
    }

    public CredentialProfile getSecuredClone() throws CredentialException
    {
        CredentialProfile securedClone = null;
        
        // A pin of -1 picks the constructor without a pin, because the pin constructor rejects
        // negative values; either way the clone gets the same id, name and password and starts
        // secured.
        if ( _pin < 0 )
        {
            securedClone = new CredentialProfile(_profileId, _name, _password);
        }
        else
        {
            securedClone = new CredentialProfile(_profileId, _name, _password, _pin);
        }

        return securedClone;
    }

    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("\nCredentialProfile");
        stringBuffer.append("\n _name="             + _name);

        // Id, password and pin appear only for unsecured profiles, and the secrets pass through
        // CPSecureEncode.getMustEncodedStr first.
        if ( _secured == false )
        {
            stringBuffer.append("\n" + _SECURITY_WARNING);
            stringBuffer.append("\n _profileId="        + _profileId);
            stringBuffer.append("\n _password="         + CPSecureEncode.getMustEncodedStr( _password ));
            stringBuffer.append("\n _pin="              + CPSecureEncode.getMustEncodedStr( _pin ) );
        }

        return stringBuffer.toString();
    }
}
