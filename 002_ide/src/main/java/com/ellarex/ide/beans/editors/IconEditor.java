package com.ellarex.ide.beans.editors;

/***************************************************************
 * Property editor icon property.
 ***************************************************************/
public class							IconEditor
										extends ImageIconEditor
{
}
