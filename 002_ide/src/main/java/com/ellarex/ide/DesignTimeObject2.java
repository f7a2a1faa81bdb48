package com.ellarex.ide;

/**
 * Implemented by beans that take part in their own design: they name their properties, write the
 * source for them and keep their design-time children.
 */
public interface DesignTimeObject2 {
	public void setDesignTimeContext( DesignTimeContext2 context );
	public String[] getDisplayablePropertyNames();
	public String getPropertySetterString( String propName );
	public String getPropertyInitializationString( String propName, String defaultString );
	/**
	 * A property can be forced into, or kept out of, the source written for it.
	 */
	public boolean propertyMustBeSet( String propName );
	public boolean propertyMustNotBeSet( String propName );
	/**
	 * Pre- and post-setter lines each pair a count with an indexed getter, per property name.
	 */
	public int getNumPreSetterLinesForProperty( String propName );
	public String getNthPreSetterLineForProperty( int whichLine, String propName );
	public int getNumPostSetterLinesForProperty( String propName );
	public String getNthPostSetterLineForProperty( int whichLine, String propName );
	public boolean canContain( DesignTimeObject2 child );
	public void add( DesignTimeObject2 child, int index );
	public void remove( DesignTimeObject2 child );
	public boolean supportsStandardLayout( Class layoutClass );
}
