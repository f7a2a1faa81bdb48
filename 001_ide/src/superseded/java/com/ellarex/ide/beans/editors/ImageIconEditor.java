/*
 * Edits an ImageIcon property as text made of a description, a separator and an image path, where
 * the description and separator may be left out. setAsText splits that text, loads the image
 * through the inherited stringToImage and builds a new ImageIcon from it. setValue keeps reference
 * counts on the icon's image with addRef and release, in the same order ImageEditor uses for plain
 * images. Java source names the image by its shared property name and adds the description as a
 * quoted string when one is set.
 */
package com.ellarex.ide.beans.editors;

import com.ellarex.ide.BeanManager;

import java.awt.Image;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class ImageIconEditor extends ImageEditorSupport
{
	/**
	 * Marks where the description ends and the image path begins; setAsText splits at its last
	 * occurrence.
	 */
	public static final String kSeparator = ":/?";

//------------------------------------------------------------------------------
// PropertyEditor protocol
//------------------------------------------------------------------------------

	public String getJavaInitializationString()
	{
		ImageIcon icon = (ImageIcon) getValue();
		if (icon != null) {
			String iconName = icon.getDescription();	// may be null
			String imageName = getNthSharedPropertyName( mParent, 
															findImageIndex(mParent, icon.getImage()));
																						
			// With description Open, the source is new javax.swing.ImageIcon(name, "Open"), where
			// name comes from getNthSharedPropertyName and the quoting from
			// StringEditor.makeSourceString.
			if (iconName != null) {
				return "new javax.swing.ImageIcon(" +imageName+ ", "+StringEditor.makeSourceString(iconName)+ ")";
			} else {
				return "new javax.swing.ImageIcon(" + imageName + ")";
			}
		} else {
			return "null";
		}
	}

	public String getAsText()
	{
		String retval = "";
		try {
			Icon icon = (Icon) getValue();
			// Icons that are not ImageIcons give empty text.
			if (icon instanceof ImageIcon) {
				ImageIcon imgIcon = (ImageIcon) icon;
				debugString("getAsText, imgIcon(" + imgIcon + ")");
				if (imgIcon != null) {
					retval = "";
					String txt = imgIcon.getDescription();
					if (txt != null) {
						// When there is no description the separator is left out too, so the text
						// is just the path, which setAsText reads back as a file name with no
						// description.
						retval += txt + kSeparator;
					}
					txt = imageToString(mParent,imgIcon.getImage());
					if (txt != null) {
						retval += txt;
					}
				}
			}
		} catch (Exception e) {
			// Any failure is logged and reported as empty text.
			BeanManager.STACKDUMP("IconEditor.getAsText, " + e);
			retval = "";
		}
		return retval;
	}

	public void setAsText(String text) throws IllegalArgumentException
	{
		debugString("setAsText: " + text);
		if (text == null
			|| text.trim().equals("")
			|| text.trim().length() == 0 )
		{
			setValue(null);
		} else {
			int separatorOffset = text.lastIndexOf(kSeparator);
			// Splitting at the last separator turns "Open:/?img/open.gif" into description Open
			// and file img/open.gif. Without a separator the whole text is the file name and no
			// description is set.
			String fileName = (separatorOffset < 0 ? text : text.substring(separatorOffset+kSeparator.length()));
			Image img = stringToImage(mParent,fileName);
			if (img == null) {
				throw new IllegalArgumentException("not an image file");
			}
			ImageIcon newIcon = new ImageIcon();
			if (separatorOffset > -1) {
				newIcon.setDescription(text.substring(0,separatorOffset));
			}
			newIcon.setImage(img);
			setValue(newIcon);
		}
	}
	
	//
	// setValue(): this stores cur imageValue.  Track reference counts
	//

	public void setValue(Object newVal)
	{
		if (newVal instanceof ImageIcon) {	// complain early if we're going to die
			Image newImg = ((ImageIcon) newVal).getImage();
			String name = imageToString(mParent, newImg);
			if ( name == null) {
				throw new IllegalArgumentException("can't find image file path");
			}
			addRef(newImg);
		}
		// As in ImageEditor, the new icon's image is counted before the old icon's image is
		// released.
		Object oldVal = getValue();
		if (oldVal instanceof ImageIcon) {
			release(((ImageIcon) oldVal).getImage());
		}
		
		super.setValue(newVal);
	}
	
	//-------------------------------------------------------------------
	// utility methods
	//-------------------------------------------------------------------
	
	// Returns the native path of the current icon's image file, or null if
	// there is no image or the file does not exist.

	public String getFilePath()
	{
		ImageIcon icon = (ImageIcon) this.getValue();
		if (icon != null) {
			Image img = icon.getImage();
			if (img != null) {
				String path = imageToString(mParent, img);
				path = CWPathToNative(path);
				File f = new File(path);
				if (f.exists()) {
					return path;
				}
			}
		}
		return null;
	}

}
