package com.ellarex.ide.beans.infos;

import com.ellarex.ide.beans.editors.BasicEnumsEditor;

/**
 * Enumerator editor for values of the BoxLayout axis.
 */

public class BoxLayoutAxisEditor extends BasicEnumsEditor
{
    /**
     * The three arrays are parallel: entry i of each describes one axis, so they must stay the
     * same length and order.
     */
    static private String[] mTags = {"X_AXIS", "Y_AXIS"};
    /**
     * These must equal X_AXIS and Y_AXIS in the BoxLayout wrapper, which are 0 and 1.
     */
    static private Integer[] mValues = {new Integer(0), new Integer(1)};
    static private String[] mInitStrings = {"BoxLayout.X_AXIS", "BoxLayout.Y_AXIS"};

    public BoxLayoutAxisEditor()
    {
        super(mTags, mValues, mInitStrings);
    }
}
