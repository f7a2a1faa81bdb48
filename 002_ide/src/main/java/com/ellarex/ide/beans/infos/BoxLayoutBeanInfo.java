package com.ellarex.ide.beans.infos;

import com.ellarex.ide.BeanManager;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for the BoxLayout wrapper class.
 */

public class BoxLayoutBeanInfo extends SimpleBeanInfo
{
    /**
     * This initializer runs before the field declarations below it, but both start as null, so the
     * class is loaded here on first use.
     */
    private static final Class beanClass = BoxLayoutBeanInfo.boxLayoutClass != null ?
        BoxLayoutBeanInfo.boxLayoutClass :
        ( BoxLayoutBeanInfo.boxLayoutClass = loadClass("com.ellarex.ide.wrapper.BoxLayout") );
    static Class boxLayoutClass;
    static Class boxLayoutAxisEditorClass;

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // Needs getAxis and setAxis on the wrapper; a missing accessor raises
            // IntrospectionException.
            PropertyDescriptor axisPd = new PropertyDescriptor("axis",
                    beanClass);
            // The editor class is looked up by name once and cached in the static field.
            axisPd.setPropertyEditorClass(boxLayoutAxisEditorClass != null ?
                    boxLayoutAxisEditorClass :
                    (boxLayoutAxisEditorClass = loadClass("com.ellarex.ide.beans.infos.BoxLayoutAxisEditor")));

            return new PropertyDescriptor[] { axisPd };
        }
        catch (IntrospectionException e)
        {
            // On failure only a trace is written and null is returned, which SimpleBeanInfo
            // callers treat as no explicit properties.
            BeanManager.TRACE(e.toString());
        }
        return null;
    }

    /**
     * Turns a missing class into an Error, so a wrong name fails at class initialization instead
     * of returning null.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
