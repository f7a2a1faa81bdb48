package com.ellarex.ide.beans.editors;

import javax.swing.DebugGraphics;

public class DebugGraphicsOptionsEditor extends BasicEnumsEditor
{
	private static String[] mTags = new String[]
	{
		"NONE",
		"LOG",
		"FLASH",
		"BUFFERED",
		"LOG + FLASH",
		"LOG + BUFFERED",
		"FLASH + BUFFERED",
		"LOG + FLASH + BUFFERED"
	};
	/**
	 * Parallel to mTags and mInitStrings; the combinations are bitwise ORs.
	 */
	private static Integer[] mValues = new Integer[] { new Integer(DebugGraphics.NONE_OPTION), new Integer(DebugGraphics.LOG_OPTION), new Integer(DebugGraphics.FLASH_OPTION), new Integer(DebugGraphics.BUFFERED_OPTION), new Integer(DebugGraphics.LOG_OPTION | DebugGraphics.FLASH_OPTION), new Integer(DebugGraphics.LOG_OPTION | DebugGraphics.BUFFERED_OPTION), new Integer(DebugGraphics.FLASH_OPTION | DebugGraphics.BUFFERED_OPTION), new Integer(DebugGraphics.LOG_OPTION | DebugGraphics.FLASH_OPTION | DebugGraphics.BUFFERED_OPTION) };

	private static String[] mInitStrings = new String[]
	{
		"DebugGraphics.NONE_OPTION",
		"DebugGraphics.LOG_OPTION",
		"DebugGraphics.FLASH_OPTION",
		"DebugGraphics.BUFFERED_OPTION",
		"DebugGraphics.LOG_OPTION | DebugGraphics.FLASH_OPTION",
		"DebugGraphics.LOG_OPTION | DebugGraphics.BUFFERED_OPTION",
		"DebugGraphics.FLASH_OPTION | DebugGraphics.BUFFERED_OPTION",
		"DebugGraphics.LOG_OPTION | DebugGraphics.FLASH_OPTION | DebugGraphics.BUFFERED_OPTION"
	};

	public DebugGraphicsOptionsEditor()
	{
		super(mTags, mValues, mInitStrings, false);
	}

	// a value of 0 (no options set) has no tag of its own,
	// so it is reported as the NONE value
	public Object getValue()
	{
		Object value = super.getValue();
		
		// Zero has no entry in mValues, so it is mapped to NONE_OPTION to match the NONE tag.
		if ((value instanceof Integer) && (((Integer)value).intValue() == 0))
		{
			value = mValues[0];
		}
		
		return value;
	}

}
