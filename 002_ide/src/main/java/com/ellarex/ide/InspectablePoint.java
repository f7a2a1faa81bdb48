/*
 * Exposes a java.awt.Point as two Integer properties, x at index 0 and y at index 1, through
 * indexed, named, string and variant access backed by VariantConverter. Point is mutable, so the
 * setters change x or y in place on mObject. When mParent is set, that same object is then passed
 * to updateParentObject. Property-bag load reads each field of mPointFields into the shared
 * variant and hands it to setOrDefer. Saving fills the variant with getByName and then writes it
 * to the bag.
 */
package com.ellarex.ide;

import java.awt.Point;

public class InspectablePoint extends Inspectable {
	private String                  mName = "";
	private String[]                mPointFields = {"x", "y"};

	public InspectablePoint(Point obj) {
		mObject = obj;
	}

	public void setObject(Object obj) {
		mObject = obj;
	}

	public int getPropertyCount() {
		return mPointFields.length;
	}

	/**
	 * Exact, case-sensitive match, so "X" returns -1.
	 */
	public int findPropertyByName(String name) {
		int retVal = -1;

		for (int i=0; i<mPointFields.length; i++) {
			if (name.equals(mPointFields[i])) {
				retVal = i;
				break;
			}
		}

		return retVal;
	}

	/**
	 * The variant is decoded as an Integer before the index is checked, so every call needs an
	 * integer variant. An unknown index leaves the point alone yet still returns true. The parent
	 * is notified on every write to x or y, even when the value is unchanged.
	 */
	public boolean setByPropertyIndex(int inIndex, int variantPtr) {
		boolean retVal = true;
		boolean changed = false;
		
		// set point property
		int val = ((Integer)VariantConverter.VariantToJavaObject(Integer.class, variantPtr)).intValue(); 
		Point pt = (Point)mObject;

		switch (inIndex) {
			case 0: // x
				pt.x = val;
				changed = true;
				break;
			case 1: // y
				pt.y = val;
				changed = true;
				break;
			default:
				break;
		}

		if (changed && (mParent != null))
			updateParentObject(mObject);

		return retVal;
	}

	/**
	 * Integer.parseInt runs before the name is checked, so a non-numeric value throws even for a
	 * name other than "x" or "y". Those other names return false.
	 */
	public boolean setStringPropertyByName(String inName, String value) {
		boolean retVal = false;
		
		// set point property
		int val = Integer.parseInt(value);
		boolean changed = false;
		Point pt = (Point)mObject;

		 if (inName.equals("x")) { // x
			 pt.x = val;
			 changed = true;
			 retVal = true;
		 } else if (inName.equals("y")) { // y
			 pt.y = val;
			 changed = true;
			 retVal = true;
		}

		 if (changed && (mParent != null))
			updateParentObject(mObject);

		return retVal;
	}
	
	/**
	 * Decodes the variant as an Integer before matching the case-sensitive name, and returns false
	 * for anything but "x" or "y".
	 */
	public boolean setByName(String inName, int variantPtr) {
		boolean retVal = false;
		
		// set point property
		int val = ((Integer)VariantConverter.VariantToJavaObject(Integer.class, variantPtr)).intValue(); 
		boolean changed = false;
		Point pt = (Point)mObject;

		 if (inName.equals("x")) { // x
			 pt.x = val;
			 changed = true;
			 retVal = true;
		 } else if (inName.equals("y")) { // y
			 pt.y = val;
			 changed = true;
			 retVal = true;
		}

		 if (changed && (mParent != null))
			updateParentObject(mObject);

		return retVal;
	}

	/**
	 * An index other than 0 or 1 returns null but still writes -1 to the variant, because val
	 * keeps its initial value.
	 */
	public String getByPropertyIndex(int inIndex, int variantPtr) {
		String retVal = null;
		int val = -1;
		Point pt  = (Point)mObject;

		switch (inIndex) {
			case 0: // x
				retVal = "x";
				val = pt.x;
				break;
			case 1: // y
				retVal = "y";
				val = pt.y;
				break;
			default:
				break;
		}

		// put value into variant
		VariantConverter.JavaObjectToVariant(variantPtr, new Integer(val), Integer.class); 

		return retVal;
	}

	/**
	 * Both indices report "class java.lang.Integer", and any other index gives null.
	 */
	public String getClassNameByPropertyIndex(int inIndex) {    
		String retVal = null;  // The class of the indexed member.

		switch (inIndex) {
			case 0: // x
			case 1: // y
				retVal = Integer.class.toString();
				break;
			default:
				break;
		 }

		 return retVal;
	}

	public String getObjectClassName() {    
		return Point.class.toString();
	}

	/**
	* getByName
	*
	* Writes the value of the named property ("x" or "y") as an Integer into
	* the variant. Returns false for an unknown name, in which case -1 is written.
	*/
	public boolean getByName(String inName, int variantPtr) {
		boolean retVal = false;
		int val = -1;
		Point pt  = (Point)mObject;

		if (inName.equals("x")) {
			retVal = true;
			val = pt.x;
		} else if (inName.equals("y")) {
			retVal = true;
			val = pt.y;
		} else {
			retVal = false; 
		}

		// put value into variant 
		VariantConverter.JavaObjectToVariant(variantPtr, new Integer(val), Integer.class); 

		return retVal;
	}

	public EnumerationDescriptor[] getEnumerationByPropertyIndex(int inIndex) {
		// no enumerations
		return null;
	}

	/**
	 * A value missing from the bag throws IllegalArgumentException after earlier fields have
	 * already gone to setOrDefer.
	 */
	public void initializeFromPropertyBag(int bagPtr, int variantPtr) {
		for (int i=0; i<mPointFields.length; i++) {
			if (!BeanManager.GetMWVariantFromPropertyBag(bagPtr, variantPtr, mPointFields[i], 0)) {
				throw new IllegalArgumentException("Failed to get" + mPointFields[i] + " value from bag");
			}
			setOrDefer(mPointFields[i], variantPtr);
		}
	}

	/**
	 * Each field is fetched into the shared variant before it is written, and a failed write
	 * throws IllegalArgumentException.
	 */
	public void writeToPropertyBag(int bagPtr, int variantPtr) {
		for (int i=0; i<mPointFields.length; i++) {
			getByName(mPointFields[i], variantPtr);
			if (!BeanManager.WriteMWVariantToPropertyBag(bagPtr, variantPtr, mPointFields[i], 0)) {
				throw new IllegalArgumentException("Faild to write" + mPointFields[i] + " value to bag");
			}
		}
	}

	/**
	 * Fills the variant through getByPropertyIndex and drops the returned name.
	 */
	public void getNthPropertyList(int n, int inVariant) {
		 getByPropertyIndex(n, inVariant);
	}

	/**
	 * No custom editors exist, and runCustomEditor answers -1 for every index.
	 */
	public boolean hasCustomEditor(int n) {
		return false;
	}

	public int runCustomEditor(int n) {
		return -1;
	}

}
