package com.ellarex.ide.beans.infos;

import com.ellarex.ide.BeanManager;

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
    /**
     * Loads java.awt.Container once through the cached static field.
     */
    private static final Class beanClass = ContainerBeanInfo.awtContainerClass != null ?
        ContainerBeanInfo.awtContainerClass :
        ( ContainerBeanInfo.awtContainerClass = loadClass("java.awt.Container") );
    static Class awtContainerClass;
    static Class layoutManagerEditorClass;

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor layout = new PropertyDescriptor("layout", beanClass);
            layout.setPropertyEditorClass(layoutManagerEditorClass != null ?
                    layoutManagerEditorClass :
                    (layoutManagerEditorClass = loadClass("com.ellarex.ide.beans.editors.LayoutManagerEditor")));

            return new PropertyDescriptor[] { layout };
        }
        catch (IntrospectionException e)
        {
            BeanManager.TRACE(e.toString());
            throw new java.lang.Error(e.toString());
        }
    }

    /**
     * Adds the superclass BeanInfo so Component properties appear next to layout.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo[] bi = { Introspector.getBeanInfo(beanClass.getSuperclass()) };
            return bi;
        }
        catch (Exception ex) {
            // Any introspection failure drops only the inherited properties.
            return null;
        }
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
