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

// Implements the PropertyEditor interface, & determines default values
// for properties so the GUI composer code can avoid initializing
// them in the generated setup() code.

// Note that this class uses the decorator pattern - it always decorates
// an "internal" PropertyEditor.

public class DefaultPropertyEditor implements PropertyEditor {

	final static boolean debug = false;

	String mPropertyName;
	Object mParent;

	private PropertyEditor mInternalEditor;
	private Object mDefaultValue;

	
	public DefaultPropertyEditor(PropertyEditor defaultEd, String propName, Object parent)
	{
		mPropertyName = propName;
		mParent = parent;
		
		mInternalEditor = defaultEd;
		// The internal editor must be set before this call, since getValue() forwards to it;
		// whatever it holds now becomes the default.
		mDefaultValue = getValue();	// the bean's initialized value is the default
		
		// Runs after the default is captured so the special cases below can override it.
		doSpecialEditorInits();
	}

	//-------------------------------------------------------------------
	// utility methods
	//-------------------------------------------------------------------

	private void doSpecialEditorInits()
	{
		// special case: slider's majorTickSpacing defaults to 0
		if (mParent instanceof JSlider && mPropertyName.equals("majorTickSpacing")) {
			// Overrides the captured value, so a slider whose tick spacing is 0 counts as default.
			mDefaultValue = new Integer(0);
		}

		// special case: "visible" defaults to true
		if (mPropertyName.equals("visible")) {
			mDefaultValue = Boolean.TRUE;
		}
		// Must follow the "visible" override above, because the doubleBuffered case reads
		// mDefaultValue as a Boolean.
		setRuntimeOnlyBoolProperty();

		// Special cases for specific editors
		if (mInternalEditor instanceof StringEditor && (mDefaultValue == null)) {
			((StringEditor) mInternalEditor).setEmptyIsNull();
		} else if (mInternalEditor instanceof FontEditor && mParent instanceof Frame) {
			((FontEditor) mInternalEditor).setIsFrame();
		}
		// When a design-time object exists for the parent, editors that need a parent receive it
		// instead of the raw parent.
		DesignTimeObject2 dobj = COMBeansSupport.getDesignTimeObject(mParent);
		if (mInternalEditor instanceof ParentRequirer) {
			((ParentRequirer) mInternalEditor).setParent( (dobj == null) ? mParent : dobj );
		} else	if (mInternalEditor instanceof ParentAndPropertyNameRequirer) {
			// This case handles editors that need to know the
			// property being edited, as well as its parent object.
			((ParentAndPropertyNameRequirer) mInternalEditor).setParentAndPropertyName((dobj == null)? mParent : dobj,
																						mPropertyName);
		}
		if (mInternalEditor instanceof ImageEditorSupport) {
			((ImageEditorSupport) mInternalEditor).setForAppletOrBean();
		}
	}
	
	// Some props in Swing/AWT are runtime only. Mark them as such
	// on the BoolEditor.
			
	private void setRuntimeOnlyBoolProperty()
	{
		if (mInternalEditor instanceof BoolEditor) {
			BoolEditor boolEd = (BoolEditor) mInternalEditor;
			if (mPropertyName.equals("visible")) {
				boolEd.setRuntimeOnlyProperty(true);
			} else if (mParent instanceof JComponent && mPropertyName.equals("doubleBuffered")) {
				// The runtime-only flag mirrors the default value: a bean whose doubleBuffered
				// starts true is marked runtime only.
				boolEd.setRuntimeOnlyProperty( ((Boolean) mDefaultValue).booleanValue() );
			}
		}
	}
	
	//-------------------------------------------------------------------
	// public PropertyEditor interface methods: forward to internal ed
	//-------------------------------------------------------------------

	public void	setValue(Object value)
	{
		mInternalEditor.setValue(value);
	}
		
	public Object getValue()
	{
		// Falls back to getAsText() for editors whose getValue() throws.
		Object result = null;
		
		try {
			// Editors that throw here fall back to their text form, so callers may receive a
			// String instead of the typed value.
			result = mInternalEditor.getValue();
		} catch (Exception e) {
		    BeanManager.TRACE("Stupid editor: " + mInternalEditor + " could not handle getValue(), trying getAsText() " + e);
			result = mInternalEditor.getAsText();
		}
		return result;
	}

	public boolean isPaintable()
	{
		return mInternalEditor.isPaintable();
	}

	public void	paintValue(Graphics gfx, Rectangle box)
	{
		mInternalEditor.paintValue(gfx, box);
	}

	public String getJavaInitializationString()
	{
		return mInternalEditor.getJavaInitializationString();
	}

	public String getAsText()
	{
		return mInternalEditor.getAsText();
	}
	
	public void setAsText(String text) throws IllegalArgumentException
	{
		mInternalEditor.setAsText(text);
	}
		
	public String[] getTags()
	{
		return mInternalEditor.getTags();
	}

	public Component getCustomEditor()
	{	
		return mInternalEditor.getCustomEditor();
	}
	
	public boolean supportsCustomEditor()
	{
		return mInternalEditor.supportsCustomEditor();
	}

	//--------------------------------------------------------------------------
	
 	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		mInternalEditor.addPropertyChangeListener(listener);
	}
 	
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		mInternalEditor.removePropertyChangeListener(listener);
	}
 	
	//--------------------------------------------------------------------------
	
	// "public" type methods
	
	//
	// Returns true if the property currently has its default values: this is
	// the initialized value of the bean
	//
	// Special case: location, or size.  Because we're decorating the "real"
	// editor, these cases are hardwired here and never count as default.
	//
	
	public boolean isCurrentValueDefault()
	{
		if (mPropertyName.equals("location") || mPropertyName.equals("size")) {
			return false;
		}
		// Location and size were rejected above, so from here on they never reach the comparison.
		Object curVal = getValue();
		
		boolean isDef = ( curVal == mDefaultValue
						|| (curVal != null && curVal.equals(mDefaultValue)) );
		
		// special case: Cursors are compared by CursorEditor
		if (curVal instanceof Cursor) {
			// This replaces the plain equality result, so a Cursor counts as default only when
			// CursorEditor says so, or the toString test below matches.
			isDef = CursorEditor.areObjectsEqual(curVal, mDefaultValue);
		}				
		// failing equality, null, or CursorEditor special case, try toString compare
		if (!isDef
			&& curVal != null
			&& mDefaultValue != null)
		{
			// As a last resort two values count as equal when their text forms match, e.g. two
			// distinct objects that both print "12".
			String curStr = curVal.toString();
			if (curStr != null) {
				isDef = curStr.equals(mDefaultValue.toString());
				if (debug && !isDef) {
					BeanManager.TRACE("isCurrentValueDefault: curValue=" + curStr +
										", defValue=" + mDefaultValue.toString());
				}
			}
		}
		return isDef;
	}
		
//	accessors
	
	public PropertyEditor getInternalEditor() { return mInternalEditor; }
	public Object getDefaultValue() { return mDefaultValue; }

	public String toString()
	{
		return mInternalEditor.toString();
	}
}
