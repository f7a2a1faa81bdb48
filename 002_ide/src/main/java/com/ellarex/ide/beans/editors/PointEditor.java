/*
 * Converts java.awt.Point values to and from "x, y" text and to a new java.awt.Point(x, y) source
 * expression. The static helpers do the work, so they can be used without an editor instance.
 */
package com.ellarex.ide.beans.editors;

import java.awt.Point;
import java.beans.PropertyEditorSupport;

public class PointEditor extends PropertyEditorSupport 
{
    public String getJavaInitializationString() {
        Point value = (Point)getValue();
        return makeJavaInitializationString( String.valueOf(value.x), String.valueOf( value.y ) );
    }
    
    public static String makeJavaInitializationString( String aX, String aY )
    {
        return  "new java.awt.Point(" + aX + ", " + aY + ")";
    }
    
    
    public static String getAsText( Point aPoint )
    {
        return  String.valueOf(aPoint.x) +  ", " + String.valueOf(aPoint.y);
    }
    
    public String getAsText() 
    {
        return  getAsText( (Point)getValue() );
    }
    
    public static Point makePointFromText( String aText ) throws IllegalArgumentException 
    {
        Point point = new Point(0,0);
        
        aText = aText.trim();
        
        try
        {
          // Splits at the last comma, or at the last space if there is no comma. "3 , 4" splits at
          // index 2 into 3 and 4, "-5 7" gives (-5, 7), and text with neither separator stays (0,
          // 0). Any parse failure becomes an IllegalArgumentException.
          int pos = aText.lastIndexOf( "," );
          if( pos < 0 )
              pos = aText.lastIndexOf( " " );
          if( pos > -1 )
              point.setLocation( Integer.parseInt( aText.substring(0, pos).trim() ),
                                 Integer.parseInt( aText.substring(pos+1).trim()  ) );
           //else leave point at 0,0
        }
        catch( Exception e )
        {
            throw new IllegalArgumentException(e.toString());
        }
        return point;
    } 
    
    public void setAsText(String aVal) throws IllegalArgumentException 
    {
        setValue( makePointFromText(aVal) );
    } 
    
    
    
}
