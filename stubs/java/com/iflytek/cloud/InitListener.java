// Stand-in for the cloud speech SDK (com.iflytek.cloud): the callback that reports how the engine started.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
