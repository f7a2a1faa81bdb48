/*
 * Lets the host read and write a Dimension's width and height by index, by name, through variants
 * and through property bags, while the Inspectable base hands each change back to the parent
 * property. Every write goes through setField, which changes the Dimension in place and, when a
 * parent is set, passes that same instance to updateParentObject. Every read goes through
 * getByName, which fills the variant with an Integer. The bag methods walk mDimensionFields in
 * order, so index 0 is width and index 1 is height.
 */
package com.ellarex.ide;

import java.awt.Dimension;

/**
 * Exposes a Dimension as properties width (index 0) and height (index 1). The Dimension is changed
 * in place, and the same instance is passed to the parent.
 */
public class InspectableDimension extends Inspectable {
	/**
	 * The order here fixes the property indexes; findPropertyByName, the index accessors and both
	 * bag loops all read this array.
	 */
	private String[]                mDimensionFields = {"width", "height"};

	public InspectableDimension(Dimension obj) {
		mObject = obj;
	}

	public void setObject(Object obj) {
		mObject = obj;
	}

	public int getPropertyCount() {
		return mDimensionFields.length;
	}

	public int findPropertyByName(String name) {
		int retVal = -1;

		// Linear search with equals, so a null name throws NullPointerException; "height" gives 1
		// and an unknown name such as "depth" gives -1.
		for (int i=0; i<mDimensionFields.length; i++) {
			if (name.equals(mDimensionFields[i])) {
				retVal = i;
				break;
			}
		}

		return retVal;
	}

	public boolean setByPropertyIndex(int inIndex, int variantPtr) {
		if (inIndex < 0 || inIndex >= mDimensionFields.length)
			return true;
		return setByName(mDimensionFields[inIndex], variantPtr);
	}

	public boolean setStringPropertyByName(String inName, String value) {
		// Text such as "12px" makes parseInt throw NumberFormatException before any field changes.
		return setField(inName, Integer.parseInt(value));
	}

	public boolean setByName(String inName, int variantPtr) {
		// The variant is converted to an Integer before the name is checked, so an unknown name
		// returns false from setField without changing anything.
		int val = ((Integer)VariantConverter.VariantToJavaObject(Integer.class, variantPtr)).intValue(); 
		return setField(inName, val);
	}

	private boolean setField(String inName, int val) {
		boolean retVal = false;
		Dimension dim = (Dimension)mObject;

		if (inName.equals("width")) {
			dim.width = val;
			retVal = true;
		} else if (inName.equals("height")) {
			dim.height = val;
			retVal = true;
		}

		// Only a recognized name reaches the parent, and it gets the very instance just changed:
		// setting width 40 on a 10x20 Dimension passes the same object, now 40x20.
		if (retVal && (mParent != null))
			updateParentObject(mObject);

		return retVal;
	}

	public String getByPropertyIndex(int inIndex, int variantPtr) {
		String retVal = null;
		if (inIndex >= 0 && inIndex < mDimensionFields.length) {
			retVal = mDimensionFields[inIndex];
			// The variant is filled as a side effect; an index out of range returns null and
			// leaves the variant untouched.
			getByName(retVal, variantPtr);
		}
		return retVal;
	}

	public String getClassNameByPropertyIndex(int inIndex) {    
		if (inIndex < 0 || inIndex >= mDimensionFields.length)
			return null;
		// Class.toString yields "class java.lang.Integer", not the bare class name.
		return Integer.class.toString();
	}

	public String getObjectClassName() {    
		return Dimension.class.toString();
	}

	/**
	 * Writes the value of width or height as an Integer into the variant; an unknown name returns
	 * false and leaves the variant as it is.
	 */
	public boolean getByName(String inName, int variantPtr) {
		Dimension dim = (Dimension)mObject;
		int val;

		if (inName.equals("width"))
			val = dim.width;
		else if (inName.equals("height"))
			val = dim.height;
		else
			return false;

		VariantConverter.JavaObjectToVariant(variantPtr, new Integer(val), Integer.class); 
		return true;
	}

	public EnumerationDescriptor[] getEnumerationByPropertyIndex(int inIndex) {
		// no enumerations
		return null;
	}

	public void initializeFromPropertyBag(int bagPtr, int variantPtr) {
		for (int i=0; i<mDimensionFields.length; i++) {
			// Each field must be in the bag; if height is missing, width has already been applied
			// when the exception is thrown.
			if (!BeanManager.GetMWVariantFromPropertyBag(bagPtr, variantPtr, mDimensionFields[i], 0)) {
				throw new IllegalArgumentException("Failed to get " + mDimensionFields[i] + " value from bag");
			}
			// setOrDefer ends in setByName and so in setField, so the parent is updated once per
			// field, twice for each load.
			setOrDefer(mDimensionFields[i], variantPtr);
		}
	}

	public void writeToPropertyBag(int bagPtr, int variantPtr) {
		for (int i=0; i<mDimensionFields.length; i++) {
			// getByName fills the shared variant with the field's value just before it is written
			// under the same name.
			getByName(mDimensionFields[i], variantPtr);
			if (!BeanManager.WriteMWVariantToPropertyBag(bagPtr, variantPtr, mDimensionFields[i], 0)) {
				throw new IllegalArgumentException("Failed to write " + mDimensionFields[i] + " value to bag");
			}
		}
	}

	public void getNthPropertyList(int n, int inVariant) {
		 // The name getByPropertyIndex returns is dropped; only the filled variant matters here.
		 getByPropertyIndex(n, inVariant);
	}

	public boolean hasCustomEditor(int n) {
		return false;
	}

	public int runCustomEditor(int n) {
		return -1;
	}
}
