package com.ellarex.ide.beans.editors;

/**
 * One border type that BorderEditor offers: its tag, its wrapper class and the argument types of
 * the full and the default constructor.
 */
class BorderInfo
{
	String name;
	Class cls;
	Class[] ctorArgTypes;
	Class[] defCtorArgTypes;

	/**
	 * holdsBorders marks the types built around other borders (compound, titled); nothing reads it.
	 */
	BorderInfo( String name, Class cls, Class[] ctorArgTypes, Class[] defCtorArgTypes, boolean holdsBorders )
	{
		this.name = name;
		this.cls = cls;
		// The arrays are kept by reference, not copied, so later changes made by the caller show
		// here.
		this.ctorArgTypes = ctorArgTypes;
		this.defCtorArgTypes = defCtorArgTypes;
	}
}
