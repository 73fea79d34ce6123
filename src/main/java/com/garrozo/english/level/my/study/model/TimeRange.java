/*
 * Serializable titled span between two long timestamps. The setters take any values, so nothing in
 * the class keeps startTime at or before endTime, and both stay 0 until they are set.
 */
package com.garrozo.english.level.my.study.model;

import java.io.Serializable;

public class TimeRange implements Serializable {
	private String title;
	private long startTime;
	private long endTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStartTime() {
		return startTime;
	}
}
