/*
 * Routes trunk screens between a digital (T1/E1) service and an analog voice-port service. Listing
 * chooses by the digital flag of the first bean passed in. Updates choose by that flag plus a
 * check of trunk type and voice-port location or type. Lookups by oid try a voice port first, then
 * a T1/E1 controller. Preview handles only a single update command, running the same update path
 * with the preview flag set, while create, delete and the three-argument update act on nothing and
 * return null or false.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.T1E1UIBean;
import com.cisco.cp.gui.voice.view.beans.TrunksUIBean;
import com.cisco.cp.gui.voice.view.beans.VoicePortBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrunksUIService implements UIServiceInterface, UIPreviewServiceInterface{
   

	private static final CPLogger cpLogger = new CPLogger(TrunksUIService.class.getName());
	
	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		// Only a one-element array is previewed; any other length, a null command or bean, or an
		// operation type other than 2 yields null.
		if (null != commands && commands.length == 1) {
			for (CommandBean command : commands) {
			      if (null != command) {
			          if (null != command.getBeanObj()) {
			              int opType = command.getOperationType();
			              // 2 = update operation
			              if (opType == 2) {
			                return updateItem(command.getBeanObj(), true);
			              }
			          }
			      }
			  }
		}
		
		return null;
	}

	VoicePortService voicePortService = new VoicePortService();
	T1E1Service t1e1Service = new T1E1Service();
	
	AbstractCommand[] commands = null;
	
	public TrunksUIService() {
		super();
	}
	
	/**
	 * A null list yields an empty list; otherwise the list must hold at least one TrunksUIBean,
	 * and only its first element decides which service supplies every trunk returned.
	 */
	public List getAllItems(List itms) throws Exception{
		List<TrunksUIBean> plist = new ArrayList<TrunksUIBean>();
		
		if(itms!=null)
		{
			TrunksUIBean bean = (TrunksUIBean)itms.get(0);
			
			if(bean.isDigital())
				plist = t1e1Service.getAllDigitalTrunks();
			else
				plist = voicePortService.getAllAnalogTrunksBean();
		}
		return plist;
	}
	
	public T1E1UIBean createItem(Object itm) throws Exception{
		return null;
	}

	/**
	 * True only when the trunk type is none of T1, T1/E1 or E1 and the voice port's location
	 * contains a colon or its type is PRI or BRI; for example a digital bean with no trunk type
	 * whose port type is "PRI" is sent to the voice-port service.
	 */
	private boolean isTrunkSupportedByVoicePortService(TrunksUIBean bean) {
		boolean flag = false;
		VoicePortBean vpBean = bean.getVoicePortBean();
		if(null != vpBean){
			if(!("T1".equals(bean.getTrunkType())||"T1/E1".equals(bean.getTrunkType())||"E1".equals(bean.getTrunkType())) &&
					 (vpBean.getLocation().contains(":")||"PRI".equals(vpBean.getTrunkType())||"BRI".equals(vpBean.getTrunkType()))){
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * The routed result is discarded and true is reported; failures reach the caller only as
	 * exceptions.
	 */
	public boolean updateItem(Object itm) throws Exception{
		updateItem(itm, false);
		return true;
	}

	private Object updateItem(Object itm, boolean isPreview) throws Exception{
		boolean flag = false;
		TrunksUIBean bean = null;

		try {
			bean = (TrunksUIBean) itm;
			if (bean != null) {
				// Digital beans rejected by the check go to the T1/E1 service; every other
				// non-null bean goes to the voice-port service, whose result, a preview object
				// when isPreview is set, is returned unchanged.
				if (bean.isDigital() && !isTrunkSupportedByVoicePortService(bean)) {
					return t1e1Service.updateItem(bean, isPreview);
				} else {
					return voicePortService.updateItem(bean, isPreview);
				}
			}
		} catch (Exception ex) {
			// The message is written only when debug logging is on; the exception is rethrown
			// either way.
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error("Error while updating Controller.");
			}
			throw ex;
		}
		// Reached only for a null item, giving Boolean false.
		return flag;
	}

	public boolean deleteItem(Object itm) throws Exception {
		return false;
	}

	
	public Object getItem(Map id) throws Exception {

		Object value = null;
		if (id != null && !id.isEmpty()) {
			// The "oid" entry must be an Integer. Both lookups run with the same oid, and a voice
			// port wins when both exist.
			Integer oid = (Integer) id.get("oid");
			ServiceAccessInterface sIface = UIUtils.getSALInf();
			VoicePort voiceport = (VoicePort) sIface.findByIDandType(oid,
					VoicePort.class.getName());
			T1E1Controller ctlr = (T1E1Controller) sIface.findByIDandType(oid,
					T1E1Controller.class.getName());
			if (null != voiceport) {
				return voicePortService.getItem(voiceport);
			} else if (null != ctlr) {
				return t1e1Service.getItem(ctlr);
			} else {
				return value;
			}
		}   
			return value;
	
	}
	
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		return false;
	}

	
}
