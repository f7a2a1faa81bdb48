/*
 * Exposes the four int fields of a java.awt.Insets as named, indexed properties for an inspector
 * that passes values through integer variant handles converted by VariantConverter. The name array
 * fixes the order: 0 top, 1 left, 2 bottom, 3 right. Both the index-based and the name-based
 * accessors follow it. Setters change the wrapped Insets in place and then call updateParentObject
 * when a parent is set. The property-bag methods loop over the same names, reading each one into
 * the variant for setOrDefer, or filling the variant before the write.
 */
package com.ellarex.ide;

import java.awt.Insets;

public class InspectableInsets extends Inspectable
{
	public InspectableInsets(Insets obj)
	{
		mObject = obj;
	}
	/**
	 * Accepts any object, but every accessor casts it to Insets, so anything else makes them throw
	 * ClassCastException.
	 */
	public void setObject(Object obj)
	{
		mObject = obj;
	}
	public int getPropertyCount()
	{
		return mInsetsFields.length;
	}
	public int findPropertyByName(String s)
	{
		int index = -1;
		for (int i = 0; i < mInsetsFields.length; i++)
		{
			if (s.equals(mInsetsFields[i]))
			{
				index = i;
				break;
			}
		}
		return index;
	}
	public boolean setByPropertyIndex(int nIndex, int hVar)
	{
		boolean changed = false;
		// The variant is converted before the index is checked, so an out-of-range index still
		// reads it but changes nothing and skips the parent update.
		int val = ((Integer)VariantConverter.VariantToJavaObject(Integer.class, hVar)).intValue();
		Insets obj = (Insets)mObject;
		switch (nIndex) {
			case 0:
				obj.top = val;
				changed = true;
				break;
			case 1:
				obj.left = val;
				changed = true;
				break;
			case 2:
				obj.bottom = val;
				changed = true;
				break;
			case 3:
				obj.right = val;
				changed = true;
				break;
			default:
				break;
		}
		if (changed && mParent != null)
			updateParentObject(mObject);
		return true;
	}
	public boolean setStringPropertyByName(String name, String value)
	{
		boolean changed = false;
		// Parsing comes before the name lookup, so a non-numeric value throws
		// NumberFormatException even for an unknown name; an unknown name with a valid number
		// returns false.
		int val = Integer.parseInt(value);
		boolean found = false;
		Insets obj = (Insets)mObject;
		if (name.equals(mInsetsFields[0]))
		{
			obj.top = val;
			changed = true;
			found = true;

		} else if (name.equals(mInsetsFields[1]))
		{
			obj.left = val;
			changed = true;
			found = true;

		} else if (name.equals(mInsetsFields[2]))
		{
			obj.bottom = val;
			changed = true;
			found = true;

		} else if (name.equals(mInsetsFields[3]))
		{
			obj.right = val;
			changed = true;
			found = true;
		}
		if (changed && mParent != null)
			updateParentObject(mObject);
		return found;
	}

	private String mName = "";
	private String mInsetsFields[] = {"top", "left", "bottom", "right"};

	// derived classes should override this function for a different set of fields:
	public boolean setByName(String s, int hVar)
	{
		int val = ((Integer)VariantConverter.VariantToJavaObject(Integer.class, hVar)).intValue();
		// Goes through text to reuse the matching and parent update in setStringPropertyByName,
		// e.g. a variant holding 5 becomes "5" and is parsed back to 5.
		String sVal = (new Integer(val)).toString();
		return setStringPropertyByName(s, sVal);
	}
	public String getByPropertyIndex(int nPropIndex, int hVar)
	{
		String name = null;
		// For an out-of-range index val stays -1 and name stays null, so the variant still
		// receives -1 and the caller gets null.
		int val = -1;
		Insets obj = (Insets)mObject;
		switch (nPropIndex) {
			case 0:
				val = obj.top;
				name = mInsetsFields[nPropIndex];
				break;
			case 1:
				val = obj.left;
				name = mInsetsFields[nPropIndex];
				break;
			case 2:
				val = obj.bottom;
				name = mInsetsFields[nPropIndex];
				break;
			case 3:
				val = obj.right;
				name = mInsetsFields[nPropIndex];
				break;
			default:
				break;
		}
		VariantConverter.JavaObjectToVariant(hVar, new Integer(val), Integer.class);
		return name;
	}

	// derived classes should override this function for a different set of fields:
	public String getClassNameByPropertyIndex(int nIndex)
	{
		String className = null;

		switch (nIndex) {
			case 0:
			case 1:
			case 2:
			case 3:
				className = Integer.class.toString();
				return className;
			default:
				return className;
		}
	}
	public EnumerationDescriptor[] getEnumerationByPropertyIndex(int nIndex)
	{
		return null;
	}

	// derived classes should override this function for a different set of fields:
	public String getObjectClassName()
	{
		return Insets.class.toString();
	}

	// derived classes should override this function for a different set of fields:
	public boolean getByName(String s, int hVar)
	{
		boolean found = false;
		// An unknown name still writes -1 into the variant; only the false result tells it apart.
		int val = -1;
		Insets obj = (Insets)mObject;
		if (s.equals(mInsetsFields[0]))
		{
			found = true;
			val = obj.top;

		} else if (s.equals(mInsetsFields[1]))
		{
			found = true;
			val = obj.left;

		} else if (s.equals(mInsetsFields[2]))
		{
			found = true;
			val = obj.bottom;

		} else if (s.equals(mInsetsFields[3]))
		{
			found = true;
			val = obj.right;
		} 
				
		VariantConverter.JavaObjectToVariant(hVar, new Integer(val), Integer.class);
		return found;
	}
	
	public void initializeFromPropertyBag(int hBag, int nVar)
	{
		for (int i = 0; i < mInsetsFields.length; i++)
		{
			// All fields share the one variant nVar, so each value is consumed before the next
			// read overwrites it; a failed read throws and leaves the earlier fields applied.
			if (!BeanManager.GetMWVariantFromPropertyBag(hBag, nVar, mInsetsFields[i], 0))
				throw new IllegalArgumentException("Failed to get" + mInsetsFields[i] + " value from bag");
			setOrDefer(mInsetsFields[i], nVar);
		}
	}
	public void writeToPropertyBag(int hBag, int nVar)
	{
		for (int i = 0; i < mInsetsFields.length; i++)
		{
			// Fills nVar with this field's value, which the bag write then stores under the same
			// name.
			getByName(mInsetsFields[i], nVar);
			if (!BeanManager.WriteMWVariantToPropertyBag(hBag, nVar, mInsetsFields[i], 0))
				throw new IllegalArgumentException("Faild to write" + mInsetsFields[i] + " value to bag");
		}
	}
	public void getNthPropertyList(int nIndex, int nVar)
	{
		getByPropertyIndex(nIndex, nVar);
	}
	public boolean hasCustomEditor(int nVar)
	{
		return false;
	}
	public int runCustomEditor(int nVar)
	{
		return -1;
	}

}
