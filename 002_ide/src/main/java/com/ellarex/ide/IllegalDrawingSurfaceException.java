package com.ellarex.ide;

/**
 * Thrown when a drawing surface is asked for, released or used out of turn.
 */
public class IllegalDrawingSurfaceException extends Exception
{
	/**
	 * The message is the only detail handed to the catcher.
	 */
	public IllegalDrawingSurfaceException(String message)
	{
		super(message);
	}
}
