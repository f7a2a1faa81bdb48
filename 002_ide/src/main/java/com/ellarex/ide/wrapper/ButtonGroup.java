/*
 * Extends Swing's ButtonGroup with a map from each button's model back to its button and with a
 * count, so the IDE can look up buttons by index or by current selection. When a different button
 * becomes selected, it also sets the previous button's "selected" property to false through its
 * property editor.
 */
package com.ellarex.ide.wrapper;

import com.ellarex.ide.BeanManager;

import java.beans.PropertyEditor;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;

public class ButtonGroup extends javax.swing.ButtonGroup
{
    Hashtable buttonModelMap = new Hashtable();
    int         numButtons = 0;

    public int getNumButtons()
    {
        return numButtons;
    }

    /**
     * Walks the hashtable's values and returns the one at position i; that order is the
     * Hashtable's, not the order of adding, and an i outside 0 to count-1 yields null.
     */
    public AbstractButton getNthButton(int i)
    {
        int         count = 0;
        Enumeration enumVal = buttonModelMap.elements();
        AbstractButton b = null;

        while (enumVal.hasMoreElements())
        {
            b = (AbstractButton)enumVal.nextElement();
            if (count == i)
            {
                break;
            }
            b = null;
            count++;
        }
        return b;
    }

    public AbstractButton getSelectedButton()
    {
        ButtonModel bm = getSelection();

        if (bm != null)
        {
            return (AbstractButton)buttonModelMap.get(bm);
        }
        else
        {
            return null;
        }
    }

    public void add(AbstractButton b)
    {
        if (b == null)
        {
            return;
        }

        super.add(b);

        buttonModelMap.put(b.getModel(),b);
        numButtons ++;
    }

    public void remove(AbstractButton b)
    {
        if (b == null)
        {
            return;
        }

        super.remove(b);

        buttonModelMap.remove(b.getModel());
        numButtons --;
    }

    public void setSelected(ButtonModel m, boolean b)
    {
        // Deselect requests and a null model are ignored, so this method never clears the group's
        // selection.
        if ((m == null) || (!b))
        {
            return;
        }
        ButtonModel oldSelection = getSelection();

        super.setSelected(m, b);

        // Reset the "selected" property of the previously selected button.
        if ((oldSelection != null) && (!m.equals(oldSelection)) && (m.isSelected()))
        {
            AbstractButton ab = (AbstractButton)buttonModelMap.get(oldSelection);

            if (ab != null)
            {
                PropertyEditor pe = BeanManager.getObjectPropertyEditor(ab,"selected");
                if (pe != null)
                {
                    pe.setAsText("False");
                }
            }
        }
    }
}
