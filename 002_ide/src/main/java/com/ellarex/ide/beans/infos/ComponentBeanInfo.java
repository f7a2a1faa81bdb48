/*
 * Lists the Component properties the IDE exposes, attaching custom editors to "visible" and to a
 * "constraints" property that has no accessors; failure to build any descriptor is fatal.
 */
package com.ellarex.ide.beans.infos;

import com.ellarex.ide.BeanManager;
import com.ellarex.ide.beans.editors.BoolEditor;
import com.ellarex.ide.beans.editors.ConstraintsEditor;

import java.awt.Component;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for the Component class.
 */

public class ComponentBeanInfo extends SimpleBeanInfo
{
    private static final Class beanClass = Component.class;

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            PropertyDescriptor background    = new PropertyDescriptor("background", beanClass);
            PropertyDescriptor foreground    = new PropertyDescriptor("foreground", beanClass);
            PropertyDescriptor font          = new PropertyDescriptor("font", beanClass);
            PropertyDescriptor enabled       = new PropertyDescriptor("enabled", beanClass);
            PropertyDescriptor visible       = new PropertyDescriptor("visible", beanClass);
            PropertyDescriptor cursor        = new PropertyDescriptor("cursor", beanClass);
            PropertyDescriptor location      = new PropertyDescriptor("location", beanClass);
            PropertyDescriptor size          = new PropertyDescriptor("size", beanClass);
            PropertyDescriptor locale        = new PropertyDescriptor("locale", beanClass);
            // With null read and write method names, this descriptor is bound to no getter or
            // setter on Component and serves only to carry ConstraintsEditor.
            PropertyDescriptor constraints   = new PropertyDescriptor("constraints",null,null);
            constraints.setPropertyEditorClass(ConstraintsEditor.class);

            // Only "visible" gets an explicit editor here; the other descriptors leave the editor
            // to the usual lookup by property type.
            visible.setPropertyEditorClass(BoolEditor.class);

            // Because an explicit array is returned, only these ten properties are reported for
            // Component rather than every property reflection would find.
            return new PropertyDescriptor[] { background, foreground, font,
                    enabled, visible, cursor, location, size, locale
                    , constraints };
        }
        catch (Exception e)
        {
            BeanManager.TRACE(e.toString());
            // Any failure becomes an Error here instead of a null result.
            throw new java.lang.Error(e.toString());
        }
    }
}
