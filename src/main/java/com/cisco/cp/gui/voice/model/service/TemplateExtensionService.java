/*
 * Lets a user change which regular extensions belong to an extension template. getItem loads the
 * template named in the id map and fills a TemplateExtensionBean with the extensions already in
 * the template and those still available on the device. updateItem and preview share a private
 * path that diffs the submitted selection against the template's current extensions, associates or
 * dissociates the differences, and wraps the template in one UPDATE command that is either
 * persisted or previewed. The command array sits in an instance field that each such call
 * replaces.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.ExtensionTemplateBean;
import com.cisco.cp.gui.voice.view.beans.TemplateExtensionBean;
import com.cisco.cp.gui.voice.view.beans.TemplateExtensionInfoBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class TemplateExtensionService implements UIServiceInterface,
		UIPreviewServiceInterface {

	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.voice.model.service.TemplateExtensionService");
	private static CPNELocaleModule featureLocale = new CPNELocaleModule(
			"VoiceSCCPTemplate");
	/**
	 * Replaced on every update or preview call; holds only the template UPDATE command from the
	 * latest call.
	 */
	AbstractCommand[] commands = null;

	/**
	 * This method is not implemented.
	 */
	@Override
	public List getAllItems(List itms) throws Exception {

		return new ArrayList();
	}

	/**
	 * This method is not implemented.
	 */
	@Override
	public ExtensionTemplateBean createItem(Object itm) throws Exception {

		return new ExtensionTemplateBean();
	}

	/**
	 * This method is used to update the extensions associated with the template.
	 */
	@Override
	public boolean updateItem(Object itm) throws Exception {

		// Unboxes the private method's result, which on this non-preview path is true only after
		// persist returns and false when the bean or template is null.
		return (Boolean) updateItem(itm, false);
	}

	private Object updateItem(Object itm, boolean isPreview) throws Exception {

		boolean flag = false;
		TemplateExtensionBean bean = null;
		try {
			bean = (TemplateExtensionBean) itm;
			if (bean != null) {
				ExtensionTemplate template = null;
				ServiceAccessInterface sIface = UIUtils.getSALInf();
				// A missing template ends the method with false and no command.
				template = (ExtensionTemplate) sIface.findByIDandType(bean
						.getOid(), ExtensionTemplate.class.getName());
				if (template != null) {
					List modifiedExtensionBeans = bean
							.getSelectedExtensionsList();
					// The template's extensions are copied into a list and turned into info beans
					// before any association changes below.
					List original = new ArrayList();
					original.addAll(template.getExtension());
					List oldExtensionBeans = getExtensionListBean(original);

					// CollectionUtils.subtract compares with equals, so TemplateExtensionInfoBean
					// equality decides what counts as unchanged. For example, old {A, B} and new
					// {B, C} give newExtensions {C} and deletedExtensions {A}.
					List newExtensions = (List) CollectionUtils.subtract(
							modifiedExtensionBeans, oldExtensionBeans);
					List deletedExtensions = (List) CollectionUtils.subtract(
							oldExtensionBeans, modifiedExtensionBeans);
					if (newExtensions != null && newExtensions.size() != 0) {
						Iterator it = newExtensions.iterator();
						while (it.hasNext()) {
							TemplateExtensionInfoBean extensionBean = (TemplateExtensionInfoBean) it
									.next();
							// Each bean is reloaded by oid so the template is linked to the stored
							// Extension object, not to the info bean.
							Extension extension = (Extension) sIface
									.findByIDandType(extensionBean.getOid(),
											Extension.class.getName());
							template.associateExtension(extension);

						}
					}
					if (deletedExtensions != null
							&& deletedExtensions.size() != 0) {

						Iterator it = deletedExtensions.iterator();
						while (it.hasNext()) {
							TemplateExtensionInfoBean extensionBean = (TemplateExtensionInfoBean) it
									.next();
							Extension extension = (Extension) sIface
									.findByIDandType(extensionBean.getOid(),
											Extension.class.getName());

							template.dissociateExtension(extension);
						}
					}

					Command cmdTemplate = new Command();
					cmdTemplate.setManagedResource(template);
					cmdTemplate
							.setOperationType(Command.OPERATION_TYPE.UPDATE);
					// Association changes travel with this single template UPDATE command; no
					// separate command is made per extension.
					commands = new Command[1];
					commands[0] = cmdTemplate; // Adding to association
					// Preview returns SAL's preview output without persisting; otherwise the
					// command is persisted and true is returned.
					if (isPreview)
						return sIface.preview(commands);
					else {
						sIface.persist(commands);
						flag = true;
					}
				}
			}
		} catch (Exception ex) {
			// The message is logged only when debug is enabled; the exception is rethrown
			// unchanged either way.
			if (cpLogger.isDebugEnabled())
				cpLogger
						.error("Error while updating extensions to template.");
			throw ex;
		}
		return flag;
	}

	/**
	 * This method is not implemented.
	 */
	@Override
	public boolean deleteItem(Object itm) throws Exception {

		return false;
	}

	/**
	 * This method is used to return the object corresponding to the given id.
	 */
	@Override
	public Object getItem(Map id) throws Exception {
		Object value = null;

		// A null or empty map yields null. Only the first entry's value is used, and it must be an
		// Integer template oid.
		if (id != null && !id.isEmpty()) {
			ServiceAccessInterface sIface = UIUtils.getSALInf();
			CPNetworkEntity dev = UIUtils.getDevice();
			Set keys = id.entrySet();
			Iterator iter = keys.iterator();

			if (iter.hasNext()) {
				TemplateExtensionBean bean = null;
				Map.Entry entry = (Map.Entry) iter.next();
				// The oid both selects the template and shapes the query below, which keeps
				// non-deleted regular extensions of type 0 on the current device that belong to
				// another template or to none.
				Integer oid = (Integer) entry.getValue();

				/**
				 * query for fetching available extensions for the template
				 */
				List availableExtensions = sIface.Query("from "
						+ RegularExtension.class.getName()
						+ " where isDeleted = false and device = "
						+ dev.getOID()
						+ " and ( extensionTemplate <> "
						+ oid
						+ " or extensionTemplate is null )"
						+ "and type = "
						+ 0);
				ExtensionTemplate extnTemplate = (ExtensionTemplate) sIface
						.findByIDandType(oid, ExtensionTemplate.class.getName());
				/**
				 * if the template does not exist, throw exception to the user
				 */
				if (extnTemplate == null) {
					// An unknown oid is reported through a localized error message instead of
					// returning null.
					String errorMessage = ExceptionHandlerUtil
							.getLocalizedErrorMessage(
									"CP_GUI_ErrorMessages",
									"extensiontemplateisnull",
									null);
					throw new CPException(errorMessage);

				}
				bean = new TemplateExtensionBean();
				bean.setOid(extnTemplate.getOID());
				bean.setTemplateId(extnTemplate.getTemplateId());
				List selecetdExtensions = new ArrayList();
				selecetdExtensions.addAll(extnTemplate.getExtension());
				// For message-waiting templates, extensions in line mode 2 are dropped from the
				// available list.
				if (extnTemplate != null && extnTemplate.isMessageWaiting()) {
					if (availableExtensions != null) {
						for (int i = 0; i < availableExtensions.size(); i++) {
							RegularExtension regularExtension = (RegularExtension) availableExtensions
									.get(i);
							int dualMode = 2;
							if (regularExtension.getLineMode() == dualMode){
								// Stepping i back after the removal re-checks the element that
								// shifted into slot i; without it that element would be skipped.
								availableExtensions.remove(i);
								i--; 
							}
						}
					}
				}
				
				/**
				 * 'availableExtensionsList' and 'selectedExtensionsList' is array of 
				 * 'TemplateExtensionInfoBean' containing oid, tag and other related 
				 * attributes Available extensions are fetched from query
				 * whereas selected/added extensions are retrieved from the associated
				 * extensionTemplate object.
				 */
				List availableExtensionsList = getExtensionListBean(availableExtensions);
				List selectedExtensionsList = getExtensionListBean(selecetdExtensions);

				/** setting list to the TemplateExtensionBean */
				bean.setAvailableExtensionsList(availableExtensionsList);
				bean.setSelectedExtensionsList(selectedExtensionsList);
				value = bean;

			}
			return value;
		}
		return value;

	}

	/**
	 * This method is used to return list of extensions in TemplateExtensionInfoBean.
	 * 
	 * @param extensionsList
	 *            : List.
	 * @return List: list of TemplateExtensionInfoBean.
	 */
	private List getExtensionListBean(List extensionsList) {
		TemplateExtensionInfoBean extensionBean = null;
		List<TemplateExtensionInfoBean> list = new ArrayList<TemplateExtensionInfoBean>();
		/** resolution of extensions */
		if (extensionsList != null && extensionsList.size() > 0) {
			Iterator it = extensionsList.iterator();
			while (it.hasNext()) {
				/** check for regular extension type */
				Extension extension = (Extension) it.next();
				// Only type 0 extensions are converted and others are left out; the primary number
				// is filled in only for RegularExtension objects that have one.
				if (extension.getType() == 0) {
					extensionBean = new TemplateExtensionInfoBean();
					extensionBean.setOid(extension.getOID());
					extensionBean.setTag(extension.getTag());
					extensionBean.setLineMode(extension.getLineMode());
					if (extension instanceof RegularExtension
							&& ((RegularExtension) extension)
									.getPrimaryExtensionNumber() != null) {

						String primaryExtensionNumber = ((RegularExtension) extension)
								.getPrimaryExtensionNumber().getNumber();
						extensionBean
								.setPrimaryExtensionNumber(primaryExtensionNumber);

					}
					list.add(extensionBean);
				}

			}
		}
		return list;
	}

	/**
	 * This method is not implemented.
	 */
	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}

	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		// Only an array holding exactly one command bean with a bean object and operation type 2
		// reaches the preview path; null, empty or longer arrays and other operation types return
		// null.
		if (null != commands && commands.length <= 1) {
			if (commands.length == 1) {
				for (CommandBean command : commands) {
					if (null != command && null != command.getBeanObj()) {
						int opType = command.getOperationType();
						if (opType == 2) {
							return updateItem(command.getBeanObj(), true);
						}
					}
				}
			}
		}
		return null;
	}
}
