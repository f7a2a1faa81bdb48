/*
 * An AWT panel that is both a Font property editor and its own custom editor, with three choosers
 * for name, style and size. setValue, setAsText and chooser actions all go through changeFont.
 * That method syncs the choosers, redoes the layout and notifies listeners. The text form is
 * "name-STYLE-size", or "<inherit>" for no font. The available font names are read once from the
 * toolkit, with the listed old names filtered out, and cached for every instance.
 */
package com.ellarex.ide.beans.editors;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.Vector;

/***************************************************************
 * Class for graphically editing fonts.
 ***************************************************************/
public class FontEditor extends Panel implements PropertyEditor
{

	private Font						mFont;
	private Choice						nameChooser;
	private Choice						styleChooser;
	private Choice						sizeChooser;
	private boolean						mIsFrame = false;
	
	private static final String[]		mDeprFontList =
											{ "TimesRoman", "Helvetica", "Courier", "ZapfDingbats", };

	private static final String[]		mStyleVals =
											{ "PLAIN", "BOLD", "ITALIC", "BOLDITALIC", };

	private static final int			DEFAULT_SIZE = 12;
	/**
	 * The first constructor fills this in, and every later instance shares it.
	 */
	private static String[]				mFontList = null;
	
	private String[]					mStyleNames =
											{ "Plain", "Bold", "Italic", "Bold-Italic"};
	/**
	 * This list runs parallel to mStyleNames and the style chooser. Because Font.PLAIN, BOLD,
	 * ITALIC and BOLD|ITALIC are 0 to 3, a style constant also works as an index into mStyleVals
	 * and mStyleNames.
	 */
	private int[]						mStyles =
											{ Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC};
	private int[]						mPointSizes =
											{ 7, 8, 10, 12, 14, 18, 24, 36, 48, 72 };
	private static final String			kNoneTag = "<inherit>";	
	/**
	 * This evaluates to "-PLAIN-12", so tags built with it parse back through stringToFont.
	 */
	private static final String			mDefaultTagSuffix = "-" + mStyleVals[0] + "-" + DEFAULT_SIZE;
											
	private PropertyChangeSupport		support;
	
	public						FontEditor()
	{
		support = new PropertyChangeSupport(this);
		
		setLayout(null);

		// Get the list of fonts available on this VM.
		if (mFontList == null)
			mFontList = getFontList();

		// Make the font name choser.
		nameChooser = new Choice();
		for (int i = 0; i < mFontList.length; i++)
			nameChooser.addItem(mFontList[i]);
		add(nameChooser);
		nameChooser.setBounds(20, 5, 100, 30);

		// Make the font style chooser.
		styleChooser = new Choice();
		for (int i = 0; i < mStyleNames.length; i++)
			styleChooser.addItem(mStyleNames[i]);
		add(styleChooser);
		styleChooser.setBounds(135, 5, 100, 30);
		
		// Make the font size chooser.
		sizeChooser = new Choice();
		for (int i = 0; i < mPointSizes.length; i++)
			sizeChooser.addItem(String.valueOf(mPointSizes[i]));
		add(sizeChooser);
		sizeChooser.setBounds(250, 5, 70, 30);
		
		resize(340, 40);
	}
	
	public static String[]		getFontList()
	{
		String[] fontList = Toolkit.getDefaultToolkit().getFontList();
		Vector vec = new Vector(fontList.length);

		for (int i = 0; i < fontList.length; i++)
		{
			if (!deprecatedFont(fontList[i]))
			{
 				vec.addElement(fontList[i]);
			}
 		}		
 				
		String[] ret = new String[vec.size()];
		vec.copyInto(ret);
		 
	    return(ret);
 	}

	public static boolean		deprecatedFont(String fontName)
	{
		boolean		ret = false;
   		
		for (int i = 0; i < mDeprFontList.length; i++)
		{
			// The match ignores case, so "helvetica" is filtered out as well.
			if (fontName.equalsIgnoreCase(mDeprFontList[i]))
	   		{
				ret = true;
				break;
			}
		}
			
		return(ret);
	}

	public Dimension			preferredSize()
	{
		return (new Dimension(340,40));
	}
	
	/*****************************************************
		Sets the property value.
	*****************************************************/
	public void					setValue(Object obj)
	{
		// A null value is accepted. changeFont then leaves every chooser selection as it was but
		// still notifies listeners.
		changeFont((Font)(mFont = (Font)obj));

		if (mFont == null)
			return;

	}	
	
	private void				selectFontName()
	{
		if (mFont!=null)
		{
			// A font whose name is not in the cached list leaves the name chooser unchanged.
			for(int i=0; i<mFontList.length; i++)
			{
				if(mFontList[i].equals(mFont.getName()))
				{
					nameChooser.select(i);
					return;
				}   		
			}
		}
	}

	private void				selectFontStyle()
	{
		if(mFont!=null)
		{
			for(int i=0; i<mStyleNames.length; i++)
			{
				if(mFont.getStyle()==mStyles[i])
				{
					styleChooser.select(i);
					return;
				}
			}
		}
	}

	private void				selectFontSize()
	{
		if(mFont!=null)
		{
			for(int i=0; i<mPointSizes.length; i++)
			{
				// This picks the first listed size that is not smaller. A size of 11 selects 12,
				// and a size above 72 leaves the chooser unchanged.
				if(mFont.getSize()<=mPointSizes[i])
				{
					sizeChooser.select(i);
					return;
				}
			}
		}
	}

	private void				changeFont(Font font)
	{
		mFont = font;
		
		selectFontName();
		selectFontStyle();
		selectFontSize();
		
		Component p;
		if((p=getParent())!=null)
		{
			p.invalidate();
			p.layout();
		}
		invalidate();
		layout();
		repaint();

		// PropertyChangeSupport fires when both values are null, so every change notifies
		// listeners, with no property name.
		support.firePropertyChange("", null, null);
	}	
	
	/*****************************************************
		Gets the property value.
	*****************************************************/
	public Object				getValue(){ return(mFont); }

	/*****************************************************
	*  This method is intended to help a Java source code
	*  editor depict the current value. 
	*****************************************************/
	public String				getJavaInitializationString()
	{
		if (mFont == null)
			return("null");
		
		// Style and size are written as plain ints, so a bold 14-point Serif font gives new
		// java.awt.Font("Serif", 1, 14).
		return("new java.awt.Font(\"" + mFont.getName() + "\", " + 
				mFont.getStyle() + ", " + mFont.getSize() + ")");
	}	

	/*****************************************************
		Signals that the someone has changed the values of
		either the choosers or the style check boxes.
	*****************************************************/
	public boolean				action(Event evt, Object what)
	{
		String newName = nameChooser.getSelectedItem();
		// The chooser indexes map through the parallel arrays into the style constant and point
		// size.
		int newStyle = mStyles[styleChooser.getSelectedIndex()];
		int newSize = mPointSizes[sizeChooser.getSelectedIndex()];

		try
		{
			changeFont(new Font(newName, newStyle, newSize));
		}
		catch (Exception e)
		{
			// The style constant is used as the name index, which holds because the constants are
			// 0 to 3.
			System.err.println("Couldn't create font " + newName + "-" + mStyleNames[newStyle] + "-" + newSize);
		}
			
		// Under the AWT 1.0 event model, returning false leaves the event unhandled, so it
		// continues to the parent.
		return(false);
	}


	/*****************************************************
	*  True if the class will honor the paintValue method.
	*****************************************************/
	public boolean				isPaintable(){ return(true); }

	/*****************************************************
	*  Paint a representation of of value into a given area
	*  of screen real estate.
	*****************************************************/
	public void					paintValue(Graphics gfx, Rectangle box)
	{
	    Font save = gfx.getFont();
		gfx.setFont(mFont);
		FontMetrics fm = gfx.getFontMetrics();
		int y = ((box.height - fm.getAscent())/2);

		gfx.setFont(save);
	}

	public static String[]		getStyleVals(){ return(mStyleVals); }

	public static String		getStyleVal(Font font)
	{
		if (font!=null)
		{
			int fontStyle = font.getStyle();
			
			// This guard turns an out-of-range style into an empty string. BOLD|ITALIC, which is
			// 3, maps to "BOLDITALIC".
			if (fontStyle < mStyleVals.length)
			{
				return(mStyleVals[fontStyle]);
			}
		}

		return("");
	}

	/**
	 * A bold 14-point Serif font becomes "Serif-BOLD-14", and null becomes "<inherit>".
	 */
	public static String		getAsText(Font font)
	{
		String text;
		if (font == null)
			text = kNoneTag;
		else
			text = font.getName() + "-" + getStyleVal(font) + "-" + font.getSize();			

		return(text);
	}

	public String				getAsText(){ return(getAsText(mFont)); }

	public static Font			stringToFont(String text)
		throws IllegalArgumentException
	{
		Font font = null;
		// Null, blank or "<inherit>" text, in any case, yields a null font. Text with fewer than
		// two dashes also yields null.
		if ((text != null) && !text.trim().equalsIgnoreCase(kNoneTag) && (text.trim().length() != 0))
		{		
			// The name runs up to the first dash, the style lies between the first and last dash,
			// and the size follows the last dash. "Serif-BOLD-14" gives Serif, style 1 and size
			// 14. A non-numeric size raises NumberFormatException, which is an
			// IllegalArgumentException.
			int separatorIndex1 = text.indexOf('-');
			int separatorIndex2 = text.lastIndexOf('-');
			
			if (separatorIndex1 != -1)
			{
				if (separatorIndex1 != separatorIndex2)
				{
					String fontName = text.substring(0, separatorIndex1).trim();
					int style = parseStyle(text.substring(separatorIndex1 + 1, separatorIndex2).trim());
					int size = Integer.parseInt(text.substring(separatorIndex2 + 1, text.length()).trim());
					
					font = new Font(fontName, style, size);
				}
			}
		}
		
		return(font);
	}

	/*****************************************************
	*  Sets the property value by parsing a given String.
	*****************************************************/
	public void					setAsText(String text)
		throws IllegalArgumentException
	{
		changeFont(stringToFont(text));
	}
	
	public static int			parseStyle(String text)
	{
		int i = 0;
		while ((i < mStyleVals.length) && !(text.equalsIgnoreCase(mStyleVals[i])))
			i++;

		// An unrecognised style falls back to PLAIN, which is 0. The match ignores case, so
		// "bolditalic" gives 3.
		if (i >= mStyleVals.length)
			i = 0;

		return(i);
	}

	public String[]				getTags()
	{
		String[] tags;
		
		// A frame gets no "<inherit>" tag, while other components get it as the last entry after
		// the fonts.
		if (mIsFrame)
		{
			tags = new String[mFontList.length];
		}
		else
		{
			tags = new String[mFontList.length + 1];
			tags[tags.length - 1] = kNoneTag;
		}

		int i = 0;
		for (; i < mFontList.length; i++)
			tags[i] = mFontList[i] + mDefaultTagSuffix;

		return(tags);
	}

	/**
	 * The wrapping DefaultPropertyEditor calls this when the edited object is a Frame.
	 */
	public void					setIsFrame()
	{
		mIsFrame = true;
	}

	public Component			getCustomEditor(){ return(this); }
	public boolean				supportsCustomEditor(){ return(true); }
	public void 				addPropertyChangeListener(PropertyChangeListener listener)
	{
		support.addPropertyChangeListener(listener);
	}	

	public void 				removePropertyChangeListener(PropertyChangeListener listener)
	{
		support.removePropertyChangeListener(listener);
	}
}
