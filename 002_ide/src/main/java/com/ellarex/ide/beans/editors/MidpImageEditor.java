/*
 * Edits image properties of MIDP forms, where images are shared per form and counted by reference.
 * A static table maps each form container, found through COMBeansSupport.findFormObject, to a
 * Vector of ImageInfo entries. Each entry pairs an Image with its path string and a reference
 * count. setAsText resolves a path through stringToImage, which reuses a matching entry or loads
 * the file and appends one; setValue then counts the new image and releases the old one, and an
 * entry is dropped once its count falls to zero. Generated source names each image by its position
 * in the form's Vector, so removals renumber later images.
 */
package com.ellarex.ide.beans.editors;

import com.ellarex.ide.COMBeansSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Property editor for MIDP images.  Images are shared per form and are
 * referred to in generated source by shared property names.
 *
 */

public class MidpImageEditor extends ImageEditorSupport
{
	public static final String kNoneTag = "";
	protected static final String kNamePrefix = "midpimg";
		

	/**
	 * Shared by all editor instances: maps a form container to its Vector of ImageInfo, and is
	 * created on first construction.
	 */
	protected static Hashtable sMidpFormTables = null;
		
	public MidpImageEditor()
	{
		do
		{
			if (sMidpFormTables == null)
			{
				sMidpFormTables = new Hashtable();
			}

		}while(false);
	}

	public String getJavaInitializationString()
	{
		String			result = "";
		MidpImage image = (MidpImage)getValue();

		if (image != null)
		{
			// The source reference is the shared field name for the image's slot, so slot 2 gives
			// midpimg2; an unregistered image gives an empty string.
			int		index	= findImageIndex(mParent, image.myImage);
			result		= getNthSharedPropertyName(mParent, index);
		}

		return result;
	}

	public String getAsText()
	{
		String 		result = null;
		MidpImage image = (MidpImage)getValue();
		
		do
		{
		 	if (image != null)
			{
				 result = imageToString(mParent, image.myImage);
			}
			
		}while(false);
		
		if (result == null)
			result = "";
		
		return result;
	}
	
	public void setAsText(String aFileName) throws IllegalArgumentException
	{
		do
		{
			if ((aFileName == null) ||
				(aFileName.trim().equals("")) ||
				(aFileName.trim().length() == 0))
			{
				setValue(null);
				break;
			}
			
			// stringToImage registers the image in the form's table before setValue runs, which
			// setValue requires.
			Image image = stringToImage(mParent, aFileName);
			
			if (image == null)
				throw new IllegalArgumentException("not an image file");
	
			MidpImage midpImage = new MidpImage(aFileName);
			midpImage.myImage = image;
			setValue(midpImage);
		
		}while(false);
	}

	public void setValue(Object aValue)
	{
		do
		{
			if (aValue instanceof MidpImage)
			{
				Image image = ((MidpImage)aValue).myImage;
			
				// Only images already in the form's table are accepted, and this is checked before
				// any count changes.
				if (imageToString(mParent, image) == null)
					throw new IllegalArgumentException("can't find image file path");

				// Counting the new image before releasing the old keeps a re-set of the same image
				// alive: a count of 1 goes to 2 and back to 1 instead of reaching zero and being
				// removed.
				addRef(image);
			}
			
			Object old = getValue();
			
			if (old instanceof MidpImage)
			{
				release(((MidpImage)old).myImage);
			}
			
			super.setValue(aValue);
				
		}while(false);		
	}

	/**
	 * Returns the registered path only when the file still exists on disk, otherwise null.
	 */
	public String getFilePath()
	{
		String result = null;
		
		do
		{
			Image image = null;
			MidpImage data = (MidpImage)getValue();
		 	if (data != null)
				image = data.myImage;
			
			if (image == null)
				break;
			
			String path = imageToString(mParent, image);
			File file = new File(path);
			if (file.exists() == false)
				break;
			
			result = path;
			
		}while (false);
		
		
		return result;
	}

	public String chooseImageFile()
	{
		// Only the png type is passed to the chooser.
		String[] types = {"png"};
		
		return nativeChooseImageFile(types);
	}
		
	//************************************************************************
	// Reference counting
	//************************************************************************

	public void addRef(Image aImage)
	{
		addRef(mParent, aImage);
	}

	public static void addRef(Component aParent, Image aImage)
	{

		do
		{
			// Images are matched by identity. An unregistered image gives index -1, for which
			// getNthImageInfo returns null, so the call does nothing.
			int index = findImageIndex(aParent, aImage);

			ImageInfo info =  getNthImageInfo(aParent, index);

			if (info == null)
				break;

			 info.mRefCount++;

		}while(false);
	}
	
	public void release( Image aImage )
	{
    release( mParent, aImage );
  }
	
	public static void release( Component aParent, Image aImage )
	{
	  do
	  {	  
	  	int index = findImageIndex(aParent, aImage);
	  	ImageInfo info =  getNthImageInfo(aParent, index);
	  	
	  	if (info == null)
	  		break;
	  	
	  	info.mRefCount--;

		// Removing the entry shifts later entries down one slot, so with midpimg0 to midpimg2
		// present, dropping slot 1 makes the former midpimg2 become midpimg1.
		if (info.mRefCount <= 0)
		{
			Vector table = (Vector)sMidpFormTables.get(COMBeansSupport.findFormObject(aParent));
			table.removeElementAt(index);
		}	  	  
	  }while(false);
	}
	
	//************************************************************************
	// Static methods describing the shared image properties of a form.
	//************************************************************************
	
	public static int getNumSharedProperties( Component aParent )
	{
		int result = 0;
		
		do
		{
			// Yields 0 when no table exists, the parent is null or the form has no images yet.
			if ((sMidpFormTables == null) || (aParent == null))
				break;	
				
			Container form  = COMBeansSupport.findFormObject(aParent);
						
			Vector table = (Vector)sMidpFormTables.get(form);
			if (table != null)
			{
				result = table.size();
			}

		}while(false);		
		
		return result;
	}

	public static String getSharedPropertyTypeString()
	{
		// Fully qualified MIDP image type written for the shared properties.
		return "javax.microedition.lcdui.Image";
	}
	
	public static String getNthSharedPropertyName(Component aParent, int aIndex)
	{
		String result = "";
				
		do
		{
			if ((sMidpFormTables == null) || (aParent == null))
				break;
				
			if (aIndex < 0)
				break;
				
			Container form  = COMBeansSupport.findFormObject(aParent);				
			Vector table = (Vector)sMidpFormTables.get(form);
			
			if ((table == null) ||
				(aIndex < 0) ||
				(aIndex >= table.size()))
				break;
				
			// Names come only from the index, so index 3 in a table of five entries gives
			// midpimg3; any out-of-range index gives an empty string.
			result = kNamePrefix + aIndex;

		}while(false);
		
		return result;
	}
	
	// auxiliary methods
	
	protected static ImageInfo getNthImageInfo(Component aParent, int aIndex)
	{
		ImageInfo result	= null;
		Container form		= null;

		do
		{
			if ((sMidpFormTables == null) || (aParent == null))
				break;

			form  = COMBeansSupport.findFormObject(aParent);
			Vector table = (Vector)sMidpFormTables.get(form);

			// Any miss, including index -1, yields null, so callers can pass findImageIndex
			// results straight in.
			if ((table == null) || ((aIndex < 0) || (aIndex >= table.size())))
				break;

			result = (ImageInfo)table.elementAt(aIndex);

		}while(false);
		
		return result;
	}

	public static int findImageIndex(Component aParent, Image aImage)
	{
		Container form		= null;
		int				result	= -1;

		do
		{
			if ((sMidpFormTables == null) || (aParent == null))
				break;

			form  = COMBeansSupport.findFormObject(aParent);
			Vector table = (Vector)sMidpFormTables.get(form);

			if (table == null)
				break;

			for (int i=0; i < table.size(); i++)
			{
				// Compared with ==, not equals, so only the same Image object matches.
				if (aImage == ((ImageInfo)table.elementAt(i)).mImage)
				{
					result = i;
					break;
				}
			}

		}while(false);
		
		return result;
	}

	public static int findImageStringIndex(Component aParent, String aImage)
	{
		Container form		= null;
		int				result	= -1;

		do
		{
			if ((sMidpFormTables == null) || (aParent == null))
				break;

			form  = COMBeansSupport.findFormObject(aParent);
			Vector table = (Vector)sMidpFormTables.get(form);

			if (table == null)
				break;

			for (int i=0; i < table.size(); i++)
			{
				// Paths are compared as exact strings, so two spellings of one file count as
				// different images.
				if (aImage.equals(((ImageInfo)table.elementAt(i)).mImageString))
				{
					result = i;
					break;
				}
			}

		}while(false);
		
		return result;
	}
	
	public static String getNthSharedPropertyInstantiationString(Component aParent, int aIndex)
	{
		ImageInfo	info		= getNthImageInfo(aParent, aIndex);
		String		target	= "null";
		String		path		= imageToString(aParent, info.mImage);
		
		do
		{
			if ((aParent == null) || (path == null))
				break;

			File file = new File(path);

			if(file.exists() == false)
				break;
			
			// Builds a load call from the relative path: if getRelativePath gives icons/a.png, the
			// result is javax.microedition.lcdui.Image.createImage("/icons/a.png"). A missing file
			// leaves "null".
			target = "javax.microedition.lcdui.Image.createImage(\"/";
			target = target + getRelativePath(file, aParent) + "\")";
			
		}while(false);
		
		return target;
	}
	
	public static int getNumAddlInitsInNthSharedProperty(Component aParent, int aIndex)
	{
		int result = 0;
		
		return result;
	}

	public static String getNthInitLineInMthSharedProperty(Component aParent, int aIndex, int aNIndex)
	{
		String result = null;
		
		return result;
	}
	
	

	//************************************************************************
	// class methods to convert between Image objects and file names
	// only use these static methods to convert images.
	//************************************************************************
	
	protected static String imageToString(Component aParent, Image aImage)
	{
		String result = null;
		
		do
		{
			// Null or unregistered images give null, which setValue treats as an error.
			if (aImage == null)
				break;

			int index = findImageIndex(aParent, aImage);
			ImageInfo info = getNthImageInfo(aParent, index);

			if (info == null)
				break;

			result		= info.mImageString;
		
		}while(false);
		
		return result;
	}

	protected static Image findImage(Component aParent, String aImage)
	{
		Image result = null;
		
		do
		{
			// Empty or null paths are never looked up and give null.
			if ((aImage == null) || (aImage.equals("")))
				break;

			int index = findImageStringIndex(aParent, aImage);
			ImageInfo info = getNthImageInfo(aParent, index);

			if (info == null)
				break;

			result		= info.mImage;
		
		}while(false);
		
		return result;
	}

	protected Image stringToImage(Component aParent, String aPath)
	{
		Image result = null;

		do
		{
			// An existing entry with the same path is reused, so no second entry is appended.
			result = findImage(aParent, aPath);
				
			if (result != null)
				break;
				
			File file = new File(aPath);

			// Toolkit.getImage returns at once and loads the pixels later, so only the file's
			// existence is checked here.
			if (file.exists() == true)
				result = Toolkit.getDefaultToolkit().getImage(aPath);
			
			if (result == null)
				throw new IllegalArgumentException(aPath + " is not an image file");		
				
			Container form  = COMBeansSupport.findFormObject(aParent);
			Vector table = (Vector)sMidpFormTables.get(form);

			// A form's Vector is created the first time one of its images is loaded.
			if (table == null)
			{
				table = new Vector();
				sMidpFormTables.put(form, table);
			}
			
			table.addElement(new ImageInfo(result, aPath, mParent, mGenerateAppletOrBeanSource));
			
		}while(false);

		return result;
	}

}
