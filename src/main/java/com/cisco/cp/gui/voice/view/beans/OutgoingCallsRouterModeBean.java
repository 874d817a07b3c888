package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * The JavaBean class for the outgoing call router mode
 * 
 * 
 */
public class OutgoingCallsRouterModeBean extends CPUIBean implements Serializable {
        /**
         * A fixed serialVersionUID keeps earlier serialized forms readable.
         */
        private static final long serialVersionUID = 928374932447L;

        /**
         * This starts false. OutgoingCallsLocaleWizardBean has its own cmeMode, and neither class
         * keeps the two in step.
         */
        private boolean cmeMode = false;
        
        /**
         * @return the cmeMode
         */
        public boolean isCmeMode() {
                return cmeMode;
        }

        /**
         * @param cmeMode the cmeMode to set
         */
        public void setCmeMode(boolean cmeMode) {
                this.cmeMode = cmeMode;
        }

        /**
         * Default Constructor
         *
         */
        public OutgoingCallsRouterModeBean() {
                
        }
}
