// Example that plays the host (the native IDE) with the stand-in host of stubs/: it opens a Swing
// form, puts a bean of each class named on the command line inside it, sets the bean's caption
// from text through a variant and prints the source the engine generates for the form and each
// bean. It lies in package com.ellarex.ide because the host reaches package-private members.
package com.ellarex.ide;

import com.ellarex.ide.java.IDEHost;

import java.io.PrintStream;

public class FormDesignerHost
{
	static final int kFormHandle = 1;

	public static void main(String[] args) throws Exception
	{
		// the stream the host has before the engine redirects System.out
		PrintStream out = System.out;
		IDEHost.start();
		// the beans of the folder the host starts in
		new SimpleClassLoader(".");

		RADFrame frame = new RADFrame();
		frame.createWindow(kFormHandle, true);
		IDEHost.putObject(kFormHandle, frame);
		BeanManager form = new BeanManager(frame, kFormHandle);
		form.componentCreated(false, false, null, 400, 300);

		for (int i = 0; i < args.length; i++) {
			Object bean = COMBeansSupport.instantiate(null, args[i]);
			if (bean == null) {
				out.println(args[i] + ": " + COMBeansSupport.getLastInstantiateExceptionMessage());
				continue;
			}
			int oid = kFormHandle + 1 + i;
			IDEHost.putObject(oid, frame);
			BeanManager manager = new BeanManager(bean, oid);
			String name = args[i].substring(args[i].lastIndexOf('.') + 1) + (i + 1);
			manager.setName(name);
			// the host reads the new bean's properties into its inspector
			manager.checkLegalPropertyIndex(0);

			int variant = manager.newMWVariantString(name);
			if (!manager.setByName("text", variant))
				manager.setByName("label", variant);
			manager.disposeMWVariant(variant);

			manager.putInside(frame.getEmbeddedContainer(), form);
			manager.setToPreferredSize();
			manager.setComponentVisible(true);
			printSource(out, manager);
		}
		printSource(out, form);
		frame.closeWindow();
		System.exit(0);
	}

	static void printSource(PrintStream out, BeanManager manager)
	{
		out.println(manager.getSourceGenTypeString() + " " + manager.getName() + " = " + manager.getObjectInitializationString() + ";");
		for (int i = 0; i < manager.getNumSourceGenProperties(); i++)
			out.println("    " + manager.getNthSourceGenSetterString(i, false) + "(" + manager.getNthSourceGenValueInitString(i, false) + ");");
		if (manager.needsConstraints())
			out.println("    constraints: " + manager.getLayoutConstraintsStr());
		String events = "";
		for (int i = 0; i < manager.getNumEventSets(); i++)
			events += " " + manager.getNthEventSetName(i);
		out.println("    event sets:" + events);
	}
}
