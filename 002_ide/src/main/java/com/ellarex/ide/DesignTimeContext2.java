/*
 * Declares four lookups an implementer supplies: a property editor and descriptor by property
 * name, and subkey names and a named string value under a registry key and substring.
 */
package com.ellarex.ide;

import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

public interface DesignTimeContext2 {
	public PropertyEditor getPropertyEditor( String propName );
	public PropertyDescriptor getPropertyDescriptor( String propName );
	public String[] getRegistrySubkeyNames( String registryKey, String substring );
	public String getRegistryStringKeyValue( String registryKey, String substring, String valueName );
}
