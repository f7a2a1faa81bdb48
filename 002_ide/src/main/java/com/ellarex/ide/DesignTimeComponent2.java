package com.ellarex.ide;

/**
 * Implemented by design-time components that stand in for another class at run time and write
 * their own instantiation and parenting source.
 */
public interface DesignTimeComponent2 {
	/**
	 * The name is spelled as it stands; an implementer must match it exactly to override it.
	 */
	public String getRumtimeClassName();
	public String getInstantiationString();
	public boolean instantiateAtInitialization();
	public boolean componentNeedsRuntimeParent();
	public String getParentingString();
	public boolean generatesSource();
	/**
	 * Pairs with getNthPostParentingLine, which takes the line's index.
	 */
	public int getNumPostParentingLines();
	public String getNthPostParentingLine( int whichLine );
}
