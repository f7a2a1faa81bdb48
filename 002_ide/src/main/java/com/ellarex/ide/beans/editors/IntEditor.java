/*
 * Extends the standard int property editor so that an int property whose values are named
 * constants can be shown and edited by constant name. setParentAndPropertyName must be called
 * first. It asks COMBeansSupport for the constants' qualified names, drops entries not allowed for
 * the current version, resolves the class that declares them, and reads each public field's value
 * by reflection into mValues, parallel to the short names in mTags. The overrides then map between
 * an int and its name through these two arrays. They fall back to plain int behaviour when no
 * names are set up or the value matches none.
 */
package com.ellarex.ide.beans.editors;

import com.ellarex.ide.BeanManager;
import com.ellarex.ide.COMBeansSupport;
import com.ellarex.ide.SimpleClassLoader;

import java.lang.reflect.Field;
import java.util.StringTokenizer;

public class IntEditor extends sun.beans.editors.IntEditor implements ParentAndPropertyNameRequirer {

    private static final boolean debug = false;

    private Class mParentClass = null;
    private String mPropertyName = null;
    private String[] mTags = null;
    private Object[] mValues = null;
    private Class mValueParent = null;

    public void setParentAndPropertyName(java.lang.Object parent, java.lang.String propertyName) {
        debugString("initialize(" + parent + ", " + propertyName + ")");
        mParentClass = parent.getClass();
        mPropertyName = propertyName;

        String[] namedPropertyValues = COMBeansSupport.getNamedPropertyValues(mParentClass, mPropertyName);
        if (namedPropertyValues != null) {
            namedPropertyValues = pruneValueStringsByVersion(namedPropertyValues);
            // Only the first entry decides which class holds the constant fields, so all entries
            // are expected to share one owner. An empty array after pruning leaves plain int editing.
            if (namedPropertyValues.length > 0)
                getValueParentClass(namedPropertyValues[0]);
            if (mValueParent != null)
                createTags(namedPropertyValues);
        } 
        // mTags is set only when the declaring class resolved. Any reflection failure clears both
        // arrays together, so mTags and mValues are either both usable or both null.
        if (mTags != null) {
            try {
                createValues(parent);
            } catch (Exception e) {
                BeanManager.TRACE("Could not create named values for " + mPropertyName + ": " + e);
                mTags = null;
                mValues = null;
            }
        }
    }

    /**
     * Entries of the form "Name#tok1,tok2" are kept only if COMBeansSupport accepts at least one
     * comma-separated token, and the '#' suffix is then cut off. For example, {"A.X#t1", "A.Y"}
     * with t1 rejected gives {"A.Y"}. Entries with no '#', or with '#' as the last character, pass
     * through unchanged. Kept entries are rewritten in the given array, which is returned as is
     * when nothing was dropped.
     */
    public String[] pruneValueStringsByVersion(String[] aValueStrings) {
        StringTokenizer st = null;
        int comment_index = 0,
                version_pruned_values = 0;

        boolean[] valueRemoved = new boolean[aValueStrings.length];
        for (int i = 0; i < valueRemoved.length; i++) {
            valueRemoved[i] = false;
        }

        for (int i = 0; i < aValueStrings.length; i++) {
            comment_index = aValueStrings[i].indexOf('#');
            if ((comment_index > -1) && (comment_index < aValueStrings[i].length() - 1)) {
                valueRemoved[i] = true;
                st = new StringTokenizer(aValueStrings[i].substring(comment_index + 1), ",");
                while (st.hasMoreTokens()) {
                    if (COMBeansSupport.isAllowableVersion(st.nextToken())) {
                        valueRemoved[i] = false;
                        break;
                    }
                }

                if (!valueRemoved[i])
                    aValueStrings[i] = aValueStrings[i].substring(0, comment_index);
                else
                    version_pruned_values++;
            }
        }

        // Copy the surviving entries in their original order into an array sized exactly to them.
        if (version_pruned_values > 0) {
            String[] inuse_vals = new String[aValueStrings.length - version_pruned_values];
            int inuse_vals_size = 0;
            for (int i = 0; i < aValueStrings.length; i++) {
                if (!valueRemoved[i]) {
                    inuse_vals[inuse_vals_size] = aValueStrings[i];
                    inuse_vals_size++;
                }
            }
            aValueStrings = inuse_vals;
        }

        return aValueStrings;
    }

    /**
     * For "com.x.Consts.RED" the text before the last dot, "com.x.Consts", is loaded as the
     * declaring class. A name with no dot is looked up on the bean's own class. A load failure
     * leaves mValueParent null, so no tags are built.
     */
    private void getValueParentClass(String first_named_value) {
        int dot_index = first_named_value.lastIndexOf('.');
        if (dot_index > -1) {
            String value_parent = first_named_value.substring(0, dot_index);
            try {
                mValueParent = SimpleClassLoader.findClassStatic(value_parent);
            } catch (Exception e) {
                BeanManager.TRACE("Could not find value parent class: " + value_parent + ": " + e);
            }
        } else
            mValueParent = mParentClass;
    }

    private void createTags(String[] namedPropertyValues) {
        mTags = new String[namedPropertyValues.length];
        for (int i = 0; i < mTags.length; i++) {
            // Keeps only the part after the last dot, e.g. "RED"; a name with no dot is kept whole
            // because lastIndexOf returns -1.
            mTags[i] = namedPropertyValues[i].substring(namedPropertyValues[i].lastIndexOf('.') + 1);
        }
    }

    private void createValues(Object parent) throws Exception {
        Field field;
        mValues = new Object[mTags.length];
        Object field_parent = parent;

        // Field.get needs an instance of the declaring class for instance fields. When the bean is
        // not one, a fresh instance is tried; if that fails, null is passed, which only works for
        // static fields.
        if (!mValueParent.isInstance(parent)) {
            try {
                field_parent = mValueParent.newInstance();
            } catch (Exception e) {
                field_parent = null;
            }
        }

        for (int i = 0; i < mTags.length; i++) {
            debugString("createValues[" + i + "] = " + mTags[i]);
            field = mValueParent.getField(mTags[i]);
            debugString("createValues[" + i + "], field = " + field);
            mValues[i] = field.get(field_parent);
            debugString("createValues[" + i + "], value = " + mValues[i]);
        }
    }

    /**
     * Returns the first index whose constant equals the current value, so with duplicate values
     * the earliest name wins. Returns -1 when there are no names or no match.
     */
    private int getValueIndex() {
        if (mTags != null) {
            Object cur_val = getValue();
            for (int i = 0; i < mValues.length; i++) {
                if (mValues[i].equals(cur_val))
                    return i;
            }
            return -1;
        } else
            return -1;
    }

    @Override
    public String getJavaInitializationString() {
        int value_index = getValueIndex();
        if ((value_index > -1) && (value_index < mTags.length)) {
            // Emits the qualified constant, e.g. "com.x.Consts.RED", instead of the literal
            // number.
            return mValueParent.getName() + "." + mTags[ value_index ];
        } else {
            return super.getJavaInitializationString();
        }
    }

    @Override
    public String getAsText() {
        int value_index = getValueIndex();
        if ((value_index > -1) && (value_index < mTags.length))
            return mTags[ value_index ];
        else
            return super.getAsText();
    }

    @Override
    public void setAsText(String text) throws IllegalArgumentException {
        if (mTags != null) {
            for (int i = 0; i < mValues.length; i++) {
                // Matching is exact and case-sensitive after trimming; text that names no constant
                // is parsed as a plain int by the superclass.
                if (mTags[i].equals(text.trim())) {
                    setValue(mValues[i]);
                    return;
                }
            }
        }

        super.setAsText(text);
    }

    @Override
    public String[] getTags() {
        debugString("getTags called for " + mPropertyName + ", returning " + mTags);
        return mTags;
    }

    public static void debugString(String debug_string) {
        // debug is a compile-time false constant, so nothing is traced.
        if (debug) {
            BeanManager.TRACE("IntEditor: " + debug_string);
        }
    }
}
