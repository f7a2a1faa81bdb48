package com.ellarex.ide.wrapper;

import com.ellarex.ide.BeanManager;

import java.awt.Checkbox;
import java.beans.PropertyEditor;
import java.util.Vector;

public class CheckboxGroup extends java.awt.CheckboxGroup
{
    /**
     * Holds the grouped checkboxes in order of adding, and only to supply their count.
     */
    private Vector  checkboxes   = new Vector();

    /**
     * Adds the specified checkbox to this group.
     * @see        java.awt.CheckboxGroup
     */
    public void add(Checkbox cb)
    {
        if (cb == null)
        {
            return;
        }
        checkboxes.addElement(cb);
    }
    
    /**
     * Removes the specified checkbox from this group.
     * @see        java.awt.CheckboxGroup
     */
    public void remove(Checkbox cb)
    {
        if (cb == null)
        {
            return;
        }
        checkboxes.removeElement(cb);
    }
    
    /**
     * Return the number of checkboxes in this CheckboxGroup.
     * @see        java.awt.CheckboxGroup
     */
    public int getNumCheckboxes()
    {
        return checkboxes.size();
    }
    
    /**
     * Setter for the selected checkbox.
     * @see        java.awt.CheckboxGroup
     */
    public void setSelectedCheckbox(Checkbox box)
    {
        // Sends the public setter through setCurrent so the old box's state is reset there too.
        setCurrent(box);    
    }

    /**
     * Also resets the "state" property of the previously selected checkbox.
     */
    public synchronized void setCurrent(Checkbox box)
    {
        if (box == null)
        {
            return;
        }
        Checkbox oldChoice = getSelectedCheckbox();

        super.setCurrent(box);

        // When the new box is not checked, or was already the choice, the old box's state
        // property stays as it was.
        if ((oldChoice != null) && (oldChoice != box) && (box.getState()))
        {
            PropertyEditor pe = BeanManager.getObjectPropertyEditor(oldChoice,"state");
            // Assumes the old checkbox has a state editor; a null result would throw here.
            pe.setAsText("False");
        }
    }
}
