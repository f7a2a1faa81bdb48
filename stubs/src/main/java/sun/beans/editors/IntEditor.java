// Stand-in for the old JDK's sun.beans.editors.IntEditor, the property editor of int values that
// our IntEditor extends: the value is an Integer, setAsText parses a number and the Java
// initialization string is the number.
package sun.beans.editors;

import java.beans.PropertyEditorSupport;

public class IntEditor extends PropertyEditorSupport
{
	public String getJavaInitializationString()
	{
		return String.valueOf(getValue());
	}

	public void setAsText(String text) throws IllegalArgumentException
	{
		// a NumberFormatException is an IllegalArgumentException
		setValue(Integer.valueOf(text.trim()));
	}
}
