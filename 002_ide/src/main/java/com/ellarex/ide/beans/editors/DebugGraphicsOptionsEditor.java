package com.ellarex.ide.beans.editors;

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
	 * Parallel to mTags and mInitStrings. NONE is -1; the combinations are bitwise ORs, e.g. LOG +
	 * FLASH = 1 | 2 = 3.
	 */
	private static Integer[] mValues = new Integer[] { new Integer(-1), new Integer(1), new Integer(2), new Integer(4), new Integer(3), new Integer(5), new Integer(6), new Integer(7) };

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
		
		// Zero has no entry in mValues, so it is mapped to -1 to match the NONE tag.
		if ((value instanceof Integer) && (((Integer)value).intValue() == 0))
		{
			value = mValues[0];
		}
		
		return value;
	}

}
