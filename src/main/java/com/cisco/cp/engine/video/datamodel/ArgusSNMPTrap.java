/*
 * Holds a trap destination and a community string as a managed resource. Each setter first reports
 * the change to a helper and then stores the value. The helper is found by class name through
 * reflection and created lazily on first use, bound to this object. Equality compares both strings
 * null-safely and then the hash codes, which also fold in the superclass hash.
 */
package com.cisco.cp.engine.video.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class ArgusSNMPTrap extends ManagedResource{
        public static final String TRAPDESTINATION = "trapDestination";
        public static final String TRAPCOMMUNITYSTR = "trapCommunityStr";
        public static final String ARGUSSNMP = "ArgusSNMP";

        
        private String trapDestination;
        private String trapCommunityStr;
        
        /**
         * Transient, so it is not serialized; after deserialization it is null, and getHelper
         * recreates it on the next setter call.
         */
        private transient CounterPointObjectHelper ArgusSNMPTrapHelper;

        /**
         * The ordinals (TRAPDESTINATION 0, TRAPCOMMUNITYSTR 1, ARGUSSNMP 2) are the integer keys
         * the helper matches on, so the order of the constants matters.
         */
        public static enum ATTRIBUTE {
                TRAPDESTINATION,
                TRAPCOMMUNITYSTR,
                ARGUSSNMP;
        }

        public String getTrapDestination() {
                return trapDestination;
        }

        public void setTrapDestination(String trapDestination) {
                // The helper must see the change before the field is assigned. It reads the old
                // value through getTrapDestination(), and assigning first would make old and new
                // equal, so nothing would be recorded.
                getHelper().setAttribute(ATTRIBUTE.TRAPDESTINATION.ordinal(), trapDestination);
                this.trapDestination = trapDestination;
        }

        public String getTrapCommunityStr() {
                return trapCommunityStr;
        }

        public void setTrapCommunityStr(String trapCommunityStr) {
                getHelper().setAttribute(ATTRIBUTE.TRAPCOMMUNITYSTR.ordinal(), trapCommunityStr);
                this.trapCommunityStr = trapCommunityStr;
        }
        
        @Override
        public boolean equals(Object obj) {
                if(this == obj)
                        return true;
                if(obj == null)
                        return false;
                if(getClass() != obj.getClass())
                        return false;
                
                ArgusSNMPTrap rhs = (ArgusSNMPTrap) obj;
                if(trapDestination == null) {
                        if(rhs.trapDestination != null)
                                return false;
                }
                else if(!trapDestination.equals(rhs.trapDestination))
                        return false;
                if(trapCommunityStr == null) {
                        if(rhs.trapCommunityStr != null)
                                return false;
                }
                else if(!trapCommunityStr.equals(rhs.trapCommunityStr))
                        return false;
                
                // Equal fields are not enough: the hash includes super.hashCode(), so two traps
                // with the same strings but different superclass state can compare unequal.
                return hashCode() == obj.hashCode();
        }
        
        @Override
        public int hashCode() {
                final int PRIME = 31;
                int result = super.hashCode();
                
                // Example: with both strings null, the result is 31*(31*s + 0) + 0 = 961*s, where
                // s is the superclass hash.
                result = PRIME * result + ((trapDestination == null) ? 0 : trapDestination.hashCode());
                result = PRIME * result + ((trapCommunityStr == null) ? 0 : trapCommunityStr.hashCode());
                
                return result;
        }


        
        @Override
        protected void clearAllChangeset() {
                BridgeCounterPointObject bridge = null;
                super.clearAllChangeset();
        }

        private CounterPointObjectHelper getHelper()    {
                if(ArgusSNMPTrapHelper == null)        {
                        String helperName = "com.cisco.cp.engine.video.datamodel.ArgusSNMPTrapHelper";
                        Object obj = null;
                        try {
                                // Loads the helper by its fully qualified name, then calls its
                                // one-argument constructor that takes an ArgusSNMPTrap, passing
                                // this object.
                                obj = Class.forName(helperName).getConstructor(ArgusSNMPTrap.class).newInstance(this);
                        } catch (InstantiationException e) {
                        } catch (IllegalAccessException e) {
                        } catch (ClassNotFoundException e) {
                        } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                        } catch (SecurityException e) {
                                e.printStackTrace();
                        } catch (InvocationTargetException e) {
                                e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                        }
                        
                // Each caught exception leaves obj null, which fails this check, so any reflection
                // failure surfaces here as a RuntimeException rather than at the catch.
                if (!(obj instanceof CounterPointObjectHelper)) {
                                throw new RuntimeException("Could not find class " + helperName);
                        }
                        
                        ArgusSNMPTrapHelper = (CounterPointObjectHelper) obj;
                }
                return ArgusSNMPTrapHelper;
        }

        
}
