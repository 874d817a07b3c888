package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * This class describes the software usage filter criteria, which is the name of
 * the feature to filter SKUs by.
 *
 */

public class SKUFilter implements Serializable {


    /**
     * Null until set; the only criterion this filter holds.
     */
    private String m_feature_name;
    


    public SKUFilter() {
    	
    }

    
    public String getFeatureName() {
        return this.m_feature_name;
    }

    
    public void setFeatureName(String feature_name) {
        this.m_feature_name = feature_name;
    }

    
}
