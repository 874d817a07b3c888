/*
 * Lists, for the current UI device, the regular extensions that have a primary extension number,
 * belong to no pickup group and are not flagged deleted. Each is returned as a
 * RegularExtensionBean holding only number, user name and OID. Only getAllItems reads data; the
 * other interface methods return a new empty Object or true without touching anything.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.RegularExtensionBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AssociatedExtensionService implements UIServiceInterface {

    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.voice.model.service.AssociatedExtensionService");

    /**
     * The pks argument is ignored; the device comes from UIUtils. An empty query result gives an
     * empty list, not null.
     */
    @Override
    public List getAllItems(List pks) throws Exception {

        cpLogger.debug("getAllRegularExtension()");

        ArrayList<RegularExtensionBean> extns = new ArrayList<RegularExtensionBean>();
        CPNetworkEntity dev = UIUtils.getDevice();
        List list = UIUtils.getSALInf().Query("  from " + RegularExtension.class.getName() +
                " where primaryExtensionNumber is not null and pickupGroup is null and isDeleted!=1 " +
                " and device = " +
                dev.getOID());
        assembleRegExtSummary(extns, list);
        return extns;
    }

    /**
     * Appends one bean per row, in query order, to the caller's list. A null primary extension
     * becomes an empty string; otherwise the number is turned into text by concatenation, so a
     * number 2001 is stored as "2001".
     */
    private void assembleRegExtSummary(ArrayList<RegularExtensionBean> extns, List regExt) {
        RegularExtensionBean bean = null;
        Iterator regExtIterator = regExt.iterator();
        RegularExtension ext = null;
        while (regExtIterator.hasNext()) {
            ext = (RegularExtension) regExtIterator.next();
            bean = new RegularExtensionBean();
            bean.setPrimaryExtensionNumber(ext.getPrimaryExtensionNumber() == null ? "" : "" + ext.getPrimaryExtensionNumber().getNumber());
            bean.setUserName(ext.getUserName());
            bean.setOid(ext.getOID());
            extns.add(bean);
        }
    }

    @Override
    public Object getItem(Map pk) throws Exception {
        return new Object();
    }

    @Override
    public Object createItem(Object item) throws Exception {
        return new Object();
    }

    @Override
    public boolean updateItem(Object item) throws Exception {
        return true;
    }

    @Override
    public boolean updateItem(Object newItem, Object oldItem, List changes) throws Exception {
        return true;
    }

    @Override
    public boolean deleteItem(Object item) throws Exception {
        return true;
    }
}
