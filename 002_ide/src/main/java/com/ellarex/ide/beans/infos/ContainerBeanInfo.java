/*
 * Exposes Container's "layout" property with a LayoutManagerEditor and chains to the superclass's
 * bean info, so the inherited Component properties appear alongside it.
 */
package com.ellarex.ide.beans.infos;

import com.ellarex.ide.BeanManager;
import com.ellarex.ide.beans.editors.LayoutManagerEditor;

import java.awt.Container;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for the Container class.
 */

public class ContainerBeanInfo extends SimpleBeanInfo
{
    private static final Class beanClass = Container.class;

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor layout = new PropertyDescriptor("layout", beanClass);
            layout.setPropertyEditorClass(LayoutManagerEditor.class);

            return new PropertyDescriptor[] { layout };
        }
        catch (IntrospectionException e)
        {
            BeanManager.TRACE(e.toString());
            throw new java.lang.Error(e.toString());
        }
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            // The superclass is java.awt.Component, so its full introspected info is merged in;
            // any failure returns null, which omits the extra info.
            BeanInfo[] bi = { Introspector.getBeanInfo(beanClass.getSuperclass()) };
            return bi;
        }
        catch (Exception ex) {
            return null;
        }
    }
}
