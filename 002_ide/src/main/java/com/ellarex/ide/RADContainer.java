package com.ellarex.ide;

import java.awt.Component;

// Interface for a container to provide access to the embedded 
// container for operations on its children

interface RADContainer
{
	/**
	 * Returns the inner container used for operations on this container's children.
	 */
	public Component getEmbeddedContainer();
}
