/*
 * Opens a simpleresource: URL by asking the SimpleClassLoader whose index the path names for that
 * resource; getInputStream connects first, and connect does its work only once.
 */
package com.ellarex.ide.simpleresource;

import com.ellarex.ide.SimpleClassLoader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads a simpleresource: URL, whose path is /loader index/resource name, back from the
 * SimpleClassLoader that made it.
 */
public class SimpleResourceConnection extends URLConnection
{
	private InputStream mStream = null;

	public SimpleResourceConnection(URL url)
	{
		super(url);
	}

	public void connect() throws IOException
	{
		if (connected)
			return;
		String path = url.getPath();
		// For the path "/3/images/a.gif", slash is 2, so the loader index is 3 and the resource
		// name is "images/a.gif"; a non-numeric index makes parseInt throw.
		int slash = path.indexOf('/', 1);
		String name = path.substring(slash + 1);
		SimpleClassLoader loader = SimpleClassLoader.getLoader(Integer.parseInt(path.substring(1, slash)));
		mStream = loader.getLocalResourceAsStream(name);
		if (mStream == null)
			throw new FileNotFoundException(url.toString());
		// Set only after a stream was found, so a failed connect is tried again on the next call.
		connected = true;
	}

	public InputStream getInputStream() throws IOException
	{
		connect();
		return mStream;
	}
}
