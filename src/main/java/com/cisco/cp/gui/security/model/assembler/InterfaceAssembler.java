package com.cisco.cp.gui.security.model.assembler;

import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.util.InterfaceCommonUtils;
import com.cisco.cp.gui.security.view.beans.InterfaceBean;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;

public class InterfaceAssembler {

	
static InterfaceAssembler intAssembler = null;
private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.security.model.service.InterfaceAssembler");


private InterfaceAssembler(){
	
}

public static InterfaceAssembler getInstance(){
	
	if(null == intAssembler){
		intAssembler = new InterfaceAssembler();
	}	
	return intAssembler;
}

/**
 * API used to assemble  InterfaceBean List from the InterfaceBase List,
 * skipping interfaces without an IP address
 * 
 * 
 * @param beanList
 * @param interfaceBaseList
 */

public void assembleInterfaceBeanList(List<InterfaceBean> beanList,List interfaceBaseList){
	
	InterfaceBean _bean = null;
	 Iterator _regIte = interfaceBaseList.iterator();
	 InterfaceBase intBase = null;
	 
	 while(_regIte.hasNext()){
		// Every element must be an InterfaceBase, or the cast throws. Beans are appended to
		// beanList.
		intBase = (InterfaceBase)_regIte.next();
		// Interfaces with a null IP address get no bean.
		if(intBase.getIpAddress()!=null){
			_bean = new InterfaceBean();
			assembleInterfaceBean(_bean,intBase);
			beanList.add(_bean);
		}	
	 }	 	  
}

	/**
	 * API used to assemble InterfaceBean  from the InterfaceBase Object  
	 * 
	 * 
	 * @param bean InterfaceBean bean
	 * @param interfaceBase InterfaceBase interfaceBase
	 */

	public void assembleInterfaceBean(InterfaceBean bean,InterfaceBase interfaceBase){
		
		String interfaceName = null;
		
		bean.setOid(interfaceBase.getOID());
		
		// The name is built from the interface ID through InterfaceCommonUtils rather than read
		// from the interface itself.
		interfaceName = InterfaceCommonUtils.getInterfaceNameForCmd(interfaceBase.getIfID());
		cpLogger.debug("interfaceName  " +interfaceName);
		bean.setInterfaceName(interfaceName);
		
		// The crypto flag and name are set only when a crypto map exists. Otherwise the bean keeps
		// its prior values.
		if(interfaceBase.getCryptoMap()!=null){
			bean.setIscryptopresent(true);
			bean.setCryptoName(interfaceBase.getCryptoMap());
		}
		
		bean.setNat(interfaceBase.getNat());
	}
	
	
	}
