/*
 * Edits a java.awt.Cursor property through fourteen named tags, using each tag's position as the
 * predefined cursor type. Both tables are indexed by that type: getAsText and
 * getJavaInitializationString look up the current value's type, and setAsText searches the tags
 * and builds a Cursor from the matching index. A null value is read as the default cursor.
 */
package com.ellarex.ide.beans.editors;

import java.awt.Cursor;
import java.beans.PropertyEditorSupport;

public class CursorEditor extends PropertyEditorSupport
{

	/**
	 * A tag's position must equal its Cursor type constant, because setAsText passes the index
	 * straight to new Cursor; for example, "Hand" at 12 becomes HAND_CURSOR.
	 */
	private static String[] kCursorTypeTags =
	{
		"Default",
		"Crosshair",
		"Text",
		"Wait",
		"Southwest Resize",
		"Southeast Resize",
		"Northwest Resize",
		"Northeast Resize",
		"North Resize",
		"South Resize",
		"West Resize",
		"East Resize",
		"Hand",
		"Move"
	};

	/**
	 * Parallel to kCursorTypeTags, entry for entry.
	 */
	private static String[] kCursorTypeInitStrings =
	{
		"java.awt.Cursor.DEFAULT_CURSOR",
		"java.awt.Cursor.CROSSHAIR_CURSOR",
		"java.awt.Cursor.TEXT_CURSOR",
		"java.awt.Cursor.WAIT_CURSOR",
		"java.awt.Cursor.SW_RESIZE_CURSOR",
		"java.awt.Cursor.SE_RESIZE_CURSOR",
		"java.awt.Cursor.NW_RESIZE_CURSOR",
		"java.awt.Cursor.NE_RESIZE_CURSOR",
		"java.awt.Cursor.N_RESIZE_CURSOR",
		"java.awt.Cursor.S_RESIZE_CURSOR",
		"java.awt.Cursor.W_RESIZE_CURSOR",
		"java.awt.Cursor.E_RESIZE_CURSOR",
		"java.awt.Cursor.HAND_CURSOR",
		"java.awt.Cursor.MOVE_CURSOR"
	};
	
	public String getJavaInitializationString()
	{
		Cursor cursor = (Cursor)getValue();
		int type = cursor == null ? Cursor.DEFAULT_CURSOR : cursor.getType();
		// A type outside the table, such as a custom cursor, has no source of its own.
		if ((type < 0) || (type >= kCursorTypeInitStrings.length))
			return "null";
		return "java.awt.Cursor.getPredefinedCursor(" + kCursorTypeInitStrings[type] + ")"; 
	}
	
	public String getAsText()
	{
		Cursor cursor = (Cursor)getValue();
		int type = cursor == null ? Cursor.DEFAULT_CURSOR : cursor.getType();
		String string = "";	// this is the default
		// A type outside the table yields the empty string rather than a tag.
		if ((type >= 0) && (type < kCursorTypeTags.length))
			string = kCursorTypeTags[type];	
		return string;
	}

	public void setAsText(String text) throws IllegalArgumentException
	{
		boolean set = false;
		for (int i=0; i<kCursorTypeTags.length; i++)
		{
			if (kCursorTypeTags[i].equals(text))
			{
				setValue(new Cursor(i));
				set = true;
				break;
			}
		}
		// Text that does not exactly match a tag, including a difference only in case, is
		// rejected.
		if (set == false)
			throw new IllegalArgumentException(text + " is not a valid cursor string.");
	}

	public String[] getTags()
	{
		return kCursorTypeTags;
	}
	
	public static boolean areObjectsEqual(Object obj1, Object obj2)
	{
		Cursor cursor1 = ((Cursor)obj1);
		Cursor cursor2 = ((Cursor)obj2);
		
		// Only the type is compared, so two separate Cursor objects of the same type count as
		// equal.
		return (cursor1.getType() == cursor2.getType());
	}
}
