/*
 * Edits String properties, writing the value as a Java string literal with quotes and backslashes
 * escaped. setValue routes through setAsText, so after setEmptyIsNull an empty string is stored as
 * null.
 */
package com.ellarex.ide.beans.editors;

import java.beans.PropertyEditorSupport;

public class StringEditor extends PropertyEditorSupport 
{
	private boolean mEmptyIsNull = false;                             

    public void setEmptyIsNull()
	{
		mEmptyIsNull = true;
	}

	public String getJavaInitializationString() 
	{
		String	value	= "null";
		String	curVal	= (String)super.getValue();

		if (curVal != null)
			value = "\"" + addEscapeChars(curVal) + "\"";

		return  value;
	}                
                  
	private static char[] kCharsNeedEscape = new char[]{'"', '\\'};
	/**
	 * Returns the smallest index at or after aStart that holds a quote or backslash, or the
	 * string's length when neither occurs.
	 */
	public static int getNextEscapeCharIndex(String aVal, int aStart )
	{
		int minFound = aVal.length(); //initialize to beyond end
		
		for( int i=0; i<kCharsNeedEscape.length ; i++ )
		{
		  int next = aVal.indexOf( kCharsNeedEscape[i], aStart );
		  if( (next > -1) && (next < minFound) )
		  {
		    minFound = next;
		  }
		}
		
		return minFound;
	}

	public static String addEscapeChars( String aVal )
	{
		String out = "";
		
		// Copies each run up to the next special character, then that character with a backslash
		// before it, so a"b\c becomes a\"b\\c.
		for(int next, start=0; start < aVal.length(); start = next+1 )
		{
		  next = getNextEscapeCharIndex( aVal, start );
		  out += aVal.substring( start, next );
		  if( next < aVal.length() )
		  {
			 out += '\\';
			 out += aVal.charAt( next );
		  }
		}
		return out;
	}
  
    public String getAsText() 
    {
		String	value	= "";
		String	curVal	= (String)super.getValue();
		
		if (curVal != null)		
			value = curVal;
		
		return  value;
    }	 
  
    public void setAsText(String aVal) throws IllegalArgumentException 
    {
		if (aVal == null || (aVal.length() == 0 && mEmptyIsNull == true)) 
			super.setValue(null);
		else
			super.setValue(aVal);
    } 

	public void	setValue(Object aValue)
	{
	    // Any non-String value fails the cast with a ClassCastException.
	    setAsText(aValue == null ? null : (String)aValue);
	}
}
