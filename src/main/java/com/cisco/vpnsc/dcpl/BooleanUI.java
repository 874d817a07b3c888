package com.cisco.vpnsc.dcpl;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Boolean Property UI
 *
 * UI for editing a boolean property.
 */
public class BooleanUI extends PropertyUI {
    private JTextField text;
    private JTextComponent desc;
    private JTextField orig;
    JRadioButton trueButton,falseButton;
    /**
     * Constructor to initialize the UI components
     */
    public BooleanUI() {
        super();
        add(createJLabel("Description"));

        add(new JScrollPane(desc = createJTextArea(false)));

        add(createJLabel("Original Value"));
        add(orig = createJTextField(false,false));

        add(createJLabel("Value"));
        JPanel ijp = new JPanel(new TableLayout(1,0,3,0));
        ButtonGroup bg = new ButtonGroup();
        trueButton = new JRadioButton("true");
        falseButton = new JRadioButton("false");
        bg.add(trueButton);
        bg.add(falseButton);
        ijp.add(trueButton);
        ijp.add(falseButton);
        add(ijp);

        add(bootValueLHS);
        add(bootValueRHS);
    }
    /**
     * This method is called when the model changes. This is called
     * when the currently selected property is changes or when
     * some dynamic information regarding the property is changed.
     *
     * This method is used to initialize the UI components with
     * the various fields of the node.
     */
    protected boolean modelChanged()  {
        updateBootValue();
        String dsc = (String)propertyNode.getDesc();
        // A missing description shows as literal text in the text area, not as HTML.
        if (dsc == null) dsc = "<not specified>";
        desc.setText(dsc);
        desc.setCaretPosition(0);

        orig.setText((String)propertyNode.getOrigValue());
        orig.setCaretPosition(0);

        String val = (String)propertyNode.getCurrentValue();
        // Null, blank or exactly "false" selects false. Anything else, such as "TRUE" or "yes",
        // selects true.
        if (val == null || val.trim().equals("") ||  val.equals("false")) 
            falseButton.setSelected(true);
        else 
            trueButton.setSelected(true);
        // Read-only properties can be viewed but the buttons cannot be changed.
        if (isReadOnly() == true) {
            trueButton.setEnabled(false);
            falseButton.setEnabled(false);
        }
        else {
            trueButton.setEnabled(true);
            falseButton.setEnabled(true);
        }
        return true;
    }
    
      protected void isInputValid() throws Exception {
          // The ButtonGroup allows at most one selection, so this only fails while neither button
          // has been chosen.
          if (trueButton.isSelected() == false && falseButton.isSelected() == false) {
              throw new Exception("A value has to be selected");
          }
      }
      public boolean updateModel() { 
            // Read-only properties are never written back, and this counts as success.
            if (isReadOnly() == true) return true;
            // Only the literal strings "true" or "false" are stored, so a value such as "yes"
            // becomes "true" once saved.
            if (trueButton.isSelected() == true) {
                return propertyNode.setCurrentValue("true");
            }
            else {
                return propertyNode.setCurrentValue("false");
            }
      }
      protected void clear() { }
}
