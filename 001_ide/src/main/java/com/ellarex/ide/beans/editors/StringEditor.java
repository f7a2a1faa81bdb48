package com.ellarex.ide.beans.editors;

import java.beans.PropertyEditorSupport;

/**
 * Edits String properties; with setEmptyIsNull, empty text is stored as null.
 */
public class StringEditor extends PropertyEditorSupport {
	private boolean mEmptyIsNull = false;
	
	public void setEmptyIsNull() {
		mEmptyIsNull = true;
	}
	
	private static char[] kCharsNeedEscape = {
		'\"', '\\'
	};
	
	/**
	 * Null yields the literal null, and "a"b" yields "\"a\\\"b\"" with the quote escaped.
	 */
	public static String makeSourceString(String text) {
		String source = "null";
		if (text != null)
			source = "\"" + addEscapeChars(text) + "\"";
		
		return source;
	}
	
	// this assumes that the source string is surrounded by double quotes ("")
	public static String parseSourceString( String in ) {
		String result = "";
		if( in == null || in.equals("null") )
			result = "null";
		else {
			int lastStartIndex = 0;
			// The first and last characters are skipped as quotes; each backslash is dropped and
			// the character after it is kept as written.
			for( int i = 1; i < in.length() - 1; ++i ) {
				if(in.charAt(i) == '\\') {
					result += (in.substring( lastStartIndex + 1, i ));
					lastStartIndex = i;
					// the escaped character is kept as is
					++i;
				}
			}
			result += in.substring( lastStartIndex + 1, in.length() - 1 );
		}
		return result;
	}
	
	public String getJavaInitializationString() {
		String s = (String)super.getValue();
		return makeSourceString(s);
	}
	
	// gets the next index of a character that needs to be escaped.
	public static int getNextEscapeCharIndex( String s, int startIndex ) {
		// Returns the string length when no character needing an escape remains, which ends the
		// copy loop below.
		int retVal = s.length();
		for( int i = 0; i < kCharsNeedEscape.length; i++ ) {
			int charIndex = s.indexOf( kCharsNeedEscape[i], startIndex );
			if( charIndex > -1 && charIndex < retVal ) {
				retVal = charIndex;
			}
		}
		return retVal;
	}	
	
	public static String addEscapeChars( String in ) {
		String retVal = "";
		// An empty input still runs the loop once and returns an empty string.
		int cBeg = 0;
		// copy up to each character that needs escaping, then add it escaped
		do {
			int cEnd = getNextEscapeCharIndex( in, cBeg );
			retVal += in.substring( cBeg, cEnd );
			if( cEnd < in.length() ) {
				retVal += '\\';
				retVal += in.charAt(cEnd);
			}
			cBeg = cEnd + 1;	// if it's at the end of the string, it doesn't matter
		} while( cBeg < in.length() );
		return retVal;
	}
	
	public String getAsText() {
		String result = "";
		String value = (String) super.getValue();
		if( value != null )
			result = value;
		return result;
	}
	
	public void setAsText(String text) throws IllegalArgumentException {
		if( text == null || ( mEmptyIsNull && text.length() == 0 ) )
			super.setValue(null);
		else
			super.setValue(text);
	}
	
	public void setValue(Object value) {
		// Every value goes through setAsText so the empty-is-null rule always applies.
		setAsText( value == null ? null : (String) value );
	}
}
