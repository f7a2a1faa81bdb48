package com.ellarex.ide.beans.editors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EditorRulesTest {

	@Test
	public void stringEditorEscapesItsSourceAndReadsItBack() {
		StringEditor editor = new StringEditor();
		editor.setAsText("say \"hi\" \\ bye");
		String source = editor.getJavaInitializationString();
		assertEquals("\"say \\\"hi\\\" \\\\ bye\"", source);
		assertEquals("say \"hi\" \\ bye", StringEditor.parseSourceString(source));

		editor.setEmptyIsNull();
		editor.setAsText("");
		assertEquals("null", editor.getJavaInitializationString());
	}
}
