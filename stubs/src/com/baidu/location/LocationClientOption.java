// Stand-in for the Baidu location SDK (com.baidu.location), written from the app's calls.
package com.baidu.location;

public class LocationClientOption {

	boolean isNeedAddress;
	String coorType;
	int scanSpan, timeOut;

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	/** 只记下; 坐标按平台定位结果原样给出 */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** 不小于 1000 ms 时按此间隔重复定位 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setTimeOut(int timeOut) {
		// The value is only stored, and this stub applies no timeout.
		this.timeOut = timeOut;
	}
}
