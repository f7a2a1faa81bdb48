/*
 * URL stream handler that opens every URL it is given as a SimpleResourceConnection, with no
 * checks of its own.
 */
package com.ellarex.ide.simpleresource;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler
{
    public URLConnection openConnection(URL url) throws IOException
    {                  
        return new SimpleResourceConnection(url);
    }
}
