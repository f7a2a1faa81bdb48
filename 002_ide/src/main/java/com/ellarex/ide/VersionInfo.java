package com.ellarex.ide;

/**
 * Describes a JVM version requirement.
 */
class VersionInfo
{
	/**
	 * -1 means the version was not set.
	 */
	int		majorVer = -1;
	int		minorVer = -1;
	int		microVer = 0;
	boolean	hasMicro = false;	// did the user set the micro version, or is it 0 by default?
	/**
	 * True when any later version is also accepted.
	 */
	boolean plus = false;		// 1.2+
}
