/*
 * Edits a java.util.Locale property by mapping it to one of a fixed set of named Locale constants.
 * Two parallel arrays hold the constants and their field names. getIndex finds a value's position,
 * which getAsText and getJavaInitializationString turn into a name or a source expression.
 * setAsText goes the other way, from a name to a constant. A null value or one outside the list
 * shows as "<default>".
 */
package com.ellarex.ide.beans.editors;

import java.beans.PropertyEditorSupport;
import java.util.Locale;

public class LocaleEditor extends PropertyEditorSupport 
{
    /**
     * Parallel to localeNames: entry i here must be the constant that localeNames[i] names, so
     * both arrays need the same length and order.
     */
    private static final Locale[] locales = new Locale[]{Locale.ENGLISH,
                                                    Locale.FRENCH,
                                                    Locale.GERMAN,
                                                    Locale.ITALIAN,
                                                    Locale.JAPANESE,
                                                    Locale.KOREAN,
                                                    Locale.CHINESE,
                                                    Locale.SIMPLIFIED_CHINESE,
                                                    Locale.TRADITIONAL_CHINESE,
                                                    Locale.FRANCE,
                                                    Locale.GERMANY,
                                                    Locale.ITALY,
                                                    Locale.JAPAN,
                                                    Locale.KOREA,
                                                    Locale.CHINA,
                                                    Locale.PRC,
                                                    Locale.TAIWAN,
                                                    Locale.UK,
                                                    Locale.US,
                                                    Locale.CANADA,
                                                    Locale.CANADA_FRENCH};
                                                    
    private static final String[] localeNames = new String[]{"ENGLISH",
                                                    "FRENCH",
                                                    "GERMAN",
                                                    "ITALIAN",
                                                    "JAPANESE",
                                                    "KOREAN",
                                                    "CHINESE",
                                                    "SIMPLIFIED_CHINESE",
                                                    "TRADITIONAL_CHINESE",
                                                    "FRANCE",
                                                    "GERMANY",
                                                    "ITALY",
                                                    "JAPAN",
                                                    "KOREA",
                                                    "CHINA",
                                                    "PRC",
                                                    "TAIWAN",
                                                    "UK",
                                                    "US",
                                                    "CANADA",
                                                    "CANADA_FRENCH"};
    
    /**
     * Text shown for a null or unlisted locale; setAsText maps it back to null, ignoring case.
     */
    private static final String kNoneTag = "<default>";
    
    /**
     * Linear search with equals, returning the first match or -1 for a null or unlisted value.
     * Because the first equal entry wins, constants that compare equal, such as CHINA and PRC,
     * both resolve to the earliest equal entry's name.
     */
    private int getIndex( Locale aLocale )
    {
        int index = -1;
        for( int i=0 ; i< locales.length; i++ )
        {
            if( locales[i].equals( aLocale ) )
            {
                index = i;
                break;
            }
        }
        return index;
    }
    
    public String getJavaInitializationString() 
    {
        Locale value = (Locale)getValue();
        int index = getIndex( value );
        
        // Listed locales become a static field reference, so Locale.US gives
        // "java.util.Locale.US". Others are rebuilt from language, country and variant, so a
        // Spanish-Mexico locale with no variant gives new java.util.Locale("es", "MX", "").
        if( index > -1 )
            return  "java.util.Locale." + localeNames[index];
        else if( value != null )
        {
            return  "new java.util.Locale(\"" + value.getLanguage() + "\", \"" + value.getCountry() + "\", \"" + value.getVariant() + "\")";
        }
        else
            return  "null";
    }
    
    public String getAsText() 
    {
        int index = getIndex( (Locale)getValue() );
        if( index > -1 )
            return  localeNames[index];
        else
            return kNoneTag;
    }
    
    public void setAsText(String aVal) throws IllegalArgumentException 
    {
        // The none tag matches in any case, but the locale names below must match exactly, so "us"
        // is rejected.
        if( aVal == null || aVal.equalsIgnoreCase(kNoneTag) )
            setValue(null);
        else
        {
            // Breaking out of the labeled block on a match skips the throw, which is reached only
            // when no name matched.
            NoneLoop:
            {
                for( int i=0; i<localeNames.length; i++ )
                    if( localeNames[i].equals(aVal) )
                    {
                        setValue( locales[i] );
                        break NoneLoop;
                    }
                throw new IllegalArgumentException( aVal + " is not a valid Locale.");
            }
         }
    } 
    
    /**
     * Offers only the constant names; "<default>" is not among them, even though setAsText accepts
     * it.
     */
    public String[] getTags()
    {
        return localeNames;
    }
    

}
