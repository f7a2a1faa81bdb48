package com.ellarex.ide.beans.editors;

import java.awt.Image;
import java.io.File;

public class ImageEditor extends ImageEditorSupport
{

	/*****************************************************
	*  This method is intended to help a Java source code
	*  editor depict the current value. 
	*****************************************************/
	public String getJavaInitializationString()
	{
		// Produces the expression naming the shared image slot that holds the current image.
		return(ImageEditorSupport.getNthSharedPropertyName(mParent, ImageEditorSupport.findImageIndex(mParent, (Image)getValue())));
	}

	/*****************************************************
	 *	Presents this object as an editable String.
	 *	Convert the image to a string that is a relative path name.
	 *****************************************************/
	public String			getAsText()
	{
		String ret = ImageEditorSupport.imageToString(mParent, (Image)getValue());	
		if (ret == null)
			ret = "";
		return(ret);
	}

	/*****************************************************
	 * Sets the property value by parsing a given String.
	 *****************************************************/
	public void				setAsText(String text) 
		throws IllegalArgumentException
	{
		ImageEditorSupport.debugString("setAsText: " + text);
		
		// Blank or null text clears the value and skips image lookup.
		if ((text == null) || text.trim().equals("") || (text.trim().length() == 0))
		{
			setValue(null);
			return;
		}
		
		/**** Convert the given string to an image. ****/
		Image img = stringToImage(mParent, text);
		
		// A string that does not resolve to an image is rejected with IllegalArgumentException so
		// the old value stays.
		if (img == null)
			throw new IllegalArgumentException("not an image file");

		setValue(img);
	}

	/*****************************************************
	 * Facility for setting the value through another editor.
	 *****************************************************/
	public void				setValue(Object obj)
	{
		if (obj instanceof Image)
		{
			Image img = (Image)obj;
			
			if (ImageEditorSupport.imageToString(mParent, img) == null)
				throw new IllegalArgumentException("can't find image file path");
			
			addRef(img);
		}			
		
		Object oldValue = getValue();
		if (oldValue instanceof Image)
		{
			Image img = (Image)oldValue;
			
			release(img);
		}
		
		super.setValue(obj);
	}

	/*****************************************************
	 * Returns the path of the image file if it exists.
	 *****************************************************/
	public String				getFilePath()
	{
		String ret = null;
		
		Image img = (Image)getValue();
		if (img != null)
		{
			ret = ImageEditorSupport.imageToString(mParent, img);

			// Throws NullPointerException if no path is known for the image, since ret is used
			// unchecked.
			if (!(new File(ret)).exists())
				ret = null;
		}
	
		return(ret);
	}
}
