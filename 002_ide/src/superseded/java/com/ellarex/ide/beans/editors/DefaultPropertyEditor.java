package com.ellarex.ide.beans.editors;

import com.ellarex.ide.BeanManager;
import com.ellarex.ide.COMBeansSupport;
import com.ellarex.ide.DesignTimeObject2;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JComponent;
import javax.swing.JSlider;

/***************************************************************
 * Generic decorator designed to wrap a PropertyEditor and make behave like
 * a PropertyEditor. It lets us do some extra stuff without overriding
 * the Java implementation.
  **************************************************************/
public class DefaultPropertyEditor implements PropertyEditor
{
	static final boolean			debug = false;
	String							mPropertyName;
	Object							mParent;
	private PropertyEditor			mInternalEditor;
	private Object					mDefaultValue;

/*************************************************************
 * Constructors.
  ************************************************************/
	public DefaultPropertyEditor(
													PropertyEditor edtr, 
													String propertyName,
													Object obj)
	{
		mPropertyName = propertyName;
		mParent = obj;
		mInternalEditor = edtr;
		
		/**** Get the default value for this property editor. ****/		
		mDefaultValue = getValue();

		doSpecialEditorInits();
	}

	/**
	 * Applies per-property default overrides and hands context to editors that need it; the order
	 * of steps matters.
	 */
	private void				doSpecialEditorInits()
	{
		/**** Change the default value for the major tick spacing in a slider. ****/
		if ((mParent instanceof JSlider) && mPropertyName.equals("majorTickSpacing"))
		{
			mDefaultValue = new Integer(0);
		}
		
		/**** If this is the "visible" property, show visible by default. ****/
		if (mPropertyName.equals("visible"))
		{
			mDefaultValue = new Boolean(true);
		}			
		
		// Must run after the "visible" and slider overrides above, since the doubleBuffered branch
		// reads mDefaultValue as a Boolean.
		setRuntimeOnlyBoolProperty();

		/**** Configure string and font editors if necessary. ****/
		if (mInternalEditor instanceof StringEditor)
		{
			// Only a string property whose default is null is told to treat empty text as null, so
			// such a property compares equal to its default when left blank.
			if (mDefaultValue == null)
				((StringEditor)mInternalEditor).setEmptyIsNull();
		}
		else if (mInternalEditor instanceof FontEditor)
		{
			if (mParent instanceof Frame)
				((FontEditor)mInternalEditor).setIsFrame();
		}

		// Editors that need a parent get the design-time object when one exists, and the raw bean
		// otherwise.
		DesignTimeObject2 dtobj = COMBeansSupport.getDesignTimeObject(mParent);

		if (mInternalEditor instanceof ParentRequirer)
		{
			((ParentRequirer) mInternalEditor).setParent( ((dtobj == null) ? mParent : dtobj) );			
		}
		else if (mInternalEditor instanceof ParentAndPropertyNameRequirer)
		{
			((ParentAndPropertyNameRequirer) mInternalEditor).setParentAndPropertyName(
				((dtobj == null) ? mParent : dtobj), mPropertyName);			
		}
		else if (mInternalEditor instanceof ImageEditorSupport)
		{
			((ImageEditorSupport)mInternalEditor).setForAppletOrBean();
		}
	}
	
	private void				setRuntimeOnlyBoolProperty()
	{
		if (mInternalEditor instanceof BoolEditor)
		{
			BoolEditor boolEditor = (BoolEditor)mInternalEditor;
			if (mPropertyName.equals("visible"))
			{
				boolEditor.setRuntimeOnlyProperty(true);
			}
			/**** Double buffering is treated as a runtime-only property. ****/
			else if ((mParent instanceof JComponent) && mPropertyName.equals("doubleBuffered"))
			{
				// Unboxes mDefaultValue, so a null default here throws NullPointerException.
				boolEditor.setRuntimeOnlyProperty((Boolean)mDefaultValue);
			}
		}				
	}
	
/*************************************************************
 * Implementation of PropertyEditor.
  ************************************************************/
	/*****************************************************
		Sets the property value.
	 ****************************************************/
	public void					setValue(Object obj) { mInternalEditor.setValue(obj); }
	
	/*****************************************************
		Gets the property value.
	 ****************************************************/
	public Object				getValue() 
	{
		Object ret = null;
		
		try
		{
			ret = mInternalEditor.getValue();
		}
		catch (Exception e)
		{
			// Some editors throw from getValue(); falling back to the text form keeps default
			// comparison and display working, at the cost of returning a String.
			BeanManager.TRACE("Stupid editor: " + mInternalEditor + " could not handle getValue(), trying getAsText() " + e);
			ret = mInternalEditor.getAsText();
		}
		
		return(ret);
	}
	
	/*****************************************************
	  True if the class will honor the paintValue method.
	 ****************************************************/
	public boolean				isPaintable(){ return(mInternalEditor.isPaintable()); }

	/*****************************************************
	  Paint a representation of of value into a given area
	  of screen real estate.
	 ****************************************************/
	public void					paintValue(Graphics gfx, Rectangle box)
	{ 
		mInternalEditor.paintValue(gfx, box); 
	}
	
	/*****************************************************
	  This method is intended to help a Java source code
	  editor depict the current value. 
	 ****************************************************/
	public String				getJavaInitializationString(){ return(mInternalEditor.getJavaInitializationString()); }
	
	/*****************************************************
	  Presents the value of the property as an edtable String.
	 ****************************************************/
	public String				getAsText(){ return(mInternalEditor.getAsText()); }
	
	/*****************************************************
	  Sets the property value by parsing a given String.
	 ****************************************************/
	public void					setAsText(String s)
		throws IllegalArgumentException
	{ 
		mInternalEditor.setAsText(s); 		
	}
	
	public String[] 			getTags(){ return(mInternalEditor.getTags()); }
	public Component			getCustomEditor(){ return(mInternalEditor.getCustomEditor()); }
	public boolean				supportsCustomEditor(){ return(mInternalEditor.supportsCustomEditor()); }
	public void 				addPropertyChangeListener(PropertyChangeListener listener){ mInternalEditor.addPropertyChangeListener(listener); }
	public void 				removePropertyChangeListener(PropertyChangeListener listener){ mInternalEditor.removePropertyChangeListener(listener); }

/*************************************************************
 * API for access to default value. 
  ************************************************************/
	/*****************************************************
		Returns true if the current value of the property 
		is equal to the default defined for that property.
	*****************************************************/
	public boolean 				isCurrentValueDefault()
	{
		// Size and location are never reported as default, so they are always treated as set.
		if (mPropertyName.equals("location") || mPropertyName.equals("size"))
			return(false);
			
		Object curValue = getValue();
		// Reference equality covers both-null; equals covers value-equal objects.
		boolean ret = ((curValue == mDefaultValue) || (curValue != null && curValue.equals(mDefaultValue)));
		
		// Cursors are compared with their own helper and override the plain equals result.
		if (curValue instanceof Cursor)
			ret = CursorEditor.areObjectsEqual(curValue, mDefaultValue);

		// As a last resort two values count as equal when their toString() forms match, e.g. a
		// text fallback "5" against an Integer 5.
		if (!ret && (curValue != null) && (mDefaultValue != null))
		{
			String curString = curValue.toString();
			if (curString != null)
			{
				ret = curString.equals(mDefaultValue.toString());
				
				if (debug && !ret)
				{
					BeanManager.TRACE("isCurrentValueDefault: curValue=" + curString + ", defValue=" + mDefaultValue.toString());
				}
			}
		}		
			
		return(ret);
	}

	/*****************************************************
		Returns the actual PropertyEditor this
		is decorating. 
	*****************************************************/
	public PropertyEditor		getInternalEditor(){ return(mInternalEditor); }
	
	public Object				getDefaultValue(){ return(mDefaultValue); }
	
	public String				toString(){ return(mInternalEditor.toString()); }
}
