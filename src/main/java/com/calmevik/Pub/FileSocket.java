/*
 * Wraps a TCP socket opened in the constructor. sendFile streams a file's bytes through it and
 * returns false on any IOException. fileReceived copies an input stream into a new temporary file
 * whose name starts with "npms" and returns that file's path.
 */
package com.calmevik.Pub;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class FileSocket {
	Socket _socket = null;

	public FileSocket(String serverip, int port) 
			throws UnknownHostException, IOException {
		_socket = RequestSocket(serverip, port);
	}

	private Socket RequestSocket(String serverip, int port) 
			throws UnknownHostException,IOException {
		return new Socket(serverip, port);
	}

	public boolean sendFile( String pathname) {
		// The buffer is sized by the path's character count, not by the file's length.
		int filesize = pathname.length();
		// Try-with-resources closes both streams; closing the output stream also closes the
		// socket's stream.
		try (BufferedOutputStream out = new BufferedOutputStream(_socket.getOutputStream());
			FileInputStream fileIn = new FileInputStream(pathname)) {
			byte[] buffer = new byte[filesize];
			int bytesRead;
			while ((bytesRead = fileIn.read(buffer)) > 0) {
				out.write(buffer, 0, bytesRead);
			}
			out.flush();
			out.close();
			fileIn.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public String fileReceived( InputStream is )
			throws IOException {
		String name="";
		// A null stream yields an empty name and creates no file.
		if(is==null)
			return name;
		name=File.createTempFile("npms", null).getPath();
		BufferedOutputStream bos=null;
		try{
			bos = new BufferedOutputStream(
					new FileOutputStream(name));
		}catch(IOException e){
			// The temp file's path is returned even when it cannot be opened for writing.
			return name;
		}		
		try{
			byte[] aByte=new byte[1024];
			int bytesRead;
			while (true) {
				// Copies until end of stream, so this blocks until the sender closes its side.
				bytesRead = is.read(aByte);
				if (bytesRead == -1) {
					break;
				}
				bos.write(aByte, 0, bytesRead);
			}
			bos.flush();
			bos.close();
		}catch(IOException e){
			;			
		}
		return name;
	}
}
