package com.ellarex.ide;

import java.beans.PropertyEditor;

/**
 * An object whose properties the host inspects and edits by index or name, through variants and
 * property bags. A sub-object (a Font, Point, Insets or Dimension value) knows the parent and the
 * parent property it belongs to, and hands each change back to that property.
 */
public abstract class Inspectable {
	/**
	 * InspectableDimension casts this to Dimension on every get and set.
	 */
	protected Object		mObject;
	protected Inspectable	mParent;
	protected String		mParentPropertyName;
	/**
	 * The host's handle of this object; 0 when the host has none.
	 */
	protected int			mCOMPropertyList = 0;

	public Inspectable() {
	}

	public Object getObject() {
		return mObject;
	}

	public abstract void setObject(Object obj);

	public Inspectable getParent() {
		return mParent;
	}

	public void setParent(Inspectable parent) {
		mParent = parent;
	}

	public void setParentPropertyName(String name) {
		mParentPropertyName = name;
	}

	public int getCOMPropertyList() {
		return mCOMPropertyList;
	}

	/**
	 * Applies the value the host has just read from a property bag into the variant.
	 */
	public void setOrDefer(String propertyName, int variant) {
		// Always applied at once through setByName; nothing is deferred at this level.
		setByName(propertyName, variant);
	}

	/**
	 * Hands the new value to the parent's editor of this property, so that the parent sets it on
	 * its bean and tells the host.
	 */
	public void updateParentObject(Object newValue) {
		// With no parent context or no parent property name, the change stays local.
		PropertyEditor pe = getParentPropertyEditor();
		if (pe != null)
			pe.setValue(newValue);
	}

	public PropertyEditor getParentPropertyEditor() {
		// Only a parent that is also a DesignTimeContext2 supplies an editor.
		if ((mParent instanceof DesignTimeContext2) && (mParentPropertyName != null))
			return ((DesignTimeContext2)mParent).getPropertyEditor(mParentPropertyName);
		return null;
	}

	/**
	 * After this, getParentPropertyEditor returns null, so later changes reach neither the parent
	 * nor the host.
	 */
	public void disconnectBean() {
		mParent = null;
		mCOMPropertyList = 0;
	}

	/**
	 * Tells the host that a property of its object oid changed, with the property's new text.
	 */
	public static native void stringPropertyChanged(int oid, String propertyName, int index, String text);

	/**
	 * Variants and bags are host handles passed as ints.
	 */
	public abstract int getPropertyCount();
	public abstract int findPropertyByName(String name);
	public abstract boolean setByPropertyIndex(int index, int variant);
	public abstract boolean setStringPropertyByName(String name, String value);
	public abstract boolean setByName(String name, int variant);
	public abstract String getByPropertyIndex(int index, int variant);
	public abstract String getClassNameByPropertyIndex(int index);
	public abstract String getObjectClassName();
	public abstract boolean getByName(String name, int variant);
	public abstract EnumerationDescriptor[] getEnumerationByPropertyIndex(int index);
	public abstract void initializeFromPropertyBag(int bag, int variant);
	public abstract void writeToPropertyBag(int bag, int variant);
	public abstract void getNthPropertyList(int index, int variant);
	public abstract boolean hasCustomEditor(int index);
	public abstract int runCustomEditor(int index);
}
