package com.ellarex.ide;

/**
 * Writes log and exception messages to System.err. It runs while COMBeansSupport is being
 * initialized, so it must not use that class, and it never throws.
 */
public class Debug
{
	public static void log(String message)
	{
		try
		{
			System.err.println(message);
		}
		catch (Throwable t) {}
	}

	public static void exception(String message)
	{
		log(message);
	}

	public static void exception(String message, Throwable e)
	{
		log(message);
		// Guarded apart from log, so a null or failing exception still leaves the message printed.
		try
		{
			e.printStackTrace(System.err);
		}
		catch (Throwable t) {}
	}
}
