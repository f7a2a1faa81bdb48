/*
 * Reports whether os.name equals "Mac OS X", reading it on the first call and caching the answer.
 */
package com.ellarex.ide;

public class OSXDetector
{
	static boolean m_cached = false;
	static boolean m_result = false;
	public static boolean isOSXRunning()
	{
		if( m_cached )
		{
			return m_result;
		}
		else
		{
			m_result = System.getProperty("os.name").equals("Mac OS X");
			m_cached = true;
			return m_result;
		}
		
	}
	
}
