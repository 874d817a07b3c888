/*
 * A credential profile that also owns a list of assets, each added or removed only when it carries
 * the same name and password as the account. Every read takes a second profile that must match the
 * account's name and password, then filters the assets by key, checking that same profile against
 * each asset. Failed checks and null arguments surface as CredentialException rather than false.
 */
package com.cisco.cp.common.credentials;

import java.util.LinkedList;

public class CredentialAccount 
    extends CredentialProfile
{
    private long     _accountId     = -1;
    private LinkedList _assetList     = null;

    /**
     * - constructor
     */
    public CredentialAccount(String name, String password) throws CredentialException
    {
        super(name, password);
        // Each constructor draws a fresh account id from CredentialUtil.getId, separate from the
        // profile id set by the superclass, and starts with an empty asset list.
        _accountId = CredentialUtil.getId();
        _assetList = new LinkedList();
    }
    
    /**
     * - constructor
     */
    public CredentialAccount(String name, String password, long pin) throws CredentialException
    {
        super(name, password, pin);
        _accountId = CredentialUtil.getId();
        _assetList = new LinkedList();
    }

    /**
     * - constructor
     */
    public CredentialAccount(long profileId, String name, String password, long pin) throws CredentialException
    {
        super(profileId, name, password, pin);
        _accountId = CredentialUtil.getId();
        _assetList = new LinkedList();
    }
    
    public boolean addAsset(CredentialAsset credentialAsset) throws CredentialException
    {
        if ( credentialAsset == null )
        {
            throw new CredentialException();
        }

        // asset.authenticated(this) makes this account check the asset's own name and password, so
        // an asset built with name alice and password pw is accepted only by an account holding
        // those same values; a mismatch throws from inside that call.
        if ( credentialAsset.authenticated( this ) == true )
        {
            _assetList.add( credentialAsset );
            return true;            
        }
        else
        {
            throw new CredentialException();
        }
    }

    public boolean deleteAsset(CredentialAsset credentialAsset) throws CredentialException
    {
        if ( credentialAsset == null )
        {
            throw new CredentialException();
        }

        if ( credentialAsset.authenticated( this ) == true )
        {
            // Removes the first equal entry; an asset that was never added still returns true once
            // it passes the check.
            _assetList.remove( credentialAsset );
            return true;
        }
        else
        {
            throw new CredentialException();
        }
    }

    /**
     * - return null if no matched assets are found.
     */
    public LinkedList getAssets(CredentialProfile credentialProfile, String assetType) throws CredentialException
    {
        if ( credentialProfile == null || assetType == null ) 
        {
            throw new CredentialException();
        }

        // The caller's profile must match this account's name and password; each asset is then
        // checked against the same profile through getAssetType.
        if ( this.authenticated( credentialProfile ) == true )
        {
            int listSize = _assetList.size();
            if ( listSize == 0 )
            {
                // Null is returned only when the account holds no assets; with assets but no match
                // for assetType, the result is an empty list.
                return null;
            }
            
            LinkedList      returnList = new LinkedList();
            CredentialAsset asset      = null;
            
            for ( int index=0; index < listSize; index++ )
            {
                asset = (CredentialAsset) _assetList.get(index);
                // A purged asset has a null key, so it never matches here.
                if ( assetType.equals( asset.getAssetType(credentialProfile)) == true )
                {
                    returnList.add(asset);
                }
            }

            return returnList;
        }
        else
        {    
            throw new CredentialException();
        }
    }

    /**
     * - return null if no matched assets are found.
     */
    public LinkedList getAssetObjects(CredentialProfile credentialProfile, String assetType) throws CredentialException
    {
        if ( credentialProfile == null || assetType == null ) 
        {
            throw new CredentialException();
        }

        if ( this.authenticated( credentialProfile ) == true )
        {
            int listSize = _assetList.size();
            if ( listSize == 0 )
            {
                return null;
            }
            
            LinkedList      returnList = new LinkedList();
            CredentialAsset asset      = null;
            
            for ( int index=0; index < listSize; index++ )
            {
                asset = (CredentialAsset) _assetList.get(index);
                if ( assetType.equals( asset.getAssetType(credentialProfile)) == true )
                {
                    // Collects the stored objects instead of the asset wrappers, with the same
                    // checks and filtering as getAssets.
                    returnList.add( asset.getAssetObj(credentialProfile) );
                }
            }

            return returnList;
        }
        else
        {    
            throw new CredentialException();
        }
    }    

    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("CredentialAccount");
        stringBuffer.append("\n _accountId="     +  _accountId);
        stringBuffer.append("\n _accountOwner="  + super.toString());
        stringBuffer.append("\n _assetList="     + _assetList);

        return stringBuffer.toString();
    }

}
