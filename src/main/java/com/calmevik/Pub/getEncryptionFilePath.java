/*
 * Copies an input stream into a file in 8 KB chunks and closes both streams on success. Any
 * exception is logged with the file path and swallowed, so the caller gets no sign of failure.
 */
package com.calmevik.Pub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import android.util.Log;

/**
 * 将输入流写入文件(NPMSActivity 首次运行时把 assets 模版复制到 SD 卡)
 */
public class getEncryptionFilePath {

	public void inputstreamtofile(InputStream ins, File file) {
		try {
			OutputStream os = new FileOutputStream(file);
			int bytesRead = 0;
			byte[] buffer = new byte[8192];
			while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.close();
			ins.close();
		} catch (Exception e) {
			Log.e("NPMS", "写文件出错：" + file.getPath(), e);
		}
	}
}
