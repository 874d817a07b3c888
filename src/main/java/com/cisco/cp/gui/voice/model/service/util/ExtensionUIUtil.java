package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.ExtensionUIAssembler;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <code>ExtensionUIUtil</code>
 * 
 * below is the use of Utility class for Extension related
 * 
 * implemented methods given below : <br>
 * getPrimaryExtension() : Returns the primary extension of a CPUserAccount
 * getMailboxExtensionBeans() : Returns the Mailbox Extension Beans of a CPUserAccount
 * getUserExtensionBeans()  	:		Returns the UserBean of a CPUserAccount
 */
public class ExtensionUIUtil {

	/**
	 * Returns the first extension of the first line in sorted order. Returns null when the account
	 * is null, has no lines, or that first line is null or has no extensions.
	 */
	public static Extension getPrimaryExtension(CPUserAccount userAccount) {
		Extension primaryExtension = null;
		if (userAccount != null) {
			// The line order set by this sort decides which line counts as primary.
			Set lines = ExtensionLineUIUtil
					.sortExtensionLines(userAccount
							.getLines());
			for (Iterator lineIterator = lines
					.iterator(); lineIterator
					.hasNext();) {
				ExtensionLine extensionLine = (ExtensionLine) lineIterator
						.next();
				if (extensionLine != null) {
					Set extensions = extensionLine
							.getExtensions();
					if (extensions != null) {
						for (Iterator extensionIterator = extensions
								.iterator(); extensionIterator
								.hasNext();) {
							primaryExtension = (Extension) extensionIterator
									.next();
							// Only the first element in the set's iteration order is taken.
							break;
						}
					}
				}
				// Only the first sorted line is examined; a later line is never consulted, even
				// when the first one yields nothing.
				break;
			}
		}
		return primaryExtension;
	} // method getprimary extension ends

	/**
	 * Returns the regular extension bean list of the device, leaving out the extensions
	 * already on the lines of the given user account.
	 */
	public static List getAvailableExtensionBeans( CPUserAccount user, UserUIBean uiBean) throws DatabaseException {
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		List availableExtensions = new ArrayList();

		// get the device
		CPCommonDevice device = UIUtils.getDevice();
		// Without a device no query runs and an empty list is returned.
		if (device == null) {
		    return availableExtensions;
		}
		List extensions = serviceInterface
				.Query("select re from RegularExtension as re where re.device = "
						+ device.getOID());
		
		// With a null user every extension of the device is offered.
		if (user != null) {
			List<Extension> usedExtensions = serviceInterface
					.Query("select line.extensions from ExtensionLine as line where line.userAccount = "
							+ user.getOID());
			Iterator itr=usedExtensions.iterator();
			Extension extn = null;
			while(itr.hasNext()) {
				extn=(Extension)itr.next();
				// Matching relies on Extension equality. Remove drops one occurrence, so an
				// extension listed twice in the device list would still be offered once.
				if (extensions.contains(extn)) {
					extensions.remove(extn);
			    }
			}
		}

		ExtensionUIAssembler extnUIAssembler = new ExtensionUIAssembler();
		extnUIAssembler.assembleDisplayUIBean(extensions,
				availableExtensions, uiBean);

		return availableExtensions;

	}

	/**
	 * Returns the sccp regular extension bean list of the device, leaving out the extensions
	 * already on the lines of the given user account.
	 */
	public static List getSccpExtensionBeans( CPUserAccount user, UserUIBean uiBean) throws DatabaseException {
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		List sccpExtensions = new ArrayList();

		// get the device
		CPCommonDevice device = UIUtils.getDevice();
		if (device == null) {
		    return sccpExtensions;
		}
		List extensions = serviceInterface
				.Query("select re from RegularExtension as re where re.device = "
						+ device.getOID() + " and type = " + 0);
		
		// With a null user no extensions are removed.
		if (user != null) {
			List<Extension> usedExtensions = serviceInterface
					.Query("select line.extensions from ExtensionLine as line where line.userAccount = "
							+ user.getOID());
			Iterator itr=usedExtensions.iterator();
			Extension extn = null;
			while(itr.hasNext()) {
				extn=(Extension)itr.next();
				if (extensions.contains(extn)) {
					extensions.remove(extn);
			    }
			}
		}

		ExtensionUIAssembler extnUIAssembler = new ExtensionUIAssembler();
		extnUIAssembler.assembleDisplayUIBean(extensions,
				sccpExtensions, uiBean);
		return sccpExtensions;

	}

	/**
	 * Returns the sip regular extension bean list of the device, leaving out the extensions
	 * already on the lines of the given user account.
	 */
	public static List getSipExtensionBeans( CPUserAccount user, UserUIBean uiBean) throws DatabaseException {
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		List sipExtensions = new ArrayList();

		// get the device
		CPCommonDevice device = UIUtils.getDevice();
		if (device == null) {
		    return sipExtensions;
		}
		List extensions = serviceInterface
				.Query("select re from RegularExtension as re where re.device = "
						+ device.getOID() + " and type = " + 1);
		
		// With a null user no extensions are removed.
		if (user != null) {
			List<Extension> usedExtensions = serviceInterface
					.Query("select line.extensions from ExtensionLine as line where line.userAccount = "
							+ user.getOID());
			Iterator itr=usedExtensions.iterator();
			Extension extn = null;
			while(itr.hasNext()) {
				extn=(Extension)itr.next();
				if (extensions.contains(extn)) {
					extensions.remove(extn);
			    }
			}
		}

		ExtensionUIAssembler extnUIAssembler = new ExtensionUIAssembler();
		extnUIAssembler.assembleDisplayUIBean(extensions,
				sipExtensions, uiBean);
		return sipExtensions;

	} // method getSipExtensionBeans ends
	 
	  
	
	/**
	 * Returns the UserBean of a CPUserAccount
	 */
	public static List getUserExtensionBeans( CPUserAccount user, UserUIBean uiBean) throws DatabaseException {
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		List userExtensions = new ArrayList();

		// The user must not be null, since its OID is read here.
		List<Extension> extensions = serviceInterface.Query("select line.extensions from ExtensionLine as line where line.userAccount = "
								+ user.getOID());
		// An extension on several of the user's lines comes back once per line. Keying by OID
		// keeps the first copy, so an extension on two lines is shown once. The result follows
		// HashMap order, not query order.
		HashMap<Integer, Extension> extHashSet =new HashMap<Integer, Extension>();
		if(!extensions.isEmpty()){
			for(Extension obj:extensions){
				if(!extHashSet.containsKey(obj.getOID())){
					extHashSet.put(obj.getOID(), obj);
				}
			}
			extensions =new ArrayList<Extension>(extHashSet.values());

		}
		ExtensionUIAssembler extnUIAssembler = new ExtensionUIAssembler();
		extnUIAssembler.assembleDisplayUIBean(extensions,
				userExtensions, uiBean);
		return userExtensions;

	} // method getUserExtensionBeans ends
	
	/**
	 * Returns the Mailbox Extension              			    	 
	 */
	public static List getMailboxExtensionBeans( CPUserAccount user, UserUIBean uiBean) throws DatabaseException {
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		List userExtensions = new ArrayList();
		
		Set lines = null;
        // Only lines with at least one ring mode enabled take part.
        List<Extension> extensions =serviceInterface.Query("select line.extensions from ExtensionLine as line where " +
                " line.userAccount = " + user.getOID() + " and ( line.normalRing=true " +
                		"or line.beepRing=true or line.featureRing=true or line.silentRing=true )");
       
        // Keep only regular extensions that ring on exactly one line, each once
        HashMap<Integer, Extension> extHashSet =new HashMap<Integer, Extension>();
       if(!extensions.isEmpty()){
           for(Extension obj:extensions){
               if(obj instanceof RegularExtension){
                   lines =obj.getLines();
                   // The count spans every line of the extension, not only this user's. An
                   // extension that also rings on a second line counts 2 and is left out.
                   int normalLineCount = new ExtensionUIUtil().getNormalLineCount((RegularExtension) obj);
                   if(normalLineCount==1  && !extHashSet.containsKey(obj.getOID())){
                       extHashSet.put(obj.getOID(), obj);
                   }
               }
           }
           extensions =new ArrayList<Extension>(extHashSet.values());
       }
        
		ExtensionUIAssembler extnUIAssembler = new ExtensionUIAssembler();
		extnUIAssembler.assembleDisplayUIBean(extensions, userExtensions, uiBean);
		return userExtensions;
		
	} // method getMailboxExtensionBeans ends
	
	
	/*
	 * Returns the number of lines of the extension that have normal, beep,
	 * feature or silent ring enabled.
	 */
	public int getNormalLineCount(RegularExtension ext){
	    // Counts the lines of the extension with normal, beep, feature or silent ring set. A line
	    // with all four off is not counted.
	    int regularLineCount =0;
        for (Iterator iterator = ext.getLines().iterator(); iterator.hasNext();) {
            ExtensionLine line = (ExtensionLine) iterator.next();
            if((line.isNormalRing()|| line.isBeepRing() || line.isFeatureRing() || line.isSilentRing())){
                regularLineCount++;
            }
        }
        return regularLineCount;
    } 
	

    /**
     * The result is cast to RegularExtension, so any other extension type throws
     * ClassCastException.
     */
    public static RegularExtension findByIDandType(int oid, String type)
            throws DatabaseException, ImproperInputException {
        ServiceAccessInterface serviceInterface = UIUtils
                .getSALInf();

        RegularExtension re = (RegularExtension) serviceInterface
                .findByIDandType(oid, type);

        return re;
    }

}
