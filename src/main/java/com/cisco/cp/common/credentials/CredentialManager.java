/*
 * In-memory store of credential profiles and accounts, each kept both in a map keyed by owner name
 * and in a list, with all four structures created lazily on first add. Profiles are stored as
 * secured clones, so the stored copy hides its password and pin and later changes to the caller's
 * object do not reach it; accounts are stored as given. Lookups return null when nothing is stored
 * under the name but throw CredentialException when an entry exists and authentication fails.
 * Public methods are synchronized on the manager.
 */
package com.cisco.cp.common.credentials;

import java.util.HashMap;

public class CredentialManager
{
    private HashMap     _credentialProfilesMap  = null; //- store credential profiles with fast accessing speed.
    private HashMap     _credentialAccountsMap  = null; //- store credential accounts with fast accessing speed.

    private CredentialProfilesList _credentialProfilesList = null; //- store credential profiles list.
    private CredentialAccountsList _credentialAccountsList = null; //- store credential accounts list.

    /**
     * Lookup by name with no authentication, used only inside this class to test for an existing
     * entry before adding or removing.
     */
    private CredentialProfile _getProfileUnsecured(String sUserName)
    {
        if( sUserName == null || _credentialProfilesMap == null )
        {
            return null;
        }

        Object profileObj = _credentialProfilesMap.get( sUserName );
        if ( profileObj == null )
        {
            return null; //- not found.
        }

        return (CredentialProfile) profileObj;
    }


    public synchronized CredentialProfile getProfile(String userName, String password) throws CredentialException
    {
        if( userName == null || _credentialProfilesMap == null )
        {
            return null;
        }

        Object profileObj = _credentialProfilesMap.get( userName );
        if ( profileObj == null )
        {
            return null; //- not found.
        }

        CredentialProfile credentialProfile = (CredentialProfile) profileObj;
        // authenticated either returns true or throws, so a wrong password ends in
        // CredentialException, never null.
        if ( credentialProfile.authenticated(userName, password) == true )
        {
            return credentialProfile;
        }

        throw new CredentialException();
    }

    public synchronized CredentialProfile getProfile(String userName, long pin) throws CredentialException
    {
        if( userName == null || _credentialProfilesMap == null )
        {
            return null;
        }

        Object profileObj = _credentialProfilesMap.get( userName );
        if ( profileObj == null )
        {
            return null; //- not found.
        }

        CredentialProfile credentialProfile = (CredentialProfile) profileObj;
        // Same lookup by pin; a profile created without a pin keeps -1 and fails every pin check.
        if ( credentialProfile.authenticated( userName, pin ) == true )
        {
            return credentialProfile;
        }

        throw new CredentialException();
    }

    public synchronized boolean addProfile(CredentialProfile credentialProfile) throws CredentialException
    {
        if ( credentialProfile == null )
        {
            throw new CredentialException();
        }

        String userName = credentialProfile.getOwner();
        if (  userName == null )
        {
            throw new CredentialException();
        }

        // A name that is already stored is refused with an exception, never overwritten.
        CredentialProfile tmpCredentialProfile = _getProfileUnsecured( userName );
        if ( tmpCredentialProfile != null )
        {
            throw new CredentialException();
        }

        //- Do not store a reference to a credential object, as this does not secure the profile; therefore, 
        //- callers could modify its values.
        tmpCredentialProfile = credentialProfile.getSecuredClone();

        if ( _credentialProfilesMap == null )
        {
            _credentialProfilesMap = new HashMap();
        }

        //- The real credential profile is added to the credential profile map
        _credentialProfilesMap.put( userName, tmpCredentialProfile );

        if ( _credentialProfilesList == null )
        {
            _credentialProfilesList = new CredentialProfilesList();
        }

        //- The real credential profile is added to the credential profile list
        _credentialProfilesList.add( tmpCredentialProfile );

        return true;
    }

    public synchronized boolean removeProfile(CredentialProfile credentialProfile) throws CredentialException
    {
        if ( credentialProfile == null )
        {
            throw new CredentialException();
        }

        String userName = credentialProfile.getOwner();
        if (  userName == null )
        {
            throw new CredentialException();
        }

        CredentialProfile tmpCredentialProfile = _getProfileUnsecured( userName );
        if ( tmpCredentialProfile == null )
        {
            return true;
        }

        // Removal is keyed on the owner name alone; the stored clone is what leaves the list,
        // since the caller's object was never stored.
        _credentialProfilesMap.remove( userName );
        _credentialProfilesList.remove( tmpCredentialProfile );
        
        return true;
    }

    public synchronized CredentialAccount getAccount(CredentialProfile credentialProfile) throws CredentialException
    {
        if( credentialProfile == null || _credentialAccountsMap == null )
        {
            return null;
        }

        // The account map is keyed by the profile's owner name, and the stored account must then
        // pass authenticated against the given profile, which must be a different object with the
        // account's name and password.
        Object accountObj = _credentialAccountsMap.get( credentialProfile.getOwner() );
        if ( accountObj == null )
        {
            return null; //- not found.
        }

        CredentialAccount credentialAccount = (CredentialAccount) accountObj;
        if ( credentialAccount.authenticated( credentialProfile ) == true )
        {
            return credentialAccount;
        }

        throw new CredentialException();
    }

    public synchronized boolean addAccount(CredentialProfile credentialProfile, CredentialAccount credentialAccount) throws CredentialException
    {
        if ( credentialProfile == null || credentialAccount == null )
        {
            throw new CredentialException();
        }

        // The account is stored under its own owner name, while the duplicate check looks up the
        // given profile's owner through getAccount, which also throws if an account there fails
        // authentication against that profile.
        String userName = credentialAccount.getOwner();
        if (  userName == null )
        {
            throw new CredentialException();
        }

        CredentialAccount tmpCredentialAccount = getAccount( credentialProfile);
        if ( tmpCredentialAccount != null )
        {
            throw new CredentialException();
        }

        // Unlike profiles, the account object itself is stored, so the caller keeps a live
        // reference to the stored entry.
        tmpCredentialAccount = credentialAccount;

        if ( _credentialAccountsMap == null )
        {
            _credentialAccountsMap = new HashMap();
        }

        //- The real credential Account is added to the credential Account map
        _credentialAccountsMap.put( userName, tmpCredentialAccount );

        if ( _credentialAccountsList == null )
        {
            _credentialAccountsList = new CredentialAccountsList();
        }

        //- The real credential Account is added to the credential Account list
        _credentialAccountsList.add( tmpCredentialAccount );

        return true;
    }

    public synchronized boolean removeAccount(CredentialProfile credentialProfile, CredentialAccount credentialAccount) throws CredentialException
    {
        if ( credentialProfile == null || credentialAccount == null )
        {
            throw new CredentialException();
        }

        String userName = credentialAccount.getOwner();
        if (  userName == null )
        {
            throw new CredentialException();
        }

        CredentialAccount tmpCredentialAccount = getAccount( credentialProfile );
        if ( tmpCredentialAccount == null )
        {
            return true;
        }

        // Both views drop the entry that getAccount found for the profile's owner; an absent
        // account counts as success.
        _credentialAccountsMap.remove( credentialProfile.getOwner() );
        _credentialAccountsList.remove( tmpCredentialAccount );
        
        return true;
    }

}
