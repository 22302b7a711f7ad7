/*
 * Folder browser built on ListActivity. getFileDir fills the list paths and the adapter rows for
 * one directory, and a click on a row enters that entry if it is a directory. curPath holds the
 * directory on screen, and the confirm button returns it. paths and the rows must stay
 * index-aligned, which is why the parent entry is added to both or to neither.
 */
package com.calmevik.Pub;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calmevik.NPMS.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件夹选择: browses folders from external storage; 确定 returns RESULT_OK with the folder shown
 * in the extra "file", 取消 closes without a result.
 */
public class MyFileManager extends ListActivity {
	private List<File> paths = new ArrayList<File>();
	/**
	 * Read when the activity object is constructed. Browsing never goes above this folder, because
	 * the .. row is offered only below it.
	 */
	private String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	private String curPath = rootPath;
	private TextView mPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fileselect);
		mPath = (TextView) findViewById(R.id.mPath);
		Button buttonConfirm = (Button) findViewById(R.id.buttonConfirm);
		buttonConfirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("file", curPath);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		Button buttonCancle = (Button) findViewById(R.id.buttonCancle);
		buttonCancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		getFileDir(rootPath);
	}

	// 列出文件夹内容: 上一层 first (below the root), then folders and files by name
	private void getFileDir(String filePath) {
		curPath = filePath;
		mPath.setText(filePath);
		paths.clear();
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		File f = new File(filePath);
		if (!filePath.equals(rootPath)) {
			paths.add(f.getParentFile());
			items.add(row(R.drawable.folder, ".."));
		}
		// listFiles returns null for an unreadable directory, leaving only the .. row. Arrays.sort
		// on File orders by path name, so folders and files are mixed alphabetically rather than
		// folders first.
		File[] files = f.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				paths.add(file);
				items.add(row(file.isDirectory() ? R.drawable.folder : R.drawable.doc, file.getName()));
			}
		}
		setListAdapter(new SimpleAdapter(this, items, R.layout.file_row,
				new String[] { "icon", "text" }, new int[] { R.id.icon, R.id.text }));
	}

	private Map<String, Object> row(int icon, String text) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("icon", icon);
		map.put("text", text);
		return map;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = paths.get(position);
		// Clicks on files do nothing; only directories are entered, so curPath stays a directory.
		if (file.isDirectory()) {
			getFileDir(file.getPath());
		}
	}
}
