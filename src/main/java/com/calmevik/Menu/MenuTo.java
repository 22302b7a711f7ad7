/*
 * Turns a menu XML file on the classpath into adapter rows for a ListView or a GridView. Both
 * methods read the file through DomParseXML and map each Menu to a HashMap keyed by the names the
 * adapter binds. They then install a SimpleAdapter on the given view. The image text of every
 * entry is parsed as an index into one of the ButtonImages tables, so menu files and those tables
 * must agree.
 */
package com.calmevik.Menu;

import android.content.Context;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.calmevik.NPMS.NPMSActivity;
import com.calmevik.NPMS.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuTo {

	/**
	 * 加载Menu到ListView
	 * @param menuXMLFile
	 *          xml格式须按照预定义标准
	 * @param lvListView
	 * @param context
	 */
	public static final void LoadMenuToListView(String menuXMLFile, ListView lvListView, Context context) {
		List<Menu> menus = new ArrayList<Menu>();
		// A missing or unreadable file is only logged, so menus stays empty and the view gets an
		// adapter with no rows.
		try {

			final InputStream inStream = NPMSActivity.class.getClassLoader().getResourceAsStream(menuXMLFile);
			menus = DomParseXML.ReadMenuMainXML(inStream);
		} catch (Exception e) {
			Log.e("NPMS", e.getMessage());
		}

		// 生成动态数组，并且转载数据
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menus.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Image "3" selects IcoImages[3]; text that is not a number, or that falls outside 0
			// to 31, throws here, outside the try.
			map.put("ItemImage", ButtonImages.IcoImages[Integer.parseInt(menus.get(i).Image())]);// 添加图像资源的ID
			map.put("ItemTitle", menus.get(i).Title()); // 菜单标题做ItemTitle
			map.put("ItemMemo", menus.get(i).Memo());
			map.put("LastImage", R.drawable.listview_last);
			listItem.add(map);
		}
		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		SimpleAdapter listItemAdapter = new SimpleAdapter(context, listItem, R.xml.list_items,
		// ImageItem的XML实现

				new String[] { "ItemImage", "ItemTitle", "ItemMemo", "LastImage" },
				// 与ImageItem XML文件匹配的map元素名称

				new int[] { R.id.ItemImage, R.xml.ItemTitle, R.id.ItemMemo, R.id.last });
		// 绑定适配器到listView
		lvListView.setAdapter(listItemAdapter);
	}
	
	/**
	 * 加载Menu到GridView
	 * @param menuXMLFile
	 * @param gridView
	 * @param context
	 */
	public static final void LoadMenuToGrid(String menuXMLFile, GridView gridView, Context context) {
		List<Menu> menus = new ArrayList<Menu>();
		try {

			final InputStream inStream = NPMSActivity.class.getClassLoader().getResourceAsStream(menuXMLFile);
			menus = DomParseXML.ReadMenuMainXML(inStream);
		} catch (Exception e) {
			Log.e("NPMS", e.getMessage());
		}
		// 生成动态数组，并且转载数据
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menus.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Same index rule as the list, checked against the seven-entry grid table.
			map.put("item_image", ButtonImages.ButtonImages[Integer.parseInt(menus.get(i).Image())]);// 添加图像资源的ID
			map.put("item_text", menus.get(i).Title()); // 菜单标题做item_text
			listItem.add(map);
		}
		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		SimpleAdapter listItemAdapter = new SimpleAdapter(context, listItem, R.xml.item_menu,
		// ImageItem的XML实现

				new String[] { "item_image", "item_text" },
				// 与ImageItem XML文件匹配的map元素名称

				new int[] { R.id.item_image, R.id.item_text });
		// One column per entry puts the whole menu on a single row, so seven entries give seven
		// columns.
		gridView.setNumColumns(listItem.size());
		// 绑定适配器到GridView
		gridView.setAdapter(listItemAdapter);
	}
}
