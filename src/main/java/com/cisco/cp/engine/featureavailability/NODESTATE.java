/*
 * Availability state of a feature node, with a Boolean view in which only DISABLE gives false;
 * HIDE, like ENABLE, gives true.
 */
package com.cisco.cp.engine.featureavailability;

public enum NODESTATE {

    ENABLE {
        public Boolean getBooleanValue() {
            return Boolean.TRUE;
        }
    },

    DISABLE {
        public Boolean getBooleanValue() {
            return Boolean.FALSE;
        }
    },

    HIDE {
        public Boolean getBooleanValue() {
            return Boolean.TRUE;
        }
    };

    public Boolean getBooleanValue() {
        return Boolean.TRUE;
    }

}
