/*
 * Parses every "crypto ipsec profile" command in a device's configuration into IPSecProfile
 * objects. For each profile, the IKE attributes, description, transform sets named by "set
 * transform-set" and ISAKMP profile name are filled in from that command's sub-commands. Transform
 * sets are not parsed here. They are looked up among those already stored for the device through
 * ServiceAccessInterface, so they must be read and saved before profiles are.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.util.ParserUtils;
import com.cisco.cp.engine.security.vpn.common.util.VPNUtils;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecIKEAttributes;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.IPSecProfile;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.engine.security.vpn.ipsec.util.IPSecReaderUtils;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.FilterFactory;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class IPSecProfileReaderUtil {
  /**
   * Keywords and value keys used to pick the profile name and each sub-command value out of the
   * parsed command values.
   */
  private static final String KEY_TRANSFORM_SET = "transform-set";

  private static final String KEY_ISAKMP_PROFILE = "isakmp-profile";

  private static final String KEY_SET = "set";

  private static final String KEY_DESC = "description";

  private static final String PROFILE_NAME = "ProfName";

  private static final String IKE_PROFILE_NAME = "ProfileName";

  private static final String TS_SET = "TransformSet";

  private static final String DESC = "Description";
  
  public static Vector<IPSecProfile> getIPSecProfiles(DeviceConfig deviceConfig)
    throws DataAccessException {
    Vector<IPSecProfile> ipsecProfiles = new Vector<IPSecProfile>();
    ConfigValues configValues = deviceConfig.getConfigValues();
    
    try {
      String[] keywords = { "ipsec", "profile" };
      FilterIf ipsecProfileFilter = FilterFactory.getKeywordFilter("crypto",keywords);
      // A null result means the filter matched nothing, and an empty vector is returned.
      ConfigValues ipsecProfileCV = configValues.getCmds(ipsecProfileFilter);
      CmdValues profileCmdVal = null;
  
      // No IPSec Profiles have been configured on the device
      if (ipsecProfileCV == null)
        return ipsecProfiles;
  
      for (int count = 0; count < ipsecProfileCV.numCmds(); count++) {
        profileCmdVal = ipsecProfileCV.getCmdValues(count);
        // The profile name is the ProfName value of the command itself; every other field comes
        // from its sub-commands.
        IPSecProfile profile = new IPSecProfile(profileCmdVal.getValue(PROFILE_NAME));

        // Get the IKE Parameters
        IPSecIKEAttributes ikeAttr = new IPSecIKEAttributes();
        IPSecReaderUtils.populateIPSecIKEAttributes(ikeAttr, profileCmdVal);
        profile.associateIpsecIKEAttributes(ikeAttr);
  
        // Description
        String[] subCmdValues = ParserUtils.getSubCommandValue(profileCmdVal,
            KEY_DESC, null, DESC);
  
        // Only the first returned value is used.
        if (subCmdValues != null)
          profile.setDescription(subCmdValues[0]);

        ArrayList orderedTSList = null;
        // If a freshly built profile already holds a list, names are appended to it rather than
        // replacing it.
        if ((orderedTSList = profile.getOrderedTSList()) == null)
          orderedTSList = new ArrayList();
  
        keywords = new String[] { KEY_TRANSFORM_SET };
        subCmdValues = ParserUtils.getSubCommandValue(profileCmdVal, KEY_SET,
            keywords, TS_SET);
  
        if (subCmdValues != null) {
          TransformSet tset = new TransformSet();
          tset.setDevice(deviceConfig.getDevice());
          List tsList = null;
  
          try {
            // The full list for the device is fetched once for each profile that names transform
            // sets, and a missing or empty list aborts the whole read.
            tsList = ServiceAccessInterface.getInstance().getAllObjects(tset);
          } catch (Exception exp) {
            throw new DataAccessException(
              "Unable to retrieve transform sets from database");
          }
  
          if ((tsList == null) || (tsList.size() == 0)) {
            throw new DataAccessException("Transform sets not populated");
          }
  
          // The value holds the transform-set names joined by "?" in configured order, so
          // "ts1?ts2" attaches ts1 and then ts2 and records both names in that order.
          StringTokenizer tokenizer = new StringTokenizer(subCmdValues[0], "?");
  
          while (tokenizer.hasMoreElements()) {
            String tsetName = tokenizer.nextToken();
            tset = VPNUtils.getTransformSetFromList(tsList, tsetName);
  
            // A name with no stored transform set fails the read instead of being skipped.
            if (tset == null) {
              throw new DataAccessException(
                "Transform set in IPSec profile not found");
            }
  
            profile.associateTransformSetList(tset);
            orderedTSList.add(tsetName);
          } 
  
          profile.setOrderedTSList(orderedTSList);
        }

        // ISAKMP Profile
        keywords = new String[] { KEY_ISAKMP_PROFILE };
        subCmdValues = ParserUtils.getSubCommandValue(profileCmdVal, KEY_SET,
            keywords, IKE_PROFILE_NAME);
  
        if (subCmdValues != null)
          profile.setIkeProfile(subCmdValues[0]);
  
        ipsecProfiles.add(profile);
      }
  
      return ipsecProfiles;
    }catch (Exception e) {
      throw new DataAccessException("Error in populate IPSec profiles");
    }
  }
}
