// Stand-in for the native IDE (the host) that loads the form designer engine: it keeps the host's
// tables (variants, property bags, its objects and their forms, stored placements) and records
// what the engine tells the host. The JNI library libidehost.so (stubs/src/main/c/idehost.c) hands
// each native method of the engine to the matching static method here.
package com.ellarex.ide.java;

import com.ellarex.ide.VariantConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

public class IDEHost
{
	private static Hashtable sVariants = new Hashtable();		// handle -> value
	private static Hashtable sInspectables = new Hashtable();	// handle -> inspectable of the value
	private static Hashtable sBags = new Hashtable();			// handle -> (name -> value)
	private static Hashtable sForms = new Hashtable();			// oid -> form object
	private static Hashtable sPlacements = new Hashtable();	// oid -> (child name -> placement)
	private static Vector sChanges = new Vector();				// {oid, name, index, text}
	private static Hashtable sRefreshes = new Hashtable();		// window handle -> count
	private static int sCustomizerBegins = 0;
	private static int sCustomizerEnds = 0;
	private static String sChosenFile = null;
	private static int sNextHandle = 1;
	private static PrintStream sLog = null;

	/**
	 * Loads the natives from target/ under the folder the host starts in, and keeps the log stream
	 * the host has before the engine redirects System.out and System.err.
	 */
	public static synchronized void start()
	{
		if (sLog == null) {
			sLog = System.err;
			System.load(new File("target", System.mapLibraryName("idehost")).getAbsolutePath());
		}
	}

	//--------------------------------------------------------------------------------------------
	// what the host itself does
	//--------------------------------------------------------------------------------------------

	public static synchronized int newVariant()
	{
		return sNextHandle++;
	}

	public static synchronized Object getVariant(int handle)
	{
		return sVariants.get(new Integer(handle));
	}

	public static synchronized int newBag()
	{
		int handle = sNextHandle++;
		sBags.put(new Integer(handle), new Hashtable());
		return handle;
	}

	public static synchronized Hashtable getBag(int handle)
	{
		return (Hashtable)sBags.get(new Integer(handle));
	}

	/**
	 * Registers one of the host's objects and the form it lies on.
	 */
	public static synchronized void putObject(int oid, Object form)
	{
		sForms.put(new Integer(oid), form);
	}

	public static synchronized void putPlacement(int oid, String childName, String placement)
	{
		Hashtable placements = (Hashtable)sPlacements.get(new Integer(oid));
		if (placements == null) {
			placements = new Hashtable();
			sPlacements.put(new Integer(oid), placements);
		}
		placements.put(childName, placement);
	}

	/**
	 * The text of the last change of the property the host was told of, or null.
	 */
	public static synchronized String getLastChange(int oid, String name)
	{
		for (int i = sChanges.size() - 1; i >= 0; i--) {
			Object[] change = (Object[])sChanges.elementAt(i);
			if (((Integer)change[0]).intValue() == oid && change[1].equals(name))
				return (String)change[3];
		}
		return null;
	}

	public static synchronized int getRefreshCount(int windowHandle)
	{
		Integer count = (Integer)sRefreshes.get(new Integer(windowHandle));
		return (count == null) ? 0 : count.intValue();
	}

	public static synchronized int getCustomizerBegins()
	{
		return sCustomizerBegins;
	}

	public static synchronized int getCustomizerEnds()
	{
		return sCustomizerEnds;
	}

	/**
	 * The file the host's file chooser answers next; null means the user cancels.
	 */
	public static synchronized void setChosenFile(String path)
	{
		sChosenFile = path;
	}

	//--------------------------------------------------------------------------------------------
	// variants: reads convert the stored value to the asked type
	//--------------------------------------------------------------------------------------------

	private static void put(int handle, Object value)
	{
		Integer key = new Integer(handle);
		sInspectables.remove(key);
		if (value == null)
			sVariants.remove(key);
		else
			sVariants.put(key, value);
	}

	private static Object get(int handle)
	{
		return sVariants.get(new Integer(handle));
	}

	private static double number(int handle)
	{
		Object value = get(handle);
		if (value instanceof Number)
			return ((Number)value).doubleValue();
		if (value instanceof Boolean)
			return ((Boolean)value).booleanValue() ? 1 : 0;
		if (value instanceof Character)
			return ((Character)value).charValue();
		if (value instanceof String)
			return Double.parseDouble(((String)value).trim());
		return 0;
	}

	public static synchronized double doubleParm(int handle)
	{
		return number(handle);
	}

	public static synchronized float floatParm(int handle)
	{
		return (float)number(handle);
	}

	public static synchronized int intParm(int handle)
	{
		return (int)number(handle);
	}

	public static synchronized short shortParm(int handle)
	{
		return (short)number(handle);
	}

	public static synchronized byte byteParm(int handle)
	{
		return (byte)number(handle);
	}

	public static synchronized char charParm(int handle)
	{
		Object value = get(handle);
		if (value instanceof String)
			return ((String)value).length() > 0 ? ((String)value).charAt(0) : '\0';
		return (char)number(handle);
	}

	public static synchronized boolean booleanParm(int handle)
	{
		Object value = get(handle);
		if (value instanceof String)
			return Boolean.valueOf(((String)value).trim()).booleanValue();
		return number(handle) != 0;
	}

	public static synchronized String getStringObjectParm(int handle)
	{
		Object value = get(handle);
		if (value instanceof Color) {
			Color c = (Color)value;
			return c.getRed() + ", " + c.getGreen() + ", " + c.getBlue();
		}
		return (value == null) ? null : value.toString();
	}

	/**
	 * The inspectable kept with the value when there is one, else the value.
	 */
	public static synchronized Object nativeGetObjectParm(int handle)
	{
		Object inspectable = sInspectables.get(new Integer(handle));
		return (inspectable != null) ? inspectable : get(handle);
	}

	public static synchronized void storeValue(int handle, Object value)
	{
		put(handle, value);
	}

	public static void storeFloatParm(int handle, float value)		{ storeValue(handle, new Float(value)); }
	public static void storeDoubleParm(int handle, double value)	{ storeValue(handle, new Double(value)); }
	public static void storeCharParm(int handle, char value)		{ storeValue(handle, new Character(value)); }
	public static void storeByteParm(int handle, byte value)		{ storeValue(handle, new Byte(value)); }
	public static void storeBooleanParm(int handle, boolean value)	{ storeValue(handle, new Boolean(value)); }
	public static void storeShortParm(int handle, short value)		{ storeValue(handle, new Short(value)); }
	public static void storeIntParm(int handle, int value)			{ storeValue(handle, new Integer(value)); }
	public static void storeStringParm(int handle, String value)	{ storeValue(handle, value); }

	public static synchronized void storeColorParm(int handle, int red, int green, int blue)
	{
		put(handle, new Color(red, green, blue));
	}

	public static synchronized void nativeStoreParmObject(int handle, Object value, Object inspectable)
	{
		put(handle, value);
		if (inspectable != null)
			sInspectables.put(new Integer(handle), inspectable);
	}

	/**
	 * Primitives, wrappers and strings are stored as they are; other objects go back through the
	 * matching VariantConverter.storeParm, which hands them over with their inspectable.
	 */
	public static void nativeJavaObjectToVariant(int handle, Object value, String className, boolean isArray, boolean isPrimitive)
	{
		if (value == null || value instanceof String || value instanceof Number
				|| value instanceof Boolean || value instanceof Character)
			storeValue(handle, value);
		else if (value instanceof Font)
			VariantConverter.storeParm(handle, (Font)value);
		else if (value instanceof Point)
			VariantConverter.storeParm(handle, (Point)value);
		else if (value instanceof Dimension)
			VariantConverter.storeParm(handle, (Dimension)value);
		else if (value instanceof Insets)
			VariantConverter.storeParm(handle, (Insets)value);
		else if (value instanceof Color)
			VariantConverter.storeParm(handle, (Color)value);
		else
			VariantConverter.storeParm(handle, value);
	}

	//--------------------------------------------------------------------------------------------
	// property bags
	//--------------------------------------------------------------------------------------------

	public static synchronized boolean GetMWVariantFromPropertyBag(int bag, int handle, String name, int oid)
	{
		Hashtable values = getBag(bag);
		if (values == null || !values.containsKey(name))
			return false;
		put(handle, values.get(name));
		return true;
	}

	public static synchronized boolean WriteMWVariantToPropertyBag(int bag, int handle, String name, int oid)
	{
		Hashtable values = getBag(bag);
		if (values == null)
			return false;
		Object value = get(handle);
		if (value == null)
			values.remove(name);
		else
			values.put(name, value);
		return true;
	}

	public static synchronized int newMWVariantString(String text)
	{
		int handle = newVariant();
		put(handle, text);
		return handle;
	}

	public static synchronized void disposeMWVariant(int handle)
	{
		put(handle, null);
	}

	/**
	 * Fills the variant with the host's object oid: the form it is registered with.
	 */
	public static synchronized void nativeStorePropertyListInVariant(int handle, int oid)
	{
		put(handle, sForms.get(new Integer(oid)));
	}

	//--------------------------------------------------------------------------------------------
	// the host's objects and notices
	//--------------------------------------------------------------------------------------------

	public static synchronized Object nativeFindFormObject(int oid)
	{
		return sForms.get(new Integer(oid));
	}

	/**
	 * A stored placement is read once.
	 */
	public static synchronized String nativeGetAndClearPlacement(int oid, String childName)
	{
		Hashtable placements = (Hashtable)sPlacements.get(new Integer(oid));
		return (placements == null) ? null : (String)placements.remove(childName);
	}

	public static synchronized void stringPropertyChanged(int oid, String name, int index, String text)
	{
		sChanges.addElement(new Object[] { new Integer(oid), name, new Integer(index), text });
	}

	public static synchronized void receivedRADFrameEvent(int windowHandle)
	{
		sRefreshes.put(new Integer(windowHandle), new Integer(getRefreshCount(windowHandle) + 1));
	}

	public static synchronized void notifyCustomizerBegin()
	{
		sCustomizerBegins++;
	}

	public static synchronized void notifyCustomizerEnd()
	{
		sCustomizerEnds++;
	}

	public static synchronized void dump(String text)
	{
		if (sLog != null)
			sLog.println(text);
	}

	public static String nativeGetTempImagePath()
	{
		return System.getProperty("java.io.tmpdir");
	}

	public static synchronized String nativeChooseImageFile(String[] extensions)
	{
		return sChosenFile;
	}
}
