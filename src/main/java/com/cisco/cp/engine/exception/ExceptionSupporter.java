/*
 * Records, for one command, the processing layer it failed in, its parent command and a business
 * rule name, so that error builders can walk from a failed command up through its parents. Each
 * property lives in a plain field, and every constructor assignment, getter and setter goes
 * through a $javassist_read_/$javassist_write_ pair. These use the field directly while no
 * FieldHandler is set, and otherwise let the handler decide the value returned or stored. A new
 * supporter has no parent, no rule name and layer DI_LAYER.
 */
package com.cisco.cp.engine.exception;

import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class ExceptionSupporter implements FieldHandled
{
   /**
    * ExceptionHandlerUtil turns DI_LAYER entries into messages naming the referer and referee
    * classes, and BL_LAYER entries into messages naming ruleName.
    */
   public static final int DI_LAYER = 1; // DI : Data Integrity

   public static final int BL_LAYER = 2; // BL : Business Logic

   /**
    * The next command up the chain; null ends the walk in ExceptionHandlerUtil.
    */
   private AbstractCommand parentCommand;

   private int commandProcessingLayer;

   /**
    * Read only for BL_LAYER supporters.
    */
   private String ruleName;

   private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

   public ExceptionSupporter()
   {
      $javassist_write_parentCommand(null);

      $javassist_write_commandProcessingLayer(DI_LAYER);

      $javassist_write_ruleName(null);

   }

   public String getRuleName()
   {
      return $javassist_read_ruleName();

   }

   public void setRuleName(String ruleName)
   {
      $javassist_write_ruleName(ruleName);
   }

   public int getCommandProcessingLayer()
   {
      return $javassist_read_commandProcessingLayer();

   }

   public void setCommandProcessingLayer(int commandProcessingLayer)
   {
      $javassist_write_commandProcessingLayer(commandProcessingLayer);

   }

   public AbstractCommand getParentCommand()
   {
      return $javassist_read_parentCommand();
   }

   public void setParentCommand(AbstractCommand parentCommand)
   {
      $javassist_write_parentCommand(parentCommand);
   }

   public FieldHandler getFieldHandler()
   {
      return $JAVASSIST_READ_WRITE_HANDLER;
   }

   public void setFieldHandler(FieldHandler handler)
   {
      this.$JAVASSIST_READ_WRITE_HANDLER = handler;
   }

   public AbstractCommand $javassist_read_parentCommand()
   {
      AbstractCommand parentCommand = this.parentCommand;
      if (getFieldHandler() == null)
         return parentCommand;
      // The handler receives the current field value, and what it returns is what callers see,
      // which can differ from the stored field.
      return (AbstractCommand) getFieldHandler().readObject(this,
            "parentCommand", parentCommand);
   }

   public void $javassist_write_parentCommand(AbstractCommand parentCommand)
   {
      if (getFieldHandler() == null)
      {
         this.parentCommand = parentCommand;
         return;
      }
      // The handler gets both the old and the new value, and its return value, not the argument,
      // is what gets stored.
      this.parentCommand = (AbstractCommand) getFieldHandler()
            .writeObject(this, "parentCommand", this.parentCommand,
                  parentCommand);
   }

   public int $javassist_read_commandProcessingLayer()
   {
      int commandProcessingLayer = this.commandProcessingLayer;
      if (getFieldHandler() == null)
         return commandProcessingLayer;
      // Same handler rule for the int layer code: the handler's return is what callers read.
      return getFieldHandler().readInt(this, "commandProcessingLayer",
            commandProcessingLayer);
   }

   public void $javassist_write_commandProcessingLayer(int commandProcessingLayer)
   {
      if (getFieldHandler() == null)
      {
         this.commandProcessingLayer = commandProcessingLayer;
         return;
      }
      // The int returned by the handler becomes the stored layer code.
      this.commandProcessingLayer = getFieldHandler().writeInt(this,
            "commandProcessingLayer", this.commandProcessingLayer,
            commandProcessingLayer);
   }

   public String $javassist_read_ruleName()
   {
      String ruleName = this.ruleName;
      if (getFieldHandler() == null)
         return ruleName;
      return (String) getFieldHandler().readObject(this, "ruleName", ruleName);
   }

   public void $javassist_write_ruleName(String ruleName)
   {
      if (getFieldHandler() == null)
      {
         this.ruleName = ruleName;
         return;
      }
      this.ruleName = (String) getFieldHandler().writeObject(this, "ruleName",
            this.ruleName, ruleName);
   }

}
