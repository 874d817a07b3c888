/*
 * A validation exception that carries a map of per-object field errors, which ExceptionHandlerUtil
 * renders as indented text. Its single property is read and written only through an accessor pair
 * that uses the field directly unless a FieldHandler is set.
 */
package com.cisco.cp.engine.exception;

import java.util.HashMap;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class FieldValidationException extends ValidationException implements
      FieldHandled
{
	/*
	 * Maps CounterPointObjects to nested maps of the same form, and other
	 * keys to lists of error messages.
	 */
	private HashMap errorFieldInfo;

	private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	
	public FieldValidationException(String message, Exception exception)
	{
		super(message, exception);
		// The map stays null here, and createFieldValidationErrorMessage calls keySet on it, so
		// the map must be set before the exception reaches that method.
		$javassist_write_errorFieldInfo(null);
	}

	public FieldValidationException(String message)
	{
		super(message);
		$javassist_write_errorFieldInfo(null);

	}
	
	public FieldValidationException(String message, HashMap errorFieldInfo)
	{
		super(message);
		$javassist_write_errorFieldInfo(null);
		// The second write decides the stored map.
		$javassist_write_errorFieldInfo(errorFieldInfo);
	}
	
	public HashMap getErrorFieldInfo()
	{
		return $javassist_read_errorFieldInfo();
	}

	public void setErrorFieldInfo(HashMap errorFieldInfo)
	{
      $javassist_write_errorFieldInfo(errorFieldInfo);
	}


   public FieldHandler getFieldHandler()
   {
      return $JAVASSIST_READ_WRITE_HANDLER;
   }

   public void setFieldHandler(FieldHandler handler)
   {
      this.$JAVASSIST_READ_WRITE_HANDLER = handler;
   }

   public HashMap $javassist_read_errorFieldInfo()
   {
      HashMap errorFieldInfo = this.errorFieldInfo;
      if (getFieldHandler() == null)
         return errorFieldInfo;
      // With a handler set, the value it returns replaces the field's value.
      return (HashMap) getFieldHandler().readObject(this, "errorFieldInfo",
            errorFieldInfo);
   }

   public void $javassist_write_errorFieldInfo(HashMap errorFieldInfo)
   {
      if (getFieldHandler() == null)
      {
         this.errorFieldInfo = errorFieldInfo;
         return;
      }
      // With a handler set, its return value, not the argument, is what gets stored.
      this.errorFieldInfo = (HashMap) getFieldHandler().writeObject(this, "errorFieldInfo", this.errorFieldInfo,
            errorFieldInfo);
   }


}
