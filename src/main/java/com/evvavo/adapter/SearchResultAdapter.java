/*
 * Binds search results to rows showing a title with the search keyword in red, a type label with
 * its icon, and an image. BitmapUtils loads the image with search_list_icon as the placeholder.
 * The keyword is fixed at construction and has no setter, so a new keyword needs a new adapter.
 * setResults replaces the list and calls notifyDataSetChanged. getView reads each result's type
 * string to choose which of three icons is visible and what label and colour the content text
 * gets.
 */
package com.evvavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class SearchResultAdapter extends BaseAdapter{

	private ArrayList<SearchResultBean> results;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Used as a literal in String.replace, so it must be non-null whenever a title is present.
	 * Matching is case sensitive.
	 */
	private String keyWord;
	private BitmapUtils bitmapUtils;
	
	public ArrayList<SearchResultBean> getResults() {
		return results;
	}
	public void setResults(ArrayList<SearchResultBean> results) {
		this.results = results;
		this.notifyDataSetChanged();
	}
	
	public SearchResultAdapter(Context context, String keyWord){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.keyWord = keyWord;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.search_list_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.search_list_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	@Override
	public int getCount() {
		return results == null ? 0 : results.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused as they are, and their children are looked up again each time. Every
		// branch below sets all three icon visibilities, so a recycled row never keeps an earlier
		// result's icon.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.search_result_lv_item, null);
		}
		SearchResultBean searchResultBean = results.get(position);
		TextView search_result_item_title = (TextView) convertView.findViewById(R.id.search_result_item_title);
		TextView search_result_item_content = (TextView) convertView.findViewById(R.id.search_result_item_content);
		ImageView search_result_item_img = (ImageView) convertView.findViewById(R.id.search_result_item_img);
		
		ImageView search_result_item_viedo = (ImageView) convertView.findViewById(R.id.search_result_item_viedo);
		ImageView search_result_item_book = (ImageView) convertView.findViewById(R.id.search_result_item_book);
		ImageView search_result_item_music = (ImageView) convertView.findViewById(R.id.search_result_item_music);
		if(searchResultBean.getResultTitle() != null){
			// Every occurrence of the keyword is wrapped in a red font tag, and Html.fromHtml then
			// renders the markup. With keyword yoga, "hot yoga class" becomes "hot <font
			// color="#ff0000">yoga</font> class", shown with only the middle word red. A null
			// title leaves the text view unchanged.
			search_result_item_title.setText(Html.fromHtml(searchResultBean.getResultTitle().replace(keyWord, "<font color=\"#ff0000\">"
					+keyWord+"</font>")));
		}
		
		// The type must be an integer string, and a non-numeric value throws. A null or empty type
		// hides the icons and clears the label.
		if(searchResultBean.getResultType() != null && !"".equals(searchResultBean.getResultType())){
			int type = Integer.parseInt(searchResultBean.getResultType());
			// Types 3 and 4 share the book icon and cyan colour and differ only in their label.
			// Any other number, including 0 or a negative, falls to default with all icons hidden.
			switch (type) {
			case 1://视频
				search_result_item_viedo.setVisibility(View.VISIBLE);
				search_result_item_book.setVisibility(View.GONE);
				search_result_item_music.setVisibility(View.GONE);
				search_result_item_content.setText("视频");
				search_result_item_content.setTextColor(Color.GREEN);
				break;
			case 2://音乐
				search_result_item_viedo.setVisibility(View.GONE);
				search_result_item_book.setVisibility(View.GONE);
				search_result_item_music.setVisibility(View.VISIBLE);
				search_result_item_content.setText("音乐");
				search_result_item_content.setTextColor(Color.YELLOW);
				break;
			case 3://文章
				search_result_item_viedo.setVisibility(View.GONE);
				search_result_item_book.setVisibility(View.VISIBLE);
				search_result_item_music.setVisibility(View.GONE);
				search_result_item_content.setText("文章");
				search_result_item_content.setTextColor(Color.CYAN);
				break;
			case 4://书籍
				search_result_item_viedo.setVisibility(View.GONE);
				search_result_item_book.setVisibility(View.VISIBLE);
				search_result_item_music.setVisibility(View.GONE);
				search_result_item_content.setText("书籍");
				search_result_item_content.setTextColor(Color.CYAN);
				break;
			default:
				search_result_item_viedo.setVisibility(View.GONE);
				search_result_item_book.setVisibility(View.GONE);
				search_result_item_music.setVisibility(View.GONE);
				search_result_item_content.setText("其他");
				search_result_item_content.setTextColor(Color.BLUE);
				break;
			}
		} else {
			search_result_item_viedo.setVisibility(View.GONE);
			search_result_item_book.setVisibility(View.GONE);
			search_result_item_music.setVisibility(View.GONE);
			// The text colour is not reset here, but the empty label shows nothing.
			search_result_item_content.setText("");
		}
		
		// The image is set in every case, including when the type is empty.
		bitmapUtils.display(search_result_item_img, searchResultBean.getResultImageMin());
		return convertView;
	}

}
