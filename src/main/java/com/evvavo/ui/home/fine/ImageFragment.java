/*
 * Shows one photo full screen, loaded by URL through BitmapUtils, with its caption below it, and
 * lets the user pinch-zoom it through an image matrix. A touch listener keeps that matrix in step
 * with the fingers, and the popup's rotate action turns the same matrix. A single tap toggles the
 * caption here and the title bar in the hosting PhotoUI. A quick second tap plays a shrink or grow
 * animation. A one-finger long press opens a popup that downloads the image or rotates it. The
 * photo data must already be in the arguments when onViewCreated runs.
 */
package com.evvavo.ui.home.fine;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.beans.TeacherPhotoBean;
import com.evvavo.pop.PopSet2;
import com.evvavo.pop.PopSet2.OnPopSetSink;
import com.evvavo.utils.Constants;

import java.io.File;

@SuppressLint({"NewApi", "ValidFragment"})
@SuppressWarnings("deprecation")
public class ImageFragment extends Fragment implements OnClickListener {

	public ImageFragment() {
	}

	// The photo's text and image URL travel in the arguments, which the system hands back when it
	// recreates the fragment through the no-argument constructor; onViewCreated reads them.
	public ImageFragment(TeacherPhotoBean photos) {
		Bundle args = new Bundle();
		args.putString("imageMin", photos.getImageMin());
		args.putString("imageText", photos.getImageText());
		setArguments(args);
	}

	private BitmapUtils bitmapUtils;
	// 为 false 时触摸事件被消费
	private boolean isExit = true;

	public long currTime;

	/** ***************************双指缩放旋转************************* */
	// 模式
	private int id = 0, mode = 0, NONE = 0, DRAG = 1, ZOOM = 2;
	// 前焦距
	private float oldDist = 1f;
	private boolean Scale = true;// 每一个都有移动和缩放
	// 中间点坐标
	private PointF mid = new PointF();

	private PointF start = new PointF();

	// Matrix written to the ImageView after every touch event; rotate90 also turns it.
	private Matrix matrix = new Matrix();
	// 为第一个手指图形添加矩阵
	private Matrix savedMatrix = new Matrix();

	private ImageView imageView;
	private DisplayMetrics outMetrics;
	private TextView textView;

	private ViewGroup.LayoutParams params;
	public boolean isHid = false;
	public boolean isBig = false;

	// Pointer count of the most recent touch event; the long-press handler opens the popup only
	// when this is 1.
	private int pointCount = 0;
	private PopSet2 popSet;

	private LinearLayout fragment_image_pop;

	private int startDU = 0;
	private int endDU = 90;

	// Set by a pinch move and cleared on the next first-finger down, so a long press cannot open
	// the popup after the user has zoomed.
	private boolean isLong = false;

	private TeacherPhotoBean photos;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_image, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		photos = new TeacherPhotoBean();
		photos.setImageMin(getArguments().getString("imageMin"));
		photos.setImageText(getArguments().getString("imageText"));
		// 获取屏幕分辨率
		outMetrics = new DisplayMetrics();
		// Screen size in pixels; its center is the pivot for both pinch scaling and rotation.
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		// RGB_565 stores two bytes per pixel and has no alpha, half the memory of ARGB_8888.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		fragment_image_pop = (LinearLayout) view
				.findViewById(R.id.fragment_image_pop);

		imageView = (ImageView) view.findViewById(R.id.imageview_fragment);

		textView = (TextView) view.findViewById(R.id.textview_fragment);

		popSet = new PopSet2(fragment_image_pop, getActivity(), new String[] {
				"取消", "保存图片到本地", "旋转90°" });
		// Each of the three buttons dismisses the popup; the second button downloads the image
		// first and the third rotates it by 90 degrees first.
		popSet.setOnPopSetSink(new OnPopSetSink() {
			public void onPopSetSink(View v) {
				switch (v.getId()) {
				case R.id.btn_pop_set_1:
					popSet.dismiss();
					break;
				case R.id.btn_pop_set_2:
					downLoadImage();
					popSet.dismiss();
					break;
				case R.id.btn_pop_set_3:
					rotate90();
					popSet.dismiss();
					break;
				default:
					break;
				}
			}
		});

		imageView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unhandled, so nothing opens during a
				// multi-finger gesture or after a pinch.
				if (pointCount != 1 || isLong)
					return false;
				popSet.showAsDropDown();
				return true;
			}
		});

		params = textView.getLayoutParams();

		textView.setText(photos.getImageText());

		imageView.setClickable(true);
		imageView.setOnClickListener(this);

		initView();
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 初始化参数
	 */
	public void initView() {
		// The image loads asynchronously; the placeholder drawable shows until the bitmap arrives,
		// and again if loading fails.
		bitmapUtils.display(imageView, photos.getImageMin());
		if (!Scale) {// 移动缩放切换
			imageView.setScaleType(ScaleType.CENTER_CROP);// 设置图片的缩放类型CENTER_CROP
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} else {
			imageView.setScaleType(ScaleType.FIT_CENTER);// 设置图片的缩放类型FIT_CENTER
			// Posted so it runs after the view is attached, then stretches the ImageView to the
			// display's full width and height.
			imageView.post(new Runnable() {

				@Override
				public void run() {
					LayoutParams layoutParams = imageView.getLayoutParams();
					layoutParams.width = getActivity().getWindowManager()
							.getDefaultDisplay().getWidth();
					layoutParams.height = getActivity().getWindowManager()
							.getDefaultDisplay().getHeight();
					imageView.setLayoutParams(layoutParams);
				}
			});
			imageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						isLong = false;
						isExit = true;
						// On the first touch this copies the FIT_CENTER placement ImageView is
						// drawing with, so the picture does not jump when the scale type switches
						// to MATRIX below.
						matrix.set(imageView.getImageMatrix());
						savedMatrix.set(matrix);
						start.set(event.getX(), event.getY());
						mode = DRAG;
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						oldDist = spacing(event);
						// A second finger closer than 10 px is ignored, which leaves mode at DRAG
						// and keeps a tiny oldDist out of the division below.
						if (oldDist > 10f) {
							savedMatrix.set(matrix);
							midPoint(mid, event);
							mode = ZOOM;
						}
						break;
					case MotionEvent.ACTION_POINTER_UP:
						mode = NONE;
						break;
					case MotionEvent.ACTION_MOVE:
						if (mode == ZOOM) {
							isLong = true;
							isExit = false;
							float newDist = spacing(event);
							if (newDist > 10f) {
								matrix.set(savedMatrix);
								// Example: fingers 200 px apart at the start and 300 px now give
								// scale 1.5, applied to savedMatrix around the screen center
								// rather than around mid.
								float scale = newDist / oldDist;
								// While the view is narrower than 100 px the scale is forced to 1,
								// so the image stays at its pinch-start size.
								if (imageView.getWidth() < 100)
									scale = 1;
								matrix.postScale(scale, scale, outMetrics.widthPixels / 2,
										outMetrics.heightPixels / 2);
							}
						}
						break;
					}
					if (imageView.getScaleType() != ScaleType.MATRIX)
						// 缩放类型，此处是矩阵缩放
						imageView.setScaleType(ScaleType.MATRIX);
					imageView.setImageMatrix(matrix);
					pointCount = event.getPointerCount();
					// Returns false until a pinch has moved, so taps and long presses still reach
					// the click handlers; after that the rest of the gesture is consumed here.
					return !isExit;
				}
			});
		}
	}

	@SuppressLint("FloatMath")
	@SuppressWarnings("deprecation")
	private float spacing(MotionEvent event) {
		// Distance between the first two pointers, e.g. (0,0) and (30,40) give 50; callers use it
		// only once two pointers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/** 计算中点 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/** 点击事件 */
	public void onClick(View v) {
		// A tap within 600 ms of the last single tap counts as a double tap. currTime is refreshed
		// only on single taps, so further quick taps keep toggling the zoom. isBig starts false,
		// so the first double tap shrinks to half size and the next one grows from 1 to 2.
		if ((System.currentTimeMillis() - currTime) < 600) {
			if (isBig)
				big();
			else
				small();
			isBig = !isBig;
		} else {
			// isHid starts false, so the first single tap shows the title and caption, and the
			// next one hides them.
			if (isHid) {
				((PhotoUI) getActivity()).hidTitle();
				hidTitle();
			} else {
				((PhotoUI) getActivity()).showTitle();
				showTitle();
			}
			isHid = !isHid;
			currTime = System.currentTimeMillis();
		}
	}

	/** 缩小 */
	public void small() {
		// Scales from 1 to 0.5 around the view center in 100 ms. setFillAfter keeps the half size
		// after the animation ends. This only transforms the drawing and leaves the matrix
		// unchanged.
		ScaleAnimation animation = new ScaleAnimation(1, 0.5f, 1, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(100);
		animation.setFillAfter(true);
		imageView.startAnimation(animation);
	}

	/** 放大 */
	public void big() {
		ScaleAnimation animation = new ScaleAnimation(1, 2, 1, 2,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(100);
		animation.setFillAfter(true);
		imageView.startAnimation(animation);
	}

	/** 隐藏标题 */
	public void hidTitle() {
		textView.setVisibility(View.GONE);
	}

	/** 显示标题 */
	public void showTitle() {
		textView.setVisibility(View.VISIBLE);
	}

	private void downLoadImage() {
		MyApplication application = (MyApplication) getActivity()
				.getApplication();
		String[] split = null;
		// A null or empty URL returns without a download. The file name is the last path segment:
		// ".../img/a.jpg" is saved as "a.jpg" under Constants.path plus "/DCIM/CameraRH/".
		if (photos.getImageMin() != null && !"".equals(photos.getImageMin()))
			split = photos.getImageMin().split("/");
		if (split == null)
			return;
		String path = Constants.path + "/DCIM/CameraRH/"
				+ split[split.length - 1];
		application.getHttpUtils().download(photos.getImageMin(), path,
				new RequestCallBack<File>() {
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Toast.makeText(getActivity(), "下载成功",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getActivity(), "下载失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void rotate90() {
		// Rotates the shared matrix by 90 degrees about the screen center and hands it to the
		// ImageView; later pinches start from the matrix the view reports on touch-down.
		matrix.postRotate(90, outMetrics.widthPixels / 2,
				outMetrics.heightPixels / 2);
		imageView.setImageMatrix(matrix);
	}
}
