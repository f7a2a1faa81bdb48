/*
 * Implements LayoutManager by delegating each call to a javax.swing.BoxLayout bound to one
 * container, keeping the axis as a bean property that the IDE can edit.
 */
package com.ellarex.ide.wrapper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class BoxLayout implements LayoutManager
{
    Container mTarget;
    int       mAxis;
    javax.swing.BoxLayout mTrueLayout;
    /**
     * 0 and 1 match Swing's own X_AXIS and Y_AXIS; if the Swing constructor rejects an axis,
     * setAxis throws before mAxis is updated.
     */
    public static final int X_AXIS = 0;
    public static final int Y_AXIS = 1;

    public BoxLayout(Container wrappedContainer, int axis)
    {
        mTrueLayout = new javax.swing.BoxLayout(wrappedContainer, axis);
        mTarget = wrappedContainer;
        mAxis   = axis;
    }

    public void setAxis(int axis)
    {
        // Swing's BoxLayout fixes its axis in the constructor, so a new delegate is built for the
        // same target and the old one, with any cached sizes, is dropped.
        mTrueLayout = new javax.swing.BoxLayout(mTarget, axis);
        mAxis   = axis;
    }

    public int getAxis()
    {
        return mAxis;
    }

    public void addLayoutComponent(String name, Component component) {
        mTrueLayout.addLayoutComponent(name, component);
    }

    public void layoutContainer(Container container) {
        mTrueLayout.invalidateLayout(container); // discard cached size requirements before laying out
        mTrueLayout.layoutContainer(container);
    }

    public Dimension minimumLayoutSize(Container container)
    {
        return mTrueLayout.minimumLayoutSize(container);
    }

    public Dimension preferredLayoutSize(Container container)
    {
        return mTrueLayout.preferredLayoutSize(container);
    }

    public void removeLayoutComponent(Component component)
    {
        mTrueLayout.removeLayoutComponent(component);
    }
}
