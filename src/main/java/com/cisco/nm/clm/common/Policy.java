package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Represents a complete CLM policy.  A policy identifies a SKU filter, the devices
 * to which it applies, as well as who owns the policy, who last executed it and when,
 * and whether it is public or not.
 *
 */
public class Policy implements Serializable {

    /**
     * This constant defines a list of string enumerations to use when setting the Device Filter's
     * attribute on a DeviceFilter object
     */
	public enum DeviceAttribute {
    	/**
    	 * Values a DeviceFilter attribute may be set to.
    	 */
    	MODEL, GROUP
    }
    /**
     * This constant defines a list of string enumerations to use when setting the SKU Filter's
     * attribute on a SKUFilter object
     */
    public enum SKUAttribute {
        /**
         * The only value a SKUFilter attribute may be set to.
         */
        FEATURE_NAME
    }

    private String m_desc;
    private DeviceFilter m_dev_filter;
    private Date m_executed_at;
    private String m_executed_by;
    private String m_id;
    /**
     * New policies are private unless setPublic(true) is called.
     */
    private boolean m_is_public = false;
    private String m_name;
    private String m_owner;
    private SKUFilter m_sku_filter;

    /**
     * The list of SKUs that actually make up this policy.
     */
    private SKUIdentifier[] m_skus_in_use;
    /**
     * Represents the job ID of this request.
     */
    private String m_request_id;

    /**
     * Initializes a new instance of this object with all the default
     * values set
     */
    public Policy() {
        // These three already default to null; the explicit assignments mark them as unset until
        // the policy has run or been submitted.
        m_executed_by = null;
        m_executed_at = null;
        m_request_id = null;
    }

    /**
     * Specifies an easy-to-read description of this policy
     *
     * @return an easy-to-read description of this policy
     */
    public String getDescription() {
        // May be null, since the description is optional and never defaulted.
        return this.m_desc;
    }

    /**
     * Set the description of this policy
     *
     * @param desc an easy-to-read description of this policy, optional
     */
    public void setDescription(String desc) {
        this.m_desc = desc;
    }

    /**
     * Gets the DeviceFilter object associated with this policy
     *
     * @return the DeviceFilter object associated with this policy
     */
    public DeviceFilter getDeviceFilter() {
        return m_dev_filter;
    }

    /**
     * Sets the DeviceFilter object associated with this policy
     * @param dev_filter the DeviceFilter object associated with this policy
     */
    public void setDeviceFilter(DeviceFilter dev_filter) {
        // Kept by reference; later changes to the filter affect this policy.
        this.m_dev_filter = dev_filter;
    }

    /**
     * Gets the date and time this policy was last executed
     * @return Date
     */
    public Date getExecutedAt() {
        return m_executed_at;
    }

    /**
     * Sets the date and time this policy was last executed
     * @param executed_at the date and time this policy was last executed
     */
    public void setExecutedAt(Date executed_at) {
        // Stored as the same Date object, so mutating it afterwards changes this policy's
        // execution time.
        this.m_executed_at = executed_at;
    }

    /**
     * Gets the user name that last executed this policy
     * @return the user name that last executed this policy
     */
    public String getExecutedBy() {
        return m_executed_by;
    }

    /**
     * Sets the user name that last executed this policy
     * @param executed_by  the user name that last executed this policy
     */
    public void setExecutedBy(String executed_by) {
        this.m_executed_by = executed_by;
    }

    /**
     * The unique ID of this policy
     *
     * @return the unique ID of this policy
     */
    public String getID() {
        return m_id;
    }

    /**
     * Sets the unique ID of this policy
     * @param id the unique ID of this policy
     */
    public void setID(String id) {
        this.m_id = id;
    }

    /**
     * This is an optional flag that specifies whether other users are allowed to view
     * this policy and run it
     *
     * @return whether other users are allowed to view this policy and run it
     */
    public boolean isPublic() {
        return m_is_public;
    }

    /**
     * Optional flag, specifies whether other users are allowed to view
     * this policy and run it
     * @param is_public whether other users are allowed to view this policy and run it
     */
    public void setPublic(boolean is_public) {
        // Controls whether other users can view and run the policy.
        this.m_is_public = is_public;
    }

    /**
     * The name of this policy
     * @return the user-friendly name of this policy
     */
    public String getName() {
        return m_name;
    }

    /**
     * The name of this policy
     * @param name the name of this policy
     */
    public void setName(String name) {
        this.m_name = name;
    }

    /**
     * The owner of this policy
     * @return the owner of this policy
     */
    public String getOwner() {
        return m_owner;
    }

    /**
     * Sets the owner of this policy
     * @param owner the owner of this policy
     */
    public void setOwner(String owner) {
        this.m_owner = owner;
    }

    /**
     * Gets the SKUFilter object associated with this policy
     * @return the SKUFilter object associated with this policy
     */
    public SKUFilter getSKUFilter() {
        return m_sku_filter;
    }

    /**
     * Sets the SKUFilter object associated with this policy
     * @param sku_filter the SKUFilter object associated with this policy
     */
    public void setSKUFilter(SKUFilter sku_filter) {
        // Kept by reference, like the device filter.
        this.m_sku_filter = sku_filter;
    }

    /**
     * This itemizes the list of SKUs that actually make up this policy
     * @return list of SKUs in this policy
     */
    public SKUIdentifier[] getSKUsInUse() {
        // Returns the stored array itself, not a copy; null until setSKUsInUse is called.
        return m_skus_in_use;
    }

    /**
     * Sets the list of SKUs in this policy
     * @param sku_in_use the list of SKUs in this policy
     */
    public void setSKUsInUse(SKUIdentifier[] sku_in_use) {
        this.m_skus_in_use = sku_in_use;
    }

    /**
     * Represents the job ID of this request.
     * @return request_id
     */
    public String getRequestID() {
        return m_request_id;
    }

    /**
     * The parameter shares the field's name, so the assignment needs "this." to reach the field.
     */
    public void setRequestID(String m_request_id) {
        this.m_request_id = m_request_id;
    }
}
