/*
 * Declares a logging contract with seven levels, from severe down to finest, each offering the
 * same six overloads: a bare message, a message with a Throwable, a message with one, two or three
 * parameter objects, and a message with a parameter array. The level is chosen by the method name
 * rather than by an argument. A message prefix can be set and read back; how either is used is
 * left to each implementation.
 */
package com.cisco.vpnsc.util.logging;

public interface LoggerInterface {
	/**
	 * LEVEL_SEVERE
	 */
	public void severe(String msg);
	/**
	 * When the argument is a Throwable, Java picks this overload over the Object one because it is
	 * more specific. A caller who wants the exception treated as a plain parameter must cast it to
	 * Object.
	 */
	public void severe(String msg, Throwable thrown);
	public void severe(String msg, Object obj);
	public void severe(String msg, Object obj1, Object obj2);
	public void severe(String msg, Object obj1, Object obj2, Object obj3);
	/**
	 * The array form covers any number of parameters beyond three; how they are combined with msg
	 * is up to the implementation.
	 */
	public void severe(String msg, Object[] obj);
	
	/**
	 * LEVEL_WARNING
	 */
	public void warning(String msg);
	public void warning(String msg, Throwable thrown);
	public void warning(String msg, Object obj);
	public void warning(String msg, Object obj1, Object obj2);
	public void warning(String msg, Object obj1, Object obj2, Object obj3);
	public void warning(String msg, Object[] obj);
	
	/**
	 * LEVEL_INFO
	 */
	public void info(String msg);
	public void info(String msg, Throwable thrown);
	public void info(String msg, Object obj);
	public void info(String msg, Object obj1, Object obj2);
	public void info(String msg, Object obj1, Object obj2, Object obj3);
	public void info(String msg, Object[] obj);
	
	/**
	 * LEVEL_CONFIG
	 */
	public void config(String msg);
	public void config(String msg, Throwable thrown);
	public void config(String msg, Object obj);
	public void config(String msg, Object obj1, Object obj2);
	public void config(String msg, Object obj1, Object obj2, Object obj3);
	public void config(String msg, Object[] obj);
	
	/**
	 * LEVEL_FINE
	 */
	public void fine(String msg);
	public void fine(String msg, Throwable thrown);
	public void fine(String msg, Object obj);
	public void fine(String msg, Object obj1, Object obj2);
	public void fine(String msg, Object obj1, Object obj2, Object obj3);
	public void fine(String msg, Object[] obj);
	
	/**
	 * LEVEL_FINER
	 */
	public void finer(String msg);
	public void finer(String msg, Throwable thrown);
	public void finer(String msg, Object obj);
	public void finer(String msg, Object obj1, Object obj2);
	public void finer(String msg, Object obj1, Object obj2, Object obj3);
	public void finer(String msg, Object[] obj);
	
	/**
	 * LEVEL_FINEST
	 */
	public void finest(String msg);
	public void finest(String msg, Throwable thrown);
	public void finest(String msg, Object obj);
	public void finest(String msg, Object obj1, Object obj2);
	public void finest(String msg, Object obj1, Object obj2, Object obj3);
	public void finest(String msg, Object[] obj);
	
    /**
     * The contract does not fix how the prefix joins messages or whether it is stored.
     * DefaultLogger keeps nothing, so callers should not rely on reading back a value they set.
     */
    public void setMsgPrefix(String msgPrefix);
    
    public String getMsgPrefix();
}
