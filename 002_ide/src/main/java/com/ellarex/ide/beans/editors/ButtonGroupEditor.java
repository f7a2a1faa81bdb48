/*
 * Edits which Swing button group a button belongs to, with the group chosen by a typed name, and
 * produces the source that declares those groups. A static table shared by every editor maps each
 * form to its own table of group objects and their names. setParent must supply the button before
 * setAsText or setValue run. setAsText finds or creates the named group on the button's form, and
 * setValue moves the button from its old group to the new one. The static methods let a code
 * generator count a form's groups, name them and emit one add call per member button.
 */
package com.ellarex.ide.beans.editors;

import com.ellarex.ide.BeanManager;
import com.ellarex.ide.COMBeansSupport;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

public class ButtonGroupEditor extends PropertyEditorSupport implements ParentRequirer
{
    // -----------------------------------------------------------------------------
	//  Constants

	private static final boolean debug = false;

	/**
	 * Joined to a group's name to make its variable name in generated code, so a group named "1"
	 * becomes "bg1".
	 */
	private static final String kNamePrefix = "bg";

	public static final String kNoneTag = "";

	// -----------------------------------------------------------------------------
	// Data

	// Maps each form to a table of its button groups and their names.
	static Hashtable sFormTables = null;

	/**
	 * The button whose group this editor sets; setAsText with a non-empty name dereferences it, so
	 * setParent must come first.
	 */
	AbstractButton mParent = null;


	public ButtonGroupEditor()
	{
		super();
		
		// The first editor built creates the shared table; the static methods still check it for
		// null because they can run before any editor exists.
		if (sFormTables == null)
			sFormTables = new Hashtable();
	}

	//------------------------------------------------------------
	//	 setParent
	//------------------------------------------------------------

	public void setParent(Object newParent)
	{
		mParent = (AbstractButton) newParent;
	}

	public String getJavaInitializationString()
	{
		// With no group the text is empty, so this yields the bare prefix "bg".
		return kNamePrefix + getAsText();
	}

	public String getAsText()
	{
		String rval = kNoneTag;

		ButtonGroup bg = (ButtonGroup) getValue();
		if (bg != null)
		{
			// A group object is known only through the per-form table that registered it, so every
			// form's table is searched; a group found in none reads as the empty none tag.
			for (Enumeration f = sFormTables.elements(); f.hasMoreElements(); )
			{
				Hashtable t = (Hashtable) f.nextElement();
				if (t.containsKey(bg))
				{
					rval = (String) t.get(bg);
					break;
				}
			}
		}

		return rval;
	}

	private static com.ellarex.ide.wrapper.ButtonGroup getGroup(Container form, String name)
	{
		com.ellarex.ide.wrapper.ButtonGroup rval = null;

		Hashtable t = (Hashtable)sFormTables.get(form);
		if (t != null)
		{
			// Keys are group objects and values are names, so the two enumerations are walked
			// together and each name is paired with the key at the same position; the first exact
			// match wins, and null means the form has no such group.
			for (Enumeration e = t.keys(), g = t.elements(); g.hasMoreElements(); )
			{
				String groupName = (String) g.nextElement();
				com.ellarex.ide.wrapper.ButtonGroup group = (com.ellarex.ide.wrapper.ButtonGroup) e.nextElement();
				if (groupName.equals(name))
				{
					rval = group;
					break;
				}
			}
		}

		return rval;
	}

	public void setAsText(String str)
	throws IllegalArgumentException
	{
		// Null or the empty none tag clears the group instead of naming one.
		if (str != null && !str.equals(kNoneTag))
		{
			Container form = COMBeansSupport.findFormObject(mParent);
			debugString("setAsText(" + str + "), form = " + form.getName());
			// The name is trimmed for both lookup and storage, so " 1 " and "1" select the same
			// group.
			com.ellarex.ide.wrapper.ButtonGroup bg = getGroup(form, str.trim());
			if (bg == null)
			{
				// Make a new group
				Hashtable t = (Hashtable)sFormTables.get(form);
				if (t == null)
				{
					t = new Hashtable();
					sFormTables.put(form, t);
				}
				bg = new com.ellarex.ide.wrapper.ButtonGroup();

				// The new group is registered before the button joins it, so an empty group stays
				// listed until the next prune.
				t.put(bg, str.trim());
			}

			// A group keeps at most one selected button. A selected button joining a group that
			// already has another selection is therefore unselected through its "selected"
			// property editor, not through setSelected.
			if (mParent.isSelected() && bg.getSelectedButton() != null && bg.getSelectedButton() != mParent)
			{
				// deselect this button if the group already has a selection.
				PropertyEditor pe = BeanManager.getObjectPropertyEditor(mParent, "selected");
				if (pe != null)
				{
					pe.setAsText("False");
				}
			}
			setValue(bg);

			debugString("-- group selected button is " + bg.getSelection());
		}
		else
		{
			setValue(null);
		}
	}

	private static void pruneGroupTable(Hashtable t)
	{
		for (Enumeration e = t.keys(); e.hasMoreElements(); )
		{
			com.ellarex.ide.wrapper.ButtonGroup bg = (com.ellarex.ide.wrapper.ButtonGroup) e.nextElement();
			// Groups left with no buttons are dropped so they are neither counted nor declared in
			// generated code.
			if (bg.getNumButtons() == 0)
				t.remove(bg);
		}
	}

	public static String getSharedPropertyTypeString()
	{
		return "javax.swing.ButtonGroup";
	}

	public static int getNumSharedProperties(Component parent)
	{
		int rval = 0;

		if (sFormTables != null)
		{
			Container form = COMBeansSupport.findFormObject(parent);
			Hashtable t = (Hashtable) sFormTables.get(form);
			if (t != null)
			{
				// Only this method prunes, so a caller should count first and then pass indexes
				// below that count to the nth-group methods.
				pruneGroupTable(t);
				rval = t.size();
			}
		}

		return rval;
	}

	private static String getRawNthButtonGroupName(Component parent, int n)
	{
		String rval = null;

		if (sFormTables != null)
		{
			Container form = COMBeansSupport.findFormObject(parent);
			Hashtable t = (Hashtable) sFormTables.get(form);
			if (t != null && n >= 0 && n < t.size())
			{
				int groupsSeen = 0;

				// groupsSeen grows in the update step after each skipped name, so for n = 2 two
				// names are skipped and the third is returned.
				for (Enumeration e = t.elements(); e.hasMoreElements(); groupsSeen++)
				{
					if (groupsSeen >= n)
					{
						rval = (String) e.nextElement();
						break;
					}
					else
					{
						e.nextElement();
					}
				}
			}
		}

		return rval;
	}

	public static String getNthSharedPropertyName(Component parent, int n)
	{
		String rval = getRawNthButtonGroupName(parent, n);
		if (rval != null)
			rval = kNamePrefix + rval;

		return rval;
	}

	public static String getNthSharedPropertyInstantiationString(Component parent, int n)
	{
		return "new " + getSharedPropertyTypeString() + "()";
	}

	private static com.ellarex.ide.wrapper.ButtonGroup getNthButtonGroup(Component parent, int n)
	{
		com.ellarex.ide.wrapper.ButtonGroup rval = null;

		String name = getRawNthButtonGroupName(parent, n);
		if (name != null)
		{
			Container form = COMBeansSupport.findFormObject(parent);
			// The nth name is looked up again by name to reach its group object.
			rval = getGroup(form, name);
		}

		return rval;
	}

	public static int getNumAddlInitsInNthSharedProperty(Component parent, int n)
	{
		int rval = 0;

		com.ellarex.ide.wrapper.ButtonGroup bg = getNthButtonGroup(parent, n);
		if (bg != null)
		{
			// One extra initialization line is produced per member button.
			rval = bg.getNumButtons();
		}

		return rval;
	}

	public static String getNthInitLineInMthSharedProperty(Component parent, int m, int n)
	{
		String rval = null;

		com.ellarex.ide.wrapper.ButtonGroup bg = getNthButtonGroup(parent, n);
		if (bg != null)
		{
			// Here n picks the group and m picks the button in it; a group "1" holding a button
			// named "radio1" yields "bg1.add(radio1)".
			Component b = bg.getNthButton(m);
			if (b != null)
			{
				String bgName = getNthSharedPropertyName(parent, n);
				rval = bgName + ".add(" + b.getName() + ")";
			}
		}

		return rval;
	}


	public void setValue(Object aValue)
	{
		// Remove this button from the existing group
		ButtonGroup oldBG = (ButtonGroup)(Object)getValue();
		// Leaving the old group first keeps the button in at most one group set through this
		// editor; setting the same group again removes and re-adds it.
		if (oldBG != null)
			oldBG.remove(mParent);

		super.setValue(aValue);

		// Add this button to the new group (or none if user chose none)
		if (aValue instanceof ButtonGroup)
		{
			ButtonGroup newBG = (ButtonGroup)aValue;
			newBG.add(mParent);
		}
	}

	public static void debugString(String s)
	{
		// Prints to standard error only while the debug constant is true.
		if (debug)
			System.err.println(s);
	}

}
