package com.ellarex.ide;

import com.ellarex.ide.simpleresource.Handler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads bean classes and resources from one bean jar or folder. The host makes one for each; each
 * registers itself, so COMBeansSupport can look through all of them. Its resources are
 * simpleresource: URLs, read back through this loader.
 */
public class SimpleClassLoader extends ClassLoader
{
	/**
	 * A loader's position here is its index in its simpleresource: URLs; nothing here removes an
	 * entry.
	 */
	private static Vector sLoaders = new Vector();

	private File mSource;
	private int mIndex;

	public SimpleClassLoader(String jarOrFolder)
	{
		mSource = new File(jarOrFolder);
		// Taking the size and appending under one lock keeps each index equal to the loader's
		// position.
		synchronized (sLoaders) {
			mIndex = sLoaders.size();
			sLoaders.addElement(this);
		}
	}

	public static Enumeration getLoaders()
	{
		return sLoaders.elements();
	}

	/**
	 * Tries the class path first, then each registered loader.
	 */
	public static Class findClassStatic(String name) throws ClassNotFoundException
	{
		try {
			// The class path wins, so a class also found there is never loaded from a bean jar.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {}

		// Loaders are tried in registration order; the first that finds the class wins.
		for (Enumeration e = getLoaders(); e.hasMoreElements(); ) {
			try {
				return ((SimpleClassLoader)e.nextElement()).loadClass(name);
			} catch (ClassNotFoundException cnfe) {}
		}
		throw new ClassNotFoundException(name);
	}

	/**
	 * The loader that made a simpleresource: URL.
	 */
	public static SimpleClassLoader getLoader(int index)
	{
		// An index never registered throws ArrayIndexOutOfBoundsException.
		return (SimpleClassLoader)sLoaders.elementAt(index);
	}

	protected Class findClass(String name) throws ClassNotFoundException
	{
		byte[] bytes = null;
		try {
			// Dots become slashes, so a.b.C is read from a/b/C.class.
			InputStream in = getLocalResourceAsStream(name.replace('.', '/') + ".class");
			if (in != null)
				bytes = readAll(in);
		} catch (IOException e) {
			// A read error is logged and then reported as ClassNotFoundException.
			Debug.exception("SimpleClassLoader.findClass: " + e);
		}
		if (bytes == null)
			throw new ClassNotFoundException(name);
		return defineClass(name, bytes, 0, bytes.length);
	}

	protected URL findResource(String name)
	{
		URL url = null;
		try {
			InputStream in = getLocalResourceAsStream(name);
			if (in != null) {
				// Opened only to prove the resource exists, then closed.
				in.close();
				// The path carries the loader index, for example /2/img/a.gif for loader 2, so the
				// connection finds this loader again.
				url = new URL("simpleresource", "", -1, "/" + mIndex + "/" + name, new Handler());
			}
		} catch (IOException e) {
			Debug.exception("SimpleClassLoader.findResource: " + e);
		}
		return url;
	}

	/**
	 * Opens the named resource of this loader's jar or folder, or returns null when it has none.
	 */
	public InputStream getLocalResourceAsStream(String name) throws IOException
	{
		if (mSource.isDirectory()) {
			File f = new File(mSource, name.replace('/', File.separatorChar));
			return f.isFile() ? new FileInputStream(f) : null;
		}
		// The jar is opened and closed on each call; the entry is read fully into memory so the
		// returned stream outlives the ZipFile.
		ZipFile zip = new ZipFile(mSource);
		try {
			ZipEntry entry = zip.getEntry(name);
			if (entry == null)
				return null;
			return new ByteArrayInputStream(readAll(zip.getInputStream(entry)));
		} finally {
			zip.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Stops when read returns -1 or 0; the input stream is closed here, not by the caller.
		for (int n = in.read(buffer); n > 0; n = in.read(buffer))
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}
}
