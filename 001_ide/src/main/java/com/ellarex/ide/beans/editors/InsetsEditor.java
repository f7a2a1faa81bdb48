/*
 * Converts java.awt.Insets to and from the text "top, left, bottom, right", and to Java source
 * that passes that same text to the Insets constructor.
 */
package com.ellarex.ide.beans.editors;

import java.awt.Insets;
import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;

public class InsetsEditor extends PropertyEditorSupport {
    
    public InsetsEditor() {
    }


    public String getJavaInitializationString() {
        return makeJavaInitializationString((Insets) getValue());
    }
    
    public static String makeJavaInitializationString(Insets i){
        // For example top 1, left 2, bottom 3, right 4 gives new java.awt.Insets(1, 2, 3, 4).
        return "new java.awt.Insets(" + getAsText(i) + ")";
    }
    
    public static String getAsText(Insets i){
        return "" + i.top + ", " + i.left + ", " + i.bottom + ", " + i.right;
    }
    
    public String getAsText() {
        return getAsText((Insets) getValue());
    }
    
    public static Insets makeInsetsFromText(String s,Insets defaultVal) throws IllegalArgumentException {
        if (defaultVal == null)
            defaultVal = new Insets(0,0,0,0);

        Insets i = null;
        // Slots start from the fallback, in the same order getAsText writes. Tokens after the
        // fourth are dropped, and a token that does not parse keeps its slot's fallback, so "1, x,
        // 3" over 4,4,4,4 gives 1,4,3,4.
        int[] vals = new int[] { defaultVal.top, defaultVal.left, defaultVal.bottom, defaultVal.right };
        StringTokenizer st = new StringTokenizer(s,",");
        for (int j = 0; st.hasMoreTokens() && j < 4; j ++) {
            String current = st.nextToken().trim();
            try {
                vals[j] = Integer.parseInt(current);
            }
            catch (NumberFormatException mfe) {
            }
        }
        // Text with no tokens keeps the default; e.g. "5" with default 0,0,0,0 gives 5,0,0,0.
        i = new Insets(vals[0],vals[1],vals[2],vals[3]);
        return i;
    }
    
    public void setAsText(String text) throws IllegalArgumentException {
        // The current value serves as the fallback, so sides left out of the text keep their
        // values.
        setValue(makeInsetsFromText(text,(Insets) getValue()));
    }
}
