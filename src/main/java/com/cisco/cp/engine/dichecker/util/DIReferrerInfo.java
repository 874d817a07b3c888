/*
 * Holds one referrer description read from an association XML file, with bean setters that the
 * Digester rules fill from the element's attributes and the text of its child elements.
 */
package com.cisco.cp.engine.dichecker.util;

/**
 * This class is used for accessing the DI connection
 */
public class DIReferrerInfo {
    /**
     * Full class name of the referring class; it is used as the map key and compared with the
     * class names of command resources and their superclasses.
     */
    private String referrerQualifiedName = null;
    private String referenceAttributeName = null;
    /**
     * Compared with the exact text java.util.Set to decide whether the getter returns a set or a
     * single resource.
     */
    private String referenceAttributeType = null;
    private String referenceUpdateMethod = null;
    /**
     * Name of a public no-argument getter that is invoked by reflection on candidate referrers.
     */
    private String referenceGetMethod = null;
    /**
     * SQL text that, with the referee's OID appended, yields referrer OIDs; queryPrefix2 likewise
     * takes each of those OIDs and yields the referrer objects.
     */
    private String queryPrefix1 = null;
    private String queryPrefix2 = null;

    public String getReferrerQualifiedName() {
        return this.referrerQualifiedName;
    }

    public void setReferrerQualifiedName(final String qualifiedName) {
        this.referrerQualifiedName = qualifiedName;
    }

    public String getReferenceAttributeName() {
        return this.referenceAttributeName;
    }

    public void setReferenceAttributeName(final String attributeName) {
        this.referenceAttributeName = attributeName;
    }

    public String getReferenceAttributeType() {
        return this.referenceAttributeType;
    }

    public void setReferenceAttributeType(final String attributeType) {
        this.referenceAttributeType = attributeType;
    }
    
    public String getReferenceUpdateMethod() {
        return this.referenceUpdateMethod;
    }

    public void setReferenceUpdateMethod(final String updateMethod) {
        this.referenceUpdateMethod = updateMethod;
    }

    public String getReferenceGetMethod() {
        return this.referenceGetMethod;
    }

    public void setReferenceGetMethod(final String getMethod) {
        this.referenceGetMethod = getMethod;
    }
        
    public String getQueryPrefix1() {
        return this.queryPrefix1;
    }

    public void setQueryPrefix1(final String prefix1) {
        this.queryPrefix1 = prefix1;
    }

    public String getQueryPrefix2() {
        return this.queryPrefix2;
    }

    public void setQueryPrefix2(final String prefix2) {
        this.queryPrefix2 = prefix2;
    }
}
