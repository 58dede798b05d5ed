package com.evvavo.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.elsanix.yoga.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 从相册(DCIM、Pictures)选择图片, 以结果码10011返回所选图片路径
 */
public class SelectPhotosActivity extends Activity {
	public static final String KEY_MAX_PHOTOS = "KEY_MAX_PHOTOS";
	public static final String KEY_PHOTOS = "KEY_PHOTOS";
	private static final int RESULT_PHOTOS = 10011;

	private int max;
	private final ArrayList<String> photos = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private final LruCache<String, Bitmap> thumbs = new LruCache<String, Bitmap>(60);
	private Button ok;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_photos);
		max = getIntent().getIntExtra(KEY_MAX_PHOTOS, 1);
		findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 0);
		findPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 0);
		// 最新的在前
		Collections.sort(photos, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return Long.compare(new File(b).lastModified(), new File(a).lastModified());
			}
		});
		ok = (Button) findViewById(R.id.select_photos_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putStringArrayListExtra(KEY_PHOTOS, selected);
				setResult(RESULT_PHOTOS, data);
				finish();
			}
		});
		GridView gv = (GridView) findViewById(R.id.photo_selecter_gv);
		adapter = new PhotoAdapter();
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = photos.get(position);
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() < max) {
					selected.add(path);
				} else {
					Toast.makeText(SelectPhotosActivity.this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
				}
				adapter.notifyDataSetChanged();
				updateOk();
			}
		});
		updateOk();
	}

	/**
	 * 收集目录及其下两级子目录中的jpg/jpeg/png
	 */
	private void findPhotos(File dir, int depth) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				if (depth < 2 && !name.startsWith(".")) {
					findPhotos(f, depth + 1);
				}
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				photos.add(f.getAbsolutePath());
			}
		}
	}

	private void updateOk() {
		ok.setText("完成(" + selected.size() + "/" + max + ")");
	}

	/**
	 * 缩略图, 按约200px采样
	 */
	private Bitmap thumb(String path) {
		Bitmap bm = thumbs.get(path);
		if (bm == null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int sample = 1;
			while (opts.outWidth / (sample * 2) >= 200 && opts.outHeight / (sample * 2) >= 200) {
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
			bm = BitmapFactory.decodeFile(path, opts);
			if (bm != null) {
				thumbs.put(path, bm);
			}
		}
		return bm;
	}

	private class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.photo_selecter_item, parent, false);
			}
			String path = photos.get(position);
			((ImageView) convertView.findViewById(R.id.photo_selecter_item_iv)).setImageBitmap(thumb(path));
			((CheckBox) convertView.findViewById(R.id.photo_selecter_item_cb)).setChecked(selected.contains(path));
			return convertView;
		}
	}
}
