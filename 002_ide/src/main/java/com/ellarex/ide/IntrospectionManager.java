package com.ellarex.ide;

import java.awt.Container;
import java.awt.Frame;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

public class IntrospectionManager implements Cloneable
{
	private static  boolean			debug						= false;

	private BeanInfo				mBeanInfo					= null;
	private Vector					mEventSets					= new Vector();
	private int						mDefaultEventIndex			= -1;
	private Vector					mProperties					= new Vector();
	private BeanDescriptor			mBeanDescriptor				= null;
	private boolean					mIsApplet					= false;
	private boolean					mExcludeVisibleProperty		= false;
	private boolean					mIsSpecial					= false;
	
	private static Hashtable		sIntrospectionManagers		= new Hashtable();
	
	
	// CONSTRUCTORS ////////////////////////////////////////////////////////////////////////////////
	
	/* Given an Object, whether it be RADFrame, or RADApplet, etc., introspect the class and return an IntrospectionManager. */
	public static IntrospectionManager introspectClass(Object bean, boolean isApplet, String foreignClassName)
	{
		// look for an IntrospectionManager for this bean class;
		// if not found, create the IntrospectionManager for this bean class

		if (foreignClassName != null && (bean instanceof RADEmbeddedFrame))
		{
			// embedded frames host an instance of the foreign class, which is what gets introspected
			RADEmbeddedFrame embeddedFrame = (RADEmbeddedFrame) bean;
			
			// The foreign instance replaces the bean for everything that follows, including the
			// class used as the cache key.
			bean = COMBeansSupport.instantiate( null, foreignClassName);
			embeddedFrame.setForeignFormObject( bean);
		}
		
		Class aBeanClass = bean.getClass();

		// Applets are introspected as the Swing or AWT applet base class rather than the bean's
		// own class.
		if (isApplet)
		{
			if (bean instanceof RADSwingEmbeddedFrame)
				aBeanClass = (COMBeansSupport.kJAppletClass);
			else
				aBeanClass = (COMBeansSupport.kAppletClass);
		}
		
		debugString ("*** introspecting class: " + aBeanClass.getName());
		
		// The cache is keyed by the class actually introspected, so for applets every bean shares
		// the one manager for the JApplet or Applet class. It is built from the first bean seen
		// and reused afterwards, even though that bean's component count affects which properties
		// were kept.
		if (!sIntrospectionManagers.containsKey (aBeanClass))
		{
			// If we have not yet created an IntrospectionManager for this class, create one and save it
			IntrospectionManager im = new IntrospectionManager (bean, isApplet);
			sIntrospectionManagers.put (aBeanClass, im);
		}
		
		// Return a copy of the saved IntrospectionManager with a property list of its own, so a
		// property that one bean drops or adds leaves another bean's properties in place
		try
		{
			IntrospectionManager im = (IntrospectionManager) ((IntrospectionManager) sIntrospectionManagers.get (aBeanClass)).clone();
			im.mProperties = (Vector) im.mProperties.clone();
			return im;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e.toString());
		}
	}

	public IntrospectionManager(Object bean, boolean isApplet)
	{
		Class beanClass = bean.getClass();
		
		mIsApplet = isApplet;
		
		// Frames and DesignTimeFormObject2 beans lose the "visible" property.
		mExcludeVisibleProperty =	Frame.class.isAssignableFrom(beanClass) 
			                          || DesignTimeFormObject2.class.isAssignableFrom(
												beanClass);
		// DesignTimeObject2 beans supply their own displayable property names and have every
		// accepted property deferred.
		mIsSpecial =	DesignTimeObject2.class.isAssignableFrom(beanClass) ;
		try
		{
			mBeanInfo = Introspector.getBeanInfo (beanClass);
		} 
		catch (IntrospectionException e)
		{
			BeanManager.TRACE( "IntrospectionManager could not get BeanInfo: " + e); 
			// On failure the manager keeps empty property and event lists, with a default event
			// index of -1 and a null bean descriptor.
			return;
		}
		
		mBeanDescriptor = mBeanInfo.getBeanDescriptor();
		
		// Event sets are read before properties; both read mBeanInfo, so they must follow the
		// assignment above.
		getTheEventSets();
		getTheProperties (beanClass, bean);
	}
	
	

	// MISC METHODS ////////////////////////////////////////////////////////////////////////////////

	private void getTheProperties(Class aBeanClass, Object bean)
	{
		PropertyDescriptor pd;
		Vector orderedPropNames;
		Hashtable deferredProps = new Hashtable();

		// Create a vector containing property names indicating properties
		//          with a low performance penalty are returned first, followed
		//          by those with a large performance penalty.
		
		if (mIsSpecial)
				orderedPropNames = COMBeansSupport.createVectorFromArray ( ((DesignTimeObject2) bean).getDisplayablePropertyNames ());
		else
				orderedPropNames = COMBeansSupport.getDeferredPropertiesOrdered (aBeanClass);
		
		PropertyDescriptor[] properties = mBeanInfo.getPropertyDescriptors ();
		for (int i=0; i<properties.length; i++)
		{
			debugString ("exposed property " + i + " named " + properties[i].getName());
		}
		
		for (int i=0; i < properties.length; i++)
		{
			pd = properties [i];
			
			String aPropName = pd.getName();
			debugString ("Current property is " + aPropName);
			
			//
			// some properties or events we deliberately exclude
			//
			
			// layout should not be editable at design time if container has already 
			// been laid out and the layout property is settable on most built-in containers,
			// but does not properly take effect by setting it at design time if components
			// have already been added
			if (((! (bean instanceof Container)) 
					|| (!aPropName.equals ("layout"))
					|| ((Container) bean).getComponentCount() <= 0 )
				|| (aBeanClass.getName().startsWith ("java")))
			{
				if (! (COMBeansSupport.excludeLocationProperty (aBeanClass) 
							 && aPropName.equals ("location")))
				{
					if (! (COMBeansSupport.excludeSizeProperty (aBeanClass) 
								 && aPropName.equals ("size")))
					{
						if (! (mExcludeVisibleProperty && aPropName.equals ("visible")))
						{
							if (! aPropName.equals ("name"))
							{
								if (! COMBeansSupport.excludedProperty (aBeanClass, aPropName))
								{
									if (!mIsApplet || !COMBeansSupport.notApplicablePropForApplet (aPropName))
									{
										//for embedded frames, certain properties are not valid at runtime 
										if (!RADEmbeddedFrame.class.isAssignableFrom(aBeanClass) 
												|| !COMBeansSupport.notApplicablePropForRuntimeFrame(aPropName) )
										{
											
											Method setter = pd.getWriteMethod();
											Method getter = pd.getReadMethod();
											
											// Fake properties are kept even without accessors;
											// real ones need both a getter and a setter.
											if ( COMBeansSupport.isFakeProperty (aPropName) 
												 || ( (setter != null) && (getter != null) ) )
											{
												// some properties get their own property editors
												if (COMBeansSupport.needsCustomEditorType (aPropName))
													COMBeansSupport.replaceEditorType (pd);
												
												// to save load time, we may not choose to display all properties at this time
												if (mIsSpecial || COMBeansSupport.deferredProperty (aBeanClass, aPropName))
													deferredProps.put (aPropName, pd);
												else
													addProperty (pd);
											}
											else
											{
												if (setter == null)
													debugString ("no setter for " + aPropName);
												if (getter == null)
													debugString ("no getter for " + aPropName);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		// check for JComponent "fake" properties for Swing support
		addSwingFakeProperties( aBeanClass, deferredProps);
		
		// Deferred properties are appended only in the order of orderedPropNames. A deferred
		// property whose name is absent from that list is never added.
		for (int j=0; j<orderedPropNames.size(); j++)
		{
			// When one name appears twice in the list, its descriptor is added twice.
			pd = (PropertyDescriptor) deferredProps.get( orderedPropNames.elementAt (j)); 
			if (pd != null)
			{
				addProperty (pd);
			}
		}
	}

	private void getTheEventSets()
	{
		// Next, the event sets
		EventSetDescriptor[] events = mBeanInfo.getEventSetDescriptors();
		for (int i=0; i < events.length; i++)
		{
			String anEventName = events [i].getName();

			// exclude applet inappropriate events
			if (!mIsApplet || !COMBeansSupport.notApplicableEventSetForApplet (anEventName))
				mEventSets.addElement (events [i]);
		}
		
		// The BeanInfo's index refers to its own event array; it is moved to the same set in
		// mEventSets, or -1 when that set was filtered out.
		mDefaultEventIndex = mBeanInfo.getDefaultEventIndex();
		if (mDefaultEventIndex >= 0 && mDefaultEventIndex < events.length)
			mDefaultEventIndex = mEventSets.indexOf (events [mDefaultEventIndex]);
	}
	
	/**
	 * Swing fake descriptors follow the same immediate-or-deferred split, so they must be gathered
	 * before the ordered deferred pass runs.
	 */
	public void addSwingFakeProperties(Class aBeanClass, Hashtable deferredProps)
	{
		PropertyDescriptor[] properties = COMBeansSupport.getFakeSwingDescriptors( aBeanClass);
		
		// A null result means the class has no fake Swing properties.
		if ( properties == null)
			return;
		
		for (int i = 0; i < properties.length; i++)
		{
			String propertyName = properties[i].getName();
			
			// to save load time, we may not choose to display all properties at this time
			if (COMBeansSupport.deferredProperty (aBeanClass, propertyName))
				deferredProps.put( propertyName, properties[i]);
			else
				addProperty( properties[i]);
		}
	}
	
	// APIs /////////////////////////////////////////////////////////////////////////////////////
	
	public int getNumProperties()
	{
		return mProperties.size();
	}

	/**
	 * Returns null rather than throwing when the index is out of range; checkLegalPropertyIndex is
	 * the throwing form.
	 */
	public PropertyDescriptor getPropertyDescriptor (int nIndex)
	{
		if (nIndex < 0 || nIndex >= getNumProperties())
			return null;
		
		return ((PropertyDescriptor) mProperties.elementAt (nIndex));
	}

	public void removeProperty (PropertyDescriptor aPD)
	{
		// Removes only the first element that equals the descriptor.
		if (mProperties.removeElement (aPD) == false)
			debugString ("removeProperty did not remove " + aPD.getName());
		else
			debugString ("removed " + aPD.getName() + " property, totaling " + mProperties.size());
	}
	
	public void addProperty (PropertyDescriptor aPD)
	{
		mProperties.addElement (aPD);
		debugString ("added " + aPD.getName() + " property, totaling " + mProperties.size());
	}
	
	/**
	 * Returns the first index whose name matches, or -1 when none does. propertyName must not be
	 * null.
	 */
	public int findProperty (String propertyName)
	{
		int index = -1;
		
		for (int k=0; k < getNumProperties(); k++)
		{
			if (propertyName.equals (getPropertyDescriptor (k).getName()))
			{
				index = k;
				break;
			}
		}
				
		return index;
	}	
	
	public int getNumEventSets()
	{
		return mEventSets.size();
	}

	public EventSetDescriptor getEventSetDescriptor(int nIndex)
	{
		if (nIndex < 0 || nIndex >= getNumEventSets())
			return null;
		
		return ((EventSetDescriptor) mEventSets.elementAt(nIndex));
	}

	public int getDefaultEventIndex()
	{
		return mDefaultEventIndex;
	}

	public BeanDescriptor getBeanDescriptor()
	{
		return mBeanDescriptor;
	}
	
	public void checkLegalPropertyIndex (int nIndex) throws IllegalArgumentException
	{
		if (nIndex < 0 || nIndex >= getNumProperties())
			throw new IllegalArgumentException("Invalid property index: " + nIndex);
	}
	
	public static void debugString( String msg)
	{
		if (debug)
			Debug.log ( msg);
	}
}
