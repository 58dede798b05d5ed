/*
 * Binds check boxes and their labels in an Activity to methods of that Activity marked with
 * OnCheckBoxCallBack. info scans the Activity's declared methods and finds the label and box named
 * in each annotation. A tap on either one then calls infoChecked, which clears the listed other
 * boxes and invokes the marked method. infoCheck does the same wiring from raw ids but only clears
 * the other boxes. It reads the Activity saved by the last info call, so info must run first.
 */
package com.evvavo.utils;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CheckBoxUtils {
	/**
	 * Set by info and read by infoCheck; it holds the Activity from the most recent info call.
	 */
	private static Activity activity;
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public  @interface OnCheckBoxCallBack{
		int tvid();
		int cbid();
		/**
		 * These are the ids of boxes to clear when this box is tapped. When the array is non-empty
		 * the marked method must take no arguments; when it is empty the method must take one
		 * boolean.
		 */
		int[] fcbid() default {};
	}
	public static void info(final Activity activity) {
		CheckBoxUtils.activity=activity;
		Method[] methods = activity.getClass().getDeclaredMethods();
		for(final Method fmethod:methods){
			OnCheckBoxCallBack cb=fmethod.getAnnotation(OnCheckBoxCallBack.class);
			if(null!=cb){
				final CheckBox cb1=(CheckBox)activity.findViewById(cb.cbid());
				TextView tv=(TextView)activity.findViewById(cb.tvid());
				CheckBox[] fcb=null;
				// fcbid defaults to an empty array, so when the annotation lists no ids this
				// builds a zero-length array.
				if(null!=cb.fcbid()){
					fcb=new CheckBox[cb.fcbid().length];
					for(int i=0;i<fcb.length;i++){
						fcb[i]=(CheckBox)activity.findViewById(cb.fcbid()[i]);
					}
				}
				final CheckBox[] flcb=fcb;
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The label toggles the box as a tap on the box itself would.
						cb1.setChecked(!cb1.isChecked());
						infoChecked(activity, fmethod, cb1,flcb);
					}
				});
				cb1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A CheckBox toggles itself before its click listener runs, so isChecked
						// already reflects this tap.
						infoChecked(activity, fmethod, cb1,flcb);
					}
				});
			}
		}
	}
	
	/**
	 * With other boxes listed this acts like a radio group. Take box A with B and C listed:
	 * tapping an unchecked A leaves it checked, clears B and C and invokes the method. Tapping a
	 * checked A toggles it off, clears B and C, and re-checks A without calling the method. With
	 * no other boxes, the method receives the new checked state. Reflection errors are printed,
	 * not thrown.
	 */
	private static void infoChecked(Activity activity, final Method fmethod, final CheckBox cb1, final CheckBox[] flcb) {
		if(null!=flcb&&flcb.length!=0){
			try {
				for (CheckBox checkBox : flcb) {
					checkBox.setChecked(false);
				}
				if(cb1.isChecked()){
					fmethod.invoke(activity);
				}else{
					cb1.setChecked(true);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}else{
			try {
				fmethod.invoke(activity,cb1.isChecked());
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	public static void infoCheck(int...id) {//第一个id为textview点击id,第二个为checkBox的id,其余为需关闭的其他checkBox的id
		TextView text=(TextView)activity.findViewById(id[0]);
		final CheckBox checkBox=(CheckBox)activity.findViewById(id[1]);
		// Ids after the first two are the boxes to clear; with exactly two ids this array is
		// empty.
		final CheckBox[] fcb=new CheckBox[id.length-2];
		for(int i=0;i<fcb.length;i++){
			fcb[i]=(CheckBox)activity.findViewById(id[i+2]);
		}
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkBox.setChecked(!checkBox.isChecked());
				infoChecked(checkBox,fcb);
			}
		});
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				infoChecked(checkBox,fcb);
			}
		});
	}
	
	/**
	 * This overload only clears the other boxes; unlike the reflective one, it neither re-checks
	 * the tapped box nor calls any method.
	 */
	private static void infoChecked(CheckBox checkBox,CheckBox[] fcb) {
		if(null!=fcb&&fcb.length!=0){
			for(CheckBox cbx:fcb){
				cbx.setChecked(false);
			}
		}
	}
}
