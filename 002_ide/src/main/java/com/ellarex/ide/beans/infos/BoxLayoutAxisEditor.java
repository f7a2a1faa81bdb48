/*
 * Property editor offering the two BoxLayout axis choices; the three arrays are matched by index,
 * so each display tag pairs with its value and its Java initialization string.
 */
package com.ellarex.ide.beans.infos;

import com.ellarex.ide.beans.editors.BasicEnumsEditor;
import com.ellarex.ide.wrapper.BoxLayout;

/**
 * Enumerator editor for values of the BoxLayout axis.
 */

public class BoxLayoutAxisEditor extends BasicEnumsEditor
{
    static private String[] mTags = {"X_AXIS", "Y_AXIS"};
    static private Integer[] mValues = {new Integer(BoxLayout.X_AXIS), new Integer(BoxLayout.Y_AXIS)};
    static private String[] mInitStrings = {"BoxLayout.X_AXIS", "BoxLayout.Y_AXIS"};

    public BoxLayoutAxisEditor()
    {
        super(mTags, mValues, mInitStrings);
    }
}
