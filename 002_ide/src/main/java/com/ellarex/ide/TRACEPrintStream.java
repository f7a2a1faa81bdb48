package com.ellarex.ide;

import java.io.OutputStream;
import java.io.PrintStream;

/**
* Output stream that collects written text and passes it to BeanManager.TRACE on flush.
*
* @see BeanManager
*/
public class TRACEPrintStream extends OutputStream {
	
	/**
	 * Autoflush is on, so each println hands one finished line to BeanManager.TRACE.
	 */
	public static PrintStream sDebugStream = new PrintStream(new TRACEPrintStream(), true);
	private StringBuffer mCurrentBuffer;
	
	/*========================================================================================
	
		OUTPUT STREAM METHODS
	========================================================================================*/	

	/**
	* Writes the specified byte to this output stream. Line breaks are dropped.
	*
	* @param		ch - The byte to be written
	*/
	public void write(int ch) {
		if (mCurrentBuffer == null)
			mCurrentBuffer = new StringBuffer();
					
		// CR and LF are dropped, so a line reaches TRACE without its terminator, and "a\r\nb"
		// before one flush becomes "ab".
		if (ch == '\n' || ch == '\r')
			return;
		else
			mCurrentBuffer = mCurrentBuffer.append((char)ch);
	}
	
	/**
	* Writes length chars from the specified char array starting at offset to
	* this output stream. 
	*
	* @param		cbuf - The data
	* @param		offset - Start position
	* @param		length - Number of chars to print
	*/
	public void write(char[] cbuf, int offset, int length) {
		// Unlike write(int), this path keeps line breaks in the text.
		if (mCurrentBuffer == null)
			mCurrentBuffer = new StringBuffer(length);
			
		mCurrentBuffer = mCurrentBuffer.append(cbuf, offset, length);
	}
	
	/**
	* Flushes the stream.
	*/
	public void flush() {
		
		if (mCurrentBuffer != null) {
			BeanManager.TRACE(mCurrentBuffer.toString());
			
			// A fresh buffer follows each flush, so no text is traced twice.
			mCurrentBuffer = new StringBuffer();
		}		
	}	
	
}
