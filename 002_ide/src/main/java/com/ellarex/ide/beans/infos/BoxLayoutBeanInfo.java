/*
 * Describes the BoxLayout wrapper to the bean introspector, exposing only its "axis" property and
 * attaching the axis enum editor so the IDE offers X_AXIS and Y_AXIS choices.
 */
package com.ellarex.ide.beans.infos;

import com.ellarex.ide.BeanManager;
import com.ellarex.ide.wrapper.BoxLayout;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for the BoxLayout wrapper class.
 */

public class BoxLayoutBeanInfo extends SimpleBeanInfo
{
    private static final Class beanClass = BoxLayout.class;

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor axisPd = new PropertyDescriptor("axis",
                    beanClass);
            axisPd.setPropertyEditorClass(BoxLayoutAxisEditor.class);

            return new PropertyDescriptor[] { axisPd };
        }
        catch (IntrospectionException e)
        {
            BeanManager.TRACE(e.toString());
        }
        // Reached only when the descriptor cannot be built; returning null lets the Introspector
        // fall back to reflection for this class.
        return null;
    }
}
