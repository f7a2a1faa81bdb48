/*
 * Exposes four Frame properties (resizable, iconImage, menuBar and title) and merges in the
 * superclass's bean info, so inherited properties stay editable in the IDE.
 */
package com.ellarex.ide.beans.infos;

import com.ellarex.ide.BeanManager;

import java.awt.Frame;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for the Frame class.
 */

public class FrameBeanInfo extends SimpleBeanInfo
{
    private static final Class beanClass = Frame.class;

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor resizable = new PropertyDescriptor("resizable", beanClass);
            PropertyDescriptor iconImage = new PropertyDescriptor("iconImage", beanClass);
            PropertyDescriptor menuBar   = new PropertyDescriptor("menuBar", beanClass);
            PropertyDescriptor title     = new PropertyDescriptor("title", beanClass);

            return new PropertyDescriptor[] { resizable, iconImage, menuBar, title };
        }
        catch (Exception e)
        {
            BeanManager.TRACE(e.toString());
            // If any of the four names lacks matching accessors, the failure becomes an Error, so
            // introspection stops instead of producing a partial list.
            throw new java.lang.Error(e.toString());
        }
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // Frame's superclass is Window; its full introspected info is added, and any failure
            // yields null.
            BeanInfo[] bi = { Introspector.getBeanInfo(beanClass.getSuperclass()) };
            return bi;
        }
        catch (Exception ex) {
            return null;
        }
    }
}
