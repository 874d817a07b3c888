/*
 * A credential profile that carries a key and an object, both required, released only to a profile
 * that passes this asset's authentication check. The first constructor argument becomes the
 * profile name that authentication compares against. purge clears the id, key and object, after
 * which the asset no longer matches any type lookup.
 */
package com.cisco.cp.common.credentials;

public class CredentialAsset 
    extends CredentialProfile
{
    private long     _assetId     = -1;
    private String   _assetKey    = null;
    private Object   _assetObj    = null;

    /**
     * - constructor
     */
    public CredentialAsset(String assetId, String password, String assetKey, Object assetObj) throws CredentialException
    {
        super(assetId, password);
        if ( assetKey == null || assetObj == null )
        {
            throw new CredentialException();
        }

        // The asset id is drawn from CredentialUtil.getId after the superclass constructor has
        // run, separately from the profile id.
        _assetId       = CredentialUtil.getId();
        _assetKey      = assetKey;
        _assetObj      = assetObj;
    }

    /**
     * - constructor
     */
    public CredentialAsset(String assetId, String password, long pin, String assetKey, Object assetObj) throws CredentialException
    {
        super(assetId, password, pin);
        if ( assetKey == null || assetObj == null )
        {
            throw new CredentialException();
        }

        _assetId       = CredentialUtil.getId();
        _assetKey      = assetKey;
        _assetObj      = assetObj;
    }

    /**
     * - constructor
     */
    public CredentialAsset(long   profileId, String assetId, String password, long pin, String assetKey, Object assetObj) throws CredentialException
    {
        super(profileId, assetId, password, pin);
        if ( assetKey == null || assetObj == null )
        {
            throw new CredentialException();
        }

        _assetId       = CredentialUtil.getId();
        _assetKey      = assetKey;
        _assetObj      = assetObj;
    }   
    
    public Object getAssetType(CredentialProfile credentialProfile) throws CredentialException
    {
        // Passes when the given profile is a different object whose name and password equal this
        // asset's; otherwise the check throws. The key is what callers receive as the asset type.
        if ( this.authenticated( credentialProfile ) == true )
        {
            return _assetKey;
        }    

        throw new CredentialException();
    }
    
    public Object getAssetObj(CredentialProfile credentialProfile) throws CredentialException
    {
        if ( this.authenticated( credentialProfile ) == true )
        {
            return _assetObj;
        }    

        throw new CredentialException();
    }  

    public void purge(CredentialProfile credentialProfile) throws CredentialException
    {
        // Needs the same check as the getters; a purged asset stays in any account list, but with
        // a null key it no longer matches an asset type there.
        if ( this.authenticated( credentialProfile ) == true )
        {
            //- purge a null assetKey will cause the credential asset becomes invalid.
            _assetId       = -1;
            _assetKey      = null;
            _assetObj      = null;
            return;
        }    

        throw new CredentialException();
    }
    
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("\nCredentialAsset");
        stringBuffer.append("\n _assetId="          + _assetId);
        stringBuffer.append("\n _owner="            + super.toString());
        stringBuffer.append("\n _assetKey="         + _assetKey);
        stringBuffer.append("\n _assetObj="         + _assetObj);

        return stringBuffer.toString();
    }
}
