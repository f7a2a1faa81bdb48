package com.ellarex.ide;

/**
 * One choice of an enumerated property, as the host reads it: the tag shown, the value it stands
 * for, the type of that value and any extra text.
 */
public class EnumerationDescriptor
{
	private final String mTag;
	private final String mValue;
	private final Class mValueType;
	private final String mExtra;

	/**
	 * Every field is final, so a descriptor never changes once built; no argument is checked for
	 * null.
	 */
	public EnumerationDescriptor(String tag, String value, Class valueType, String extra)
	{
		mTag = tag;
		mValue = value;
		mValueType = valueType;
		mExtra = extra;
	}

	public String getTag()
	{
		return mTag;
	}

	public String getValue()
	{
		return mValue;
	}

	public Class getValueType()
	{
		return mValueType;
	}

	public String getExtra()
	{
		return mExtra;
	}
}
