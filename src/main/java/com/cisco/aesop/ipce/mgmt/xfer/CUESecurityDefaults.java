package com.cisco.aesop.ipce.mgmt.xfer;

/**
 * 
 * Defines system-wide defaults for various security-related
 * settings.  The only settings here that are normally modified
 * are password and pin expire times.
 */

public class CUESecurityDefaults 
extends CUEBaseObject
{
    /**
     * Get the minimum password length requirement.
     * @return Integer	Minimum password length
     */
    public Integer
    getMinPasswordLength()
    {
        return minPasswordLength;
    }

    /**
     * Set the minimum password length requirement.
     * @param	_minPasswordLength	Minimum password length
     * @see CUESecurityDefaults#getMinPasswordLength
     */
    public void
    setMinPasswordLength(Integer _minPasswordLength)
    {
        // Not checked against maxPasswordLength. Callers must keep min no greater than max.
        minPasswordLength 	= _minPasswordLength;
    }

    /**
     * Get the maximum allowable password length.
     * @return Integer	Maximum password length
     */
    public Integer
    getMaxPasswordLength()
    {
        return maxPasswordLength;
    }

    /**
     * Set the maximum allowable password length.  Note that not all
     * passwords should have this length.
     * @param _maxPasswordLength	Max password length
     * @see CUESecurityDefaults#getMaxPasswordLength
     */
    public void
    setMaxPasswordLength(Integer _maxPasswordLength)
    {
        // Not checked against minPasswordLength. Any Integer, null included, is stored.
        maxPasswordLength 	= _maxPasswordLength;
    }

    /**
     * Get the maximum allowable length for pin codes.
     * @return Integer	Maximum pin length
     */
    public Integer
    getMaxPinLength()
    {
        return maxPinLength;
    }

    /**
     * Set the maximum allowable pin length.  Note that this is the
     * default PIN length; the minimum requested PIN length may affect
     * individual PIN lengths.
     * @param _maxPinLength	Max PIN length
     * @see CUESecurityDefaults#getMaxPinLength
     */
    public void
    setMaxPinLength(Integer _maxPinLength)
    {
        // Not checked against minPinLength. A min above this max is stored without complaint.
        maxPinLength 	= _maxPinLength;
    }

    /**
     * Get the pin expire time.  This is the maximum time allowed
     * between pin changes.
     * @return Integer	Pin expire time
     */
    public Integer
    getPinExpiryTime()
    {
        return pinExpiryTime;
    }

    /**
     * Set the expiry time for the current pin.
     * @param _pinExpiryTime	Time duration
     * @see CUESecurityDefaults#getPinExpiryTime
     */
    public void
    setPinExpiryTime(Integer _pinExpiryTime)
    {
        // No unit is fixed here, so the number passes on as given. Zero and negative values are
        // not rejected.
        pinExpiryTime 	= _pinExpiryTime;
    }

    /**
     * Get the default expiry time for new passwords and modified passwords.
     * @return Integer	Default expiry time
     */
    public Integer
    getPasswordExpiryTime()
    {
        return passwordExpiryTime;
    }

    /**
     * Set the expiry time for new subscriber password creatation or
     * modification of existing subscriber passwords.
     * @param _passwordExpiryTime	Time duration
     * @see CUESecurityDefaults#getPasswordExpiryTime
     */
    public void
    setPasswordExpiryTime(Integer _passwordExpiryTime)
    {
        // No unit is fixed here. The value is stored whether or not passwordExpiryEnable is true.
        passwordExpiryTime 	= _passwordExpiryTime;
    }

    /**
     * Get the default minimum length for a pin.
     * @return Integer	Minimum pin length
     */
    public Integer
    getMinPinLength()
    {
        return minPinLength;
    }

    /**
     * Set the minimum pin length.
     * @param _minPinLength	Minimum pin length
     * @see CUESecurityDefaults#getMinPinLength
     */
    public void
    setMinPinLength(Integer _minPinLength)
    {
        // Not checked against maxPinLength. Callers must keep min no greater than max.
        minPinLength 	= _minPinLength;
    }

    /**
     * Get the pin expiry enable.
     * @return Boolean	Expiry enable/disable
     */
    public Boolean
    getPinExpiryEnable()
    {
        return pinExpiryEnable;
    }

    /**
     * Sets the pin expiry enable.
     * @param _pinExpiryEnable	Enable/disable
     * @see CUESecurityDefaults#getPinExpiryEnable
     */
    public void
    setPinExpiryEnable(Boolean _pinExpiryEnable)
    {
        // The flag and pinExpiryTime are set independently. Neither setter reads the other.
        pinExpiryEnable 	= _pinExpiryEnable;
    }

    /**
     * Get the password expire enable.
     * @return Boolean	Enable/disable of password expire
     */
    public Boolean
    getPasswordExpiryEnable()
    {
        return passwordExpiryEnable;
    }

    /**
     * Set the password expiry enable/disable.
     * @param _passwordExpiryEnable	Enable/disable
     * @see CUESecurityDefaults#getPasswordExpiryEnable
     */
    public void
    setPasswordExpiryEnable(Boolean _passwordExpiryEnable)
    {
        passwordExpiryEnable 	= _passwordExpiryEnable;
    }
    
    /**
     * Every setting is boxed and starts null, so null marks a setting that was not given, distinct
     * from zero or false.
     */
    private Integer minPasswordLength;
    
    private Integer maxPasswordLength;
    
    private Integer maxPinLength;
    
    private Integer minPinLength;
    
    private Integer pinExpiryTime;
    
    private Integer passwordExpiryTime;
    
    private Boolean pinExpiryEnable;
    
    private Boolean passwordExpiryEnable;
}
