/*
 * Edits which AWT checkbox group a Checkbox belongs to, with the group chosen by a typed name. A
 * static table shared by every editor maps each form to its own table of group objects and their
 * names. setParent must supply the checkbox before setAsText runs. setAsText finds or creates the
 * named group on the checkbox's form, moves the checkbox into it through setValue and, if the
 * checkbox is checked, makes it the group's selection. The static methods let a code generator
 * count and name a form's groups, but they emit no per-member lines.
 */
package com.ellarex.ide.beans.editors;

import com.ellarex.ide.COMBeansSupport;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyEditorSupport;
import java.util.Enumeration;
import java.util.Hashtable;

public class CheckboxGroupEditor extends PropertyEditorSupport implements ParentRequirer
{
    // -----------------------------------------------------------------------------
	//  Constants

	private static final boolean debug = false;

	public static final String kNoneTag = "";
	/**
	 * A group named "a" becomes the variable "cbga" in generated code.
	 */
	private static final String kNamePrefix = "cbg";

	// -----------------------------------------------------------------------------
	// Data

	// Maps each form to a table of its checkbox groups and their names.
	static Hashtable sFormTables = null;

	/**
	 * The checkbox whose group this editor sets; setAsText with a non-empty name dereferences it.
	 */
	Checkbox mParent = null;


	public CheckboxGroupEditor()
	{
		super();
		
		if (sFormTables == null)
			sFormTables = new Hashtable();
	}

	//------------------------------------------------------------
	//	 setParent
	//------------------------------------------------------------

	public void setParent(Object newParent)
	{
		mParent = (Checkbox) newParent;
	}

	public String getJavaInitializationString()
	{
		return kNamePrefix + getAsText();
	}

	public String getAsText()
	{
		String rval = kNoneTag;

		CheckboxGroup bg = (CheckboxGroup) getValue();
		if (bg != null)
		{
			// A group object is known only through the table that registered it, so every form's
			// table is searched; a group found in none reads as the empty none tag.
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

	private CheckboxGroup getGroup(Container form, String name)
	{
		CheckboxGroup rval = null;

		Hashtable t = (Hashtable)sFormTables.get(form);
		if (t != null)
		{
			// Groups are keys and names are values, so both enumerations are walked together and
			// the first name equal to the argument returns the key paired with it.
			for (Enumeration e = t.keys(), g = t.elements(); g.hasMoreElements(); )
			{
				String groupName = (String) g.nextElement();
				CheckboxGroup group = (CheckboxGroup) e.nextElement();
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
		// Null or the empty tag takes the checkbox out of its group.
		if (str != null && !str.equals(kNoneTag))
		{
			Container form = COMBeansSupport.findFormObject(mParent);
			debugString("setAsText(" + str + "), form = " + form.getName());
			CheckboxGroup bg = getGroup(form, str.trim());
			if (bg == null)
			{
				// Make a new group
				Hashtable t = (Hashtable)sFormTables.get(form);
				if (t == null)
				{
					t = new Hashtable();
					sFormTables.put(form, t);
				}
				// The wrapper type is the only one setValue adds members to, and pruneGroupTable
				// casts every key to it.
				bg = new com.ellarex.ide.wrapper.CheckboxGroup();

				t.put(bg, str.trim());
			}

			// Before switching to this grouping, wipe out the
			// "current" grouping of *this* editor if present.
			
			setValue(bg);
			// A checked checkbox becomes the group's selection after joining it, so the group's
			// earlier selection is replaced by the last checked member assigned to it.
			if (mParent.getState())
			{
				bg.setSelectedCheckbox(mParent);
			}

			debugString("-- group selected checkbox is " + bg.getSelectedCheckbox());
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
			com.ellarex.ide.wrapper.CheckboxGroup bg = (com.ellarex.ide.wrapper.CheckboxGroup) e.nextElement();
			// Empty groups are dropped so they are neither counted nor declared.
			if (bg.getNumCheckboxes() == 0)
				t.remove(bg);
		}
	}

	public static String getSharedPropertyTypeString()
	{
		return "java.awt.CheckboxGroup";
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
				// Only counting prunes, so the indexes passed to getNthSharedPropertyName should
				// come from this count.
				pruneGroupTable(t);
				rval = t.size();
			}
		}

		return rval;
	}

	public static String getNthSharedPropertyName(Component parent, int n)
	{
		String rval = null;

		if (sFormTables != null)
		{
			Container form = COMBeansSupport.findFormObject(parent);
			Hashtable t = (Hashtable) sFormTables.get(form);
			if (t != null && n >= 0 && n < t.size())
			{
				int groupsSeen = 0;

				// groupsSeen grows in the update step after each skipped name, so n = 1 skips one
				// name and returns the second with "cbg" in front.
				for (Enumeration e = t.elements(); e.hasMoreElements(); groupsSeen++)
				{
					if (groupsSeen >= n)
					{
						rval = kNamePrefix + (String) e.nextElement();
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

	public static String getNthSharedPropertyInstantiationString(Component parent, int n)
	{
		return "new " + getSharedPropertyTypeString() + "()";
	}

	public static int getNumAddlInitsInNthSharedProperty(Component parent, int n)
	{
		// Membership is not written as extra lines, so every group reports none.
		return 0;
	}

	public static String getNthInitLineInMthSharedProperty(Component parent, int m, int n)
	{
		// With no extra lines counted, there is never a line to return.
		return null;
	}


	public void setValue(Object aValue)
	{
		// Remove this checkbox from the existing group
		Object oldBG = getValue();
		// Only a wrapper group drops the checkbox here, and it does so before the new value is
		// stored.
		if (oldBG instanceof com.ellarex.ide.wrapper.CheckboxGroup)
			((com.ellarex.ide.wrapper.CheckboxGroup)oldBG).remove(mParent);

		super.setValue(aValue);

		// Add this checkbox to the new group (or none if user chose none)
		if (aValue instanceof com.ellarex.ide.wrapper.CheckboxGroup)
		{
			// A null or non-wrapper value leaves the checkbox in no group tracked here.
			com.ellarex.ide.wrapper.CheckboxGroup newBG = (com.ellarex.ide.wrapper.CheckboxGroup)aValue;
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
