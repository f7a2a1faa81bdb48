/*
 * Converts between java.awt.Dimension values and two text forms for a bean property sheet. One
 * form is "width, height" for display and editing, and the other is a Java constructor expression
 * for generated source. makeDimensionFromText accepts either a comma, an x, an X or a space as the
 * separator, and setAsText relies on it.
 */
package com.ellarex.ide.beans.editors;

import java.awt.Dimension;
import java.beans.PropertyEditorSupport;

/***************************************************************
 * Property editor for java.awt.Dimension.
 ***************************************************************/
public class				DimensionEditor 
							extends PropertyEditorSupport
{

	/*****************************************************
	*  This method is intended to help a Java source code
	*  editor depict the current value. 
	*****************************************************/
	public String getJavaInitializationString()
	{
		Dimension dim = (Dimension)getValue();
		
		return(makeJavaInitializationString(String.valueOf(dim.width), String.valueOf(dim.height)));
	}

	public static String makeJavaInitializationString(String width, String height)
	{
		return("new java.awt.Dimension(" + width + ", " + height + ")");
	}

	public static String	getAsText(Dimension dim){ return(dim.width + ", " + dim.height); }

	public String			getAsText(){ return(getAsText((Dimension)getValue())); }

	public static Dimension makeDimensionFromText(String text)
		throws IllegalArgumentException
	{
		Dimension ret = new Dimension(0,0);
	
		text = text.trim();

		try
		{
			// The search stops at the first separator kind found, in this order: comma, then x,
			// then X, then space. Each search takes the last occurrence. For "640 x 480" no comma
			// exists, so the x at index 4 splits the text into "640" and "480".
			int separatorIndex = text.lastIndexOf(",");
			if (separatorIndex < 0)
				separatorIndex = text.lastIndexOf("x");
			if (separatorIndex < 0)
				separatorIndex = text.lastIndexOf("X");			
			if (separatorIndex < 0)
				separatorIndex = text.lastIndexOf(" ");
			// Text with no separator at all, including empty text, leaves the result at 0 by 0
			// rather than failing.
			if (separatorIndex > -1)
			{
				int width = Integer.parseInt(text.substring(0, separatorIndex).trim());
				int height = Integer.parseInt(text.substring(separatorIndex+1).trim());
				
				ret.setSize(width, height);
			}				

			return(ret);
		}
		catch (Exception e)
		{
			// A non-numeric part, such as "a, 5", ends here as IllegalArgumentException, the type
			// callers of setAsText expect.
			throw new IllegalArgumentException(e.toString());
		}
	}

	public void				setAsText(String text)
		throws IllegalArgumentException
	{
		setValue(makeDimensionFromText(text));
	}
}
