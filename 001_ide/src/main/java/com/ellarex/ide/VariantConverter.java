/*
 * Moves values between Java and native parameter or variant slots, each addressed by an int
 * handle. For reads, a typed native read is chosen by the target class name and its result is
 * boxed; anything unmatched is read as an object and unwrapped if it is an Inspectable. For
 * writes, the storeParm overloads are chosen by the argument's static type: primitives and
 * wrappers go to typed native stores, longs are narrowed to int, and fonts, geometry values and
 * arbitrary objects are paired with a wrapper or BeanManager for nativeStoreParmObject.
 * JavaObjectToVariant describes a value to native code by its slash-separated class name plus
 * array and primitive flags.
 */
package com.ellarex.ide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;

//=============================================================================
// VariantConverter
//	A collection of utility methods for handling RAD server supplied variants.
//=============================================================================

public class VariantConverter {

	// -------------------------------------------------------------------------
	// Public static methods for the RAD system.
	// -------------------------------------------------------------------------
	/**
	 *  Inserts a Java object into an OLE Automation variant structure.
	 */
	static public void JavaObjectToVariant(int theVARIANT, Object theJavaObject, Class targetType) {
		// With a null object the class comes from targetType, which must then be non-null. A
		// non-null object uses its runtime class, so an Integer sent with targetType int is
		// described as java/lang/Integer and not as primitive.
		Class javaClass;
		String javaClassName;
		if (theJavaObject!=null) {
			javaClass = theJavaObject.getClass();
			javaClassName = javaClass.getName();
		}
		else {
			javaClass = targetType;
			javaClassName = javaClass.getName();
		}
		javaClassName = javaClassName.replace('.', '/');
		nativeJavaObjectToVariant(theVARIANT, theJavaObject, javaClassName, javaClass.isArray(), javaClass.isPrimitive());
	}
	
	/**
	 * 	Converts an Automation VARIANT to a Java Object based on 
	 * 		<code>componentToCast</code>.
	 *	
	 *	@param componentToCast - typically a Java class indicating the type of primitive wrapper object
	 *  to create, for example, <code>java.lang.Integer</code>.  Also, the type could indicate
	 *	a primitive type such as <code>int</code>.
	 */
	static public Object VariantToJavaObject(
			Class componentToCast,
			int localVariant) {
				
		String targetObjectName = componentToCast.getName();

		// Primitive and wrapper names choose the same getter, and the result is always boxed, so
		// int.class yields an Integer. String has no primitive form, and any other class, such as
		// java.awt.Color, falls through to getObjectParm.
		if ((targetObjectName.compareTo("java.lang.Integer") == 0) || (targetObjectName.compareTo("int") == 0)) {
			return getIntegerObjectParm(localVariant);
		} else if ((targetObjectName.compareTo("java.lang.Short") == 0) || (targetObjectName.compareTo("short") == 0)) {
			return getShortObjectParm(localVariant);
		} else if ((targetObjectName.compareTo("java.lang.Double") == 0) || (targetObjectName.compareTo("double") == 0)) {
			return getDoubleObjectParm(localVariant);
		} else if ((targetObjectName.compareTo("java.lang.Float") == 0) || (targetObjectName.compareTo("float") == 0)) {
			return getFloatObjectParm(localVariant);
		} else if ((targetObjectName.compareTo("java.lang.Boolean") == 0) || (targetObjectName.compareTo("boolean") == 0)) {
			return getBooleanObjectParm(localVariant);
		} else if ((targetObjectName.compareTo("java.lang.Character") == 0) || (targetObjectName.compareTo("char") == 0)) {
			return getCharacterObjectParm(localVariant);
		} else if ((targetObjectName.compareTo("java.lang.Long") == 0) || (targetObjectName.compareTo("long") == 0)) {
			return getLongObjectParm(localVariant);
		} else if ((targetObjectName.compareTo("java.lang.Byte") == 0) || (targetObjectName.compareTo("byte") == 0)) {
			return getByteObjectParm(localVariant);
		} else if (targetObjectName.compareTo("java.lang.String") == 0) {
			return getStringObjectParm(localVariant);
		} else {
			return getObjectParm(localVariant);
		}
	}

	static public Inspectable getInspectable(int localVariant) {
		Object theObject = nativeGetObjectParm(localVariant);
		// Returns null both for a null slot and for an object that is not an Inspectable.
		if(theObject instanceof Inspectable)
			return (Inspectable)theObject;
		else
			return null;
		}
	static public Object getObjectParm(int localVariant) {
		Object theObject = nativeGetObjectParm(localVariant);
		// Inspectable values are unwrapped to the object they hold; other values, including null,
		// are returned as read.
		if(theObject instanceof Inspectable)
			return ((Inspectable)theObject).getObject();
		else
			return theObject;
			
		}

	static public Double getDoubleObjectParm(int localVariant) {
		return new Double(doubleParm(localVariant));
	}
	
	static public Float getFloatObjectParm(int localVariant) {
		return new Float(floatParm(localVariant));
	}
	
	static public Character getCharacterObjectParm(int localVariant) {
		return new Character(charParm(localVariant));
	}
	
	static public Integer getIntegerObjectParm(int localVariant) {
		return new Integer(intParm(localVariant));
	}
	
	static public Long getLongObjectParm(int localVariant) {
		return new Long(longParm(localVariant));
	}
	
	static public Boolean getBooleanObjectParm(int localVariant) {
		return new Boolean(booleanParm(localVariant));
	}
	
	static public Short getShortObjectParm(int localVariant) {
		return new Short(shortParm(localVariant));
	}
	
	static public Byte getByteObjectParm(int localVariant) {
		return new Byte(byteParm(localVariant));
	}
	
	// Primitive data types.
	static public native double doubleParm(int localVariant);
	static public native float floatParm(int localVariant);
	static public native char charParm(int localVariant);
	static public native byte byteParm(int localVariant);
	static public native boolean booleanParm(int localVariant);
	static public native short shortParm(int localVariant);
	static public native int intParm(int localVariant);
	static public long longParm(int localVariant) {
		// There is no native 64-bit read: the value is read as an int and widened, so only values
		// in int range come back intact.
		return (long) (intParm(localVariant));
	}
	static public native String getStringObjectParm(int localVariant);
	protected static native Object nativeGetObjectParm(int localVariant);

	// Store parameter
	// Primitive wrapper types.
	static public void storeParm(int index, Float theValue) {
		// The wrapper is unboxed for the native call, so a null argument throws
		// NullPointerException here, as it does in the other wrapper overloads.
		storeFloatParm(index, theValue);
	}
	static public void storeParm(int index, Double theValue) {
		storeDoubleParm(index, theValue);
	}
	static public void storeParm(int index, Character theValue) {
		storeCharParm(index, theValue);
	}
	static public void storeParm(int index, Byte theValue)	{
		storeByteParm(index, theValue);
	}
	static public void storeParm(int index, Boolean theValue) {
		storeBooleanParm(index, theValue);
	}
	static public void storeParm(int index, Short theValue) {
		storeShortParm(index, theValue);
	}
	static public void storeParm(int index, Integer theValue) {
		storeIntParm(index, theValue);
	}
	static public void storeParm(int index, Long theValue) {
		// Only the low 32 bits are kept, so 5000000000L is stored as 705032704, and longParm reads
		// that int back.
		storeIntParm(index, theValue.intValue());
	}
	static public void storeParm(int index, long theValue) {
		// Narrows the same way as the Long overload above.
		storeIntParm(index, (int) (theValue));
	}
	static public void storeParm(int index, String theValue) {
		// A null string is stored as an empty string, not as null.
		if (theValue==null)
			storeStringParm(index, "");
		else 
			storeStringParm(index, theValue);
	}
	
	
	
	
	static public void storeParm(int index, Font theValue) {
		if (theValue != null) {
			// The native side receives the Font together with an InspectableFont wrapping it; a
			// null font stores null for both.
			nativeStoreParmObject(index, theValue, new InspectableFont(theValue));
		
		} else {
			nativeStoreParmObject(index, null, null);
		}
	}
		// Non-primitive types.
	static public void storeParm(int index, Color theValue) {
		
		if (theValue != null) {
			// Only red, green and blue are passed, so alpha is dropped; a null color goes through
			// the object store as null.
			storeColorParm(index, theValue.getRed(), theValue.getGreen(), theValue.getBlue());

		} else {
			nativeStoreParmObject(index, null, null);
		}
	}
	
	static public void storeParm(int index, SystemColor theValue) {
		// The cast binds the call to the Color overload; without it the most specific match would
		// be this method itself, and it would recurse.
		storeParm(index, (Color) theValue);
	}
	
	static public void storeParm(int index, Object theObject) {
		if (theObject != null)
		{
			// The object is paired with a clone of its registered primary BeanManager, or with a
			// new BeanManager built with 0 when none is registered.
			BeanManager theBeanMgr= BeanManager.sBeanManagerCompMapping.getPrimaryBeanManager(theObject);
			if ( theBeanMgr == null )
			{ theBeanMgr=new BeanManager(theObject, 0); }
			else
			{ theBeanMgr=(BeanManager)theBeanMgr.clone(); }
			nativeStoreParmObject(index, theObject,theBeanMgr);
		} else {
			nativeStoreParmObject(index, null, null);
		}
	}
	static public void storeParm(int index, Point theValue)	{
		if (theValue != null) {
			// Point, Dimension and Insets follow the Font pattern, each with its matching
			// Inspectable wrapper.
			nativeStoreParmObject(index, theValue, new InspectablePoint(theValue));
		
		} else {
			nativeStoreParmObject(index, null, null);
		}
	}
	static public void storeParm(int index, Dimension theValue) {
		if (theValue != null) {
			nativeStoreParmObject(index, theValue, new InspectableDimension(theValue));
		
		} else {
			nativeStoreParmObject(index, null, null);
		}
	}
	
	static public void storeParm(int index, Insets theValue) {	
		if (theValue != null) {
			nativeStoreParmObject(index, theValue, new InspectableInsets(theValue));
		
		} else {
			nativeStoreParmObject(index, null, null);
		}
	}

	// Primitive data types.
	static public native void storeFloatParm(int index, float theValue);
	
	static public native void storeDoubleParm(int index, double theValue);
	static public native void storeCharParm(int index, char theValue);
	static public native void storeByteParm(int index, byte theValue);
	static public native void storeBooleanParm(int index, boolean theValue);
	static public native void storeShortParm(int index, short theValue);
	static public native void storeIntParm(int index, int theValue);
	static public native void storeStringParm(int index, String theValue);

	static public native void storeColorParm(int index, int theRed, int theGreen, int theBlue);
	
	protected static native void nativeStoreParmObject(
		int index, 
		Object theObject,
		Object theInspectable);

	static public native void nativeJavaObjectToVariant(
		int theVARIANT, 
		Object theJavaObject,
		String javaClassName,
		boolean isArray,
		boolean isPrimitive);

}
