// Stand-in for the cloud speech SDK (com.iflytek.cloud): its result codes.
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
	public static final int MSP_ERROR_NO_DATA = 10118;
}
