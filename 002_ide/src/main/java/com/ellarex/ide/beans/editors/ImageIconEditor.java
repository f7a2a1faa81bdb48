package com.ellarex.ide.beans.editors;

import com.ellarex.ide.BeanManager;

import java.awt.Image;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class					ImageIconEditor
						extends ImageEditorSupport
{
	/**
	 * Separates the optional description from the relative path in the text form, e.g.
	 * "logo::img/a.gif".
	 */
	static public final	String kSeparator = "::";
	
	/*****************************************************
	 * This method is intended to help a Java source code
	 * editor depict the current value. 
	 *****************************************************/
	public String 			getJavaInitializationString()
	{
		String ret = "";
		ImageIcon imgIcon = (ImageIcon)getValue();

		if (imgIcon != null)
		{
			String desc = imgIcon.getDescription();
 			String indexExpr = ImageEditorSupport.getNthSharedPropertyName(mParent,
 				ImageEditorSupport.findImageIndex(mParent, imgIcon.getImage()));

			// The description is escaped, so a quote in it keeps the generated source whole.
			if (desc != null)
			{
				ret =	"new javax.swing.ImageIcon(" + indexExpr + ", " + StringEditor.makeSourceString(desc) + ")";
			}
			else
			{
				ret = "new javax.swing.ImageIcon(" + indexExpr + ")";
			}
		}
		else
		{
			ret = "null";
		}

		return(ret);
	}

	/*****************************************************
	 *	Return the current icon as a string containing a relative path name.
	 *	Convert the icon to a string <description>::<relative path>
	 *****************************************************/
	public String			getAsText()
	{
		try
		{
			Icon icon = (Icon)getValue();
	
			/**** Only handle ImageIcons; anything else yields an empty String. ****/
			if (icon instanceof ImageIcon)
			{
				ImageIcon imgIcon = (ImageIcon)icon;
				
				debugString("getAsText, imgIcon(" + imgIcon + ")");
				
				if (imgIcon != null)
				{
					/**** Get the image description. ****/
					String ret = "";
					String desc = imgIcon.getDescription();
					
					// Without a description the text is the bare path, which setAsText reads back
					// with no description.
					if (desc != null)
						ret += (desc + kSeparator);
		
					/**** Get the path of the image on disk. ****/
					String fname = ImageEditorSupport.imageToString(mParent, imgIcon.getImage());
	
					if (fname != null)
						ret += fname;
					
					return(ret);
				}
			}
		}
		catch (Exception e)
		{
			BeanManager.STACKDUMP("IconEditor.getAsText, " + e);
		}
		
		return("");
	}

	/*****************************************************
	 *	Create an icon from a string containing a relative path name.
	 *	Convert the string <description>::<relative path> to an icon.
	 *****************************************************/
	public void				setAsText(String text)
		throws IllegalArgumentException
	{
		ImageEditorSupport.debugString("setAsText: " + text);
		
		if ((text == null) || text.trim().equals("") || (text.trim().length() == 0))
		{
			setValue(null);
			return;
		}
		
		/**** Handle the description portion of the string. ****/
		int sepIdx = text.lastIndexOf(kSeparator);
		int relPathIdx = (sepIdx < 0) ? 0 : (sepIdx + kSeparator.length());
		String relPath = text.substring(relPathIdx);
		
		/**** Convert the given string to an image. ****/
		Image img = stringToImage(mParent, relPath);

		if (img == null)
			throw new IllegalArgumentException("not an image file");

		/**** Create an icon. ****/
		ImageIcon imgIcon = new ImageIcon();
		
		/**** Handle the image description if found. ****/
		if (sepIdx > -1)
			imgIcon.setDescription(text.substring(0, sepIdx));

		imgIcon.setImage(img);
		
		/**** Let our parent know that a value has changed. ****/
		setValue(imgIcon);
	}

	/*****************************************************
	 * Facility for setting the value through another editor.
	 *****************************************************/
	public void	setValue(Object obj)
	{
		if (obj instanceof ImageIcon)
		{
			Image img = ((ImageIcon)obj).getImage();
			
			if (ImageEditorSupport.imageToString(mParent, img) == null)
				throw new IllegalArgumentException("can't find image file path");
			
			addRef(img);
		}			
		
		Object oldValue = getValue();
		if (oldValue instanceof ImageIcon)
		{
			ImageIcon imgIcon = (ImageIcon)oldValue;
			
			release(imgIcon.getImage());
		}
		
		super.setValue(obj);
	}

	/*****************************************************
	 * Returns the path of the icon's image file if it exists.
	 *****************************************************/
	public String				getFilePath()
	{
		String ret = null;
		ImageIcon imgIcon = (ImageIcon)getValue();
		
		if (imgIcon != null)
		{
			Image img = imgIcon.getImage();
			
			if (img != null)
			{
				ret = ImageEditorSupport.imageToString(mParent, img);
				
				// Throws NullPointerException when the image has no known path.
				if (!(new File(ret)).exists())
					ret = null;
			}
		}
	
		return(ret);
	}
}
