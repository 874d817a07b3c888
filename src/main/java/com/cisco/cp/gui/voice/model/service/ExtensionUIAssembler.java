package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.gui.voice.view.beans.ExtensionDisplayUIBean;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class assembles GUI Beans from Persistence Beans
 */
public class ExtensionUIAssembler {

    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.ExtensionUIAssembler");

    /**
     * Maps each permission name to its position in the UserUIBean permission list. The collection
     * overload fills it and the single-bean overload reads it, so entries persist and build up
     * across calls on the same instance.
     */
    HashMap<String, Integer> permissionNameAndIndexHMap = new HashMap<String, Integer>(5);

    /**
     * Method to assemble the ExtensionDisplayUIBean from the DataModelBean(Extension)
     * @param datamodelBean Extension
     * @param uiBean ExtensionDisplayUIBean
     * @return An ExtensionDisplayUIBean
     */
    public ExtensionDisplayUIBean assembleDisplayUIBean(Extension datamodelBean,
                                                        ExtensionDisplayUIBean uiBean) {
        uiBean.setOid(datamodelBean.getOID());

        if (datamodelBean instanceof RegularExtension) {

            RegularExtension regExt = (RegularExtension) datamodelBean;
            uiBean.setNumber(
                    regExt.getPrimaryExtensionNumber() == null ? "" : regExt.getPrimaryExtensionNumber().getNumber());
            if (regExt.getIncomingCORPermission() != null) {
            	// Stores the list position of the extension's incoming COR permission, looked up
            	// by name. For example, with permissions [A, B, C], a permission named "B" gives
            	// index 1.
            	uiBean.setCurrentPermissionIndex(permissionNameAndIndexHMap.get(regExt.getIncomingCORPermission().getName()));
            }
            uiBean.setLineMode(regExt.getLineMode());
            uiBean.setWatchMode(regExt.isAllowWatch());
        }
        else {
            uiBean.setNumber("");
        }
        uiBean.setUserName(getExtensionUserId(datamodelBean));

        return uiBean;
    }

    /**
     * Method to assemble collection of ExtensionDisplayUIBean from the
     * collection of DataModelBean(Extension)
     * @param datamodelBeans
     * @param uiBeans
     * @param uiBean UserUIBean supplying the permission names
     * @return Collection
     */
    public Collection assembleDisplayUIBean(Collection datamodelBeans,
                                            Collection uiBeans, UserUIBean uiBean) {
        if (datamodelBeans != null) {
            Iterator iter = datamodelBeans.iterator();
            Extension extension = null;
            
            //permission name and so the index of it, in the map
            if(uiBean != null){
            	List<String> corPermissionNameList = uiBean.getPermissions();
            	if(corPermissionNameList != null){
            		// Indices follow list order starting at zero; a name that appears twice keeps
            		// its later position.
            		int premisisonIndex = 0;
            		for(String permissionName : corPermissionNameList){
            			permissionNameAndIndexHMap.put(permissionName, premisisonIndex);
            			premisisonIndex++;
            		}
            	}
            }

            while (iter.hasNext()) {
                extension = (Extension)iter.next();
                // Only RegularExtension entries produce a bean; null and other Extension entries
                // are skipped, so uiBeans can grow by fewer entries than datamodelBeans holds.
                if ((extension != null) && (extension instanceof RegularExtension))
                    uiBeans.add(assembleDisplayUIBean(extension, new ExtensionDisplayUIBean()));
            }
        }
        return uiBeans;
    }

    /**
     * Returns "SHARED" if more than one phones share this extension, else
     * it returns the username of the only normal phone that uses this extension
     * @param extension Extension
     * @return "SHARED" if more than one phones share this extension, else
     * it returns the username of the only normal phone that uses this extension
     */
    private String getExtensionUserId(Extension extension) {
        String userName = "";
        if (extension != null) {
            Set lines = extension.getLines();
            // An extension with no lines keeps the empty user name.
            if (lines.size() >= 1 && extension instanceof RegularExtension) {
                    UIExtensionManager uiExtnManager = new UIExtensionManager();
                    int normalLineCount = uiExtnManager.getNormalLineCount((RegularExtension) extension);
                    // Exactly one normal line gives that line's user ID, more than one gives
                    // "SHARED", and none gives an empty name.
                    if (normalLineCount == 1) {
                        Iterator lineIter = extension.getLines().iterator();
                        while (lineIter.hasNext()) {
                            ExtensionLine line = (ExtensionLine)lineIter.next();
                            // The first line with any ring mode and a user account supplies the
                            // name; if no line qualifies, the name stays empty.
                            if ((line.isNormalRing() || line.isBeepRing() ||
                                line.isFeatureRing() || line.isSilentRing())
                                    && line.getUserAccount() != null) {
                                userName = line.getUserAccount().getUserId();
                                break;
                            }
                        }
                    }
                    else if (normalLineCount > 1) {
                        userName = "SHARED";
                    }
                    else {
                        userName = "";
                    }
            }
        }
        return userName;
    }
}
