package com.ellarex.ide.beans.editors;

import com.ellarex.ide.BeanManager;
import com.ellarex.ide.COMBeansSupport;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.PropertyEditorSupport;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of the image property editors. The images of each form are shared: each form keeps a
 * table of ImageInfo records, counted by reference, and generated source refers to an image by
 * its position in that table. The static methods describe those shared properties to BeanManager.
 */
public class ImageEditorSupport extends PropertyEditorSupport implements ParentRequirer
{
	/**
	 * An empty or blank text means no image.
	 */
	public static final String kNoneTag = "";
	protected static final String kNamePrefix = "image";

	private static final boolean debug = false;

	/**
	 * Maps each form container to a Vector of ImageInfo.
	 */
	protected static Hashtable sFormTables = new Hashtable();

	protected Component mParent = null;
	protected boolean mGenerateAppletOrBeanSource = false;

	public void setParent(Object aParent)
	{
		// Any non-Component parent clears it, and the table lookups then see no form table.
		mParent = (aParent instanceof Component) ? (Component)aParent : null;
	}

	public void setForAppletOrBean()
	{
		mGenerateAppletOrBeanSource = true;
	}

	/**
	 * Returns the path of the current image file if it exists.
	 */
	public String getFilePath()
	{
		return null;
	}

	public boolean supportsCustomEditor()
	{
		return true;
	}

	/**
	 * Has the host's file chooser pick an image file and sets it; there is no editor panel.
	 */
	public Component getCustomEditor()
	{
		// A cancelled chooser returns null and leaves the value as it was.
		String path = chooseImageFile();
		if (path != null)
			setAsText(path);
		return null;
	}

	public String chooseImageFile()
	{
		return nativeChooseImageFile(new String[] { "gif", "jpg", "png" });
	}

	/**
	 * The host's file chooser: returns the chosen path, or null when cancelled.
	 */
	protected static native String nativeChooseImageFile(String[] extensions);

	//************************************************************************
	// Reference counting
	//************************************************************************

	public void addRef(Image aImage)
	{
		// An image not registered for the form gives index -1 and no info, so the call does
		// nothing.
		ImageInfo info = getNthImageInfo(mParent, findImageIndex(mParent, aImage));
		if (info != null)
			info.mRefCount++;
	}

	/**
	 * At a count of zero the entry is removed, which shifts later indexes and therefore the names
	 * of later images.
	 */
	public void release(Image aImage)
	{
		int index = findImageIndex(mParent, aImage);
		ImageInfo info = getNthImageInfo(mParent, index);
		// The count drops even when it stays above zero. Removal shifts later entries down, so
		// image3 becomes image2 and generated names change.
		if (info != null && --info.mRefCount <= 0)
			getFormTable(mParent).removeElementAt(index);
	}

	//************************************************************************
	// Static methods describing the shared image properties of a form.
	//************************************************************************

	public static int getNumSharedProperties(Component aParent)
	{
		Vector table = getFormTable(aParent);
		// A null parent or a form with no images gives 0.
		return (table == null) ? 0 : table.size();
	}

	public static String getSharedPropertyTypeString()
	{
		return "java.awt.Image";
	}

	public static String getNthSharedPropertyName(Component aParent, int aIndex)
	{
		// An index outside the table gives an empty name.
		if (getNthImageInfo(aParent, aIndex) == null)
			return "";
		// Names follow table position; index 2 gives image2.
		return kNamePrefix + aIndex;
	}

	/**
	 * Source that loads the n-th image file: as a resource of the class for an applet or bean,
	 * else from its path. Yields "null" when the file is missing.
	 */
	public static String getNthSharedPropertyInstantiationString(Component aParent, int aIndex)
	{
		ImageInfo info = getNthImageInfo(aParent, aIndex);
		if (info == null || !(new File(info.mImageString)).exists())
			return "null";
		// The leading slash makes getResource look from the class path root, for example
		// /images/a.gif.
		if (info.mForAppletOrBean)
			return "java.awt.Toolkit.getDefaultToolkit().getImage(getClass().getResource(\"/"
				+ getRelativePath(new File(info.mImageString), aParent) + "\"))";
		return "java.awt.Toolkit.getDefaultToolkit().getImage("
			+ StringEditor.makeSourceString(info.mImageString) + ")";
	}

	public static int getNumAddlInitsInNthSharedProperty(Component aParent, int aIndex)
	{
		return 0;
	}

	public static String getNthInitLineInMthSharedProperty(Component aParent, int aIndex, int aNIndex)
	{
		return null;
	}

	//************************************************************************
	// auxiliary methods
	//************************************************************************

	private static Vector getFormTable(Component aParent)
	{
		if (aParent == null)
			return null;
		// The key is what findFormObject returns for the component; components that map to the
		// same object share one table.
		return (Vector)sFormTables.get(COMBeansSupport.findFormObject(aParent));
	}

	private static ImageInfo getNthImageInfo(Component aParent, int aIndex)
	{
		Vector table = getFormTable(aParent);
		if ((table == null) || (aIndex < 0) || (aIndex >= table.size()))
			return null;
		return (ImageInfo)table.elementAt(aIndex);
	}

	/**
	 * Compares by identity, so only the Image object registered for the form matches.
	 */
	public static int findImageIndex(Component aParent, Image aImage)
	{
		Vector table = getFormTable(aParent);
		for (int i = 0; (table != null) && (i < table.size()); i++) {
			if (aImage == ((ImageInfo)table.elementAt(i)).mImage)
				return i;
		}
		return -1;
	}

	/**
	 * The path an image was registered with, or null.
	 */
	protected static String imageToString(Component aParent, Image aImage)
	{
		ImageInfo info = getNthImageInfo(aParent, findImageIndex(aParent, aImage));
		return (info == null) ? null : info.mImageString;
	}

	/**
	 * Returns the image registered for the path, or loads an existing image file and registers
	 * it; null when there is no such file.
	 */
	protected Image stringToImage(Component aParent, String aPath)
	{
		Vector table = getFormTable(aParent);
		for (int i = 0; (table != null) && (i < table.size()); i++) {
			ImageInfo info = (ImageInfo)table.elementAt(i);
			// Paths are compared as exact strings, so two spellings of one file are registered
			// twice.
			if (info.mImageString.equals(aPath))
				return info.mImage;
		}
		// Files are registered only for a known parent; a null parent or missing file gives null.
		if (aParent == null || !(new File(aPath)).exists())
			return null;

		// Toolkit.getImage returns at once, and the pixels may still be loading.
		Image result = Toolkit.getDefaultToolkit().getImage(aPath);
		// The first image of a form creates its table.
		if (table == null) {
			table = new Vector();
			sFormTables.put(COMBeansSupport.findFormObject(aParent), table);
		}
		table.addElement(new ImageInfo(result, aPath, mParent, mGenerateAppletOrBeanSource));
		return result;
	}

	/**
	 * The file's path below the folder the program started in, with '/' separators; a file
	 * elsewhere gives its name.
	 */
	protected static String getRelativePath(File aFile, Component aParent)
	{
		// The trailing separator keeps a sibling folder such as /work2 from matching the base
		// /work.
		String base = new File(System.getProperty("user.dir")).getAbsolutePath() + File.separator;
		String path = aFile.getAbsolutePath();
		// A file outside the start folder gives only its name, so /tmp/a.gif becomes a.gif.
		path = path.startsWith(base) ? path.substring(base.length()) : aFile.getName();
		return path.replace(File.separatorChar, '/');
	}

	public static void debugString(String aString)
	{
		// debug is a constant false, so this trace never runs.
		if (debug)
			BeanManager.TRACE("ImageEditorSupport: " + aString);
	}
}
