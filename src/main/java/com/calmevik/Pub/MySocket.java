package com.calmevik.Pub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * One request and one reply over a TCP connection to the management server, as UTF-8 text: the
 * client sends its message and half-closes, the server answers and closes. Android refuses
 * network use on the main thread, so each step runs on a short thread of its own and is waited
 * for.
 */
public class MySocket {
	private Socket _socket;
	private String _reply;

	public MySocket(final String ip, final int port) throws UnknownHostException, IOException {
		Run(new Step() {
			public void Do() throws IOException {
				_socket = new Socket(ip, port);
			}
		});
	}

	public void SendMsg(final String msg) throws IOException {
		Run(new Step() {
			public void Do() throws IOException {
				_socket.getOutputStream().write(msg.getBytes("UTF-8"));
				_socket.shutdownOutput();
			}
		});
	}

	public String ReceiveMsg() throws IOException {
		Run(new Step() {
			public void Do() throws IOException {
				InputStream in = _socket.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1)
					out.write(buf, 0, n);
				_socket.close();
				_reply = out.toString("UTF-8");
			}
		});
		return _reply;
	}

	private interface Step {
		void Do() throws IOException;
	}

	private static void Run(final Step step) throws IOException {
		final IOException[] err = new IOException[1];
		Thread t = new Thread() {
			public void run() {
				try {
					step.Do();
				} catch (IOException e) {
					err[0] = e;
				}
			}
		};
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			throw new IOException(e.toString());
		}
		if (err[0] != null)
			throw err[0];
	}
}
