// Stand-in for the cloud speech SDK (com.iflytek.cloud): one answer of the recognizer, as JSON.
package com.iflytek.cloud;

public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
