package com.ellarex.ide.beans.editors;

import java.beans.PropertyEditorSupport;

/**
 * Edits a property whose values form a fixed list, given as parallel arrays of tag, value and Java
 * source. Text and source are read through getValue(), so a subclass may map a value there.
 */
public class BasicEnumsEditor extends PropertyEditorSupport
{
	private String[] mTags;
	private Object[] mValues;
	private String[] mInitStrings;
	private boolean mRefuseOthers;

	public BasicEnumsEditor(String[] tags, Object[] values, String[] initStrings)
	{
		// By default a value outside the list is refused.
		this(tags, values, initStrings, true);
	}

	/**
	 * refuseOthers says whether a value outside the list is refused.
	 */
	public BasicEnumsEditor(String[] tags, Object[] values, String[] initStrings, boolean refuseOthers)
	{
		mTags = tags;
		mValues = values;
		mInitStrings = initStrings;
		mRefuseOthers = refuseOthers;
	}

	private int indexOfValue(Object value)
	{
		for (int i = 0; i < mValues.length; i++) {
			// No entry of values may be null, since equals is called on each.
			if (mValues[i].equals(value))
				return i;
		}
		return -1;
	}

	public void setValue(Object value)
	{
		// With refuseOthers false, any value is kept and shown by its String.valueOf text.
		if (mRefuseOthers && indexOfValue(value) < 0)
			throw new IllegalArgumentException("not a value of " + getClass().getName() + ": " + value);
		super.setValue(value);
	}

	public String[] getTags()
	{
		return mTags;
	}

	public String getAsText()
	{
		Object value = getValue();
		int i = indexOfValue(value);
		// A value outside the list shows as String.valueOf, so null shows as "null".
		return (i < 0) ? String.valueOf(value) : mTags[i];
	}

	public void setAsText(String text) throws IllegalArgumentException
	{
		// Tags match case-sensitively; an unknown text throws.
		for (int i = 0; i < mTags.length; i++) {
			if (mTags[i].equals(text)) {
				setValue(mValues[i]);
				return;
			}
		}
		throw new IllegalArgumentException(text);
	}

	public String getJavaInitializationString()
	{
		Object value = getValue();
		int i = indexOfValue(value);
		return (i < 0) ? String.valueOf(value) : mInitStrings[i];
	}
}
