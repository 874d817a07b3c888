/*
 * Holds a port's ring settings: a segment number, several boolean flags, a segment text and links
 * to two Port objects. Each setter and associate method first passes the new value to a helper
 * built by reflection and only then stores it. The order matters because the helper reads the
 * still-unchanged getter as the old value when deciding whether to record a change. Scalar fields
 * go through setAttribute, and the two Port links go through addToCollection and
 * removeFromCollection.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class REPPort extends ManagedResource{
	
	/**
	 * Each constant's ordinal is the key the helper switches on, from SEGMENTID at 0 to
	 * STCNINTERFACE at 8. Inserting or reordering constants changes those keys.
	 */
	public enum ATTRIBUTE
	{
	        SEGMENTID,STCNSTPENABLED,EDGEPORT,STCNSEGMENTS,PRIMARYEDGEPORT,NONEIGHBOREDGEPORT,PREFERREDALTERNATEPORT,REPPORT,STCNINTERFACE
	}
	
	/**
	 * String forms of the attribute names, each spelled like its matching field.
	 */
	public static final String SEGMENTID = "segmentID";
        public static final String STCNSTPENABLED = "stcnSTPEnabled";
        public static final String EDGEPORT = "edgePort";
        public static final String STCNSEGMENTS = "stcnSegments";
        public static final String PRIMARYEDGEPORT = "primaryEdgePort";
        public static final String NONEIGHBOREDGEPORT = "noNeighborEdgePort";
        public static final String PREFERREDALTERNATEPORT = "preferredAlternatePort";  
        public static final String REPPORT = "repPort";
        public static final String STCNINTERFACE = "stcnInterface";
	 
        private int segmentID; 
        private boolean stcnSTPEnabled=false;
        private boolean edgePort=false;
        private String stcnSegments;
        private boolean primaryEdgePort=false;
        private boolean noNeighborEdgePort=false;
        private boolean preferredAlternatePort=false;
        private Port repPort; 
        private Port stcnInterface;
        
        /**
         * Transient and null until getHelper first runs, including after deserialization.
         */
        private transient CounterPointObjectHelper REPPortHelper;

        public REPPort() {
        }
        
        /**
         * Sets the field directly without the helper, so the starting segment number is not
         * recorded as a change.
         */
        public REPPort(int segmentID) {
                this.segmentID = segmentID;
        }
          
        public int getSegmentID() {
              return segmentID;
        }

        public void setSegmentID(int segmentID) {
              // This call must run before the assignment. With segmentID 10, setSegmentID(20)
              // makes the helper compare a boxed 20 with the getter's 10 and record a change from
              // 10 to 20. Assigning first would make both sides 20, and nothing would be recorded.
              getHelper().setAttribute(ATTRIBUTE.SEGMENTID.ordinal(), segmentID);
              this.segmentID = segmentID;            		
        }
        
        public boolean isStcnSTPEnabled() {
              return stcnSTPEnabled;
        }

        public void setStcnSTPEnabled(boolean stcnSTPEnabled) {
        	  getHelper().setAttribute(ATTRIBUTE.STCNSTPENABLED.ordinal(), stcnSTPEnabled);
              this.stcnSTPEnabled = stcnSTPEnabled;            		
        }

        public boolean isEdgePort() {
                return edgePort;
        }

        public void setEdgePort(boolean edgePort) {
                getHelper().setAttribute(ATTRIBUTE.EDGEPORT.ordinal(), edgePort);
                this.edgePort = edgePort;
        }

        public String getStcnSegments() {
                return stcnSegments;
        }

        public void setStcnSegments(String stcnSegments) {
	        getHelper().setAttribute(ATTRIBUTE.STCNSEGMENTS.ordinal(), stcnSegments);
	      	this.stcnSegments = stcnSegments;
        }

        public boolean isPrimaryEdgePort() {
                return primaryEdgePort;
        }

        public void setPrimaryEdgePort(boolean primaryEdgePort) {
                getHelper().setAttribute(ATTRIBUTE.PRIMARYEDGEPORT.ordinal(), primaryEdgePort);
                this.primaryEdgePort = primaryEdgePort;
        }

        public boolean isNoNeighborEdgePort() {
                return noNeighborEdgePort;
        }

        public void setNoNeighborEdgePort(boolean noNeighborEdgePort) {
                getHelper().setAttribute(ATTRIBUTE.NONEIGHBOREDGEPORT.ordinal(), noNeighborEdgePort);
                this.noNeighborEdgePort = noNeighborEdgePort;
        }

        public boolean isPreferredAlternatePort() {
                return preferredAlternatePort;
        }

        public void setPreferredAlternatePort(boolean preferredAlternatePort) {
              getHelper().setAttribute(ATTRIBUTE.PREFERREDALTERNATEPORT.ordinal(), preferredAlternatePort);
              this.preferredAlternatePort = preferredAlternatePort;  
        }
        
        public Port getRepPort() {
              return repPort;
        }

        public void associateRepPort(Port repPort) {
              // A null Port is ignored, leaving any current link and the changeset untouched.
              if (repPort != null) {
                      // Replacing an existing link records only an ADD for the new Port. No DELETE
                      // is recorded for the old one unless dissociateRepPort is called first.
                      getHelper().addToCollection(ATTRIBUTE.REPPORT.ordinal(), repPort);
                      this.repPort = repPort;
              }
             
        }

        public void dissociateRepPort() {
              // With nothing linked this is a no-op, so no DELETE is recorded.
              if (this.repPort != null) {
                      getHelper().removeFromCollection(ATTRIBUTE.REPPORT.ordinal(), this.repPort);
                      this.repPort = null;
              }
          
        }
        
        public Port getStcnInterface() {
              return stcnInterface;
        }

        public void associateStcnInterface(Port stcnInterface) {
              if (stcnInterface != null) {
                      getHelper().addToCollection(ATTRIBUTE.STCNINTERFACE.ordinal(), stcnInterface);
                      this.stcnInterface = stcnInterface;
              }
             
        }

        public void dissociateStcnInterface() {
              if (this.stcnInterface != null) {
                      getHelper().removeFromCollection(ATTRIBUTE.STCNINTERFACE.ordinal(), this.stcnInterface);
                      this.stcnInterface = null;
              }
          
        }
           

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			// Compares the scalar fields one by one, treating two null stcnSegments as equal. It
			// then also requires equal hash codes, which folds in ManagedResource's hash. repPort
			// and stcnInterface are never compared.
			REPPort rhs = (REPPort) obj;
		    if (this.segmentID != rhs.segmentID)
			    return false;
		    if (this.stcnSTPEnabled != rhs.stcnSTPEnabled)
			    return false;
		    if (this.edgePort != rhs.edgePort)
		 	    return false;
		    if (this.stcnSegments == null) {
				if (rhs.stcnSegments != null)
					return false;
			} else if (!this.stcnSegments.equals(rhs.stcnSegments))
				return false;
		    if (this.primaryEdgePort != rhs.primaryEdgePort)
		 	    return false;
		    if (this.noNeighborEdgePort != rhs.noNeighborEdgePort)
		 	    return false;
		    if (this.preferredAlternatePort != rhs.preferredAlternatePort)
		 	    return false;
		 	return hashCode() == obj.hashCode();	
		}
		
		@Override
		public int hashCode() {
			final int PRIME = 31;
			// Starts from ManagedResource's hash and folds in each scalar field with a
			// multiply-by-31 step. Booleans add 1231 for true and 1237 for false, the values
			// Boolean.hashCode uses, and a null stcnSegments adds 0. With a base of 0 and
			// segmentID 5, the first step gives 31*0+5 = 5.
			int result = super.hashCode();
			result = PRIME*result + this.segmentID;
			result = PRIME*result + (this.stcnSTPEnabled ? 1231 : 1237);
			result = PRIME*result + (this.edgePort ? 1231 : 1237);
			result = PRIME*result + (this.stcnSegments == null ? 0 : this.stcnSegments.hashCode());
			result = PRIME*result + (this.primaryEdgePort ? 1231 : 1237);
			result = PRIME*result + (this.noNeighborEdgePort ? 1231 : 1237);
			result = PRIME*result + (this.preferredAlternatePort ? 1231 : 1237);
			return result;
		}
         
        protected void clearAllChangeset() {
            BridgeCounterPointObject bridge = null;

            super.clearAllChangeset();
        }
                
        /**
         * Builds the helper on the first call by reflection, through REPPortHelper's constructor
         * that takes a REPPort, then caches it. Any failure leaves obj null and becomes a
         * RuntimeException naming the class.
         */
        private CounterPointObjectHelper getHelper() {
            if (REPPortHelper == null) {
                
                String helperName = "com.cisco.cp.engine.switching.port.datamodel.REPPortHelper";
                Object obj = null;
                try {
                    obj = Class.forName(helperName).getConstructor(new Class[] {
                        REPPort.class
                    }).newInstance(new Object[] {
                        this
                    });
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

                if (!(obj instanceof CounterPointObjectHelper)) {
                    throw new RuntimeException("Could not find class " + helperName);
                }

                REPPortHelper = (CounterPointObjectHelper) obj;
            }

            return REPPortHelper;
        }

}
