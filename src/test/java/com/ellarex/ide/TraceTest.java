/*
 * Points System.err at a buffer and checks that Debug messages and exception text reach it. After
 * the engine starts, both standard streams are expected to be TRACEPrintStream.sDebugStream, and
 * output from System.out, Debug and BeanManager tracing no longer adds to the buffer. The original
 * streams are restored in finally so that later tests print normally.
 */
package com.ellarex.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ellarex.ide.java.IDEHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Debug messages, and the trace stream the engine sends its output to.
 */
public class TraceTest {

	@Test
	public void debugWritesToStandardErrorAndTheEnginesOutputGoesToItsTrace() throws Exception {
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			Debug.log("hello");
			Debug.exception("oops", new Exception("why"));
			String text = log.toString();
			assertTrue(text, text.indexOf("hello") >= 0 && text.indexOf("oops") >= 0 && text.indexOf("java.lang.Exception: why") >= 0);

			// If the host is not yet started, start keeps the current System.err, which is the
			// buffer, as its log.
			IDEHost.start();
			Class.forName(COMBeansSupport.class.getName());
			assertSame(TRACEPrintStream.sDebugStream, System.out);
			assertSame(TRACEPrintStream.sDebugStream, System.err);

			// with tracing off, nothing of it reaches the host's log
			int size = log.size();
			System.out.println("lost");
			Debug.log("lost too");
			BeanManager.TRACE("trace");
			BeanManager.STACKDUMP("where");
			// An unchanged size proves that none of the four writes got through.
			assertEquals(size, log.size());
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
	}
}
