// Small working replacement for the kankan wheel widget (kankan.wheel.widget), written from the app's calls.
package kankan.wheel.widget;

/** WheelView 的数据源 */
public interface WheelAdapter {

	/**
	 * The kankan WheelAdapter also declares getMaximumLength, which this stub lacks.
	 */
	int getItemsCount();

	String getItem(int index);
}
