/*
 * Swing editor panel for one integer property held in the inherited propertyNode. The constructor
 * lays out fields for the description, range, original value and editable value, and modelChanged
 * fills them from the node. It also swaps the value widget between a text field and a non-editable
 * combo box, depending on whether the node has an enumeration. isInputValid checks the entry for
 * emptiness, integer form and range, updateModel writes it back, and clear resets it. isTextField
 * records which widget currently sits in the value slot.
 */
package com.cisco.vpnsc.dcpl;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class IntegerUI extends PropertyUI
{
    private JComboBox        valBox;
    private JTextField       valText;
    private JTextComponent   desc;
    private JTextField       range;
    private JTextField       orig;
    private boolean          isTextField;
    /**
     * Slot of the value widget among the components this constructor adds: description label 0,
     * scroll pane 1, range label 2, range 3, original label 4, orig 5, value label 6, value widget
     * 7.
     */
    private final int        CHANGE_INDEX = 7;

    public IntegerUI()
    {

        super();

        JLabel  descLab = createJLabel("Description");

        add(descLab);

        add(new JScrollPane(desc = createJTextArea(false)));

        desc.setEditable(false);

        JLabel rangeLab = createJLabel("Range");

        add(rangeLab);

        add(range = createJTextField(false,false));

        add(createJLabel("Original Value "));

        add(orig = createJTextField(false,true));

        add(createJLabel("Value "));

        add(valText = createJTextField(true,true));

        isTextField = true;

        // Added after the value slot, so removing and re-adding at CHANGE_INDEX leaves these in
        // place.
        add(bootValueLHS);

        add(bootValueRHS);
    }

    protected boolean modelChanged()
    {
        updateBootValue();

        if (propertyNode.hasRange())
        {
            String[] r = propertyNode.getRange();
            // Shown as "min - max"; a range of {"1", "10"} becomes "1 - 10".
            range.setText(r[0] + " - " + r[1]);
        }
        else
        {
            range.setText("<none>");
        }

        String dsc = propertyNode.getDesc();
        if (dsc == null)
        {
            dsc = "<not specified>";
        }
        desc.setText(dsc);

        desc.setCaretPosition(0);

        orig.setText(propertyNode.getOrigValue());

        orig.setCaretPosition(0);

        if (!propertyNode.hasEnum())
        {

            String cval = propertyNode.getCurrentValue();

            // With no current value, the original value is shown instead.
            if (cval == null)
            {
                cval = propertyNode.getOrigValue();
            }

            valText.setText(cval);

            // Removing and adding at the same index puts the text field back exactly where the
            // combo box was.
            if (!isTextField)
            {
                remove(CHANGE_INDEX);

                add(valText,CHANGE_INDEX);

                isTextField = true;
            }

            if (isReadOnly())
            {
                valText.setEditable(false);
            }
            else
                valText.setEditable(true);

            valText.setCaretPosition(0);
        }
        else
        {
            // The existing box is reused and its items reloaded, since the enumeration can differ
            // from the previous property's.
            if (valBox != null)
            {
                valBox.removeAllItems();

                String[] items = propertyNode.getEnum();

                for (int i = 0; i < items.length; i++)
                    valBox.addItem(items[i]);
            }
            else
            {
                valBox = new JComboBox(propertyNode.getEnum());

                valBox.setEditable(false);
            }

            if (propertyNode.isNullable())
            {
                // Runs after the reload, so only one "" entry is at the top; isInputValid accepts
                // "" only for nullable properties.
                valBox.insertItemAt("",0);
            }

            if (isTextField)
            {
                remove(CHANGE_INDEX);

                add(valBox,CHANGE_INDEX);

                isTextField = false;
            }

            if (isReadOnly())
            {
                valBox.setEnabled(false);
            }
            else
                valBox.setEnabled(true);

            String cval = propertyNode.getCurrentValue();

            if (cval == null)
            {
                cval = propertyNode.getOrigValue();
            }

            valBox.setSelectedItem(cval);
        }

        return true;
    }

    /**
     * Returns normally when valid, else throws with a message for the user. With range {"1",
     * "10"}: " 5 " passes after trimming, "12" fails the range check, "abc" fails as a
     * non-integer, and "" passes only when nullable.
     */
    protected void isInputValid() throws Exception
    {
        String txt = "";

        if (isTextField)
        {
            txt = valText.getText().trim();
        }
        else
        {
            txt = (String)valBox.getSelectedItem();
        }

        if (txt.equals(""))
        {
            if (!isNullable())
                throw new Exception("This property cannot be empty.");

            return;
        }

        int ival = -1;

        try
        {
            ival = Integer.parseInt(txt);
        }
        catch (Exception ex)
        {
            // Overflow also lands here: "3000000000" exceeds the int range and is reported as not
            // an integer.
            throw new Exception("Invalid entry. Must be an integer.");
        }

        if (propertyNode.hasRange())
        {
            // The input is already parsed, so a NumberFormatException here comes only from the
            // range bounds. The range-violation Exception is not a NumberFormatException and
            // passes straight through.
            try
            {
                String[] r = propertyNode.getRange();
                int min = Integer.parseInt(r[0].trim());
                int max = Integer.parseInt(r[1].trim());

                if ((ival < min) || (ival > max))
                {
                    throw new Exception("Value should fall in the range " + min + " - " + max);
                }
            }
            catch (NumberFormatException nex)
            {
                throw new Exception("Unrecoverable error. Invalid XML?");
            }
        }
    }

    /**
     * A read-only property reports success without writing; otherwise the result of
     * setCurrentValue is returned, with text trimmed as in validation.
     */
    public boolean updateModel()
    {
        if (isReadOnly())
        {
            return true;
        }

        if (isTextField)
            return propertyNode.setCurrentValue(valText.getText().trim());
        else
            return propertyNode.setCurrentValue((String)valBox.getSelectedItem());
    }

    /**
     * The text field is emptied, but the combo box goes back to the original value rather than to
     * an empty entry.
     */
    protected void clear()
    {
        if (isTextField)
            valText.setText("");
        else
            valBox.setSelectedItem(propertyNode.getOrigValue());
    }
}
