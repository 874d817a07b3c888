/*
 * Reads the host IP address attribute of the device that UIUtils currently holds, returned as a
 * String.
 */
package com.cisco.cp.gui.sdm.util;

import com.cisco.cp.gui.common.util.UIUtils;

public class FetchDeviceIP
{
        public String deviceIP()
        {
                String targetdevice = (String)UIUtils.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");
                return targetdevice;
        }
}
