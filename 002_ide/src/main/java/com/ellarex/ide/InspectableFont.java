/*
 * Exposes a java.awt.Font as three properties, name, size and style, indexed 0 to 2 in the order
 * of mFontFields. Values move through variants passed as int pointers and are converted by
 * VariantConverter, or come in as plain strings. Font is immutable, so every change builds a new
 * Font that replaces mObject. When mParent is set, the new Font is passed to updateParentObject so
 * the owner receives the replacement. Property-bag load and save walk mFontFields, using
 * setOrDefer on load and getByName on save, and style text goes through FontEditor.parseStyle and
 * FontEditor.getStyleVal.
 */
package com.ellarex.ide;

import com.ellarex.ide.beans.editors.FontEditor;

import java.awt.Font;

public class InspectableFont extends Inspectable {
	private String                  mName = "";
	/**
	 * The array order fixes the property indices used by the index-based methods, and these exact
	 * strings are the keys read from and written to the property bag.
	 */
	private String[]                mFontFields = {"name", "size", "style"};

	public InspectableFont(Font obj) {
		mObject = obj;
	}

	public void setObject(Object obj) {
		mObject = obj;
	}

	public int getPropertyCount() {
		return mFontFields.length;
	}

	/**
	 * Linear search ignoring case, so "SIZE" yields 1 and an unknown name yields -1.
	 */
	public int findPropertyByName(String name) {
		int retVal = -1;

		for (int i=0; i<mFontFields.length; i++) {
			if (name.equalsIgnoreCase(mFontFields[i])) {
				retVal = i;
				break;
			}
		}

		return retVal;
	}

	/**
	 * Returns true even for an index outside 0 to 2, which changes nothing. The variant is decoded
	 * as a String for name and style and as an Integer for size.
	 */
	public boolean setByPropertyIndex(int inIndex, int variantPtr) {
		boolean retVal = true;

		// recreate font with new property
		boolean recreate = false;
		String name = "Dialog";
		int size = 12;
		int style = 0;
		// The cast assumes mObject holds a Font, although setObject accepts any Object.
		Font f = (Font)mObject;

		switch (inIndex) {
			case 0: // name
				String newName = (String)VariantConverter.VariantToJavaObject(String.class, variantPtr); 
				if (!(f.getName().equals(newName))) {
					// A new Font replaces mObject, keeping the old style and size; if the name is
					// unchanged, no new Font is made and recreate stays false.
					mObject = new Font(newName, f.getStyle(), f.getSize());
					recreate = true;
				}
				break;
			case 1: // size
				int newSize = ((Integer)VariantConverter.VariantToJavaObject(Integer.class, variantPtr)).intValue();
				if (f.getSize() != newSize) {
					mObject = new Font(f.getName(), f.getStyle(), newSize);
					recreate = true;
				}
				break;
			case 2: // style
				style = FontEditor.parseStyle((String)VariantConverter.VariantToJavaObject(String.class, variantPtr));
				if (f.getStyle() != style) {
					mObject = new Font(f.getName(), style, f.getSize());
					recreate = true;
				}
				break;
			default:
				break;         
		}

		// The parent is told only when a new Font was built, so writing the current value back
		// causes no callback.
		if ((recreate) && (mParent != null))
			updateParentObject(mObject);

		return retVal;
	}

	/**
	 * Returns true for any of the three names, matched ignoring case, even when the value equals
	 * the current one, and false for any other name. A non-numeric size makes Integer.parseInt
	 * throw before mObject changes.
	 */
	public boolean setStringPropertyByName(String name, String value) {
		boolean retVal = false;

		// recreate font with new property
		boolean recreate = false;
		String newName = "Dialog";
		int newSize = 12;
		int newStyle = 0;
		Font f = (Font)mObject;

		if (name.equalsIgnoreCase("name")) { // name
			newName = value;
			if (!(f.getName().equals(newName))) {
				mObject = new Font(newName, f.getStyle(), f.getSize());
				recreate = true;
			}
			retVal = true;
		}
		else if (name.equalsIgnoreCase("size")) { // size
			newSize = Integer.parseInt(value);
			if (f.getSize() != newSize) {
				mObject = new Font(f.getName(), f.getStyle(), newSize);
				recreate = true;
			}
			retVal = true;
		}
		else if (name.equalsIgnoreCase("style")) { // style
			newStyle = FontEditor.parseStyle(value);
			if (f.getStyle() != newStyle) {
				mObject = new Font(f.getName(), newStyle, f.getSize());
				recreate = true;
			}
			retVal = true;
		}

		if ((recreate) && (mParent != null))
			updateParentObject(mObject);

		return retVal;
	}


	/**
	 * Same name matching and recreation rules as setStringPropertyByName, but the new value is
	 * decoded from the variant by the property's type.
	 */
	public boolean setByName(String inName, int variantPtr) {
		boolean retVal = false;

		// recreate font with new property
		boolean recreate = false;
		String newName = "Dialog";
		int newSize = 12;
		int newStyle = 0;
	
		Font f = (Font)mObject;

		if (inName.equalsIgnoreCase("name")) { // name
			newName = (String)VariantConverter.VariantToJavaObject(String.class, variantPtr); 
			if (!(f.getName().equals(newName))) {
				mObject = new Font(newName, f.getStyle(), f.getSize());
				recreate = true;
			}
			retVal = true;
		}
		else if (inName.equalsIgnoreCase("size")) { // size
			newSize = ((Integer)VariantConverter.VariantToJavaObject(Integer.class, variantPtr)).intValue();
			if (f.getSize() != newSize) {
				mObject = new Font(f.getName(), f.getStyle(), newSize);
				recreate = true;
			}
			retVal = true;
		}
		else if (inName.equalsIgnoreCase("style")) { // style
			newStyle = FontEditor.parseStyle((String)VariantConverter.VariantToJavaObject(String.class, variantPtr));
			if (f.getStyle() != newStyle) {
				mObject = new Font(f.getName(), newStyle, f.getSize());
				recreate = true;
			}
			retVal = true;
		}
		if ((recreate) && (mParent != null))
			updateParentObject(mObject);

		return retVal;
	}

	/**
	 * Writes the current value into the variant and returns the property name, for example index 1
	 * on a 12-point font gives "size" and an Integer 12. An unknown index is traced and returns
	 * null without touching the variant.
	 */
	public String getByPropertyIndex(int inIndex, int variantPtr) {
		String retVal = null;
		Object obj = null;
		Class cls = null;
		Font f    = (Font)mObject;

		switch (inIndex) {
			case 0:
				retVal = "name";
				obj = f.getName();
				break;
			case 1:
				retVal = "size";
				obj = new Integer(f.getSize());
				break;
			case 2:
				retVal = "style";
				obj = FontEditor.getStyleVal(f);
				break;
			default:
				BeanManager.TRACE("No such field in InspectableFont! -- " + inIndex);
				return null;
		 }

		 // The runtime class of the value picks the variant conversion, so the type written for
		 // style is whatever FontEditor.getStyleVal returns.
		 VariantConverter.JavaObjectToVariant(variantPtr, obj, obj.getClass());
		 return retVal;
	}

	/**
	 * Returns type tags built from Class.toString, so index 0 yields "class
	 * com.ellarex.ide.beans.editors.FontEditor.name" and index 1 yields "class java.lang.Integer".
	 */
	public String getClassNameByPropertyIndex(int inIndex) {    
		String retVal = null;  // The class of the indexed member.
		Class cls = null;

		switch (inIndex) {
			case 0:
				retVal = FontEditor.class + ".name";
				break;
			case 1:
				retVal = Integer.class.toString();
				break;
			case 2:
				retVal = FontEditor.class + ".style";
				break;
			default:
				BeanManager.TRACE("No such field in InspectableFont! -- " + inIndex);
				return null;
		 }

		 return retVal;
	}

	public String getObjectClassName() {    
		return Font.class.toString();
	}

	/**
	 * Unlike findPropertyByName, matching here is case-sensitive, so "Size" is traced as unknown
	 * and returns false without writing the variant.
	 */
	public boolean getByName(String inName, int variantPtr) {
		boolean retVal = false;
		Object obj = null;
		Class cls = null;
		Font f    = (Font)mObject;

		if (inName.equals("name")) {
			retVal = true;
			obj = f.getName();

		 }
		 else if (inName.equals("size")) {
			retVal = true;
			obj = new Integer(f.getSize());

		 }
		 else if (inName.equals("style")) { 
			retVal = true;
			obj = FontEditor.getStyleVal(f);

		 } else {
			BeanManager.TRACE("No such property in InspectableFont! " + inName);
			return retVal;
		 }

		 VariantConverter.JavaObjectToVariant(variantPtr, obj, obj.getClass());

		 return retVal;
	}

	/**
	 * Only name (the list from FontEditor.getFontList) and style offer choices; size and any other
	 * index give null. Each descriptor uses the same string for both its first and second
	 * argument.
	 */
	public EnumerationDescriptor[] getEnumerationByPropertyIndex(int inIndex) {
		EnumerationDescriptor[] result = null;

		switch (inIndex) {
			case 0 : {
				// add font name enumerations
				String[] fontList = FontEditor.getFontList();
				result = new EnumerationDescriptor[fontList.length];
				for (int i=0; i<fontList.length; i++) {
					result[i] = 
						new EnumerationDescriptor(fontList[i], fontList[i], 
									  String.class, 
									  "");
				}			
				break;
			}
			case 2 : {
				// add style enumerations
				String[] styleVals = FontEditor.getStyleVals();	

				result = new EnumerationDescriptor[styleVals.length];
				for (int i=0; i<styleVals.length; i++) {
					result[i] = 
						new EnumerationDescriptor(styleVals[i], styleVals[i], 
									  String.class, 
									  "");
				}

				break;
			}
			default:
				break;
		}

		return result;

	}

	/**
	 * For each field in order, the bag value is read into the one shared variant and passed to
	 * setOrDefer before the next read overwrites it. A value missing from the bag throws
	 * IllegalArgumentException, leaving the earlier fields already applied.
	 */
	public void initializeFromPropertyBag(int bagPtr, int variantPtr) {
		for (int i=0; i<mFontFields.length; i++) {
			if (!BeanManager.GetMWVariantFromPropertyBag(bagPtr, variantPtr, mFontFields[i], 0)) {
				throw new IllegalArgumentException("Failed to get" + mFontFields[i] + " value from bag");
			}
			setOrDefer(mFontFields[i], variantPtr);
		}
	}

	/**
	 * getByName fills the shared variant for each field before the bag write, and a failed write
	 * throws IllegalArgumentException partway through.
	 */
	public void writeToPropertyBag(int bagPtr, int variantPtr) {
		for (int i=0; i<mFontFields.length; i++) {
			getByName(mFontFields[i], variantPtr);
			if (!BeanManager.WriteMWVariantToPropertyBag(bagPtr, variantPtr, mFontFields[i], 0)) {
				throw new IllegalArgumentException("Faild to write" + mFontFields[i] + " value to bag");
			}
		}
	}

	/**
	 * Fills the variant through getByPropertyIndex and discards the returned property name.
	 */
	public void getNthPropertyList(int n, int inVariant) {
		 getByPropertyIndex(n, inVariant);
	}

	/**
	 * No property has a custom editor, and runCustomEditor answers -1 for every index.
	 */
	public boolean hasCustomEditor(int inIndex) {
		 return false;
	}

	public int runCustomEditor(int inIndex) {
		return -1; 
	}
}
