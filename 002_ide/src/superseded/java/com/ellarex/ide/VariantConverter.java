package com.ellarex.ide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.SystemColor;

/**
 * These methods translates from Variant Data to Java Data types.
 */
public class VariantConverter {

/** Stores the parameter value as a specific datatype, using the class of the
    object, or jc when the object is null.
 */
 public static void JavaObjectToVariant(int num, Object object,Class jc){
 		Class objectClass;
 		String objectName;
 		// A null object falls back to jc, so jc must not be null whenever the object is null.
 		if(object!=null){
 			objectClass = object.getClass();
 			objectName = objectClass.getName();
 		}else{
 			objectClass = jc;
 			objectName = objectClass.getName();
 		}
 		// The class name is passed with slashes, as in "java/lang/String".
 		nativeJavaObjectToVariant(num,object,objectName.replace('.','/'),objectClass.isArray(),objectClass.isPrimitive());
 }


/** The following methods are used to access the parameters passed from
 * the framework when invoking.
 */
 public static native String getStringObjectParm(int num);
 public static native double doubleParm(int num);
 public static native float floatParm(int num);
 public static native char charParm(int num);
 public static native byte byteParm(int num);
 public static native boolean booleanParm(int num);
 public static native short shortParm(int num);
 public static native int intParm(int num);
 /**
  * Longs are read through the int slot, so only values in the int range survive.
  */
 public static long longParm(int num){
 		return intParm(num);
 }
 protected static native Object nativeGetObjectParm(int num);
 
 
/** The following methods are used to access the parameters passed from
 * the framework when invoking.
 */
 public static Inspectable getInspectable(int num) {
     
    Object o = nativeGetObjectParm(num);
    
    //If the object is an Inspectable, them return this object. Otherwise, return null
    return (o instanceof Inspectable) ? (Inspectable) o : null;
 }
 
 /**
  *  If the object is inspectable, we want the Object back not the Inspectable.
  *  @see Inspectable#getObject
  */
 public static Object getObjectParm(int num) {
     
    Object o = nativeGetObjectParm(num);
    
     //If the object is an inspectable, return the wrapped object; otherwise, return the object itself
    return (o instanceof Inspectable) ? ((Inspectable) o).getObject() : o;
 }
 
  /**
   *     Converts a Java primitive data Type or its wrapper type to a Java Object.
   *     If the the primitive datatype does not map to one of these types, the method
   *     getObjectParm will be called and the the type will be cast to the proper type by the user.
   */
 public static Object VariantToJavaObject(Class jc,int num){
 		String javaType = jc.getName();
 		// Each wrapper and its primitive name map to the same reader, so Integer.class and
 		// int.class both give an Integer.
 		if((javaType.compareTo("java.lang.Integer")==0)||(javaType.compareTo("int")==0)){
 			return getIntegerObjectParm(num);
 		}else if((javaType.compareTo("java.lang.Short")==0)||(javaType.compareTo("short")==0)){
 			return getShortObjectParm(num);
 		}else if((javaType.compareTo("java.lang.Double")==0)||(javaType.compareTo("double")==0)){
 			return getDoubleObjectParm(num);
 		}else if((javaType.compareTo("java.lang.Float")==0)||(javaType.compareTo("float")==0)){
 			return getFloatObjectParm(num);	
 		}else if((javaType.compareTo("java.lang.Boolean")==0)||(javaType.compareTo("boolean")==0)){
 			return getBooleanObjectParm(num);
 		}else if((javaType.compareTo("java.lang.Character")==0)||(javaType.compareTo("char")==0)){
 			return getCharacterObjectParm(num);	
 		}else if((javaType.compareTo("java.lang.Long")==0)||(javaType.compareTo("long")==0)){
 			return getLongObjectParm(num);
 		}else if((javaType.compareTo("java.lang.Byte")==0)||(javaType.compareTo("byte")==0)){
 			return getByteObjectParm(num);
 		}else if((javaType.compareTo("java.lang.String")==0)){
 			return getStringObjectParm(num);
 		}else {			
 			// Types not matched above come back as the raw object, unwrapped from an Inspectable
 			// if needed; the caller must cast.
 			return getObjectParm(num);
 		}
 }
 /**
   *     Converts a native primitive data Type to a Java Object.
   */
 public static Double getDoubleObjectParm(int num){	
 		return new Double(doubleParm(num));
 }
 public static Float getFloatObjectParm(int num){
 		return new Float(floatParm(num));
 }
 public static Character getCharacterObjectParm(int num){
 		return new Character(charParm(num));
 }
 public static Integer getIntegerObjectParm(int num){
 		return new Integer(intParm(num));
 }
 public static Long getLongObjectParm(int num){
 		return new Long(longParm(num));
 }
 public static Boolean getBooleanObjectParm(int num){
 		return new Boolean(booleanParm(num));
 }
  public static Short getShortObjectParm(int num){
 		return new Short(shortParm(num));
 }
 public static Byte getByteObjectParm(int num){
 		return new Byte(byteParm(num));
 }

 /** The following methods store a value as the datatype of the return value.
 */
 public static native void storeFloatParm( int num,float d);
 public static native void storeDoubleParm( int num,double d);
 public static native void storeCharParm( int num,char c);       
 public static native void storeByteParm( int num,byte i);
 public static native void storeBooleanParm( int num,boolean b);
 public static native void storeShortParm( int num,short i);
 public static native void storeIntParm( int num,int i);
 public static native void storeStringParm( int num,String s);
 public static native void storeColorParm( int num,int r,int g,int b);
 protected static native void nativeStoreParmObject( int num, Object o, Object i);
 public static native void nativeJavaObjectToVariant(int num, Object object, String objectName ,boolean isArray, boolean isPrimitive);

 
 
 /**  
  Tells the framework to store the parameter value as the datatype of return value.
  Objects are wrapped in an Inspectable or BeanManager before being stored.
   */
 public static void storeParm( int num,Float value){
 		storeFloatParm(num,value.floatValue());
 }
  public static void storeParm( int num,Double value){
 		storeDoubleParm(num,value.doubleValue());
 }
  public static void storeParm( int num,Character value){
 		storeCharParm(num,value.charValue());
 }
  public static void storeParm( int num,Byte value){
 		storeByteParm(num,value.byteValue());
 }
   public static void storeParm( int num,Boolean value){
 		storeBooleanParm(num,value.booleanValue());
 }
  public static void storeParm( int num,Short value){
 		storeShortParm(num,value.shortValue());
 }
  public static void storeParm( int num,Integer value){
 		storeIntParm(num,value.intValue());
 }
 /**
  * Only the low 32 bits are stored; 4294967297L is stored as 1.
  */
 public static void storeParm( int num,Long value){
 		storeIntParm(num,value.intValue());
 }
 public static void storeParm( int num,long value){
 		storeIntParm(num,(int)value);
 }
 public static void storeParm( int num,String value){	 	
 		// A null string is stored as an empty string, so a later read cannot tell null from "".
 		if (value == null){
 			storeStringParm(num,"");
 		}else{
 			storeStringParm(num,value);
 		}
}
 public static void storeParm( int num,Font value){
 		if(value!=null){
			InspectableFont ifont = new InspectableFont(value);
            nativeStoreParmObject(num,value,ifont);
		}else{
            nativeStoreParmObject(num,null,null);
		}
 }
 public static void storeParm( int num,Color value){
		if(value!=null){
			// Only red, green and blue are passed, so alpha is lost.
			storeColorParm(num,value.getRed(),value.getGreen(),value.getBlue());
		}else{
            nativeStoreParmObject(num,null,null);
		} 
 }
 public static void storeParm( int num,SystemColor value){
		// SystemColor is stored as a plain Color, using its current RGB values.
		storeParm(num,(Color) value);
 }
 
 public static void storeParm( int num,Object o){
 	if(o==null){
 		nativeStoreParmObject(num,null,null);
 	}else{
 	
 		// When the object already has a primary BeanManager, a clone of it is stored so that the
 		// stored one is a separate instance; otherwise a new one is made with 0.
 		BeanManager bm = BeanManager.sBeanManagerCompMapping.getPrimaryBeanManager(o);
		if(bm !=null) {
			bm=(BeanManager)bm.clone();
		} else {
			bm = new BeanManager(o,0);
		}
		nativeStoreParmObject(num,o,bm);
	}
}
 public static void storeParm(int num,Point value){
	if (value!=null){
		InspectablePoint ipt = new InspectablePoint(value);        
		nativeStoreParmObject(num,value,ipt);
	}else{
		nativeStoreParmObject(num,null,null);
	}
  }
 public static  void storeParm(int num,Dimension value){
	if(value!=null){
		InspectableDimension idm = new InspectableDimension(value);
		nativeStoreParmObject(num,value,idm);
	}else{
		nativeStoreParmObject(num,null,null);
	}
}
 
 
}
