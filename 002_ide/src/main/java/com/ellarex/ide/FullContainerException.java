package com.ellarex.ide;

/**
 * Thrown when a child is put inside a container that has no room left for it.
 */
public class FullContainerException extends Exception
{
	/**
	 * Carries no message; the type alone tells the catcher why.
	 */
	public FullContainerException()
	{
		super();
	}
}
