package com.ellarex.ide;

/**
 * Simple class to determine if OS X is running or not.
 */
public class OSXDetector {

	/**
	 * Each check caches its own answer; os.name is read once per method.
	 */
	static boolean m_cached = false;
	static boolean m_result = false;

	static boolean m_cachedOS9 = false;
	static boolean m_resultOS9 = false;

	/**
	 * @return true if we are running on OS X, false otherwise
	 */
	public static boolean isOSXRunning()
	{
		if (m_cached)
			return m_result;

		// Only the exact string "Mac OS X" matches; isMacOS9Running tests "Mac OS".
		m_result = System.getProperty("os.name").equals("Mac OS X");
		m_cached = true;

		return m_result;
	}

	/**
	 * @return true if we are running on OS 9, false otherwise
	 */
	public static boolean isMacOS9Running()
	{
		if (m_cachedOS9)
			return m_resultOS9;

		m_resultOS9 = System.getProperty("os.name").equals("Mac OS");
		m_cachedOS9 = true;

		return m_resultOS9;
	}

}
