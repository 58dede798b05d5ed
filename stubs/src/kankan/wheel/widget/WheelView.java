// Small working replacement for the kankan wheel widget (kankan.wheel.widget), written from the app's calls:
// draws the visible items as text around the current one; vertical drag or fling changes the current item.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class WheelView extends View {

	/** 文字大小 (px), 所有 WheelView 共用 */
	public static int TEXT_SIZE = 24;

	private WheelAdapter adapter;
	private int currentItem, visibleItems = 5;
	/** 拖动中的偏移 (px) */
	private float offset;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector gestures;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				float o = offset - dy;
				int old = currentItem;
				setCurrentItem(currentItem - (int) (o / itemHeight()));
				// 到头时不再偏移
				offset = old == currentItem && (int) (o / itemHeight()) != 0 ? 0 : o - (old - currentItem) * itemHeight();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// A fling jumps straight to the new item with no animation, unlike the kankan
				// widget, which scrolls there gradually. For example, with TEXT_SIZE 24 the item
				// height is 48, so a downward fling of 4800 px/s moves 4800 / 10 / 48 = 10 items
				// back, clamped at item 0.
				setCurrentItem(currentItem - Math.round(vy / 10 / itemHeight()));
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(currentItem);
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		currentItem = Math.max(0, Math.min(index, count - 1));
		offset = 0;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	private int itemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(visibleItems * itemHeight(), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestures.onTouchEvent(event);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// 松手后对齐到最近的一项
			setCurrentItem(currentItem - Math.round(offset / itemHeight()));
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null)
			return;
		int h = itemHeight();
		float centerY = getHeight() / 2f;
		paint.setTextSize(TEXT_SIZE);
		for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount())
				continue;
			String text = adapter.getItem(index);
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text == null ? "" : text, getWidth() / 2f,
					centerY + i * h + offset - (paint.ascent() + paint.descent()) / 2, paint);
		}
		// 选中区的上下两条线
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
		canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
	}
}
