package com.ellarex.ide.beans.editors;

import com.ellarex.ide.BeanManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.OverlayLayout;

/**
 * this PropertyEditor is used to edit constraints. the problem is that
 * each type of layout manager defines its own type of constraints
 * so it's hard to characterize the type of the property, which is
 * why the value is kept as an "Object".
 * when someone changes the layout type in the layout manager editor,
 * every child component's ConstraintsEditor has to be changed to the
 * new layout type to make sure this property is a valid property for
 * that type of component.
 * ConstraintsEditor has code to make sure this property has valid values
 * in the list of tags for any particular type of layout, as well
 * as setting the proper labels, if any, for each layout manager type.
 *
 * for GridBagLayout the value is a GridBagConstraints object, which
 * can be edited with a custom editor panel.
 */
public class ConstraintsEditor extends PropertyEditorSupport
{
	static private boolean debug = false;
	
	// must define each type of Layout Manager int code here
	public static final int NONE			= 0;
	public static final int BORDER		= 1;
	public static final int BOX			= 2;
	public static final int CARD			= 3;
	public static final int FLOW			= 4;
	public static final int GRID			= 5;
	public static final int GRIDBAG		= 6;
	public static final int OVERLAY		= 7;
		
	/**
	 * Upper bound of the valid layout codes checked in changeParentLayoutType; a new code past
	 * OVERLAY must move LAST with it.
	 */
	private static final int LAST			= OVERLAY;
	
	public static final String kNullTag			= "null";
	public static final String kSeparator 		= " ";

	/**
	 * mCurStringValue and mCurValue are kept in step: for GRIDBAG mCurValue is a
	 * GridBagConstraints, for every other layout it is the string itself.
	 */
	private int mCurParentLayoutType = NONE;
	private String mCurStringValue = kNullTag;
	private Object mCurValue = null;
	/**
	 * Text that could not be applied under the current layout; it is replayed by setToDefaultValue
	 * on the next layout change.
	 */
	private String mUnsettableConstraints = null;
	
	private static String[] mBorderTags = new String[] { "Center", "East", "North", "South", "West"};
	private static String[] mNullTags = new String[] { kNullTag };

	private Component mComp = null;
	private PropertyChangeSupport mSupport = new PropertyChangeSupport(this);

	/**
	 * The java initialization string returns "null"
	 * unless the layout constraints require a more complex
	 * init string such as an undefined Object.
	 */
	public String getJavaInitializationString()
	{
		String initString = kNullTag;
		
		if (mCurParentLayoutType == GRIDBAG)
		{
			// The cast relies on mCurValue holding a GridBagConstraints whenever the parent is
			// GRIDBAG, which every GRIDBAG path here keeps.
			initString = makeGridBagInitString((GridBagConstraints)mCurValue);		// Object
		}
		else if ((mCurStringValue != null) && (!mCurStringValue.equals(kNullTag)))
		{
			initString = "\"" + mCurStringValue + "\"";		// String
		}
		return initString;
	}

	/**
	 *	return current string, whatever it may be
	 */
	public String getAsText()
	{
		return mCurStringValue;
	}

	private boolean setAsTag(String text)
	{
		boolean set = false;
		
		String[] tags = getTags();
		if (tags != null)
		{
			for (int i=0; i<tags.length; i++)
			{
				if (tags[i].equals(text))
				{
					// This runs before mCurStringValue is updated, so the sibling that held this
					// tag receives this editor's old tag and the two swap.
					if (mCurParentLayoutType == BORDER)
					{
						handleBorderChange(i);
					}
					mCurStringValue = tags[i];
					mCurValue = mCurStringValue;		// use tag string here
					set = true;
					break;
				}
			}
		}
		return set;
	}
	
	public void setAsText( String text ) throws IllegalArgumentException
	{
		debugString("setAsText(" + text + ")");

		// Under BORDER, CARD and GRIDBAG a null or "null" text is dropped without firing a change.
		if ((curCanBeNull() == true) || ((text != null) && (!kNullTag.equals(text))))
		{
			debugString("setAsText, mCurParentLayoutType(" + mCurParentLayoutType + ")");
					
			// CARD has no tag list, so any text is taken verbatim as the value.
			if ((setAsTag(text)) || (mCurParentLayoutType == CARD))
			{
				// the text itself is the value here
				mCurStringValue = text;
				mCurValue = mCurStringValue;
			}
			else if (mCurParentLayoutType == GRIDBAG)
			{
				// Parsing never throws, and the string is rebuilt from the result. For example, "1
				// 2" becomes "1 2 1 1 0.0 0.0 10 0 0 0 0 0 0 0".
				mCurValue = parseGridBagConstraints(text);					// Object
				mCurStringValue = GridBagConstraintsToString((GridBagConstraints)mCurValue);		// String
			}
			else
			{
				// Not valid for this layout: kept rather than lost, and retried when the parent
				// layout changes.
				mUnsettableConstraints = text;
			}
			
			// we always fire a changed from here, regardless
			// of whether any particular value was changed or not.
			mSupport.firePropertyChange("",null,null);
		}
	}
	
	private static String makeGridBagInitString(GridBagConstraints constraints)
	{
		// The argument order here must match the parameters of makeGridBagConstraints in the
		// generated source.
		String initString = "makeGridBagConstraints(";
		initString += constraints.gridx + ", ";
		initString += constraints.gridy + ", ";
		initString += constraints.gridwidth + ", ";
		initString += constraints.gridheight + ", ";
		initString += constraints.weightx + ", ";
		initString += constraints.weighty + ", ";
		initString += constraints.anchor + ", ";
		initString += constraints.fill + ", ";
		initString += "new java.awt.Insets(" + constraints.insets.top + ", " + constraints.insets.left + ", ";
		initString += constraints.insets.bottom + ", " + constraints.insets.right + "), ";
		initString += constraints.ipadx + ", ";
		initString += constraints.ipady + ")";
		return initString;
	}
	
	private static String GridBagConstraintsToString(GridBagConstraints constraints)
	{
		// Fourteen fields in exactly the order parseGridBagConstraints reads them; weights print
		// as doubles, e.g. "0.5".
		return new String(constraints.gridx + kSeparator 
										+ constraints.gridy + kSeparator 
										+ constraints.gridwidth + kSeparator 
										+ constraints.gridheight + kSeparator 
										+ constraints.weightx + kSeparator 
										+ constraints.weighty + kSeparator 
										+ constraints.anchor + kSeparator 
										+ constraints.fill + kSeparator 
										+ constraints.insets.top + kSeparator 
										+ constraints.insets.left + kSeparator 
										+ constraints.insets.bottom + kSeparator 
										+ constraints.insets.right + kSeparator 
										+ constraints.ipadx + kSeparator 
										+ constraints.ipady);
	}
	
	private static GridBagConstraints parseGridBagConstraints(String text)
	{
		// Fields with no token keep the GridBagConstraints defaults.
		GridBagConstraints constraints = new GridBagConstraints();
		int i = 0;
		
		try
		{
			String token;
			// Create a StringTokenizer
			StringTokenizer tokenizer = new StringTokenizer(text);
			// Insets start at zero so missing inset tokens read as 0.
			constraints.insets = new Insets(0,0,0,0);
			
			// Loop through the first 14 tokens and store each in its field
			while ((tokenizer.hasMoreTokens()) && (i < 14))
			{
				token = tokenizer.nextToken();
				
				switch (i)
				{
					case 0:
						constraints.gridx = Integer.parseInt(token);
						break;
					case 1:
						constraints.gridy = Integer.parseInt(token);
						break;
					case 2:
						constraints.gridwidth = Integer.parseInt(token);
						break;
					case 3:
						constraints.gridheight = Integer.parseInt(token);
						break;
					case 4:
						constraints.weightx = new Double(token);
						break;
					case 5:
						constraints.weighty = new Double(token);
						break;
					case 6:
						constraints.anchor = Integer.parseInt(token);
						break;
					case 7:
						constraints.fill = Integer.parseInt(token);
						break;
					case 8:
						constraints.insets.top = Integer.parseInt(token);
						break;	
					case 9:
						constraints.insets.left = Integer.parseInt(token);
						break;
					case 10:
						constraints.insets.bottom = Integer.parseInt(token);
						break;
					case 11:
						constraints.insets.right = Integer.parseInt(token);
						break;
					case 12:
						constraints.ipadx = Integer.parseInt(token);
						break;
					case 13:					
						constraints.ipady = Integer.parseInt(token);
						break;
				}	
				i++;
			}
		}
		catch (Exception ex)
		{
			// return anyway
			BeanManager.TRACE("parseGridBagConstraints: something failed in parsing: " + ex);
		}
		
		// On a bad token parsing stops there; fields already read are kept and the rest stay at
		// defaults.
		return constraints;
	}

	/**
	 * in a border layout, don't allow two of the same
	 * constraints to be used at the same time.
	 * Scans the ConstraintsEditors of the sibling components
	 * for the one holding this tag and gives it this editor's
	 * current value, because this one is taking it.
	 * Until there is a better way to scan for LayoutManagers,
	 * this will have to do for now.
	 */
	private void handleBorderChange(int index)
	{
		int found = -1;
		
		// if I'm a border layout and this tag has been
		// selected, scan the other components to see
		// which one has this constraint already, and
		// change that one.
		String tag = mBorderTags[index];

		if ((mComp != null) && (mComp.getParent() != null))
		{
			Component[] components = mComp.getParent().getComponents();
			for (int i=0; i<components.length; i++)
			{
				// Only the first sibling holding the tag is changed.
				ConstraintsEditor contraintsEditor = BeanManager.getContraintsEditor(components[i]);
				if ((contraintsEditor != null) && (contraintsEditor != this))
				{
					String otherTag = contraintsEditor.getAsText();
					if ((otherTag != null) && (otherTag.equals(tag)))
					{
						// I win, you get changed so if you update
						// your UI it will reflect the constraints change
						contraintsEditor.mCurStringValue = mCurStringValue;
						contraintsEditor.mCurValue = contraintsEditor.mCurStringValue;
						contraintsEditor.mSupport.firePropertyChange("",null,null);
						break;
					}
				}
			}
		}
	}
	
	public void setValue(Object value)
	{
		try
		{
			// A GridBagConstraints goes through setGridBagConstraintsValue; any other non-String
			// value throws ClassCastException here and is ignored.
			if (value instanceof GridBagConstraints)
				setGridBagConstraintsValue((GridBagConstraints)value);
			else
				setAsText((String)value);
		}
		catch (Exception nfe)
		{
			// ignore, as this is arbitrary object
		}
	}

	public Object getValue()
	{
		return mCurValue;
	}
	
	/**
	 * A null list (CARD, GRIDBAG) means the value is free-form rather than chosen from tags.
	 */
	public String[] getTags()
	{
		String[] tags = null;
		switch (mCurParentLayoutType)
		{
			case NONE:
				tags = mNullTags;
				break;
			case BORDER:
				tags = mBorderTags;
				break;
			case CARD:
				// in card's case, I need to be associated with
				// a component and then I can base the properties
				// on the component's name
				break;
			case BOX:
				tags = mNullTags;
				break;
			case FLOW:
				tags = mNullTags;
				break;
			case GRID:
				tags = mNullTags;
				break;
			case GRIDBAG:
				break;
			case OVERLAY:
				tags = mNullTags;
				break;
		}
		
		return tags;
	}
	
	public void changeParentLayout(Object layout, Component comp)
	{
		changeParentLayoutType(getType(layout), comp);
	}
	
	public static int getTypeFromClass(Class cls)
	{
		int type = NONE;

		// The first match wins, so a subclass of two listed layouts gets the earlier type.
		if (BorderLayout.class.isAssignableFrom(cls))
			type = BORDER;
		else if (CardLayout.class.isAssignableFrom(cls))
			type = CARD;
		else if (FlowLayout.class.isAssignableFrom(cls))
			type = FLOW;
		else if (GridLayout.class.isAssignableFrom(cls))
			type = GRID;
		else if (GridBagLayout.class.isAssignableFrom(cls))
			type = GRIDBAG;
		else if (BoxLayout.class.isAssignableFrom(cls))
			type = BOX;
		else if (com.ellarex.ide.wrapper.BoxLayout.class.isAssignableFrom(cls))
			type = BOX;
		else if (OverlayLayout.class.isAssignableFrom(cls))
			type = OVERLAY;
		return type;
	}
	
	public static int getType(Object layout)
	{
		int type = NONE;

		// Mirrors getTypeFromClass; a null or unrecognized layout gives NONE.
		if (layout instanceof BorderLayout)
			type = BORDER;
		else if (layout instanceof CardLayout)
			type = CARD;
		else if (layout instanceof FlowLayout)
			type = FLOW;
		else if (layout instanceof GridLayout)
			type = GRID;
		else if (layout instanceof GridBagLayout)
			type = GRIDBAG;
		else if (layout instanceof javax.swing.BoxLayout)
			type = BOX;
		else if (layout instanceof com.ellarex.ide.wrapper.BoxLayout)
			type = BOX;
		else if (layout instanceof OverlayLayout)
			type = OVERLAY;
		return type;
	}
	
	public void changeParentLayoutType(int newLayoutType, Component comp)
	{	
		debugString("changeParentLayoutType: mCurParentLayoutType(" + mCurParentLayoutType + "), newType(" + newLayoutType + ")");
			
		// Out-of-range codes are ignored. Setting the same type again does nothing, so the current
		// value survives.
		if ((newLayoutType >= NONE) && (newLayoutType <= LAST))
		{
			if (newLayoutType != mCurParentLayoutType)
			{
				mCurParentLayoutType = newLayoutType;
				
				// believe it or not, if the layout doesn't have constraints,
				// we want to set the value to our "default", eg: null.
				// but be careful, since if the layout is BORDER and we are
				// the EAST component, we want to set ourself to East
				
				setToDefaultValue(comp);
				mSupport.firePropertyChange("", null, null);
			}
		}
	}
	
	// number of siblings whose names sort before this component's name
	private int getChildIndex(Component comp)
	{
		int index = 0;
		
		if (comp.getParent() != null)
		{
			Component[] components = comp.getParent().getComponents();
			for (int i=0; i<components.length; i++)
			{
				// The component also compares against itself and gives 0, which is not counted.
				// For example, with names "b", "a" and "c", "b" gets index 1.
				if (comp.getName().compareTo(components[i].getName()) > 0)
				{
					index++;
				}
			}
		}
		return index;
	}
	
	private void setToDefaultValue(Component comp)
	{
		mComp = comp;
		
		// if there are unsettable constraints from the parse time,
		// make sure to set them rather than killing them from the
		// user interface here.
		
		// objects (or String objects) rule the day here.
		if (mUnsettableConstraints != null)
		{
			// Reapplies the parsed text under the new layout before any default is chosen.
			setAsText(mUnsettableConstraints);
		}
		else if (mCurParentLayoutType == CARD)
		{
			// A card's default constraint is its component name.
			mCurStringValue = comp.getName();
			mCurValue = mCurStringValue;
		}
		else if (mCurParentLayoutType == GRIDBAG)
		{
			mCurValue = new GridBagConstraints();
			mCurStringValue = GridBagConstraintsToString((GridBagConstraints)mCurValue);
		}
		else
		{
			// if the list is null, we don't set the value since
			// we haven't reached a layout manager yet.
			String[] tags = getTags();

			if (tags != null)
			{
				int high = tags.length - 1;
				// Under BORDER, children get tags by name rank (rank 0 gets "Center", rank 1
				// "East", and so on). For layouts whose list is just "null", every child gets
				// "null".
				int index = getChildIndex(comp);
		
				// if the index is set to a number greater than the max size of the tag list,
				// set it to the first tag (the Center tag for a border layout).
				if (index > high)
				{
					// Rank 5 or higher under BORDER falls back to "Center".
					index = 0;
				}

				mCurStringValue = tags[index];
				mCurValue = mCurStringValue;
			}
		}
		
		// if the value has been set, it's over now.
		mUnsettableConstraints = null;		
	}

	/**
	 * to see whether a null constraints
	 * can be set from the UI.
	 */
	public boolean curCanBeNull()
	{
		// BORDER, CARD and GRIDBAG always need a real constraint; the other layouts accept null.
		boolean canBeNull = true;
		switch (mCurParentLayoutType)
		{
			case NONE:
				break;
			case BORDER:
				canBeNull = false;
				break;
			case CARD:
				canBeNull = false;
				break;
			case BOX:
				break;
			case FLOW:
				break;
			case GRID:
				break;
			case GRIDBAG:
				canBeNull = false;
				break;
			case OVERLAY:
				break;
		}
		
		return canBeNull;
	}
	
	/**
	 * does this type of layout constraints cause the
	 * bounds of the component to change?
	 */
	public static boolean layoutConstraintsChangesBounds(LayoutManager manager)
	{
		// Only BORDER and GRIDBAG constraints are reported as affecting the component's bounds.
		boolean changesBounds = false;
		switch (getType(manager))
		{
			case NONE:
				break;
			case BORDER:
				changesBounds = true;
				break;
			case CARD:
				break;
			case BOX:
				break;
			case FLOW:
				break;
			case GRID:
				break;
			case GRIDBAG:
				changesBounds = true;
				break;
			case OVERLAY:
				break;
		}
		return changesBounds;
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {mSupport.addPropertyChangeListener(listener);}
	public void removePropertyChangeListener(PropertyChangeListener listener) {mSupport.removePropertyChangeListener(listener);}
	
	public boolean supportsCustomEditor()
	{
		debugString("supportsCustomEditor: mCurParentLayoutType is " + mCurParentLayoutType);
		
		return (mCurParentLayoutType == GRIDBAG);
	}
	
	public java.awt.Component getCustomEditor()
	{
		java.awt.Component panel = null;
		
		if (mCurParentLayoutType == GRIDBAG)
		{
			// The panel edits a copy, so the value a dialog saved before can be set back.
			mCurValue = ((GridBagConstraints)mCurValue).clone();
			// The panel gets this editor so it can hand edits back through
			// setGridBagConstraintsValue.
			panel = new GridBagConstraintsPanel(this);
		}
		
		return panel;
	}

	/**
	 * from the constraints panel
	 */
	public void setGridBagConstraintsValue(GridBagConstraints value)
	{
		// Ignored unless the parent is GRIDBAG, which keeps the mCurValue cast in
		// getJavaInitializationString valid.
		if (mCurParentLayoutType == GRIDBAG)
		{
			// The given object is stored as passed.
			mCurValue = value;
			mCurStringValue = GridBagConstraintsToString((GridBagConstraints)mCurValue);
			mSupport.firePropertyChange("",null,null);
		}
	}
	
	public static void debugString(String msg)
	{
		if (debug)
		{
			BeanManager.TRACE("ConstraintsEditor: " + msg);
		}
	}
}
