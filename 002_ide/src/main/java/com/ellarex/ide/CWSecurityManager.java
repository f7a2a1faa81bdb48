package com.ellarex.ide;

import java.security.Permission;

/**
 * The security manager COMBeansSupport installs on a 1.2 JVM. Design time loads, introspects and
 * runs beans from anywhere, so it permits everything.
 */
public class CWSecurityManager extends SecurityManager
{
	public void checkPermission(Permission perm)
	{
	}

	/**
	 * SecurityManager checks the context overload on its own, so it is emptied as well.
	 */
	public void checkPermission(Permission perm, Object context)
	{
	}
}
