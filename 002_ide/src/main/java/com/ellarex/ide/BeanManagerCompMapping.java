package com.ellarex.ide;

import java.awt.Component;
import java.util.IdentityHashMap;

/**
 * Maps each bean, and the visual object that stands for it on the form, to its primary
 * BeanManager. Objects are matched by identity. The host's thread and the event thread both use
 * it, so every method is synchronized.
 */
public class BeanManagerCompMapping
{
	/**
	 * No method removes entries, so mapped objects stay reachable from this map.
	 */
	private IdentityHashMap mMap = new IdentityHashMap();

	/**
	 * A later mapping of the same object replaces the earlier one.
	 */
	public synchronized void mapObjectToBeanManager(Object obj, BeanManager manager)
	{
		mMap.put(obj, manager);
		Component visual = manager.getVisualObject();
		// The visual object is read once here; a later change of it is not followed.
		if (visual != null)
			mMap.put(visual, manager);
	}

	public synchronized BeanManager getPrimaryBeanManager(Object obj)
	{
		// IdentityHashMap accepts a null key, so this check keeps null from being looked up.
		if (obj == null)
			return null;
		return (BeanManager)mMap.get(obj);
	}

	/**
	 * Clones of a manager are never mapped, so they are not primary.
	 */
	public synchronized boolean isPrimaryBeanManager(BeanManager manager)
	{
		Object obj = manager.getObject();
		return obj != null && mMap.get(obj) == manager;
	}

	public synchronized boolean objectIsMapped(Object obj)
	{
		return obj != null && mMap.containsKey(obj);
	}
}
