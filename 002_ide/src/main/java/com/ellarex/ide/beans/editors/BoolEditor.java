package com.ellarex.ide.beans.editors;

import java.beans.PropertyEditorSupport;

/**
 * Edits boolean properties as True or False. A runtime-only property (such as visible) keeps its
 * value for display, property bags and generated code, but the value is not applied to the live
 * component at design time: its changes are not announced to the listeners.
 */
public class BoolEditor extends PropertyEditorSupport
{
	private static final String[] kTags = { "True", "False" };

	/**
	 * Kept here rather than in the superclass, so setValue decides for itself whether to fire.
	 */
	private Object mValue = null;
	private boolean mRuntimeOnly = false;

	public void setRuntimeOnlyProperty(boolean runtimeOnly)
	{
		mRuntimeOnly = runtimeOnly;
	}

	public Object getValue()
	{
		return mValue;
	}

	public void setValue(Object value)
	{
		mValue = value;
		if (!mRuntimeOnly)
			firePropertyChange();
	}

	public String[] getTags()
	{
		return kTags;
	}

	public String getAsText()
	{
		if (mValue == null)
			return null;
		// A value that is not a Boolean throws ClassCastException.
		return ((Boolean)mValue).booleanValue() ? kTags[0] : kTags[1];
	}

	public void setAsText(String text) throws IllegalArgumentException
	{
		// Any case is accepted, such as "true" or "TRUE"; null or other text throws
		// IllegalArgumentException.
		if (kTags[0].equalsIgnoreCase(text))
			setValue(Boolean.TRUE);
		else if (kTags[1].equalsIgnoreCase(text))
			setValue(Boolean.FALSE);
		else
			throw new IllegalArgumentException(text);
	}

	public String getJavaInitializationString()
	{
		// Gives "true", "false" or "null" as source.
		return String.valueOf(mValue);
	}
}
